/*
 * Task that marks the Hippy controller's play button selected, the state
 * HippyPlayPauseClickListener reads on its next tap.
 */
package com.tencent.synopsis.business.player.component;

class HippyPlaySelectTask implements Runnable {
    private final HippyPlayerUIControllerView view;

    HippyPlaySelectTask(HippyPlayerUIControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.btnPlay.setSelected(true);
    }
}
