/*
 * Task that enables the Hippy controller's play button, with no check of player state.
 */
package com.tencent.synopsis.business.player.component;

class HippyPlayEnableTask implements Runnable {
    private final HippyPlayerUIControllerView view;

    HippyPlayEnableTask(HippyPlayerUIControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.btnPlay.setEnabled(true);
    }
}
