package com.tencent.qqlive.multimedia.tvkplayer.cgilogic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

/** Turns the download proxy's TVKCGIVideoInfo into the player's TVKVideoInfo. */
public class TVKCGIUtil {
    public static TVKVideoInfo cgiVideoInfoToTVKVideoInfo(TVKCGIVideoInfo cgiInfo) {
        TVKVideoInfo videoInfo = new TVKVideoInfo();
        if (cgiInfo == null) {
            return videoInfo;
        }
        videoInfo.setVid(cgiInfo.getVid());
        videoInfo.setPlayUrl(cgiInfo.getPlayUrl());
        for (String url : cgiInfo.getBakUrls()) {
            videoInfo.addBakUrl(url);
        }
        videoInfo.setDuration(cgiInfo.getDuration());
        videoInfo.setFileSize(cgiInfo.getFileSize());
        videoInfo.setCgiCode(cgiInfo.getCgiCode());
        return videoInfo;
    }
}
