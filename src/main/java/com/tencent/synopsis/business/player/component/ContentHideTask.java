/*
 * Runnable that plays the play icon's backward animation on the given view, but only while its
 * player info exists and reports playing.
 */
package com.tencent.synopsis.business.player.component;

class ContentHideTask implements Runnable {
    final PlayerVideoContentControlView view;

    ContentHideTask(PlayerVideoContentControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.playerInfo != null && view.playerInfo.isPlaying()) {
            view.animatePlayIconBackward();
        }
    }
}
