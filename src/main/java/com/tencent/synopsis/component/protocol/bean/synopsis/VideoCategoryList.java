/*
 * Wraps a list of category entries and encodes it as the single JCE tag 0. When reading, one
 * default VideoCategoryInfo serves as the element prototype.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class VideoCategoryList extends JceStruct {
    static ArrayList<VideoCategoryInfo> cache_categoryInfos;
    public ArrayList<VideoCategoryInfo> categoryInfos;

    static {
        cache_categoryInfos = new ArrayList<>();
        cache_categoryInfos.add(new VideoCategoryInfo());
    }

    public VideoCategoryList() {
        this.categoryInfos = null;
    }

    public VideoCategoryList(ArrayList<VideoCategoryInfo> categoryInfos) {
        this.categoryInfos = null;
        this.categoryInfos = categoryInfos;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write((Collection) this.categoryInfos, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as required (true), so the reader rejects a stream that lacks it instead
        // of leaving the list null.
        this.categoryInfos = (ArrayList) jceInputStream.read(cache_categoryInfos, 0, true);
    }

    @Override
    public String toString() {
        return "VideoCategoryList { categoryInfos= " + this.categoryInfos + " }";
    }
}
