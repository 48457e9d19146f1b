/*
 * Wraps one call to the feed list item player view's stopPlayback in a Runnable that can be
 * scheduled or posted; the private constructor means instances come only from create().
 */
package com.tencent.synopsis.business.player.view;

/**
 * Stops the playback.
 */
final class StopPlaybackTask implements Runnable {
    private final FeedListItemPlayerView feedPlayerView;

    private StopPlaybackTask(final FeedListItemPlayerView feedPlayerView) {
        this.feedPlayerView = feedPlayerView;
    }

    public static Runnable create(final FeedListItemPlayerView feedPlayerView) {
        return new StopPlaybackTask(feedPlayerView);
    }

    @Override
    public void run() {
        feedPlayerView.stopPlayback();
    }
}
