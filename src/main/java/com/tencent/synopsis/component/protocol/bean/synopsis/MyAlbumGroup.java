/*
 * One group of albums as a JCE struct: a group key, a page of MyAlbumInfo entries, a title, a
 * paging context with a has-next flag and an integer group type at tags 0 to 5. The strings and
 * the list are written only when non-null, the flag and type always, and readFrom reads all six
 * tags as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyAlbumGroup extends JceStruct {
    /**
     * Holds one empty MyAlbumInfo from the static block so readFrom can decode tag 1 as a list of
     * that type; the list is static and shared by all instances.
     */
    static ArrayList<MyAlbumInfo> cache_albumList = new ArrayList<>();
    public String groupKey = "";
    public ArrayList<MyAlbumInfo> albumList = null;
    public String title = "";
    public String pageContext = "";
    /**
     * Defaults to true, and since readFrom passes the current value as the fallback, a decoded
     * group with no tag 4 reports another page.
     */
    public boolean hasNextPage = true;
    /**
     * An unset or absent tag 5 leaves groupType at 0.
     */
    public int groupType = 0;

    public MyAlbumGroup() {
    }

    /**
     * Constructors fill a prefix of the fields in tag order; for example the three-argument form
     * sets key, list and title and leaves hasNextPage true and groupType 0.
     */
    public MyAlbumGroup(String groupKey) {
        this.groupKey = groupKey;
    }

    public MyAlbumGroup(String groupKey, ArrayList<MyAlbumInfo> albumList) {
        this.groupKey = groupKey;
        this.albumList = albumList;
    }

    public MyAlbumGroup(String groupKey, ArrayList<MyAlbumInfo> albumList, String title) {
        this.groupKey = groupKey;
        this.albumList = albumList;
        this.title = title;
    }

    public MyAlbumGroup(String groupKey, ArrayList<MyAlbumInfo> albumList, String title, String pageContext) {
        this.groupKey = groupKey;
        this.albumList = albumList;
        this.title = title;
        this.pageContext = pageContext;
    }

    public MyAlbumGroup(String groupKey, ArrayList<MyAlbumInfo> albumList, String title, String pageContext, boolean hasNextPage) {
        this.groupKey = groupKey;
        this.albumList = albumList;
        this.title = title;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public MyAlbumGroup(String groupKey, ArrayList<MyAlbumInfo> albumList, String title, String pageContext, boolean hasNextPage,
                        int groupType) {
        this.groupKey = groupKey;
        this.albumList = albumList;
        this.title = title;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
        this.groupType = groupType;
    }

    static {
        MyAlbumInfo info = new MyAlbumInfo();
        cache_albumList.add(info);
    }

    public void writeTo(JceOutputStream stream) {
        if (this.groupKey != null) {
            stream.write(this.groupKey, 0);
        }

        if (this.albumList != null) {
            stream.write(this.albumList, 1);
        }

        if (this.title != null) {
            stream.write(this.title, 2);
        }

        if (this.pageContext != null) {
            stream.write(this.pageContext, 3);
        }

        // Always written, so the receiver gets an explicit value even when it equals the default.
        stream.write(this.hasNextPage, 4);
        stream.write(this.groupType, 5);
    }

    public void readFrom(JceInputStream stream) {
        this.groupKey = stream.readString(0, false);
        // Unchecked raw cast; the element type comes from the MyAlbumInfo prototype in
        // cache_albumList.
        this.albumList = (ArrayList) stream.read(cache_albumList, 1, false);
        this.title = stream.readString(2, false);
        this.pageContext = stream.readString(3, false);
        this.hasNextPage = stream.read(this.hasNextPage, 4, false);
        this.groupType = stream.read(this.groupType, 5, false);
    }

    @Override
    public String toString() {
        return "MyAlbumGroup { groupKey= " + groupKey + ",albumList= " + albumList + ",title= " + title + ",pageContext= " + pageContext + ",hasNextPage= " + hasNextPage + ",groupType= " + groupType + " }";
    }
}
