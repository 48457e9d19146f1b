/*
 * Paged list reply with three optional fields: a page context string at tag 0, a next-page marker
 * kept as a string rather than a boolean at tag 1, and a list of VideoInfo structs at tag 2.
 * writeTo omits any null field, and readFrom reads the same three tags.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DetailVideoListResponse extends JceStruct {

    /**
     * Template list whose one VideoInfo element, added in the static block, tells the reader what
     * element type tag 2 holds.
     */
    static ArrayList<VideoInfo> cache_videoList = new ArrayList<>();
    /**
     * Typed as String, so the marker travels as text; its empty default is still written.
     */
    public String hasNextPage = "";
    public String pageContext = "";
    public ArrayList<VideoInfo> videoList = null;

    static {
        cache_videoList.add(new VideoInfo());
    }

    public DetailVideoListResponse() {
    }

    public DetailVideoListResponse(String pageContext) {
        this.pageContext = pageContext;
    }

    public DetailVideoListResponse(String pageContext, String hasNextPage) {
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public DetailVideoListResponse(String pageContext, String hasNextPage, ArrayList<VideoInfo> videoList) {
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.videoList = videoList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 0);
        }
        if (this.hasNextPage != null) {
            jceOutputStream.write(this.hasNextPage, 1);
        }
        if (this.videoList != null) {
            jceOutputStream.write(this.videoList, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pageContext = jceInputStream.readString(0, false);
        this.hasNextPage = jceInputStream.readString(1, false);
        // Raw cast from the list object the stream returns to the typed field.
        this.videoList = (ArrayList) jceInputStream.read(cache_videoList, 2, false);
    }

    public String toString() {
        return "DetailVideoListResponse { pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + ",videoList= " + this.videoList + " }";
    }
}
