/*
 * Click listener for the tips view that does two independent things on each click: it posts a
 * VideoPlayEvent for the current video on the view's event bus, then publishes event 10028 through
 * the player callback.
 */
package com.tencent.synopsis.business.player.component;

import android.view.View;

import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.controller.PlayerVideoLookup;
import com.tencent.synopsis.business.player.listener.Event;

class TipsReportClickListener implements View.OnClickListener {
    final PlayerTipsView tipsView;

    TipsReportClickListener(PlayerTipsView view) {
        this.tipsView = view;
    }

    @Override
    public void onClick(View v) {
        // The video is looked up again from title, id, scene and tag line; the post is skipped
        // unless both the video info and the player info are set.
        if (tipsView.videoInfo != null && tipsView.playerInfo != null) {
            tipsView.eventBus.post(new VideoPlayEvent("PlayerTipsView",
                    PlayerVideoLookup.findVideo(tipsView.videoInfo.getTitle(),
                            tipsView.videoInfo.getVideoId(), tipsView.playerInfo.getScene(),
                            tipsView.videoInfo.getExtraTagLine()),
                    tipsView.playerInfo.getScene()));
        }
        // Runs whether or not the post above happened; only a missing callback skips it.
        if (tipsView.playerCallback != null) {
            tipsView.playerCallback
                    .publishEvent(Event.create("PlayerTipsView", 10028));
        }
    }
}
