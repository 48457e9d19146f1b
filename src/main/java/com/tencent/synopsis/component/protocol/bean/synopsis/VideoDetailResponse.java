/*
 * Holds a video detail reply as a JCE struct: a VideoInfo, a map of VideoDataList values by string
 * key, a list of TemplateLine rows, paging state (pageContext, hasNextPage), a content URL and an
 * ErrorInfo. writeTo encodes each field under a fixed tag from 0 to 6, and readFrom decodes the
 * same tags, all as optional. Because of this, the two methods and any peer that reads or writes
 * this struct must keep the tag numbers in step. The static cache_ fields are sample values handed
 * to the reader so it knows which struct, key, value and element types to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class VideoDetailResponse extends JceStruct {
    /**
     * These are shared static prototypes, not per-response state; readFrom passes them to the
     * reader as templates for tags 0, 1, 2 and 6.
     */
    static VideoInfo cache_videoInfo = new VideoInfo();
    public VideoInfo videoInfo = null;
    static Map<String, VideoDataList> cache_videoDataMap = new HashMap();
    public Map<String, VideoDataList> videoDataMap = null;
    static ArrayList<TemplateLine> cache_data;
    public ArrayList<TemplateLine> data = null;
    public String pageContext = "";
    /**
     * readFrom passes the current value as the default, so a reply without tag 4 leaves this
     * unchanged, which is true on a new instance.
     */
    public boolean hasNextPage = true;
    public String contentURL = "";
    static ErrorInfo cache_error;
    public ErrorInfo error = null;

    static {
        // The map prototype needs one entry so the reader can see a String key type and a
        // VideoDataList value type; only the types of the entry matter here.
        VideoDataList dataList = new VideoDataList();
        cache_videoDataMap.put("", dataList);
        // In the same way, one TemplateLine element marks the list's element type for tag 2.
        cache_data = new ArrayList();
        cache_data.add(new TemplateLine());

        cache_error = new ErrorInfo();
    }

    public VideoDetailResponse() {
    }

    public VideoDetailResponse(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoDetailResponse(VideoInfo videoInfo, Map<String, VideoDataList> videoDataMap) {
        this.videoInfo = videoInfo;
        this.videoDataMap = videoDataMap;
    }

    public VideoDetailResponse(VideoInfo videoInfo, Map<String, VideoDataList> videoDataMap,
            ArrayList<TemplateLine> data) {
        this.videoInfo = videoInfo;
        this.videoDataMap = videoDataMap;
        this.data = data;
    }

    public VideoDetailResponse(VideoInfo videoInfo, Map<String, VideoDataList> videoDataMap,
            ArrayList<TemplateLine> data, String pageContext) {
        this.videoInfo = videoInfo;
        this.videoDataMap = videoDataMap;
        this.data = data;
        this.pageContext = pageContext;
    }

    public VideoDetailResponse(VideoInfo videoInfo, Map<String, VideoDataList> videoDataMap,
            ArrayList<TemplateLine> data, String pageContext, boolean hasNextPage) {
        this.videoInfo = videoInfo;
        this.videoDataMap = videoDataMap;
        this.data = data;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public VideoDetailResponse(VideoInfo videoInfo, Map<String, VideoDataList> videoDataMap,
            ArrayList<TemplateLine> data, String pageContext, boolean hasNextPage, String contentURL) {
        this.videoInfo = videoInfo;
        this.videoDataMap = videoDataMap;
        this.data = data;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.contentURL = contentURL;
    }

    public VideoDetailResponse(VideoInfo videoInfo, Map<String, VideoDataList> videoDataMap,
            ArrayList<TemplateLine> data, String pageContext, boolean hasNextPage, String contentURL,
            ErrorInfo error) {
        this.videoInfo = videoInfo;
        this.videoDataMap = videoDataMap;
        this.data = data;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.contentURL = contentURL;
        this.error = error;
    }

    /**
     * Null fields are left out of the stream rather than written, so a receiver sees them as
     * absent; hasNextPage is a primitive and is written every time.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.videoInfo != null) {
            jceOutputStream.write(this.videoInfo, 0);
        }

        if (this.videoDataMap != null) {
            jceOutputStream.write(this.videoDataMap, 1);
        }

        if (this.data != null) {
            jceOutputStream.write(this.data, 2);
        }

        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 3);
        }

        jceOutputStream.write(this.hasNextPage, 4);
        if (this.contentURL != null) {
            jceOutputStream.write(this.contentURL, 5);
        }

        if (this.error != null) {
            jceOutputStream.write(this.error, 6);
        }

    }

    /**
     * Every tag is read with required set to false, so a reply that lacks any of the seven fields
     * still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.videoInfo = (VideoInfo) jceInputStream.read(cache_videoInfo, 0, false);
        this.videoDataMap = (Map) jceInputStream.read(cache_videoDataMap, 1, false);
        this.data = (ArrayList) jceInputStream.read(cache_data, 2, false);
        this.pageContext = jceInputStream.readString(3, false);
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 4, false);
        this.contentURL = jceInputStream.readString(5, false);
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 6, false);
    }

    public String toString() {
        return "VideoDetailResponse { videoInfo= " + this.videoInfo + ",videoDataMap= " + this.videoDataMap + ",data= "
                + this.data + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage
                + ",contentURL= " + this.contentURL + ",error= " + this.error + " }";
    }
}
