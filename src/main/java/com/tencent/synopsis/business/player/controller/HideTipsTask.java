package com.tencent.synopsis.business.player.controller;

class HideTipsTask implements Runnable {

    final PlayerControlsController controller;

    HideTipsTask(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Re-evaluates the controls from the player state rather than forcing them hidden.
        controller.viewBinder.refreshVisibility();
    }
}
