/*
 * Wraps a list of VideoFilterItem entries as a JCE struct, with the list at tag 0. readFrom treats
 * that tag as required, so the reader raises an error on a stream without it.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoFilter extends JceStruct {
    static ArrayList<VideoFilterItem> cache_filterItemList;
    public ArrayList<VideoFilterItem> filterItemList = null;

    static {
        // One placeholder item gives the reader the list's element type.
        cache_filterItemList = new ArrayList();
        cache_filterItemList.add(new VideoFilterItem());
    }

    public VideoFilter() {
    }

    public VideoFilter(ArrayList<VideoFilterItem> filterItemList) {
        this.filterItemList = filterItemList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.filterItemList, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.filterItemList = (ArrayList) jceInputStream.read(cache_filterItemList, 0, true);
    }

    public String toString() {
        return "VideoFilter { filterItemList= " + this.filterItemList + " }";
    }
}
