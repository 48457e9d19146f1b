/*
 * Holds the video and channel identifiers an offline ad update is requested for; the getters turn
 * a null identifier into an empty string, while toString prints nulls as they are.
 */
package com.tencent.ads.common.offlineservice;

public class OfflineVideoInfo {
    private String vid;

    private String cid;

    public OfflineVideoInfo(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        if (vid == null) {
            return "";
        }
        return vid;
    }

    public String getCid() {
        if (cid == null) {
            return "";
        }
        return cid;
    }

    @Override
    public String toString() {
        return "vid=" + vid + ", cid=" + cid;
    }
}
