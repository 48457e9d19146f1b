/*
 * Holds a watch-list delete request as a JCE struct. It carries a list of string entries to
 * delete, an isAll flag, a paging context and an integer type. writeTo encodes these under tags 0
 * to 3, and readFrom decodes them from the same tags in the same order. Every field is optional
 * when read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyWatchListDeleteRequest extends JceStruct {
    /**
     * Prototype for readFrom. Its one empty-string element, added in the static block, tells the
     * JCE reader that tag 0 is a list of strings.
     */
    static ArrayList<String> cache_deleteList = new ArrayList();
    static int cache_type;
    public ArrayList<String> deleteList = null;
    public boolean isAll = true;
    public String pageContext = "";
    public int type = 0;

    static {
        cache_deleteList.add("");
        cache_type = 0;
    }

    public MyWatchListDeleteRequest() {
    }

    public MyWatchListDeleteRequest(ArrayList<String> deleteList) {
        this.deleteList = deleteList;
    }

    public MyWatchListDeleteRequest(ArrayList<String> deleteList, boolean isAll) {
        this.deleteList = deleteList;
        this.isAll = isAll;
    }

    public MyWatchListDeleteRequest(ArrayList<String> deleteList, boolean isAll, String pageContext) {
        this.deleteList = deleteList;
        this.isAll = isAll;
        this.pageContext = pageContext;
    }

    public MyWatchListDeleteRequest(ArrayList<String> deleteList, boolean isAll, String pageContext, int type) {
        this.deleteList = deleteList;
        this.isAll = isAll;
        this.pageContext = pageContext;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // deleteList and pageContext are written only when non-null, while isAll and type always
        // go out. For example, a request built with only a list writes tags 0 to 3, including
        // isAll true, the empty default context and type 0.
        if (this.deleteList != null) {
            jceOutputStream.write(this.deleteList, 0);
        }
        jceOutputStream.write(this.isAll, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        jceOutputStream.write(this.type, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.deleteList = (ArrayList) jceInputStream.read(cache_deleteList, 0, false);
        // The current field value is passed as the fallback, so an absent isAll or type tag keeps
        // the existing value.
        this.isAll = jceInputStream.read(this.isAll, 1, false);
        this.pageContext = jceInputStream.readString(2, false);
        this.type = jceInputStream.read(this.type, 3, false);
    }

    public String toString() {
        return "MyWatchListDeleteRequest { deleteList= " + this.deleteList + ",isAll= " + this.isAll + ",pageContext= " + this.pageContext + ",type= " + this.type + " }";
    }
}
