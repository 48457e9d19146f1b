/*
 * Sets the controller's progress bar to videoInfo duration over playerInfo duration in
 * thousandths, so 60 of 240 gives 250. A negative or larger numerator leaves the bar unchanged.
 */
package com.tencent.synopsis.business.player.controller;

class UpdateProgressTask implements Runnable {
    final PlayerControlsController controller;

    UpdateProgressTask(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        long videoDuration = controller.videoInfo.getDuration();
        long playerDuration = controller.playerInfo.getDuration();
        if (videoDuration <= playerDuration && videoDuration >= 0) {
            float progress = (float) videoDuration / playerDuration;
            controller.progressBar.setProgress((int) (progress * 1000));
        }
    }
}
