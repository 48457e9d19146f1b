/*
 * Returns one page of theme entries: an error structure, a next-page flag, a paging context and
 * the entry list, encoded as JCE tags 0 to 3. Only the error structure is required on read and the
 * rest are optional, so an error-only reply still decodes. writeTo guards the string and the list
 * against null but writes the error structure under tag 0 with no check.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ScreenThemeListResponse extends JceStruct {
    /**
     * Static templates shared by all instances; readFrom passes them so that tag 0 decodes as
     * ErrorInfo and tag 3 as a list of ScreenThemeData.
     */
    static ErrorInfo cache_error = new ErrorInfo();
    static ArrayList<ScreenThemeData> cache_listDataInfo = new ArrayList<>();
    public ErrorInfo error = null;
    /**
     * Defaults to true and serves as the fallback in readFrom, so a new instance decoded without
     * tag 1 reports a further page.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";
    public ArrayList<ScreenThemeData> listDataInfo = null;

    // Sample element so the reader knows the list's element type
    static {
        cache_listDataInfo.add(new ScreenThemeData());
    }

    
    public ScreenThemeListResponse() {
    }

    
    public ScreenThemeListResponse(ErrorInfo error) {
        this.error = error;
    }

    
    public ScreenThemeListResponse(ErrorInfo error, boolean hasNextPage) {
        this.error = error;
        this.hasNextPage = hasNextPage;
    }

    
    public ScreenThemeListResponse(ErrorInfo error, boolean hasNextPage, String pageContext) {
        this.error = error;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    
    public ScreenThemeListResponse(ErrorInfo error, boolean hasNextPage, String pageContext, ArrayList<ScreenThemeData> listDataInfo) {
        this.error = error;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.listDataInfo = listDataInfo;
    }

    
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write((JceStruct) this.error, 0);
        jceOutputStream.write(this.hasNextPage, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        if (this.listDataInfo != null) {
            jceOutputStream.write(this.listDataInfo, 3);
        }
    }

    
    public void readFrom(JceInputStream jceInputStream) {
        this.error = (ErrorInfo) jceInputStream.read((JceStruct) cache_error, 0, true);
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 1, false);
        this.pageContext = jceInputStream.readString(2, false);
        this.listDataInfo = (ArrayList) jceInputStream.read(cache_listDataInfo, 3, false);
    }

    
    public String toString() {
        return "ScreenThemeListResponse { error= " + this.error + ",hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",listDataInfo= " + this.listDataInfo + " }";
    }

}
