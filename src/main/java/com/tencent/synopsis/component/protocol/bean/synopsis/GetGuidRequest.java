/*
 * Request with int fields iMarketid and iPlatform and a long nUnixtime, encoded as JCE tags 0, 1
 * and 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGuidRequest extends JceStruct {
    public int iMarketid;
    public int iPlatform;
    public long nUnixtime;

    /**
     * All three fields start at zero; each longer constructor overwrites a prefix of them in
     * parameter order.
     */
    public GetGuidRequest() {
        this.iMarketid = 0;
        this.iPlatform = 0;
        this.nUnixtime = 0;
    }

    public GetGuidRequest(int iMarketid2) {
        this.iMarketid = 0;
        this.iPlatform = 0;
        this.nUnixtime = 0;
        this.iMarketid = iMarketid2;
    }

    public GetGuidRequest(int iMarketid2, int iPlatform2) {
        this.iMarketid = 0;
        this.iPlatform = 0;
        this.nUnixtime = 0;
        this.iMarketid = iMarketid2;
        this.iPlatform = iPlatform2;
    }

    public GetGuidRequest(int iMarketid2, int iPlatform2, long nUnixtime2) {
        this.iMarketid = 0;
        this.iPlatform = 0;
        this.nUnixtime = 0;
        this.iMarketid = iMarketid2;
        this.iPlatform = iPlatform2;
        this.nUnixtime = nUnixtime2;
    }

    /**
     * All three fields are primitives and always written. Tag 2 uses the long overload because
     * nUnixtime is a long.
     */
    public void writeTo(JceOutputStream os) {
        os.write(this.iMarketid, 0);
        os.write(this.iPlatform, 1);
        os.write(this.nUnixtime, 2);
    }

    /**
     * Tags 0 and 1 are required, so decoding fails without them. Tag 2 is optional, and when it is
     * absent nUnixtime keeps its value from before the call, which is 0 for a fresh instance.
     */
    public void readFrom(JceInputStream is) {
        this.iMarketid = is.read(this.iMarketid, 0, true);
        this.iPlatform = is.read(this.iPlatform, 1, true);
        this.nUnixtime = is.read(this.nUnixtime, 2, false);
    }

    public String toString() {
        return "GetGuidRequest { iMarketid= " + this.iMarketid + ",iPlatform= " + this.iPlatform + ",nUnixtime= " + this.nUnixtime + " }";
    }
}
