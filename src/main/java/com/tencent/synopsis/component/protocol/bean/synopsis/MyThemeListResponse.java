/*
 * Holds one page of a theme-list reply as a JCE struct: a hasNextPage flag under tag 0, a paging
 * context under tag 1 and a list of ThemeProfile entries under tag 2. writeTo and readFrom use the
 * same tags, and readFrom decodes the list using the static prototype as its guide to element
 * type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyThemeListResponse extends JceStruct {
    /**
     * Holds one default ThemeProfile, added in the static block, so the reader knows how to decode
     * each element of tag 2.
     */
    static ArrayList<ThemeProfile> cache_ThemeList = new ArrayList();
    public ArrayList<ThemeProfile> ThemeList = null;
    public boolean hasNextPage = true;
    public String pageContext = "";

    static {
        cache_ThemeList.add(new ThemeProfile());
    }

    public MyThemeListResponse() {
    }

    public MyThemeListResponse(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public MyThemeListResponse(boolean hasNextPage, String pageContext) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    /**
     * The parameter is named themeList but is stored in the capitalised ThemeList field, which is
     * the one writeTo and readFrom use.
     */
    public MyThemeListResponse(boolean hasNextPage, String pageContext, ArrayList<ThemeProfile> themeList) {
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.ThemeList = themeList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // hasNextPage is always written, while pageContext and ThemeList are skipped when null. A
        // reply built with just a flag therefore still writes tag 1 with its empty default
        // context.
        jceOutputStream.write(this.hasNextPage, 0);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 1);
        }
        if (this.ThemeList != null) {
            jceOutputStream.write(this.ThemeList, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 0, false);
        this.pageContext = jceInputStream.readString(1, false);
        this.ThemeList = (ArrayList) jceInputStream.read(cache_ThemeList, 2, false);
    }

    public String toString() {
        return "MyThemeListResponse { hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",ThemeList= " + this.ThemeList + " }";
    }
}
