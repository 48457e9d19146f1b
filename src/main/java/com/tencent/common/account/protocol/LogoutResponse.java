/*
 * Carries a logout reply: an error code under tag 0 and a message under tag 1, converted to and
 * from JCE form. The code is required when read. The message is written only when non-null and may
 * be missing on read.
 */
package com.tencent.common.account.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LogoutResponse extends JceStruct
{
    public int errCode;
    public String strErrMsg;

    public LogoutResponse()
    {
        this.errCode = 0;

        this.strErrMsg = "";
    }

    /**
     * The defaults are assigned first and then replaced by the arguments.
     */
    public LogoutResponse(int errCode, String strErrMsg)
    {
        this.errCode = 0;

        this.strErrMsg = "";

        this.errCode = errCode;
        this.strErrMsg = strErrMsg;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        outputStream.write(this.errCode, 0);
        if (this.strErrMsg != null)
        {
            outputStream.write(this.strErrMsg, 1);
        }
    }

    public void readFrom(JceInputStream inputStream)
    {
        this.errCode = inputStream.read(this.errCode, 0, true);
        this.strErrMsg = inputStream.readString(1, false);
    }

    public String toString()
    {
        return "NewLogoutResponse[errCode=" + this.errCode + ", msg=" + this.strErrMsg + "]";
    }
}
