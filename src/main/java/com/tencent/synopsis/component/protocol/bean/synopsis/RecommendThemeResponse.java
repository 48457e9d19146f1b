/*
 * Carries a page of recommended themes: a required ErrorInfo (tag 0), a hasNextPage flag (tag 1),
 * a pageContext string (tag 2), a title (tag 3) and a ThemeProfile list (tag 4). Constructors fill
 * longer prefixes of that sequence. writeTo always writes the error and the flag and skips null
 * strings and lists, while readFrom requires only the error.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecommendThemeResponse extends JceStruct {
    /**
     * Static prototypes shared by all instances: cache_error tells the decoder that tag 0 is an
     * ErrorInfo, and cache_themeLst, holding one ThemeProfile, gives the element type for tag 4.
     */
    static ErrorInfo cache_error = new ErrorInfo();
    static ArrayList<ThemeProfile> cache_themeLst = new ArrayList<>();
    public ErrorInfo error = null;
    /**
     * Defaults to true, so a fresh response reports another page until a decoded or assigned value
     * says otherwise.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";
    public String title = "";
    public ArrayList<ThemeProfile> themeLst = null;

    static {
        cache_themeLst.add(new ThemeProfile());
    }

    public RecommendThemeResponse() {
    }

    public RecommendThemeResponse(ErrorInfo error) {
        this.error = error;
    }

    public RecommendThemeResponse(ErrorInfo error, boolean hasNextPage) {
        this.error = error;
        this.hasNextPage = hasNextPage;
    }

    public RecommendThemeResponse(ErrorInfo error, boolean hasNextPage, String pageContext) {
        this.error = error;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
    }

    public RecommendThemeResponse(ErrorInfo error, boolean hasNextPage, String pageContext, String title) {
        this.error = error;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.title = title;
    }

    public RecommendThemeResponse(ErrorInfo error, boolean hasNextPage, String pageContext, String title, ArrayList<ThemeProfile> themeLst) {
        this.error = error;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.title = title;
        this.themeLst = themeLst;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // error has no null check and starts null, so set it before encoding; readFrom treats tag
        // 0 as required.
        jceOutputStream.write(this.error, 0);
        jceOutputStream.write(this.hasNextPage, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 3);
        }
        if (this.themeLst != null) {
            jceOutputStream.write(this.themeLst, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, true);
        // The current flag is the fallback: decoding bytes without tag 1 into a new instance
        // leaves hasNextPage at true.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 1, false);
        this.pageContext = jceInputStream.readString(2, false);
        this.title = jceInputStream.readString(3, false);
        this.themeLst = (ArrayList) jceInputStream.read(cache_themeLst, 4, false);
    }

    @Override
    public String toString() {
        return "RecommendThemeResponse { error= " + this.error + ",hasNextPage= " + this.hasNextPage + ",pageContext= " + this.pageContext + ",title= " + this.title + ",themeLst= " + this.themeLst + " }";
    }
}
