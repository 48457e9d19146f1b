package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKVideoInfoRequest;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.client.TVKVideoInfoRequest;

/**
 * How an on-demand video is fetched: through the play manager of TVKFactoryManager, which in this
 * build, with or without the proxy setting, is the direct one (TVKDirectPlayManager: the player
 * plays the CDN url), so the player's play ids and urls are all kept in one place.
 */
public class TVKGetVodUrlFactory {

    public static ITVKPlayManager getDownloadManager() {
        return TVKFactoryManager.getPlayManager();
    }

    /** A request that only asks for a video's url. */
    public static ITVKVideoInfoRequest getDownloadUrlOnly() {
        return new TVKVideoInfoRequest();
    }
}
