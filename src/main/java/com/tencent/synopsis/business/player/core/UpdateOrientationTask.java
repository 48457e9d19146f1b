/*
 * Runnable that onVideoPrepared posts to the message handler. When run, it calls
 * updateOrientation, which sets the player's axis mode from whether the video is a favorite.
 */
package com.tencent.synopsis.business.player.core;

final class UpdateOrientationTask implements Runnable {

    private final FeedImmersionPlayerCoreWrapper wrapper;

    private UpdateOrientationTask(FeedImmersionPlayerCoreWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static Runnable create(FeedImmersionPlayerCoreWrapper wrapper) {
        return new UpdateOrientationTask(wrapper);
    }

    @Override
    public void run() {
        wrapper.updateOrientation();
    }
}
