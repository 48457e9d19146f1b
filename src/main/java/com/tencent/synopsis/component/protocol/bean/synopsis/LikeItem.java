/*
 * Holds one like entry (a key, an integer state, a string count and an optional nested report) and
 * converts it to and from the JCE tagged binary format. writeTo emits the fields under tags 0 to
 * 3, and readFrom reads them back by the same tags, all as optional, so the two methods must keep
 * identical tag numbers. Null strings and a null report are skipped on write.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LikeItem extends JceStruct {
    /**
     * Prototype passed to the decoder for tag 3 so it knows which struct type to build; it is
     * filled once in the static block.
     */
    static ReportEvent cache_report;
    public String likeKey = "";
    public int likeState = 0;
    public String number = "";
    public ReportEvent report = null;

    public LikeItem() {
    }

    public LikeItem(String likeKey) {
        this.likeKey = likeKey;
    }

    public LikeItem(String likeKey, int likeState) {
        this.likeKey = likeKey;
        this.likeState = likeState;
    }

    public LikeItem(String likeKey, int likeState, String number) {
        this.likeKey = likeKey;
        this.likeState = likeState;
        this.number = number;
    }

    public LikeItem(String likeKey, int likeState, String number, ReportEvent reportEvent) {
        this.likeKey = likeKey;
        this.likeState = likeState;
        this.number = number;
        this.report = reportEvent;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String likeKey = this.likeKey;
        if (likeKey != null) {
            jceOutputStream.write(likeKey, 0);
        }
        jceOutputStream.write(this.likeState, 1);
        String number = this.number;
        if (number != null) {
            jceOutputStream.write(number, 2);
        }
        ReportEvent reportEvent = this.report;
        if (reportEvent != null) {
            jceOutputStream.write((JceStruct) reportEvent, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.likeKey = jceInputStream.readString(0, false);
        // The current likeState is the fallback, so a missing tag 1 keeps 0 or whatever value was
        // set before.
        this.likeState = jceInputStream.read(this.likeState, 1, false);
        this.number = jceInputStream.readString(2, false);
        this.report = (ReportEvent) jceInputStream.read((JceStruct) cache_report, 3, false);
    }

    public String toString() {
        return "LikeItem { likeKey= " + this.likeKey + ",likeState= " + this.likeState + ",number= " + this.number + ",report= " + this.report + " }";
    }

    static {
        cache_report = new ReportEvent();
    }
}
