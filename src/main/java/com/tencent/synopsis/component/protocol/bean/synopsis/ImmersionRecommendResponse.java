/*
 * Carries the answer to an immersion recommendation: an error block, the feed ID, a list of feed
 * items and the page context for the next request. writeTo writes each non-null field under tags 0
 * to 3, and readFrom decodes them back as optional. readFrom uses static prototypes for the nested
 * ErrorInfo and for the list element type. Tag numbers must match between the two methods and the
 * peer.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ImmersionRecommendResponse
        extends JceStruct
{
    public ErrorInfo error = null;
    public String feedID = "";
    public ArrayList<ImmersionFeedItem> feedList = null;
    public String pageContext = "";

    public ImmersionRecommendResponse() {}

    public ImmersionRecommendResponse(ErrorInfo error)
    {
        this.error = error;
    }

    public ImmersionRecommendResponse(ErrorInfo error, String feedID)
    {
        this.error = error;
        this.feedID = feedID;
    }

    public ImmersionRecommendResponse(ErrorInfo error, String feedID, ArrayList<ImmersionFeedItem> feedList)
    {
        this.error = error;
        this.feedID = feedID;
        this.feedList = feedList;
    }

    public ImmersionRecommendResponse(ErrorInfo error, String feedID, ArrayList<ImmersionFeedItem> feedList, String pageContext)
    {
        this.error = error;
        this.feedID = feedID;
        this.feedList = feedList;
        this.pageContext = pageContext;
    }

    /**
     * Any null field is left out of the stream, so a response with only an error set encodes just
     * tag 0.
     */
    public void writeTo(JceOutputStream stream)
    {
        ErrorInfo errorInfo = this.error;
        if (errorInfo != null) {
            stream.write(errorInfo, 0);
        }
        String value = this.feedID;
        if (value != null) {
            stream.write(value, 1);
        }
        if (this.feedList != null) {
            stream.write(this.feedList, 2);
        }
        if (this.pageContext != null) {
            stream.write(this.pageContext, 3);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // The cache objects act as type templates: cache_error for the struct at tag 0, and the
        // one-item cache_feedList for the element type of the list at tag 2.
        this.error = ((ErrorInfo)stream.read(cache_error, 0, false));
        this.feedID = stream.readString(1, false);
        this.feedList = ((ArrayList)stream.read(cache_feedList, 2, false));
        this.pageContext = stream.readString(3, false);
    }

    /**
     * Null fields print as the text null, because StringBuilder.append does that for null
     * references.
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ImmersionRecommendResponse { error= ");
        builder.append(this.error);
        builder.append(",feedID= ");
        builder.append(this.feedID);
        builder.append(",feedList= ");
        builder.append(this.feedList);
        builder.append(",pageContext= ");
        builder.append(this.pageContext);
        builder.append(" }");
        return builder.toString();
    }

    static ErrorInfo cache_error = new ErrorInfo();
    static ArrayList<ImmersionFeedItem> cache_feedList = new ArrayList();

    /**
     * One sample item is placed in the prototype list so the decoder can tell that the list
     * elements are ImmersionFeedItem.
     */
    static
    {
        ImmersionFeedItem item = new ImmersionFeedItem();
        cache_feedList.add(item);
    }
}
