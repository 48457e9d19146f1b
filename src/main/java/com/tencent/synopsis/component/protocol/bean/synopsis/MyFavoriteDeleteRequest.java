/*
 * Holds a favorites-delete request as a JCE struct. It carries a list of string entries to delete,
 * an isAll flag, a paging context and an integer type. writeTo encodes these under tags 0 to 3,
 * and readFrom decodes them from the same tags in the same ascending order. That numbering must
 * therefore stay in step between the two methods and with any peer that reads or writes this
 * struct. Every field is optional when read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyFavoriteDeleteRequest extends JceStruct {
    /**
     * Prototype passed to the JCE reader in readFrom. Its single empty-string element, added in
     * the static block, tells the reader that tag 0 holds a list of strings.
     */
    static ArrayList<String> cache_deleteFavorList = new ArrayList();
    static int cache_type;
    public ArrayList<String> deleteFavorList = null;
    public boolean isAll = true;
    public String pageContext = "";
    public int type = 0;

    static {
        cache_deleteFavorList.add("");
        cache_type = 0;
    }

    public MyFavoriteDeleteRequest() {
    }

    public MyFavoriteDeleteRequest(ArrayList<String> deleteFavorList) {
        this.deleteFavorList = deleteFavorList;
    }

    public MyFavoriteDeleteRequest(ArrayList<String> deleteFavorList, boolean isAll) {
        this.deleteFavorList = deleteFavorList;
        this.isAll = isAll;
    }

    public MyFavoriteDeleteRequest(ArrayList<String> deleteFavorList, boolean isAll, String pageContext) {
        this.deleteFavorList = deleteFavorList;
        this.isAll = isAll;
        this.pageContext = pageContext;
    }

    public MyFavoriteDeleteRequest(ArrayList<String> deleteFavorList, boolean isAll, String pageContext, int type) {
        this.deleteFavorList = deleteFavorList;
        this.isAll = isAll;
        this.pageContext = pageContext;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are skipped, which leaves their tag absent, while the boolean and the
        // int are always written. For example, deleteFavorList null, isAll false, pageContext "p"
        // and type 2 produce tags 1, 2 and 3 only.
        if (this.deleteFavorList != null) {
            jceOutputStream.write(this.deleteFavorList, 0);
        }
        jceOutputStream.write(this.isAll, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        jceOutputStream.write(this.type, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.deleteFavorList = (ArrayList) jceInputStream.read(cache_deleteFavorList, 0, false);
        // The current field value is passed as the fallback, so a missing tag leaves isAll and
        // type unchanged, which is true and 0 on a fresh object.
        this.isAll = jceInputStream.read(this.isAll, 1, false);
        this.pageContext = jceInputStream.readString(2, false);
        this.type = jceInputStream.read(this.type, 3, false);
    }

    public String toString() {
        return "MyFavoriteDeleteRequest { deleteFavorList= " + this.deleteFavorList + ",isAll= " + this.isAll + ",pageContext= " + this.pageContext + ",type= " + this.type + " }";
    }
}
