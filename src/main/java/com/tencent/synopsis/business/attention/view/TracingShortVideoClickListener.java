/*
 * Forwards a click to ONATracingShortVideoView.onVideoClick with the view and ONATracingShortVideo
 * bound at creation and the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingShortVideo;

/**
 * 短视频点击事件监听
 */
final class TracingShortVideoClickListener implements View.OnClickListener {

    private final ONATracingShortVideoView view;
    private final ONATracingShortVideo video;

    private TracingShortVideoClickListener(ONATracingShortVideoView view, ONATracingShortVideo video) {
        this.view = view;
        this.video = video;
    }

    /**
     * The sole factory. The private constructor keeps both arguments as given, so the listener
     * always reports the video it was made with.
     */
    public static View.OnClickListener create(ONATracingShortVideoView view, ONATracingShortVideo video) {
        return new TracingShortVideoClickListener(view, video);
    }

    @Override
    public void onClick(View v) {
        ONATracingShortVideoView.onVideoClick(view, video, v);
    }
}
