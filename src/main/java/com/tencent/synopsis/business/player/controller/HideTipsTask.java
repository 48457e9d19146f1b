package com.tencent.synopsis.business.player.controller;

class HideTipsTask implements Runnable {

    final PlayerControlsController controller;

    HideTipsTask(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Passes false, so tips are re-evaluated rather than forced hidden.
        controller.viewBinder.updateTipsVisibility(false);
    }
}
