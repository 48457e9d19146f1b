/*
 * Holds a four-field reply with an int error code, an error message, a string identifier and a
 * long time value, and converts it to and from the JCE tagged binary format. The constructors fill
 * the fields in tag order. writeTo emits tags 0 to 3 in that order, and readFrom reads the same
 * tags back, treating each one as required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGuidResponse extends JceStruct {

    public int errCode;
    public String errMsg;
    public String strGuid;
    public long nUnixtime;

    /**
     * The defaults are zero and empty strings, so a fresh instance can be written without any null
     * checks.
     */
    public GetGuidResponse() {
        this.errCode = 0;
        this.errMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0;
    }

    /**
     * Each shorter constructor first applies the no-arg defaults, then overwrites only the leading
     * fields it receives. Fields it does not receive keep zero or empty.
     */
    public GetGuidResponse(int errCode) {
        this.errCode = 0;
        this.errMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0;
        this.errCode = errCode;
    }

    public GetGuidResponse(int errCode, String errMsg) {
        this.errCode = 0;
        this.errMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public GetGuidResponse(int errCode, String errMsg, String strGuid) {
        this.errCode = 0;
        this.errMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.strGuid = strGuid;
    }

    public GetGuidResponse(int errCode, String errMsg, String strGuid, long nUnixtime) {
        this.errCode = 0;
        this.errMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.strGuid = strGuid;
        this.nUnixtime = nUnixtime;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Nothing here checks for null, so errMsg and strGuid must be non-null when writeTo runs.
        // These tags must stay 0 to 3 to match readFrom.
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.errMsg, 1);
        jceOutputStream.write(this.strGuid, 2);
        jceOutputStream.write(this.nUnixtime, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read is marked required, so input that lacks any of tags 0 to 3 makes the JCE
        // reader throw instead of falling back to a default.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.errMsg = jceInputStream.readString(1, true);
        this.strGuid = jceInputStream.readString(2, true);
        this.nUnixtime = jceInputStream.read(this.nUnixtime, 3, true);
    }

    public String toString() {
        return "GetGuidResponse { errCode= " + this.errCode + ",errMsg= " + this.errMsg + ",strGuid= " + this.strGuid
                + ",nUnixtime= " + this.nUnixtime + " }";
    }
}
