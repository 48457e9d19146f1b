/*
 * Runnable that turns off real-time info in the controller's PlayerInfo. pause submits it to
 * ThreadManager, so the change is not immediate for the caller.
 */
package com.tencent.synopsis.business.player.controller;

final class StopPlaybackTask implements Runnable {

    public static Runnable of(FeedListItemVideoPlayerController controller) {
        return new StopPlaybackTask(controller);
    }

    private final FeedListItemVideoPlayerController target;

    private StopPlaybackTask(FeedListItemVideoPlayerController controller) {
        this.target = controller;
    }

    @Override
    public void run() {
        target.playerInfo.setRealTimeInfoEnabled(false);
    }

}
