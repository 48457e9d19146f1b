/*
 * Holds a list of tracing video posters, a more-action bar and a show report as Jce tags 0, 1 and
 * 2. writeTo omits any null field. readFrom reads all three tags as optional and builds each field
 * from the matching static prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONABingeWatch extends JceStruct {
    static ActionBarInfo cache_moreAction;
    /**
     * Created here but filled in the static block with one sample element, which gives the reader
     * the list's element type.
     */
    static ArrayList<TracingVideoInfo> cache_posterList = new ArrayList<>();
    static ReportEvent cache_showReport;
    public ActionBarInfo moreAction = null;
    public ArrayList<TracingVideoInfo> posterList = null;
    public ReportEvent showReport = null;

    public ONABingeWatch() {
    }

    public ONABingeWatch(ArrayList<TracingVideoInfo> posterList) {
        this.posterList = posterList;
    }

    public ONABingeWatch(ArrayList<TracingVideoInfo> posterList, ActionBarInfo moreAction) {
        this.posterList = posterList;
        this.moreAction = moreAction;
    }

    public ONABingeWatch(ArrayList<TracingVideoInfo> posterList, ActionBarInfo moreAction, ReportEvent showReport) {
        this.posterList = posterList;
        this.moreAction = moreAction;
        this.showReport = showReport;
    }

    /**
     * Example: an instance made with only a poster list writes just tag 0, since moreAction and
     * showReport stay null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.posterList != null) {
            _os.write(this.posterList, 0);
        }
        if (this.moreAction != null) {
            _os.write(this.moreAction, 1);
        }
        if (this.showReport != null) {
            _os.write(this.showReport, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.posterList = (ArrayList) _is.read(cache_posterList, 0, false);
        this.moreAction = (ActionBarInfo) _is.read(cache_moreAction, 1, false);
        this.showReport = (ReportEvent) _is.read(cache_showReport, 2, false);
    }

    public String toString() {
        return "ONABingeWatch { posterList= " + this.posterList + "," + "moreAction= " + this.moreAction + "," + "showReport= " + this.showReport + " }";
    }

    static {
        // Runs once at class load, before any instance can call readFrom.
        cache_posterList.add(new TracingVideoInfo());
        cache_moreAction = new ActionBarInfo();
        cache_showReport = new ReportEvent();
    }
}
