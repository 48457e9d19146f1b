/*
 * Holds one page of a favorites reply as a JCE struct. It carries a hasNextPage flag, a paging
 * context, a list of VideoFavorInfo entries, an integer type and a list of VideoWatchInfo entries.
 * writeTo encodes them under tags 0 to 4, and readFrom decodes the same tags in the same ascending
 * order. The two static prototype lists tell the reader which element type each list holds.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyFavoriteResponse extends JceStruct {
    /**
     * Each prototype list gets one default element in the static block, and the JCE reader uses
     * that element as the element type when decoding tags 2 and 4.
     */
    static ArrayList<VideoFavorInfo> cache_favorList = new ArrayList();
    static int cache_type = 0;
    static ArrayList<VideoWatchInfo> cache_watchList = new ArrayList();
    public ArrayList<VideoFavorInfo> favorList = null;
    /**
     * Defaults to true, so an object built with no arguments, or decoded from a stream without tag
     * 0, reports that another page exists.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";
    public int type = 0;
    public ArrayList<VideoWatchInfo> watchList = null;

    static {
        cache_favorList.add(new VideoFavorInfo());
        cache_watchList.add(new VideoWatchInfo());
    }

    public MyFavoriteResponse() {
    }

    public MyFavoriteResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public MyFavoriteResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public MyFavoriteResponse(boolean hasNextPage, String pageContext, ArrayList<VideoFavorInfo> favorList) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.favorList = favorList;
    }

    public MyFavoriteResponse(boolean hasNextPage, String pageContext, ArrayList<VideoFavorInfo> favorList, int type) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.favorList = favorList;
        this.type = type;
    }

    public MyFavoriteResponse(boolean hasNextPage, String pageContext, ArrayList<VideoFavorInfo> favorList, int type, ArrayList<VideoWatchInfo> watchList) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.favorList = favorList;
        this.type = type;
        this.watchList = watchList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // hasNextPage and type are always written; pageContext, favorList and watchList are
        // written only when non-null. For example, a response built with the no-argument
        // constructor and then given only a favorList writes tags 0, 1 (the empty default
        // context), 2 and 3.
        jceOutputStream.write(this.hasNextPage, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        if (this.favorList != null) {
            jceOutputStream.write(this.favorList, 2);
        }
        jceOutputStream.write(this.type, 3);
        if (this.watchList != null) {
            jceOutputStream.write(this.watchList, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.favorList = (ArrayList) jceInputStream.read(cache_favorList, 2, false);
        this.type = jceInputStream.read(this.type, 3, false);
        this.watchList = (ArrayList) jceInputStream.read(cache_watchList, 4, false);
    }

    public String toString() {
        return "MyFavoriteResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",favorList= " + this.favorList + ",type= " + this.type + ",watchList= " + this.watchList + " }";
    }
}
