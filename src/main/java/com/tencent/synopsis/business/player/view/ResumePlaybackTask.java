/*
 * Wraps one call to the feed list item player view's resumePlayback in a Runnable that can be
 * scheduled or posted; the private constructor means instances come only from create().
 */
package com.tencent.synopsis.business.player.view;

/**
 * Resumes the playback.
 */
final class ResumePlaybackTask implements Runnable {
    private final FeedListItemPlayerView feedPlayerView;

    private ResumePlaybackTask(final FeedListItemPlayerView feedPlayerView) {
        this.feedPlayerView = feedPlayerView;
    }

    public static Runnable create(final FeedListItemPlayerView feedPlayerView) {
        return new ResumePlaybackTask(feedPlayerView);
    }

    @Override
    public void run() {
        feedPlayerView.resumePlayback();
    }
}
