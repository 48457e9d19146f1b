/*
 * Carries a provider record and a list of video items as a Jce struct. writeTo emits each non-null
 * field under tag 0 or 1, and readFrom fills the same fields back from those tags. The static
 * prototypes tell the reader which types to build, so tags and types must stay in step on both
 * sides.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAAttentionRecommandCPItem extends JceStruct {
    /**
     * Prototype passed to the reader for tag 0. It only marks the type and is shared by every
     * instance.
     */
    static ProviderInfo cache_providerInfo;
    static ArrayList<AttentionRecommandCPVideoInfoItem> cache_videoInfos;
    public ProviderInfo providerInfo = null;
    public ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos = null;

    public ONAAttentionRecommandCPItem() {
    }

    public ONAAttentionRecommandCPItem(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public ONAAttentionRecommandCPItem(ProviderInfo providerInfo, ArrayList<AttentionRecommandCPVideoInfoItem> videoInfos) {
        this.providerInfo = providerInfo;
        this.videoInfos = videoInfos;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.providerInfo != null) {
            _os.write(this.providerInfo, 0);
        }
        if (this.videoInfos != null) {
            _os.write(this.videoInfos, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.providerInfo = (ProviderInfo) _is.read(cache_providerInfo, 0, false);
        this.videoInfos = (ArrayList) _is.read(cache_videoInfos, 1, false);
    }

    public String toString() {
        return "ONAAttentionRecommandCPItem { providerInfo= " + this.providerInfo + "," + "videoInfos= " + this.videoInfos + " }";
    }

    static {
        cache_providerInfo = new ProviderInfo();
        cache_videoInfos = new ArrayList<>();
        // The list prototype holds one element so the reader can tell the element type of tag 1;
        // an empty list would not carry it.
        cache_videoInfos.add(new AttentionRecommandCPVideoInfoItem());
    }
}
