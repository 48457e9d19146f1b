package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.business.player.model.PlayerInfo;

class ShowDetailHideTask implements Runnable {

    final PlayerControlsController controller;

    ShowDetailHideTask(PlayerControlsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Acts only when player info exists and the controller state is DETAIL. It then
        // re-evaluates the controls without forcing them hidden.
        if (controller.playerInfo == null || controller.playerInfo.getControllerState() != PlayerInfo
                .PlayerControllerState.DETAIL) {
            return;
        }
        controller.viewBinder.refreshVisibility();
    }
}
