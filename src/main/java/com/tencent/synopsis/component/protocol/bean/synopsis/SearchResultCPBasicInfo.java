/*
 * Pairs a provider info struct with a list of highlighted text pieces for one search result,
 * stored as optional tags 0 and 1 of a JCE struct. writeTo skips whichever field is null. readFrom
 * relies on static samples to learn the struct type and the list element type.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchResultCPBasicInfo extends JceStruct {
    /**
     * Static sample that names the struct type for tag 0 and is shared by every instance.
     */
    static ProviderInfo cache_providerInfo = new ProviderInfo();
    /**
     * Holds one HightLightedText, which the static block adds, so the reader can tell which
     * element type to decode for tag 1.
     */
    static ArrayList<HightLightedText> cache_videoText = new ArrayList<>();
    public ProviderInfo providerInfo = null;
    public ArrayList<HightLightedText> videoText = null;

    static {
        cache_videoText.add(new HightLightedText());
    }

    public SearchResultCPBasicInfo() {
    }

    public SearchResultCPBasicInfo(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public SearchResultCPBasicInfo(ProviderInfo providerInfo, ArrayList<HightLightedText> videoText) {
        this.providerInfo = providerInfo;
        this.videoText = videoText;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // E.g. with providerInfo set and videoText null, only tag 0 is written, and a reader of
        // that stream finds no tag 1.
        ProviderInfo providerInfo = this.providerInfo;
        if (providerInfo != null) {
            jceOutputStream.write(providerInfo, 0);
        }
        ArrayList<HightLightedText> videoText = this.videoText;
        if (videoText != null) {
            jceOutputStream.write(videoText, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional, so a result carrying neither field still decodes.
        this.providerInfo = (ProviderInfo) jceInputStream.read(cache_providerInfo, 0, false);
        this.videoText = (ArrayList) jceInputStream.read(cache_videoText, 1, false);
    }

    @Override
    public String toString() {
        return "SearchResultCPBasicInfo { providerInfo= " + this.providerInfo + ",videoText= " + this.videoText + " }";
    }
}
