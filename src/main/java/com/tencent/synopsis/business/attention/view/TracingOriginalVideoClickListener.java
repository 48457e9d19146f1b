/*
 * Forwards a click to ONATracingOriginalVideoView.handleVideoClick with the view and
 * ONATracingOriginalVideo data bound at creation, plus the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingOriginalVideo;

/**
 * 原创视频点击事件监听
 */
final class TracingOriginalVideoClickListener implements View.OnClickListener {
    private final ONATracingOriginalVideoView view;
    private final ONATracingOriginalVideo video;

    private TracingOriginalVideoClickListener(ONATracingOriginalVideoView view, ONATracingOriginalVideo video) {
        this.view = view;
        this.video = video;
    }

    /**
     * The only factory. Because the video is fixed per instance, a view shown with new data needs
     * a new listener.
     */
    public static View.OnClickListener create(ONATracingOriginalVideoView view, ONATracingOriginalVideo video) {
        return new TracingOriginalVideoClickListener(view, video);
    }

    @Override
    public void onClick(View v) {
        ONATracingOriginalVideoView.handleVideoClick(view, video, v);
    }
}
