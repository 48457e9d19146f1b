/*
 * Asks to delete one feed by its id and carries two page context strings, at JCE tags 0, 1 and 2.
 * All three are optional strings: a null one is left out when writing, and a missing tag is
 * accepted when reading.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 删除feeds request
 */
public final class FeedDeleteRequest extends JceStruct
{
    /**
     * feeds id
     */
    public String feedsId = "";

    /**
     * 页面信息透传字段
     */
    public String pageContext = "";

    /**
     * 第二个页面信息透传字段
     */
    public String pageContext2 = "";

    /**
     * The defaults are empty strings, and writeTo skips only null, so a default request still
     * encodes all three tags with "" values.
     */
    public FeedDeleteRequest()
    {
    }

    public FeedDeleteRequest(String feedsId)
    {
        this.feedsId = feedsId;
    }

    public FeedDeleteRequest(String feedsId, String pageContext)
    {
        this.feedsId = feedsId;
        this.pageContext = pageContext;
    }

    public FeedDeleteRequest(String feedsId, String pageContext, String pageContext2)
    {
        this.feedsId = feedsId;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.feedsId)
        {
            _os.write(this.feedsId, 0);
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
        // Reads use the same tags as writeTo, so changing a tag on one side alone breaks decoding
        // on the other.
        this.feedsId = _is.readString(0, false);

        this.pageContext = _is.readString(1, false);

        this.pageContext2 = _is.readString(2, false);
    }

    public String toString()
    {
        return "FeedDeleteRequest { " 
                + "feedsId" + "= " + this.feedsId 
                + ","+ "pageContext" + "= " + this.pageContext 
                + ","+ "pageContext2" + "= " + this.pageContext2 
                + " }";
    }

}
