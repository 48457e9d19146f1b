/*
 * Replies to a feed deletion with an error record at JCE tag 0 and two page context strings at
 * tags 1 and 2, named like the request's fields. Every field is optional on both sides: null
 * values are not written, and missing tags are accepted on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 删除feeds response
 */
public final class FeedDeleteResponse extends JceStruct
{
    /**
     * Static template telling the reader to decode tag 0 as an ErrorInfo; one instance serves
     * every read.
     */
    static ErrorInfo errorInfoCache = new ErrorInfo();

    /**
     * 错误信息
     */
    public ErrorInfo errorInfo = null;

    /**
     * 页面信息透传字段
     */
    public String pageContext = "";

    /**
     * 第二个页面信息透传字段
     */
    public String pageContext2 = "";

    public FeedDeleteResponse()
    {
    }

    public FeedDeleteResponse(ErrorInfo errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public FeedDeleteResponse(ErrorInfo errorInfo, String pageContext)
    {
        this.errorInfo = errorInfo;
        this.pageContext = pageContext;
    }

    public FeedDeleteResponse(ErrorInfo errorInfo, String pageContext, String pageContext2)
    {
        this.errorInfo = errorInfo;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    public void writeTo(JceOutputStream _os)
    {
        // errorInfo starts null, so unless it is set it is left out and a reader sees no tag 0.
        if (null != this.errorInfo)
        {
            _os.write(this.errorInfo, 0);
        }

        if (null != this.pageContext)
        {
            _os.write(this.pageContext, 1);
        }

        if (null != this.pageContext2)
        {
            _os.write(this.pageContext2, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.errorInfo = (ErrorInfo) _is.read(errorInfoCache, 0, false);

        this.pageContext = _is.readString(1, false);

        this.pageContext2 = _is.readString(2, false);
    }

    /**
     * Java string concatenation prints an unset errorInfo as null and otherwise calls
     * ErrorInfo.toString.
     */
    public String toString()
    {
        return "FeedDeleteResponse { " 
                + "errorInfo" + "= " + this.errorInfo 
                + ","+ "pageContext" + "= " + this.pageContext 
                + ","+ "pageContext2" + "= " + this.pageContext2 
                + " }";
    }

}
