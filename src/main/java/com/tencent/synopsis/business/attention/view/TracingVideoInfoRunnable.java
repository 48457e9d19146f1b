/*
 * When run, calls ONATracingOriginalVideoView.showVideoInfo with the view and TracingVideoInfo
 * captured by create. This lets the display be deferred, for example by posting it to a handler.
 */
package com.tencent.synopsis.business.attention.view;

import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;

/**
 * 显示原创视频信息
 */
final class TracingVideoInfoRunnable implements Runnable {

    private final ONATracingOriginalVideoView view;
    private final TracingVideoInfo info;

    private TracingVideoInfoRunnable(ONATracingOriginalVideoView view, TracingVideoInfo info) {
        this.view = view;
        this.info = info;
    }

    /**
     * The only factory, since the constructor is private.
     */
    public static Runnable create(ONATracingOriginalVideoView view, TracingVideoInfo info) {
        return new TracingVideoInfoRunnable(view, info);
    }

    @Override
    public void run() {
        ONATracingOriginalVideoView.showVideoInfo(view, info);
    }
}
