/*
 * Click listener for ONADetailVideoView. It posts a TextEvent carrying the video's datakey on the
 * view's eventBus, then reports the stored ReportEvent.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.synopsis.business.detail.event.TextEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class VideoClickListener implements View.OnClickListener {
    final ONADetailVideoView videoView;
    final ReportEvent reportEvent;
    final ONADetailVideo video;

    VideoClickListener(ONADetailVideoView videoView, ONADetailVideo video, ReportEvent reportEvent) {
        this.videoView = videoView;
        this.video = video;
        this.reportEvent = reportEvent;
    }

    @Override
    public void onClick(View v) {
        // The event is posted before the report, and video must be non-null because its datakey is
        // read on every click.
        videoView.eventBus.post(new TextEvent("ONADetailVideoView", video.datakey));
        ReportManager.reportOperate(reportEvent);
    }
}
