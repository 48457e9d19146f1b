/*
 * Requests the detail of one feed by dataKey, which is required at JCE tag 0, with an optional
 * pageContext at tag 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FeedDetailRequest extends JceStruct
{
    /**
     * 必选字段
     */
    public String dataKey = "";

    /**
     * 可选字段
     */
    public String pageContext = "";

    public FeedDetailRequest()
    {
    }

    public FeedDetailRequest(String dataKey)
    {
        this.dataKey = dataKey;
    }

    public FeedDetailRequest(String dataKey, String pageContext)
    {
        this.dataKey = dataKey;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Written without a null check, matching the required read; the receiving readFrom fails
        // if tag 0 is absent.
        _os.write(this.dataKey, 0);

        if (null != this.pageContext)
        {
            _os.write(this.pageContext, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // true marks tag 0 as required, so decoding a request that has no dataKey throws instead
        // of returning.
        this.dataKey = _is.readString(0, true);

        this.pageContext = _is.readString(1, false);
    }

    public String toString()
    {
        return "FeedDetailRequest { " 
                + "dataKey" + "= " + this.dataKey 
                + ","+ "pageContext" + "= " + this.pageContext 
                + " }";
    }

}
