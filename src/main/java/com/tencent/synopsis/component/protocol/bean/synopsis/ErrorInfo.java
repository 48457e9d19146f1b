/*
 * Encodes an error code at tag 0 and a message at tag 1 as a JCE struct, nested inside other
 * responses in this package.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 错误信息
 */
public final class ErrorInfo extends JceStruct
{
    /**
     * 错误码
     */
    public int code = 0;

    /**
     * 错误描述
     */
    public String msg = "";

    public ErrorInfo()
    {
    }

    public ErrorInfo(int code)
    {
        this.code = code;
    }

    public ErrorInfo(int code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }

    public void writeTo(JceOutputStream _os)
    {
        // The int is always written, even when zero, while msg is skipped only when null, so an
        // empty "" message is still encoded.
        _os.write(this.code, 0);

        if (null != this.msg)
        {
            _os.write(this.msg, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // Passing the current code as the default means an absent tag 0 leaves it unchanged, for
        // example 0 on a fresh instance.
        this.code = _is.read(this.code, 0, false);

        this.msg = _is.readString(1, false);
    }

    public String toString()
    {
        return "ErrorInfo { " 
                + "code" + "= " + this.code 
                + ","+ "msg" + "= " + this.msg 
                + " }";
    }

}
