/*
 * Click listener for one episode item in DetailSeriesView. It plays the video at its stored
 * position by posting a VideoPlayEvent, marks that video's vid as current, and scrolls the series
 * list to it.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

class SeriesItemClickListener implements View.OnClickListener {
    final DetailSeriesView.SeriesAdapter adapter;
    /**
     * Captured when the listener is made, not when it is clicked, so it can be stale if videoList
     * changes afterwards.
     */
    final int position;

    SeriesItemClickListener(DetailSeriesView.SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Returns silently when the stored position is no longer inside videoList. For example,
        // position 5 with a list of size 5 returns without acting.
        if (adapter.outerView.videoList.size() <= position) {
            return;
        }

        VideoInfo videoInfo = adapter.outerView.videoList.get(position);
        // The play event is posted before currentVid is updated, and scrollToPosition is called
        // last with the same position.
        adapter.outerView.eventBus.post(new VideoPlayEvent("ONADetailSeriesView", videoInfo, PlayerInfo.PlayerScene.DETAIL));
        adapter.outerView.currentVid = videoInfo.vid;
        adapter.outerView.scrollToPosition(position);
    }
}
