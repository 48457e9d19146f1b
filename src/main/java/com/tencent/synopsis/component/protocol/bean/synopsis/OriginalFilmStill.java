/*
 * Describes a set of film stills with a count, a data key and a report event, written to and read
 * from Jce tags 0, 2, 3 and 4. Tag 1 is not used by this type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OriginalFilmStill extends JceStruct {
    public ArrayList<StillInfo> stills = null;
    public int count = 0;
    public String dataKey = "";
    public ReportEvent waterReport = null;

    /**
     * Decoding templates: the list gets one StillInfo in the static block so the reader knows the
     * element type, and the ReportEvent is the type template for tag 4.
     */
    static ArrayList<StillInfo> cache_stills = new ArrayList<>();
    static ReportEvent cache_waterReport = new ReportEvent();

    public OriginalFilmStill() {
    }

    public OriginalFilmStill(ArrayList<StillInfo> stills) {
        this.stills = stills;
    }

    public OriginalFilmStill(ArrayList<StillInfo> stills, int count) {
        this.stills = stills;
        this.count = count;
    }

    public OriginalFilmStill(ArrayList<StillInfo> stills, int count, String dataKey) {
        this.stills = stills;
        this.count = count;
        this.dataKey = dataKey;
    }

    public OriginalFilmStill(ArrayList<StillInfo> stills, int count, String dataKey, ReportEvent waterReport) {
        this.stills = stills;
        this.count = count;
        this.dataKey = dataKey;
        this.waterReport = waterReport;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.stills) {
            _os.write(this.stills, 0);
        }
        // count goes to tag 2, not 1, and readFrom uses tag 2 as well; changing one side without
        // the other would put the value in the wrong field.
        _os.write(this.count, 2);
        if (null != this.dataKey) {
            _os.write(this.dataKey, 3);
        }
        if (null != this.waterReport) {
            _os.write(this.waterReport, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stills = (ArrayList) _is.read(cache_stills, 0, false);
        // A stream without tag 2 leaves count at its current value, since that value is passed as
        // the default.
        this.count = _is.read(this.count, 2, false);
        this.dataKey = _is.readString(3, false);
        this.waterReport = (ReportEvent) _is.read(cache_waterReport, 4, false);
    }

    @Override
    public String toString() {
        return "OriginalFilmStill { stills= " + this.stills + ",count= " + this.count + ",dataKey= " + this.dataKey + ",waterReport= " + this.waterReport + " }";
    }

    static {
        // Fills the template list once at class initialisation, ahead of any decode.
        cache_stills.add(new StillInfo());
    }
}
