/*
 * Runnable posted by PlayerUiComponentController for event 401: it stores the event's
 * TVKNetVideoInfo on the controller and copies its pay channel and pre-play time into the current
 * video as score and timestamp.
 */
package com.tencent.synopsis.business.player.controller2;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.listener.Event;

class VideoInfoUpdateTask implements Runnable {
    final PlayerUiComponentController controller;
    final Event event;

    VideoInfoUpdateTask(PlayerUiComponentController controller, Event event) {
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        // The message must be a TVKNetVideoInfo: another type makes the cast throw, and a null
        // message fails at the log line.
        TVKNetVideoInfo netVideoInfo = (TVKNetVideoInfo)event.getMessage();
        Logger.info("BasePlayerUiComponentController", "videoInfo: vid" + netVideoInfo.getVid() + ",payCh:" + netVideoInfo.getPayCh());
        controller.netVideoInfo = netVideoInfo;
        // Without a current video, only netVideoInfo is stored.
        if (controller.videoInfo != null) {
            controller.videoInfo.setExtraScore(netVideoInfo.getPayCh());
            controller.videoInfo.setExtraTimestamp(netVideoInfo.getPrePlayTime());
        }
    }
}
