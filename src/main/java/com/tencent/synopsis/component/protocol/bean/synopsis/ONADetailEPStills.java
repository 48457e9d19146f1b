/*
 * Holds a header tag, a list of stills, a count, a data key and a report as Jce tags 0 to 4.
 * Objects and strings are written only when non-null, while the int count is always written.
 * readFrom reads all tags as optional, using the static prototypes for the list and the report.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailEPStills extends JceStruct {
    static ArrayList<StillInfo> cache_stills = new ArrayList<>();
    static ReportEvent cache_waterReport;
    /**
     * A primitive, so it cannot be null and is never skipped on write.
     */
    public int count = 0;
    public String dataKey = "";
    public String headerTag = "";
    public ArrayList<StillInfo> stills = null;
    public ReportEvent waterReport = null;

    public ONADetailEPStills() {
    }

    public ONADetailEPStills(String headerTag) {
        this.headerTag = headerTag;
    }

    public ONADetailEPStills(String headerTag, ArrayList<StillInfo> stills) {
        this.headerTag = headerTag;
        this.stills = stills;
    }

    public ONADetailEPStills(String headerTag, ArrayList<StillInfo> stills, int count) {
        this.headerTag = headerTag;
        this.stills = stills;
        this.count = count;
    }

    public ONADetailEPStills(String headerTag, ArrayList<StillInfo> stills, int count, String dataKey) {
        this.headerTag = headerTag;
        this.stills = stills;
        this.count = count;
        this.dataKey = dataKey;
    }

    public ONADetailEPStills(String headerTag, ArrayList<StillInfo> stills, int count, String dataKey, ReportEvent waterReport) {
        this.headerTag = headerTag;
        this.stills = stills;
        this.count = count;
        this.dataKey = dataKey;
        this.waterReport = waterReport;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.headerTag != null) {
            _os.write(this.headerTag, 0);
        }
        if (this.stills != null) {
            _os.write(this.stills, 1);
        }
        // Written even when zero, so tag 2 is present in every encoding.
        _os.write(this.count, 2);
        if (this.dataKey != null) {
            _os.write(this.dataKey, 3);
        }
        if (this.waterReport != null) {
            _os.write(this.waterReport, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.headerTag = _is.readString(0, false);
        this.stills = (ArrayList) _is.read(cache_stills, 1, false);
        // The current count is passed as the value to keep when tag 2 is missing, so a fresh
        // object reads 0 in that case.
        this.count = _is.read(this.count, 2, false);
        this.dataKey = _is.readString(3, false);
        this.waterReport = (ReportEvent) _is.read(cache_waterReport, 4, false);
    }

    public String toString() {
        return "ONADetailEPStills { headerTag= " + this.headerTag + "," + "stills= " + this.stills + "," + "count= " + this.count + "," + "dataKey= " + this.dataKey + "," + "waterReport= " + this.waterReport + " }";
    }

    static {
        // The sample element gives the reader the still type for tag 1; the report prototype
        // serves tag 4.
        cache_stills.add(new StillInfo());
        cache_waterReport = new ReportEvent();
    }
}
