/*
 * Wraps one call to the feed list item player view's releasePlayback in a Runnable that can be
 * scheduled or posted; the private constructor means instances come only from create().
 */
package com.tencent.synopsis.business.player.view;

/**
 * Releases the playback.
 */
final class ReleasePlaybackTask implements Runnable {
    private final FeedListItemPlayerView feedPlayerView;

    private ReleasePlaybackTask(final FeedListItemPlayerView feedPlayerView) {
        this.feedPlayerView = feedPlayerView;
    }

    public static Runnable create(final FeedListItemPlayerView feedPlayerView) {
        return new ReleasePlaybackTask(feedPlayerView);
    }

    @Override
    public void run() {
        feedPlayerView.releasePlayback();
    }
}
