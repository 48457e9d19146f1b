/*
 * Request struct holding a vid, an xcid and an int hint, written to JCE tags 0 to 2 and read back
 * in the same order. The two strings are skipped on write when null, while hint is always written.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RandomVideoRequest extends JceStruct {
    static int cache_hint;
    public int hint;
    public String vid;
    public String xcid;

    /**
     * Constructors reset vid and xcid to "" and hint to 0, then apply the given arguments, so
     * omitted ones keep those defaults.
     */
    public RandomVideoRequest() {
        this.vid = "";
        this.xcid = "";
        this.hint = 0;
    }

    public RandomVideoRequest(String vid) {
        this.vid = "";
        this.xcid = "";
        this.hint = 0;
        this.vid = vid;
    }

    public RandomVideoRequest(String vid, String xcid) {
        this.vid = "";
        this.xcid = "";
        this.hint = 0;
        this.vid = vid;
        this.xcid = xcid;
    }

    public RandomVideoRequest(String vid, String xcid, int hint) {
        this.vid = "";
        this.xcid = "";
        this.hint = 0;
        this.vid = vid;
        this.xcid = xcid;
        this.hint = hint;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String videoId = this.vid;
        if (videoId != null) {
            jceOutputStream.write(videoId, 0);
        }
        String coverId = this.xcid;
        if (coverId != null) {
            jceOutputStream.write(coverId, 1);
        }
        jceOutputStream.write(this.hint, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.xcid = jceInputStream.readString(1, false);
        // Passing the current hint picks the int overload of read; tag 2 is optional here even
        // though writeTo always writes it.
        this.hint = jceInputStream.read(this.hint, 2, false);
    }

    @Override
    public String toString() {
        return "RandomVideoRequest { vid= " + this.vid + ",xcid= " + this.xcid + ",hint= " + this.hint + " }";
    }
}
