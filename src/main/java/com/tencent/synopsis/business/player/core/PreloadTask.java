/*
 * Runnable for one queued preload: run asks the preloader's cache manager to preload the captured
 * video info with the app context, user info and configured definition.
 */
package com.tencent.synopsis.business.player.core;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.synopsis.base.SYNApplication;

final class PreloadTask implements Runnable {
    private final VideoPreloader preloader;
    private final TVKPlayerVideoInfo videoInfo;

    private PreloadTask (VideoPreloader preloader, TVKPlayerVideoInfo videoInfo) {
        this.preloader = preloader;
        this.videoInfo = videoInfo;

    }

    public static Runnable createTask (VideoPreloader preloader , TVKPlayerVideoInfo videoInfo) {
        return new PreloadTask(preloader, videoInfo);
    }

    public void run() {
        // User info is built when the task runs, so it reflects the login state at that moment.
        preloader.cacheMgr.preLoadVideoById(SYNApplication.getAppContext(), preloader.buildUserInfo(), videoInfo, preloader.mediaFactory.getDefinition());
    }
}
