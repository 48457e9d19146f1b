/*
 * Response for a page of album detail: an optional ErrorInfo, a hasNextPage flag, a page context
 * string, a list of TemplateLine rows and a ShareItem. writeTo and readFrom share tags 0 to 4, all
 * optional on read. The static block prepares the decoding templates before any instance exists,
 * including a one-element list that tells the reader which element type tag 3 holds.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAlbumDetailResponse extends JceStruct {
    static ErrorInfo cache_errorInfo = new ErrorInfo();
    /**
     * Holds exactly one TemplateLine so the reader has an element to take the type from. An empty
     * list would carry no element type, because generic types are erased at run time.
     */
    static ArrayList<TemplateLine> cache_infoList;
    static ShareItem cache_shareItem;
    public ErrorInfo errorInfo;
    public boolean hasNextPage;
    public ArrayList<TemplateLine> infoList;
    public String pageContext;
    public ShareItem shareItem;

    static {
        // The sample line must be in the list before any decode of tag 3; the ShareItem template
        // for tag 4 is created here too.
        TemplateLine line = new TemplateLine();
        cache_infoList = new ArrayList<>();
        cache_infoList.add(line);
        cache_shareItem = new ShareItem();
    }

    /**
     * hasNextPage defaults to true, and readFrom passes the current value as its default. A stream
     * without tag 1 therefore leaves a freshly built response reporting another page.
     */
    public GetAlbumDetailResponse() {
        this.errorInfo = null;
        this.hasNextPage = true;
        this.pageContext = "";
        this.infoList = null;
        this.shareItem = null;
    }

    public GetAlbumDetailResponse(ErrorInfo errorInfo2) {
        this.errorInfo = null;
        this.hasNextPage = true;
        this.pageContext = "";
        this.infoList = null;
        this.shareItem = null;
        this.errorInfo = errorInfo2;
    }

    public GetAlbumDetailResponse(ErrorInfo errorInfo2, boolean hasNextPage2) {
        this.errorInfo = null;
        this.hasNextPage = true;
        this.pageContext = "";
        this.infoList = null;
        this.shareItem = null;
        this.errorInfo = errorInfo2;
        this.hasNextPage = hasNextPage2;
    }

    public GetAlbumDetailResponse(ErrorInfo errorInfo2, boolean hasNextPage2, String pageContext2) {
        this.errorInfo = null;
        this.hasNextPage = true;
        this.pageContext = "";
        this.infoList = null;
        this.shareItem = null;
        this.errorInfo = errorInfo2;
        this.hasNextPage = hasNextPage2;
        this.pageContext = pageContext2;
    }

    public GetAlbumDetailResponse(ErrorInfo errorInfo2, boolean hasNextPage2, String pageContext2, ArrayList<TemplateLine> infoList2) {
        this.errorInfo = null;
        this.hasNextPage = true;
        this.pageContext = "";
        this.infoList = null;
        this.shareItem = null;
        this.errorInfo = errorInfo2;
        this.hasNextPage = hasNextPage2;
        this.pageContext = pageContext2;
        this.infoList = infoList2;
    }

    public GetAlbumDetailResponse(ErrorInfo errorInfo2, boolean hasNextPage2, String pageContext2, ArrayList<TemplateLine> infoList2, ShareItem shareItem2) {
        this.errorInfo = null;
        this.hasNextPage = true;
        this.pageContext = "";
        this.infoList = null;
        this.shareItem = null;
        this.errorInfo = errorInfo2;
        this.hasNextPage = hasNextPage2;
        this.pageContext = pageContext2;
        this.infoList = infoList2;
        this.shareItem = shareItem2;
    }

    /**
     * hasNextPage is always written; the other fields only when non-null. For example, a response
     * built with just an ErrorInfo writes tag 0, tag 1 as true and tag 2 as an empty string, and
     * leaves out tags 3 and 4.
     */
    public void writeTo(JceOutputStream os) {
        if (this.errorInfo != null) {
            os.write((JceStruct) this.errorInfo, 0);
        }
        os.write(this.hasNextPage, 1);
        if (this.pageContext != null) {
            os.write(this.pageContext, 2);
        }
        if (this.infoList != null) {
            os.write(this.infoList, 3);
        }
        if (this.shareItem != null) {
            os.write((JceStruct) this.shareItem, 4);
        }
    }

    /**
     * The list read returns an untyped object, so it is cast to ArrayList. The element type comes
     * from the TemplateLine in cache_infoList.
     */
    public void readFrom(JceInputStream is) {
        this.errorInfo = (ErrorInfo) is.read((JceStruct) cache_errorInfo, 0, false);
        this.hasNextPage = is.read(this.hasNextPage, 1, false);
        this.pageContext = is.readString(2, false);
        this.infoList = (ArrayList) is.read(cache_infoList, 3, false);
        this.shareItem = (ShareItem) is.read((JceStruct) cache_shareItem, 4, false);
    }

    public String toString() {
        return "GetAlbumDetailResponse { errorInfo= " + this.errorInfo + ",hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",infoList= " + this.infoList + ",shareItem= " + this.shareItem + " }";
    }
}
