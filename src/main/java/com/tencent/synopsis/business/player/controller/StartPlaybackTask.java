/*
 * Runnable that turns on real-time info in the controller's PlayerInfo. reloadVideo submits it to
 * ThreadManager, so the flag changes off the caller's thread.
 */
package com.tencent.synopsis.business.player.controller;

final class StartPlaybackTask implements Runnable {

    public static Runnable of(FeedListItemVideoPlayerController controller) {
        return new StartPlaybackTask(controller);
    }

    private final FeedListItemVideoPlayerController target;

    private StartPlaybackTask(FeedListItemVideoPlayerController controller) {
        this.target = controller;
    }

    @Override
    public void run() {
        target.playerInfo.setRealTimeInfoEnabled(true);
    }

}
