/*
 * A Runnable that onVideoPrepared posts to messageHandler; running it calls the wrapper's
 * checkNetwork. The private constructor means instances come only from create.
 */
package com.tencent.synopsis.business.player.core;

/**
 * 【异常分支】网络检测
 *
 */
final class NetworkCheckTask implements Runnable {
    private final FeedListItemVideoPlayerWrapper wrapper;

    private NetworkCheckTask(FeedListItemVideoPlayerWrapper inWrapper) {
        this.wrapper = inWrapper;
    }

    public static Runnable create(FeedListItemVideoPlayerWrapper inWrapper) {
        return new NetworkCheckTask(inWrapper);
    }


    @Override
    public void run() {
        wrapper.checkNetwork();
    }
}
