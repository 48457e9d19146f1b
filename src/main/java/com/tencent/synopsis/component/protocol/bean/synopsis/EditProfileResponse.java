/*
 * Carries the reply to a profile edit as a JCE struct: an error record at tag 0 and the resulting
 * profile at tag 1, both optional. writeTo and readFrom must use the same tag numbers, because the
 * wire format identifies fields by tag, not by name.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 修改资料Response
 */
public final class EditProfileResponse extends JceStruct
{
    /**
     * Shared template that readFrom passes so the stream knows to decode tag 0 as an ErrorInfo.
     */
    static ErrorInfo errorCache = new ErrorInfo();

    /**
     * 错误信息
     */
    public ErrorInfo error = null;

    static SimpleProfile profileCache = new SimpleProfile();

    /**
     * 用户资料
     */
    public SimpleProfile profile = null;

    public EditProfileResponse()
    {
    }

    public EditProfileResponse(ErrorInfo error)
    {
        this.error = error;
    }

    public EditProfileResponse(ErrorInfo error, SimpleProfile profile)
    {
        this.error = error;
        this.profile = profile;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null field is skipped, so its tag is simply absent from the encoded bytes.
        if (null != this.error)
        {
            _os.write(this.error, 0);
        }

        if (null != this.profile)
        {
            _os.write(this.profile, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.error = (ErrorInfo) _is.read(errorCache, 0, false);

        this.profile = (SimpleProfile) _is.read(profileCache, 1, false);
    }

    public String toString()
    {
        return "EditProfileResponse { " 
                + "error" + "= " + this.error 
                + ","+ "profile" + "= " + this.profile 
                + " }";
    }

}
