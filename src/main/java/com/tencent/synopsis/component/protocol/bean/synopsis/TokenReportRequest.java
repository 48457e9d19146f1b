/*
 * Carries a token byte array and a bundle identifier and encodes them as JCE tags 0 and 1,
 * skipping either one when it is null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TokenReportRequest extends JceStruct {
    /**
     * Single-element byte array that only signals to the input stream that tag 0 holds bytes. The
     * static block fills its one slot with zero.
     */
    static byte[] cache_token = new byte[1];
    public String BundleID;
    public byte[] token;

    static {
        cache_token[0] = (byte) 0;
    }

    public TokenReportRequest() {
        this.token = null;
        this.BundleID = "";
    }

    public TokenReportRequest(byte[] token) {
        this.token = null;
        this.BundleID = "";
        this.token = token;
    }

    public TokenReportRequest(byte[] token, String BundleID) {
        this.token = null;
        this.BundleID = "";
        this.token = token;
        this.BundleID = BundleID;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.token != null) {
            jceOutputStream.write(this.token, 0);
        }
        if (this.BundleID != null) {
            jceOutputStream.write(this.BundleID, 1);
        }
    }

    /**
     * Both tags are optional, so missing input does not throw.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.token = (byte[]) jceInputStream.read(cache_token, 0, false);
        this.BundleID = jceInputStream.readString(1, false);
    }

    public String toString() {
        return "TokenReportRequest { token= " + this.token + ",BundleID= " + this.BundleID + " }";
    }
}
