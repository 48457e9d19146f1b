/*
 * Holds one page of video items and encodes it at JCE tags 0 to 4, together with its paging state:
 * a page context, a has-next-page flag, an index and a data key. Reference fields are written only
 * when non-null, while the boolean and the int are always written. On read every tag is optional,
 * and the two primitives fall back to their current values when their tags are missing. A single
 * default VideoInfo in the static list serves as the element prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class VideoDataList extends JceStruct {
    static ArrayList<VideoInfo> cache_videoInfoList;
    public String dataKey;
    public boolean hasNextPage;
    public int indexShowing;
    public String pageContext;
    public ArrayList<VideoInfo> videoInfoList;

    static {
        cache_videoInfoList = new ArrayList<>();
        cache_videoInfoList.add(new VideoInfo());
    }

    /**
     * hasNextPage defaults to true and indexShowing to 0. A default instance therefore writes tags
     * 1 to 4 but not tag 0, since the list is null.
     */
    public VideoDataList() {
        this.videoInfoList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.indexShowing = 0;
        this.dataKey = "";
    }

    public VideoDataList(ArrayList<VideoInfo> videoInfoList) {
        this.videoInfoList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.indexShowing = 0;
        this.dataKey = "";
        this.videoInfoList = videoInfoList;
    }

    public VideoDataList(ArrayList<VideoInfo> videoInfoList, String pageContext) {
        this.videoInfoList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.indexShowing = 0;
        this.dataKey = "";
        this.videoInfoList = videoInfoList;
        this.pageContext = pageContext;
    }

    public VideoDataList(ArrayList<VideoInfo> videoInfoList, String pageContext, boolean hasNextPage) {
        this.videoInfoList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.indexShowing = 0;
        this.dataKey = "";
        this.videoInfoList = videoInfoList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public VideoDataList(ArrayList<VideoInfo> videoInfoList, String pageContext, boolean hasNextPage, int indexShowing) {
        this.videoInfoList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.indexShowing = 0;
        this.dataKey = "";
        this.videoInfoList = videoInfoList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.indexShowing = indexShowing;
    }

    /**
     * Each constructor applies the defaults above before assigning its arguments, so any shorter
     * constructor leaves hasNextPage true.
     */
    public VideoDataList(ArrayList<VideoInfo> videoInfoList, String pageContext, boolean hasNextPage, int indexShowing, String dataKey) {
        this.videoInfoList = null;
        this.pageContext = "";
        this.hasNextPage = true;
        this.indexShowing = 0;
        this.dataKey = "";
        this.videoInfoList = videoInfoList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.indexShowing = indexShowing;
        this.dataKey = dataKey;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.videoInfoList != null) {
            jceOutputStream.write((Collection) this.videoInfoList, 0);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        // Primitives have no null state, so tags 2 and 3 are written every time, even at their
        // default values.
        jceOutputStream.write(this.hasNextPage, 2);
        jceOutputStream.write(this.indexShowing, 3);
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.videoInfoList = (ArrayList) jceInputStream.read(cache_videoInfoList, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        // The current field is passed as the fallback, so an absent tag keeps it. For example, a
        // fresh instance decoded from a stream without tag 2 still reports hasNextPage as true.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 2, false);
        this.indexShowing = jceInputStream.read(this.indexShowing, 3, false);
        this.dataKey = jceInputStream.readString(4, false);
    }

    @Override
    public String toString() {
        return "VideoDataList { videoInfoList= " + this.videoInfoList + ",pageContext= " + this.pageContext + ",hasNextPage= " + this.hasNextPage + ",indexShowing= " + this.indexShowing + ",dataKey= " + this.dataKey + " }";
    }
}
