/*
 * Holds a content provider's basic search info plus a list of its video items as a JCE struct with
 * tags 0 and 1. writeTo skips null fields. readFrom rebuilds both fields from shared static
 * prototypes, with the list's element type set by the single item added in the static block.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONASearchCPItem extends JceStruct {
    /**
     * Shared template for tag 0, passed only to read.
     */
    static SearchResultCPBasicInfo cache_cpBasicInfo = new SearchResultCPBasicInfo();
    /**
     * Typed by the AttentionRecommandCPVideoInfoItem added at class load; an empty prototype would
     * leave the reader without an element type.
     */
    static ArrayList<AttentionRecommandCPVideoInfoItem> cache_videoInfos = new ArrayList<>();

    public SearchResultCPBasicInfo cpBasicInfo = null;
    public ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos = null;

    public ONASearchCPItem() {
    }

    public ONASearchCPItem(SearchResultCPBasicInfo cpBasicInfo) {
        this.cpBasicInfo = cpBasicInfo;
    }

    public ONASearchCPItem(SearchResultCPBasicInfo cpBasicInfo, ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos) {
        this.cpBasicInfo = cpBasicInfo;
        this.videoInfos = videoInfos;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        SearchResultCPBasicInfo searchResultCPBasicInfo = this.cpBasicInfo;
        if (searchResultCPBasicInfo != null) {
            jceOutputStream.write(searchResultCPBasicInfo, 0);
        }
        ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos = this.videoInfos;
        if (videoInfos != null) {
            // A null list leaves tag 1 out of the output entirely; an empty list is still written.
            jceOutputStream.write(videoInfos, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cpBasicInfo = (SearchResultCPBasicInfo) jceInputStream.read(cache_cpBasicInfo, 0, false);
        // Both reads are optional and replace the fields with the stream's results.
        this.videoInfos = (ArrayList) jceInputStream.read(cache_videoInfos, 1, false);
    }

    @Override
    public String toString() {
        return "ONASearchCPItem { cpBasicInfo= " + this.cpBasicInfo + ",videoInfos= " + this.videoInfos + " }";
    }

    static {
        cache_videoInfos.add(new AttentionRecommandCPVideoInfoItem());
    }
}
