/*
 * Page of feed results: an int error code, a list of CirclePrimaryFeed entries, a page context
 * string, a hasNextPage flag and an optional MsgSummaryInfo. writeTo and readFrom agree on tags 0
 * to 4, and only the error code is required on read. The static templates, set up in the class
 * initializer, tell the reader which element and struct types to build for tags 1 and 4.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetFeedListResponse extends JceStruct {
    /**
     * The list gets one CirclePrimaryFeed in the static block so the decoder can learn the element
     * type; a list with no element would carry none.
     */
    static ArrayList<CirclePrimaryFeed> cache_feedList;
    static MsgSummaryInfo cache_summaryInfo;
    public int errCode;
    public ArrayList<CirclePrimaryFeed> feedList;
    public boolean hasNextPage;
    public String pageContext;
    public MsgSummaryInfo summaryInfo;

    static {
        CirclePrimaryFeed feed = new CirclePrimaryFeed();
        cache_feedList = new ArrayList<>();
        cache_feedList.add(feed);
        cache_summaryInfo = new MsgSummaryInfo();
    }

    /**
     * The defaults are errCode 0 and hasNextPage true. Because readFrom passes current values as
     * defaults, a fresh response decoded from a stream without tag 3 keeps hasNextPage true.
     */
    public GetFeedListResponse() {
        this.errCode = 0;
        this.feedList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.summaryInfo = null;
    }

    public GetFeedListResponse(int errCode2) {
        this.errCode = 0;
        this.feedList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.summaryInfo = null;
        this.errCode = errCode2;
    }

    public GetFeedListResponse(int errCode2, ArrayList<CirclePrimaryFeed> feedList2) {
        this.errCode = 0;
        this.feedList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.summaryInfo = null;
        this.errCode = errCode2;
        this.feedList = feedList2;
    }

    public GetFeedListResponse(int errCode2, ArrayList<CirclePrimaryFeed> feedList2, String pageContext2) {
        this.errCode = 0;
        this.feedList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.summaryInfo = null;
        this.errCode = errCode2;
        this.feedList = feedList2;
        this.pageContext = pageContext2;
    }

    public GetFeedListResponse(int errCode2, ArrayList<CirclePrimaryFeed> feedList2, String pageContext2, boolean hasNextPage2) {
        this.errCode = 0;
        this.feedList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.summaryInfo = null;
        this.errCode = errCode2;
        this.feedList = feedList2;
        this.pageContext = pageContext2;
        this.hasNextPage = hasNextPage2;
    }

    public GetFeedListResponse(int errCode2, ArrayList<CirclePrimaryFeed> feedList2, String pageContext2, boolean hasNextPage2, MsgSummaryInfo summaryInfo2) {
        this.errCode = 0;
        this.feedList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.summaryInfo = null;
        this.errCode = errCode2;
        this.feedList = feedList2;
        this.pageContext = pageContext2;
        this.hasNextPage = hasNextPage2;
        this.summaryInfo = summaryInfo2;
    }

    /**
     * errCode and hasNextPage are primitives and always written; the list, context and summary are
     * written only when non-null. With the one-argument constructor and an errCode of 5, for
     * example, the output holds tag 0 = 5, tag 2 as an empty string and tag 3 = true.
     */
    public void writeTo(JceOutputStream os) {
        os.write(this.errCode, 0);
        if (this.feedList != null) {
            os.write(this.feedList, 1);
        }
        if (this.pageContext != null) {
            os.write(this.pageContext, 2);
        }
        os.write(this.hasNextPage, 3);
        if (this.summaryInfo != null) {
            os.write((JceStruct) this.summaryInfo, 4);
        }
    }

    /**
     * Only tag 0 is required. The list is cast to ArrayList, with its element type taken from the
     * CirclePrimaryFeed in cache_feedList.
     */
    public void readFrom(JceInputStream is) {
        this.errCode = is.read(this.errCode, 0, true);
        this.feedList = (ArrayList) is.read(cache_feedList, 1, false);
        this.pageContext = is.readString(2, false);
        this.hasNextPage = is.read(this.hasNextPage, 3, false);
        this.summaryInfo = (MsgSummaryInfo) is.read((JceStruct) cache_summaryInfo, 4, false);
    }

    public String toString() {
        return "GetFeedListResponse { errCode= " + this.errCode + ",feedList= " + this.feedList + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + ",summaryInfo= " + this.summaryInfo + " }";
    }
}
