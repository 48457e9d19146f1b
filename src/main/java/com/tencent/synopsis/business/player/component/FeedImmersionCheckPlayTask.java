/*
 * Runs as a task that starts the play button's forward animation on the given view, but only when
 * playerInfo exists and reports paused; otherwise it does nothing.
 */
package com.tencent.synopsis.business.player.component;

class FeedImmersionCheckPlayTask implements Runnable {
    private final FeedImmersionPlayerContentControlView view;

    FeedImmersionCheckPlayTask(FeedImmersionPlayerContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.playerInfo != null && view.playerInfo.isPaused()) {
            view.animatePlayButtonForward();
        }
    }
}
