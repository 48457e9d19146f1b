/*
 * Holds one page of a watch-list reply as a JCE struct: a hasNextPage flag under tag 0, a paging
 * context under tag 1, a list of VideoWatchInfo entries under tag 2 and an integer type under tag
 * 3. writeTo and readFrom walk these tags in the same ascending order, and the static prototype
 * list guides decoding of tag 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyWatchListResponse extends JceStruct {
    /**
     * One default VideoWatchInfo, added in the static block, serves as the element-type prototype
     * the JCE reader needs for tag 2.
     */
    static ArrayList<VideoWatchInfo> cache_watchList = new ArrayList();
    static int cache_type = 0;
    public boolean hasNextPage = true;
    public String pageContext = "";
    public int type = 0;
    public ArrayList<VideoWatchInfo> watchList = null;

    static {
        cache_watchList.add(new VideoWatchInfo());
    }

    public MyWatchListResponse() {
    }

    public MyWatchListResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public MyWatchListResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public MyWatchListResponse(boolean hasNextPage, String pageContext, ArrayList<VideoWatchInfo> watchList) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.watchList = watchList;
    }

    public MyWatchListResponse(boolean hasNextPage, String pageContext, ArrayList<VideoWatchInfo> watchList, int type) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.watchList = watchList;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The watch list sits at tag 2 here but at tag 4 in the favorites reply, so the two
        // layouts cannot be decoded interchangeably. hasNextPage and type are always written;
        // pageContext and watchList are written only when non-null.
        jceOutputStream.write(this.hasNextPage, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        if (this.watchList != null) {
            jceOutputStream.write(this.watchList, 2);
        }
        jceOutputStream.write(this.type, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.watchList = (ArrayList) jceInputStream.read(cache_watchList, 2, false);
        this.type = jceInputStream.read(this.type, 3, false);
    }

    public String toString() {
        return "MyWatchListResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",watchList= " + this.watchList + ",type= " + this.type + " }";
    }
}
