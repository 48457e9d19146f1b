/*
 * Carries the reply to a GUID request: an error code, error text, the GUID string and a Unix time,
 * written and read under tags 0 to 3. Unlike the request, readFrom marks every tag as required, so
 * decoding fails in the JCE input stream when any of the four is missing.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGuidResponse extends JceStruct
{
    public int errCode;
    public String strErrMsg;
    public String strGuid;
    public long nUnixtime;

    public GetGuidResponse()
    {
        this.errCode = 0;
        // Both strings default to empty rather than null, since writeTo writes them with no null
        // check.
        this.strErrMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0L;
    }

    public GetGuidResponse(int errcode, String errmsg, String guid, long unixtime) {
        this.errCode = 0;
        this.strErrMsg = "";
        this.strGuid = "";
        this.nUnixtime = 0L;
        this.errCode = errcode;
        this.strErrMsg = errmsg;
        this.strGuid = guid;
        this.nUnixtime = unixtime;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.errCode, 0);
        outputStream.write(this.strErrMsg, 1);
        outputStream.write(this.strGuid, 2);
        outputStream.write(this.nUnixtime, 3);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        this.errCode = inputStream.read(this.errCode, 0, true);
        this.strErrMsg = inputStream.readString(1, true);
        this.strGuid = inputStream.readString(2, true);
        this.nUnixtime = inputStream.read(this.nUnixtime, 3, true);
    }
}
