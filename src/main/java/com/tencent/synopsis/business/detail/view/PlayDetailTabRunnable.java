package com.tencent.synopsis.business.detail.view;

/**
 * Wraps the static runTabAction call so it can be run later against a fixed tab view.
 */
final class PlayDetailTabRunnable implements Runnable {
    private final PlayDetailTabView tabView;

    private PlayDetailTabRunnable(PlayDetailTabView playDetailTabView) {
        this.tabView = playDetailTabView;
    }

    public static Runnable create(PlayDetailTabView playDetailTabView) {
        return new PlayDetailTabRunnable(playDetailTabView);
    }

    @Override
    public void run() {
        PlayDetailTabView.runTabAction(this.tabView);
    }
}
