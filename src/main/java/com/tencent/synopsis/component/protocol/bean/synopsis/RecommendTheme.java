/*
 * Pairs a title (tag 0) with a list of ThemeProfile entries (tag 1). Both are written without null
 * checks and read as required.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecommendTheme extends JceStruct {
    /**
     * Prototype list whose single ThemeProfile, added below, supplies the element type when tag 1
     * is decoded.
     */
    static ArrayList<ThemeProfile> cache_themeLst = new ArrayList<>();
    public ArrayList<ThemeProfile> themeLst = null;
    public String title = "";

    static {
        cache_themeLst.add(new ThemeProfile());
    }

    public RecommendTheme() {
    }

    public RecommendTheme(String title) {
        this.title = title;
    }

    public RecommendTheme(String title, ArrayList<ThemeProfile> themeLst) {
        this.title = title;
        this.themeLst = themeLst;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both fields are written unconditionally to match readFrom's required reads, and themeLst
        // starts null, so callers set it before encoding.
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.themeLst, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, true);
        this.themeLst = (ArrayList) jceInputStream.read(cache_themeLst, 1, true);
    }

    @Override
    public String toString() {
        return "RecommendTheme { title= " + this.title + ",themeLst= " + this.themeLst + " }";
    }
}
