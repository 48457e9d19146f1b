/*
 * Holds one page of an album's video list plus paging state: a data key, a list of VideoInfo,
 * previous-page and next-page flags held as Strings, and two page-context strings. writeTo and
 * readFrom use tags 0 to 5, writing each field only when non-null and reading each as optional, so
 * any subset of fields can be round-tripped.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONADetailAlbumList extends JceStruct {
    /**
     * One-element template list, filled with a VideoInfo in the static block, that tells the
     * decoder the element type for tag 1; all instances share it.
     */
    static ArrayList<VideoInfo> cache_videoList = new ArrayList<>();
    public String dataKey = "";
    public String hasNextPage = "";
    public String hasPreviewPage = "";
    public String pageContext = "";
    public String pageContext2 = "";
    public ArrayList<VideoInfo> videoList = null;

    public ONADetailAlbumList() {
    }

    /**
     * Parameter order matches the wire tags: hasPreviewPage comes before hasNextPage at tags 2 and
     * 3, unlike the field declarations.
     */
    public ONADetailAlbumList(String dataKey, ArrayList<VideoInfo> videoList, String hasPreviewPage, String hasNextPage, String pageContext, String pageContext2) {
        this.dataKey = dataKey;
        this.videoList = videoList;
        this.hasPreviewPage = hasPreviewPage;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.pageContext2 = pageContext2;
    }

    /**
     * Writes in ascending tag order from 0 to 5. Each null field is left out, so an empty
     * videoList is written but a null one is not.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.dataKey != null) {
            _os.write(this.dataKey, 0);
        }
        if (this.videoList != null) {
            _os.write(this.videoList, 1);
        }
        if (this.hasPreviewPage != null) {
            _os.write(this.hasPreviewPage, 2);
        }
        if (this.hasNextPage != null) {
            _os.write(this.hasNextPage, 3);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 4);
        }
        if (this.pageContext2 != null) {
            _os.write(this.pageContext2, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.dataKey = _is.readString(0, false);
        // Decodes the list at tag 1 using cache_videoList as the element-type template; the raw
        // cast is needed because read returns Object.
        this.videoList = (ArrayList) _is.read(cache_videoList, 1, false);
        this.hasPreviewPage = _is.readString(2, false);
        this.hasNextPage = _is.readString(3, false);
        this.pageContext = _is.readString(4, false);
        this.pageContext2 = _is.readString(5, false);
    }

    public String toString() {
        return "ONADetailAlbumList dataKey= " + this.dataKey + ",videoList= " + this.videoList + ",hasPreviewPage= " + this.hasPreviewPage + ",hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",pageContext2= " + this.pageContext2;
    }

    static {
        // Runs once when the class loads, after cache_videoList is created, so the template list
        // holds exactly one VideoInfo.
        VideoInfo info = new VideoInfo();
        cache_videoList.add(info);
    }
}
