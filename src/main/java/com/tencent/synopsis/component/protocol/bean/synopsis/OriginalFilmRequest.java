/*
 * Packs three optional strings, vid, cid and xcid, plus the isVIP flag into JCE tags 0 to 3, and
 * reads them back in the same order, all as optional. The strings are skipped when null, while the
 * boolean is written on every call.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OriginalFilmRequest extends JceStruct {
    public String vid = "";
    public String cid = "";
    public String xcid = "";
    public boolean isVIP = false;

    public OriginalFilmRequest() {
    }

    /**
     * Unset strings stay as empty strings, which are non-null. For example, new
     * OriginalFilmRequest("v1") writes all four tags: "v1" at 0, an empty cid at 1, an empty xcid
     * at 2 and false at 3.
     */
    public OriginalFilmRequest(String vid) {
        this.vid = vid;
    }

    public OriginalFilmRequest(String vid, String cid) {
        this.vid = vid;
        this.cid = cid;
    }

    public OriginalFilmRequest(String vid, String cid, String xcid) {
        this.vid = vid;
        this.cid = cid;
        this.xcid = xcid;
    }

    public OriginalFilmRequest(String vid, String cid, String xcid, boolean isVIP) {
        this.vid = vid;
        this.cid = cid;
        this.xcid = xcid;
        this.isVIP = isVIP;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 0);
        }
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 1);
        }
        if (this.xcid != null) {
            jceOutputStream.write(this.xcid, 2);
        }
        // A primitive boolean cannot be null, so tag 3 is always present, even when the value is
        // false.
        jceOutputStream.write(this.isVIP, 3);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        this.cid = jceInputStream.readString(1, false);
        this.xcid = jceInputStream.readString(2, false);
        // isVIP's current value is the fallback, so an absent tag 3 leaves it unchanged, which is
        // false on a fresh object.
        this.isVIP = jceInputStream.read(this.isVIP, 3, false);
    }

    public final String toString() {
        return "OriginalFilmRequest { " +
                "vid= " + this.vid + "," +
                "cid= " + this.cid + "," +
                "xcid= " + this.xcid + "," +
                "isVIP= " + this.isVIP + " " +
                "}";
    }
}
