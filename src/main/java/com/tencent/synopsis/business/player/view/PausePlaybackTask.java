/*
 * Wraps one call to the feed list item player view's pausePlayback in a Runnable, so the pause can
 * be passed to anything that runs Runnables; instances come only from create().
 */
package com.tencent.synopsis.business.player.view;

/**
 * Pauses the playback.
 */
final class PausePlaybackTask implements Runnable {
    private final FeedListItemPlayerView feedPlayerView;

    private PausePlaybackTask(final FeedListItemPlayerView feedPlayerView) {
        this.feedPlayerView = feedPlayerView;
    }

    public static Runnable create(final FeedListItemPlayerView feedPlayerView) {
        return new PausePlaybackTask(feedPlayerView);
    }

    @Override
    public void run() {
        feedPlayerView.pausePlayback();
    }
}
