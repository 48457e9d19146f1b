/*
 * Task counterpart to the pause check: when playerInfo exists and reports playing, it starts the
 * play button's backward animation; null info or any other state does nothing.
 */
package com.tencent.synopsis.business.player.component;

class FeedImmersionCheckShowTask implements Runnable {
    private final FeedImmersionPlayerContentControlView view;

    FeedImmersionCheckShowTask(FeedImmersionPlayerContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.playerInfo != null && view.playerInfo.isPlaying()) {
            view.animatePlayButtonBackward();
        }
    }
}
