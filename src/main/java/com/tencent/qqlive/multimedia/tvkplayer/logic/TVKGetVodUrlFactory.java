package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKVideoInfoRequest;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.client.TVKDirectPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.client.TVKVideoInfoRequest;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;

/**
 * Picks how an on-demand video is fetched: through the download proxy when the settings ask for
 * it and the proxy is there, else directly (TVKDirectPlayManager: the player plays the CDN url).
 */
public class TVKGetVodUrlFactory {
    private static TVKDirectPlayManager sDirectPlayManager = null;

    public static synchronized ITVKPlayManager getDownloadManager() {
        if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager() != null) {
            return TVKFactoryManager.getPlayManager();
        }
        if (sDirectPlayManager == null) {
            sDirectPlayManager = new TVKDirectPlayManager();
        }
        return sDirectPlayManager;
    }

    /** A request that only asks for a video's url. */
    public static ITVKVideoInfoRequest getDownloadUrlOnly() {
        return new TVKVideoInfoRequest();
    }
}
