/*
 * Request struct holding a vid, a sence value, an int watch_duration and a feedsId, encoded under
 * JCE tags 0 to 3 in that order. readFrom and writeTo use the same tag numbers. All reads are
 * optional, and the three string fields are left out of the output when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoPlayReportRequest extends JceStruct {
    public String feedsId = "";
    public String sence = "";
    public int watch_duration = 0;
    public String vid = "";

    public VideoPlayReportRequest() {
    }

    public VideoPlayReportRequest(String vid) {
        this.vid = vid;
    }

    public VideoPlayReportRequest(String vid, String sence) {
        this.vid = vid;
        this.sence = sence;
    }

    public VideoPlayReportRequest(String vid, String sence, int watch_duration) {
        this.vid = vid;
        this.sence = sence;
        this.watch_duration = watch_duration;
    }

    /**
     * The overloads grow in tag order, so passing fewer arguments leaves the later tags at their
     * declared defaults: empty strings and 0.
     */
    public VideoPlayReportRequest(String vid, String sence, int watch_duration, String feedsId) {
        this.vid = vid;
        this.sence = sence;
        this.watch_duration = watch_duration;
        this.feedsId = feedsId;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.sence = jceInputStream.readString(1, false);
        // If tag 2 is absent, the current watch_duration is kept, which is 0 for a new object.
        this.watch_duration = jceInputStream.read(this.watch_duration, 2, false);
        this.feedsId = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 0);
        }
        if (this.sence != null) {
            jceOutputStream.write(this.sence, 1);
        }
        // The int is written every time, even when it is 0, while the strings around it are null
        // checked.
        jceOutputStream.write(this.watch_duration, 2);
        if (this.feedsId != null) {
            jceOutputStream.write(this.feedsId, 3);
        }
    }

    @Override
    public String toString() {
        return "VideoPlayReportRequest { vid= " + this.vid + ",sence= " + this.sence + ",watch_duration= " + this.watch_duration + ",feedsId= " + this.feedsId + " }";
    }
}
