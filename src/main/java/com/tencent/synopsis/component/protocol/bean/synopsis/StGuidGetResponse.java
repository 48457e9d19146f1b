/*
 * Holds the reply to a GUID lookup: an error code, a message, the GUID string and a Unix time, on
 * JCE tags 0 to 3. writeTo and readFrom pair each field with the same tag, so they must change
 * together.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StGuidGetResponse extends JceStruct
{

    public StGuidGetResponse()
    {
        errCode = 0;
        strErrMsg = "";
        strGuid = "";
        nUnixtime = 0L;
    }

    public StGuidGetResponse(int code, String errMsg, String guid, long unixtime)
    {
        errCode = 0;
        strErrMsg = "";
        strGuid = "";
        nUnixtime = 0L;
        errCode = code;
        strErrMsg = errMsg;
        strGuid = guid;
        nUnixtime = unixtime;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(errCode, 0);
        outputStream.write(strErrMsg, 1);
        outputStream.write(strGuid, 2);
        outputStream.write(nUnixtime, 3);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        // All four tags are read as required. Unlike the request, nUnixtime has no optional
        // fallback here.
        errCode = inputStream.read(errCode, 0, true);
        strErrMsg = inputStream.readString(1, true);
        strGuid = inputStream.readString(2, true);
        nUnixtime = inputStream.read(nUnixtime, 3, true);
    }

    public final String toString()
    {
        return (new StringBuilder("StGuidGetResponse errCode= ")).append(errCode).append(",strErrMsg= ").append(strErrMsg).append(",strGuid= ").append(strGuid).append(",nUnixtime= ").append(nUnixtime).toString();
    }

    public int errCode;
    public String strErrMsg;
    public String strGuid;
    public long nUnixtime;
}
