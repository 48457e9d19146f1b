/*
 * Refreshes the seek bar and time label from the current video's progress and the player's
 * duration. It also re-enables the bar that ViewDisableTask turns off.
 */
package com.tencent.synopsis.business.player.controller;

class ProgressUpdater implements Runnable {

    final BasePlayerUiComponentController controller;

    ProgressUpdater(BasePlayerUiComponentController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.progressBar.setEnabled(true);
        long position = controller.currentVideo.getProgress();
        long duration = controller.playerInfo.getDuration();
        // A position outside 0..duration leaves the bar unchanged but still reaches the time view.
        // A position of 30000 with a duration of 120000 gives a bar value of 250.
        if (position <= duration && position >= 0) {
            controller.progressBar.setProgress((int) (1000 * ((float) position / (float) duration)));
        }
        controller.timeView.setPositionAndDuration(position, duration);
    }
}
