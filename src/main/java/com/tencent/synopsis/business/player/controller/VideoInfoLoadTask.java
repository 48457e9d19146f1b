/*
 * Applies network video info from a player event to the UI controller. It keeps the info on the
 * controller and, when a current video exists, copies the pay channel and pre-play time into that
 * video and refreshes the net-info views.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;

class VideoInfoLoadTask implements Runnable {

    final BasePlayerUiComponentController controller;
    final Event event;

    VideoInfoLoadTask(BasePlayerUiComponentController controller, Event event) {
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        // The event's message must be a TVKNetVideoInfo; any other type throws ClassCastException.
        TVKNetVideoInfo videoInfo = (TVKNetVideoInfo) event.getMessage();
        Logger.info("BasePlayerUiComponentController",
                "videoInfo: vid" + videoInfo.getVid() + ",payCh:" + videoInfo.getPayCh());
        controller.netVideoInfo = videoInfo;
        if (controller.currentVideo != null) {
            controller.currentVideo.setExtraScore(videoInfo.getPayCh());
            controller.currentVideo.setExtraTimestamp(videoInfo.getPrePlayTime());
            controller.updateNetInfoVisibility(false);
        }
    }
}
