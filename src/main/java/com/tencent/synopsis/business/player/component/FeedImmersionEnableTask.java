/*
 * Task that re-enables the feed immersion play button; it checks no player state, so the button is
 * always enabled.
 */
package com.tencent.synopsis.business.player.component;

class FeedImmersionEnableTask implements Runnable {
    private final FeedImmersionPlayerContentControlView view;

    FeedImmersionEnableTask(FeedImmersionPlayerContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playButton.setEnabled(true);
    }

}
