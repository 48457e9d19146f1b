/*
 * Handles net video info on the main thread for the vertical feed controls. The owner posts it for
 * event 401. It copies the event's TVKNetVideoInfo definitions into the owner's PlayerInfo, which
 * must already be set. It then updates the definition button the same way the owner's 10302 branch
 * does.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;

import java.util.List;

class VerticalDefinitionUpdateTask implements Runnable {

    final FeedVerticalPlayerUiComponentController owner;
    final Event event;

    /**
     * Keeps the whole event so that the message is read when the task runs.
     */
    VerticalDefinitionUpdateTask(FeedVerticalPlayerUiComponentController owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        TVKNetVideoInfo videoInfo = (TVKNetVideoInfo)this.event.getMessage();
        Logger.info("FeedVerticalPlayerUiComponentController","videoInfo: vid"+videoInfo.getVid() +",payCh:" + videoInfo.getPayCh());
        Definition.fillFromVideoInfo(videoInfo, this.owner.playerInfo);
        if (this.owner.playerInfo.getCurrentDefinition() != null)
        {
            List<Definition> definitions = this.owner.playerInfo.getDefinitions();
            // A null or empty list leaves the button disabled but still labelled.
            if (definitions == null || definitions.size() <= 0)
            {
                this.owner.definitionButton.setEnabled(false);
                this.owner.definitionButton.setText(this.owner.playerInfo.getCurrentDefinition().getShortName());
            } else
            {
                this.owner.definitionButton.setEnabled(true);
                this.owner.definitionButton.setText(this.owner.playerInfo.getCurrentDefinition().getShortName());
            }
        }
    }

}
