/*
 * Task that clears the selected state of the Hippy controller's play button; HippyPlaySelectTask
 * sets it again.
 */
package com.tencent.synopsis.business.player.component;

class HippyPlayDeselectTask implements Runnable {
    private final HippyPlayerUIControllerView view;

    HippyPlayDeselectTask(HippyPlayerUIControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.btnPlay.setSelected(false);
    }
}
