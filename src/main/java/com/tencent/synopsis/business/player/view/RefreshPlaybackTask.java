/*
 * Wraps one call to the feed list item player view's refreshPlayback in a Runnable that can be
 * scheduled or posted; the private constructor means instances come only from create().
 */
package com.tencent.synopsis.business.player.view;

/**
 * Refreshes the playback.
 */
final class RefreshPlaybackTask implements Runnable {
    private final FeedListItemPlayerView feedPlayerView;

    private RefreshPlaybackTask(final FeedListItemPlayerView feedPlayerView) {
        this.feedPlayerView = feedPlayerView;
    }

    public static Runnable create(final FeedListItemPlayerView feedPlayerView) {
        return new RefreshPlaybackTask(feedPlayerView);
    }

    @Override
    public void run() {
        feedPlayerView.refreshPlayback();
    }
}
