/*
 * Holds one page of an immersion video list: an error block, the feed items, the page context for
 * the following page and a flag for whether another page exists. writeTo always writes the error
 * and the list at tags 0 and 1, and readFrom requires them. The context and the flag at tags 2 and
 * 3 are optional in both directions.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ImmersionVideoListResponse
        extends JceStruct
{
    public ErrorInfo error = null;
    public ArrayList<ImmersionFeedItem> feedList = null;
    public String pageContext = "";
    public boolean hasNextPage = false;

    public ImmersionVideoListResponse() {}

    public ImmersionVideoListResponse(ErrorInfo error)
    {
        this.error = error;
    }

    public ImmersionVideoListResponse(ErrorInfo error, ArrayList<ImmersionFeedItem> feedList)
    {
        this.error = error;
        this.feedList = feedList;
    }

    public ImmersionVideoListResponse(ErrorInfo error, ArrayList<ImmersionFeedItem> feedList, String pageContext)
    {
        this.error = error;
        this.feedList = feedList;
        this.pageContext = pageContext;
    }

    public ImmersionVideoListResponse(ErrorInfo error, ArrayList<ImmersionFeedItem> feedList, String pageContext, boolean hasNextPage)
    {
        this.error = error;
        this.feedList = feedList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public void writeTo(JceOutputStream stream)
    {
        // error and feedList are written without null checks, which pairs with the required reads
        // of tags 0 and 1.
        stream.write(this.error, 0);
        stream.write(this.feedList, 1);
        String value = this.pageContext;
        if (value != null) {
            stream.write(value, 2);
        }
        // hasNextPage is primitive and is always written, false included.
        stream.write(this.hasNextPage, 3);
    }

    public void readFrom(JceInputStream stream)
    {
        // If a required tag is missing from the input, decoding stops. If tag 2 is missing,
        // pageContext falls back to null, and if tag 3 is missing, hasNextPage keeps its current
        // value.
        this.error = ((ErrorInfo)stream.read(cache_error, 0, true));
        this.feedList = ((ArrayList)stream.read(cache_feedList, 1, true));
        this.pageContext = stream.readString(2, false);
        this.hasNextPage = stream.read(this.hasNextPage, 3, false);
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ImmersionVideoListResponse { error= ");
        builder.append(this.error);
        builder.append(",feedList= ");
        builder.append(this.feedList);
        builder.append(",pageContext= ");
        builder.append(this.pageContext);
        builder.append(",hasNextPage= ");
        builder.append(this.hasNextPage);
        builder.append(" }");
        return builder.toString();
    }

    static ErrorInfo cache_error = new ErrorInfo();
    static ArrayList<ImmersionFeedItem> cache_feedList = new ArrayList();

    /**
     * One sample ImmersionFeedItem fixes the element type that the decoder builds for tag 1.
     */
    static
    {
        ImmersionFeedItem item = new ImmersionFeedItem();
        cache_feedList.add(item);
    }
}
