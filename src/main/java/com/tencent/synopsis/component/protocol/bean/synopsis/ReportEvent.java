/*
 * Carries one reported event as a JCE struct: an ID at tag 0, optional string-to-string parameters
 * at tag 1 and a real-time flag at tag 2. writeTo and readFrom use the same tag numbers, so a
 * value written by one reads back through the other. The static defaultParam sample tells the
 * reader which key and value types to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportEvent extends JceStruct {
    public String eventID = "";
    public Map<String, String> param = null;
    public boolean isRealTimeReport = false;

    public ReportEvent() {
    }

    public ReportEvent(String eventID) {
        this.eventID = eventID;
    }

    public ReportEvent(String eventID, Map<String, String> param) {
        this.eventID = eventID;
        this.param = param;
    }

    public ReportEvent(String eventID, Map<String, String> param, boolean isRealTimeReport) {
        this.eventID = eventID;
        this.param = param;
        this.isRealTimeReport = isRealTimeReport;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null eventID or param is left out of the stream rather than written, while the boolean
        // at tag 2 is always written.
        if (null != eventID) {
            _os.write(eventID, 0);
        }
        if (null != param) {
            _os.write(param, 1);
        }
        _os.write(isRealTimeReport, 2);
    }

    static Map<String, String> defaultParam = new HashMap<>();

    static {
        // The single empty-string entry exists so the reader can see the map's key and value
        // types.
        defaultParam.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        eventID = _is.readString(0, false);
        param = (Map<String, String>) _is.read(defaultParam, 1, false);
        // Tag 2 is optional, so when it is absent the flag keeps its current value.
        isRealTimeReport = _is.read(isRealTimeReport, 2, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("eventID= ");
        _ds.append(eventID);
        _ds.append(",");
        _ds.append("param= ");
        _ds.append(param);
        _ds.append(",");
        _ds.append("isRealTimeReport= ");
        _ds.append(isRealTimeReport);
        return "ReportEvent { " + _ds.toString() + " }";
    }
}
