/*
 * Disables the controller's progress bar until ProgressUpdater next runs and enables it again.
 */
package com.tencent.synopsis.business.player.controller;

class ViewDisableTask implements Runnable {

    final BasePlayerUiComponentController controller;

    ViewDisableTask(BasePlayerUiComponentController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.progressBar.setEnabled(false);
    }

}
