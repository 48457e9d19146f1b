/*
 * Carries two strings, datakey at tag 0 and pageContext at tag 1, as a JCE struct; writeTo skips
 * either one when it is null, and readFrom reads both as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilmReviewsRequest extends JceStruct
{
    public FilmReviewsRequest()
    {
        datakey = "";
        pageContext = "";
    }

    public FilmReviewsRequest(String datakey)
    {
        this.datakey = "";
        pageContext = "";
        this.datakey = datakey;
    }

    public FilmReviewsRequest(String datakey, String pageContext)
    {
        this.datakey = "";
        this.pageContext = "";
        this.datakey = datakey;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != datakey) {
            _os.write(datakey, 0);
        }
        if (null != pageContext) {
            _os.write(pageContext, 1);
        }
    }

    /**
     * A missing tag sets the field to null, so a decoded request with no tag 1 holds a null
     * pageContext, not "".
     */
    public void readFrom(JceInputStream _is)
    {
        datakey = _is.readString(0, false);
        pageContext = _is.readString(1, false);
    }

    public String toString()
    {
        return "FilmReviewsRequest { datakey= " + datakey + ",pageContext= " + pageContext + " }";
    }

    public String datakey = "";

    public String pageContext = "";
}
