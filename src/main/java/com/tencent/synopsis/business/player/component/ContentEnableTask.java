/*
 * Runnable that re-enables the play button of the given content control view each time it runs.
 */
package com.tencent.synopsis.business.player.component;

class ContentEnableTask implements Runnable {
    final PlayerVideoContentControlView view;

    ContentEnableTask(PlayerVideoContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playButton.setEnabled(true);
    }
}
