/*
 * Handles the result of a watch-record lookup for DetailSeriesView. When the record's vid differs
 * from the current one and matches a video in the series list, it makes that video current, posts
 * a play event on the "PlayDetail" bus, and scrolls the list to it.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.support.v7.widget.LinearLayoutManager;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.database.WatchPair;
import com.tencent.synopsis.database.WatchRecordTasks;

import java.util.Iterator;

class SeriesWatchCallback implements WatchRecordTasks.WatchCallback {
    final DetailSeriesView seriesView;

    SeriesWatchCallback(DetailSeriesView seriesView) {
        this.seriesView = seriesView;
    }

    @Override
    public void onNotFound() {
    }

    @Override
    public void onFound(WatchPair record) {
        // Ignores a null record or one with an empty vid.
        if (record == null || StringUtil.isEmptyString(record.getVid())) {
            return;
        }
        // Nothing is done when the record already names the current video, so no second play event
        // is posted for it. currentVid must be non-null here.
        if (seriesView.currentVid.equals(record.getVid())) {
            return;
        }
        // The loop has no break, so every list entry whose vid equals the record's vid gets its
        // own update, event post and scroll.
        Iterator<VideoInfo> iterator = seriesView.videoList.iterator();
        while (iterator.hasNext()) {
            VideoInfo videoInfo = iterator.next();
            if (videoInfo.vid.equals(record.getVid())) {
                seriesView.currentVid = record.getVid();
                // Replaces seriesView.eventBus with the registry's "PlayDetail" bus before
                // posting, so the event goes there even if the view held another bus.
                seriesView.eventBus = EventBusRegistry.get("PlayDetail");
                seriesView.eventBus.post(new VideoPlayEvent("ONADetailSeriesViewgetVidinfo From Rrecord", videoInfo, PlayerInfo.PlayerScene.DETAIL));
                // The scroll target comes from indexOfVid on the new current vid, not from the
                // loop. The layout manager must be a LinearLayoutManager for the cast, and
                // scrollOffset is taken from the view's stored value.
                seriesView.scrollIndex = seriesView.indexOfVid(seriesView.currentVid);
                LinearLayoutManager layoutManager = (LinearLayoutManager) seriesView.recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(seriesView.scrollIndex, seriesView.scrollOffset);
            }
        }
    }
}
