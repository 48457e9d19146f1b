/*
 * Carries one page of a video list in the JCE wire format. readFrom decodes tags 0 to 6 into the
 * public fields, and writeTo encodes them under the same tags, so both methods must change
 * together when a tag is added or renumbered. The static cache_ objects are type templates that
 * the decoder uses to know which struct or list element class to build. They are shared by every
 * instance and filled once in the static block. On decode only videoList is required; every other
 * tag may be absent.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoListResponse extends JceStruct {
    /**
     * Template list for tag 0. It holds one dummy CommonIntroItem because the decoder takes a
     * list's element type from its first entry, and an empty template could not describe the
     * elements.
     */
    static ArrayList<CommonIntroItem> cache_videoList = new ArrayList<>();
    static VideoFilter cache_filter;
    static ArrayList<VideoFilter> cache_filterList;
    static ArrayList<FilterCardPoster> cache_cardList;
    public ArrayList<CommonIntroItem> videoList = null;
    public String count = "";
    public VideoFilter filter = null;
    public ArrayList<FilterCardPoster> cardList = null;
    public ArrayList<VideoFilter> filterList = null;
    /**
     * Defaults to true, and readFrom passes the current value as its fallback, so a new object
     * decoded from a message without tag 3 still reports a further page.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";

    static {
        // Runs once per class load. Each list template gets exactly one element, by the same rule
        // as cache_videoList.
        cache_videoList.add(new CommonIntroItem());
        cache_filter = new VideoFilter();
        cache_filterList = new ArrayList<>();
        cache_filterList.add(new VideoFilter());
        cache_cardList = new ArrayList<>();
        cache_cardList.add(new FilterCardPoster());
    }

    public VideoListResponse() {
    }

    /**
     * The constructors add fields in tag order, so each longer overload fills one more tag: 0,
     * then 1, 2, 3, 4, 5 and finally 6.
     */
    public VideoListResponse(ArrayList<CommonIntroItem> videoList) {
        this.videoList = videoList;
    }

    public VideoListResponse(ArrayList<CommonIntroItem> videoList, VideoFilter filter) {
        this.videoList = videoList;
        this.filter = filter;
    }

    public VideoListResponse(ArrayList<CommonIntroItem> videoList, VideoFilter filter, String pageContext) {
        this.videoList = videoList;
        this.filter = filter;
        this.pageContext = pageContext;
    }

    public VideoListResponse(ArrayList<CommonIntroItem> videoList, VideoFilter filter, String pageContext, boolean hasNextPage) {
        this.videoList = videoList;
        this.filter = filter;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public VideoListResponse(ArrayList<CommonIntroItem> videoList, VideoFilter filter, String pageContext, boolean hasNextPage, ArrayList<VideoFilter> filterList) {
        this.videoList = videoList;
        this.filter = filter;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.filterList = filterList;
    }

    public VideoListResponse(ArrayList<CommonIntroItem> videoList, VideoFilter filter, String pageContext, boolean hasNextPage, ArrayList<VideoFilter> filterList, ArrayList<FilterCardPoster> cardList) {
        this.videoList = videoList;
        this.filter = filter;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.filterList = filterList;
        this.cardList = cardList;
    }

    public VideoListResponse(ArrayList<CommonIntroItem> videoList, VideoFilter filter, String pageContext, boolean hasNextPage, ArrayList<VideoFilter> filterList, ArrayList<FilterCardPoster> cardList, String count) {
        this.videoList = videoList;
        this.filter = filter;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.filterList = filterList;
        this.cardList = cardList;
        this.count = count;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Required read: the true flag makes decoding fail when tag 0 is missing, unlike the
        // optional reads below.
        this.videoList = (ArrayList) jceInputStream.read(cache_videoList, 0, true);
        this.filter = (VideoFilter) jceInputStream.read(cache_filter, 1, false);
        this.pageContext = jceInputStream.readString(2, false);
        // A primitive read returns the value passed in when the tag is absent, so hasNextPage
        // keeps whatever it held before decoding.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 3, false);
        this.filterList = (ArrayList) jceInputStream.read(cache_filterList, 4, false);
        this.cardList = (ArrayList) jceInputStream.read(cache_cardList, 5, false);
        this.count = jceInputStream.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // videoList and hasNextPage are written without a null check. The other reference fields
        // are skipped when null, which leaves their tags out of the output.
        jceOutputStream.write(this.videoList, 0);
        if (this.filter != null) {
            jceOutputStream.write(this.filter, 1);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        jceOutputStream.write(this.hasNextPage, 3);
        if (this.filterList != null) {
            jceOutputStream.write(this.filterList, 4);
        }
        if (this.cardList != null) {
            jceOutputStream.write(this.cardList, 5);
        }
        if (this.count != null) {
            jceOutputStream.write(this.count, 6);
        }
    }

    @Override
    public String toString() {
        return "VideoListResponse { videoList= " + this.videoList + ",filter= " + this.filter + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + ",filterList= " + this.filterList + ",cardList= " + this.cardList + ",count= " + this.count + " }";
    }
}
