/*
 * Returns a feed's detail page: an error code and the primary feed, both required, followed by an
 * optional comment list, a page context for the next page and two flags. Paging works through
 * pageContext and hasNextPage, and isPrimaryFeedPage distinguishes a primary feed page from a
 * comment page. readFrom uses a static feed template and a one-element comment template to know
 * which types to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FeedDetailResponse extends JceStruct
{
    /**
     * 错误码
     */
    public int errCode = 0;

    /**
     * Template for tag 1 only; it tells the reader to decode a CirclePrimaryFeed.
     */
    static CirclePrimaryFeed feedInfoCache = new CirclePrimaryFeed();

    /**
     * 帖子的信息
     */
    public CirclePrimaryFeed feedInfo = null;

    /**
     * Seeded in the static block below with one CircleCommentFeed, so the reader can tell the
     * element type of tag 2.
     */
    static ArrayList<CircleCommentFeed> commentListCache = new ArrayList<CircleCommentFeed>();

    static
    {
        CircleCommentFeed feed = new CircleCommentFeed();
        commentListCache.add(feed);
    }

    /**
     * 评论信息
     */
    public ArrayList<CircleCommentFeed> commentList = null;

    /**
     * 跳转下一个页面的信息
     */
    public String pageContext = "";

    /**
     * 是否有下一页
     */
    public boolean hasNextPage = true;

    /**
     * true 是一级帖子详情页 false 是评论详情页
     */
    public boolean isPrimaryFeedPage = true;

    /**
     * Both flags start true, so a response built with the shorter constructors reports a next page
     * and a primary feed page unless set otherwise.
     */
    public FeedDetailResponse()
    {
    }

    public FeedDetailResponse(int errCode)
    {
        this.errCode = errCode;
    }

    public FeedDetailResponse(int errCode, CirclePrimaryFeed feedInfo)
    {
        this.errCode = errCode;
        this.feedInfo = feedInfo;
    }

    public FeedDetailResponse(int errCode, CirclePrimaryFeed feedInfo, ArrayList<CircleCommentFeed> commentList)
    {
        this.errCode = errCode;
        this.feedInfo = feedInfo;
        this.commentList = commentList;
    }

    public FeedDetailResponse(int errCode, CirclePrimaryFeed feedInfo, ArrayList<CircleCommentFeed> commentList, String pageContext)
    {
        this.errCode = errCode;
        this.feedInfo = feedInfo;
        this.commentList = commentList;
        this.pageContext = pageContext;
    }

    public FeedDetailResponse(int errCode, CirclePrimaryFeed feedInfo, ArrayList<CircleCommentFeed> commentList, String pageContext, boolean hasNextPage)
    {
        this.errCode = errCode;
        this.feedInfo = feedInfo;
        this.commentList = commentList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public FeedDetailResponse(int errCode, CirclePrimaryFeed feedInfo, ArrayList<CircleCommentFeed> commentList, String pageContext, boolean hasNextPage, boolean isPrimaryFeedPage)
    {
        this.errCode = errCode;
        this.feedInfo = feedInfo;
        this.commentList = commentList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.isPrimaryFeedPage = isPrimaryFeedPage;
    }

    public void writeTo(JceOutputStream _os)
    {
        // errCode and feedInfo are written unconditionally, matching their required reads at tags
        // 0 and 1.
        _os.write(this.errCode, 0);

        _os.write(this.feedInfo, 1);

        if (null != this.commentList)
        {
            _os.write(this.commentList, 2);
        }

        if (null != this.pageContext)
        {
            _os.write(this.pageContext, 3);
        }

        // Booleans are always written, so false is sent explicitly rather than left out.
        _os.write(this.hasNextPage, 4);

        _os.write(this.isPrimaryFeedPage, 5);
    }

    public void readFrom(JceInputStream _is)
    {
        this.errCode = _is.read(this.errCode, 0, true);

        // Required, so a stream without tag 1 makes decoding throw rather than leave feedInfo
        // null.
        this.feedInfo = (CirclePrimaryFeed) _is.read(feedInfoCache, 1, true);

        this.commentList = (ArrayList<CircleCommentFeed>) _is.read(commentListCache, 2, false);

        this.pageContext = _is.readString(3, false);

        // Passing the current value as the default means a missing tag 4 or 5 leaves the flag as
        // it was, which is true on a fresh object.
        this.hasNextPage = _is.read(this.hasNextPage, 4, false);

        this.isPrimaryFeedPage = _is.read(this.isPrimaryFeedPage, 5, false);
    }

    public String toString()
    {
        return "FeedDetailResponse { " 
                + "errCode" + "= " + this.errCode 
                + ","+ "feedInfo" + "= " + this.feedInfo 
                + ","+ "commentList" + "= " + this.commentList 
                + ","+ "pageContext" + "= " + this.pageContext 
                + ","+ "hasNextPage" + "= " + this.hasNextPage 
                + ","+ "isPrimaryFeedPage" + "= " + this.isPrimaryFeedPage 
                + " }";
    }

}
