/*
 * Runnable that, whenever it runs, asks the given content control view to refresh its navigation
 * buttons.
 */
package com.tencent.synopsis.business.player.component;

class ContentResetTask implements Runnable {
    final PlayerVideoContentControlView view;

    ContentResetTask(PlayerVideoContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateNavButtons();
    }
}
