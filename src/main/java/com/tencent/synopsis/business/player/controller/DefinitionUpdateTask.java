/*
 * Runnable that loads definition choices from a TVKNetVideoInfo event into a
 * PlayerControlsController's playerInfo and updates its definition button. The button shows the
 * current definition's short name, and it is enabled only when the definitions list is non-empty.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;

import java.util.List;

class DefinitionUpdateTask implements Runnable {
    final PlayerControlsController controller;
    final Event event;

    DefinitionUpdateTask(PlayerControlsController controller, Event event) {
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        // The event message must be a TVKNetVideoInfo; any other type throws ClassCastException.
        TVKNetVideoInfo netVideoInfo = (TVKNetVideoInfo) event.getMessage();
        Logger.info("FeedLanscapePlayerUiCompnentController", "videoInfo: vid" + netVideoInfo.getVid() + ",payCh:" +
                netVideoInfo.getPayCh());
        Definition.fillFromVideoInfo(netVideoInfo, controller.playerInfo);

        // Without a current definition, the button is left exactly as it was.
        if (controller.playerInfo.getCurrentDefinition() != null) {
            List<Definition> definitionList = controller.playerInfo.getDefinitions();
            if (definitionList != null && definitionList.size() > 0) {
                controller.definitionButton.setEnabled(true);
                controller.definitionButton.setText(controller.playerInfo.getCurrentDefinition().getShortName());
            } else {
                controller.definitionButton.setEnabled(false);
                controller.definitionButton.setText(controller.playerInfo.getCurrentDefinition().getShortName());
            }
        }
    }
}
