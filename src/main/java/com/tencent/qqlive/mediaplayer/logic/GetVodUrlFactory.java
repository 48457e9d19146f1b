package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

/**
 * Picks the download manager of an on-demand play: the P2P download proxy when it is used and
 * present, else a manager that only gets the video info and urls (the player then fetches the
 * media itself).
 */
public class GetVodUrlFactory {
    public static IPlayManager getDownloadManager(TVK_PlayerVideoInfo videoInfo, String definition) {
        if (MediaPlayerConfig.PlayerConfig.use_proxy) {
            IPlayManager proxy = FactoryManager.getPlayManager();
            if (proxy != null && proxy.isExistP2P()) {
                return proxy;
            }
        }
        return getDownloadUrlOnly();
    }

    public static IPlayManager getDownloadUrlOnly() {
        return new DownloadFacadeOnlyGetUrl();
    }
}
