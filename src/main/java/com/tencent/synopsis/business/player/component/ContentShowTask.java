/*
 * Runnable that plays the play icon's forward animation on the given view, but only while its
 * player info exists and reports paused.
 */
package com.tencent.synopsis.business.player.component;

class ContentShowTask implements Runnable {
    final PlayerVideoContentControlView view;

    ContentShowTask(PlayerVideoContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.playerInfo != null && view.playerInfo.isPaused()) {
            view.animatePlayIconForward();
        }
    }
}
