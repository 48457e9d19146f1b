package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.content.Context;

/** Preloads videos so that a later play starts from what is already fetched. */
public interface ITVKCacheMgr {

    /**
     * Fetches the video info of videoInfo's vid in the given definition and starts the download of
     * its start. Returns the preload's id, or -1 when nothing was started.
     */
    int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void stopPreload(int preloadId);
}
