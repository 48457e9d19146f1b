/*
 * Runnable that calls the feeds player view's scrollAndHandlePlay when run; the private
 * constructor leaves create() as the only way to build one, typed as a plain Runnable.
 */
package com.tencent.synopsis.business.player.view;

final class FeedsScrollTask implements Runnable {
    private final FeedsPlayerView feedsPlayerView;

    private FeedsScrollTask(final FeedsPlayerView feedsPlayerView) {
        this.feedsPlayerView = feedsPlayerView;
    }

    public static Runnable create(final FeedsPlayerView feedsPlayerView) {
        return new FeedsScrollTask(feedsPlayerView);
    }

    @Override
    public void run() {
        feedsPlayerView.scrollAndHandlePlay();
    }
}
