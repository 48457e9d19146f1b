/*
 * Calls onPreAdPrepared on each listener whose weak reference is still live, passing the
 * controller's videoInfo as read at run time. It is posted to the main looper from the
 * controller's event handler.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.business.player.core.VideoPlayerListener;

import java.lang.ref.WeakReference;

final class PreAdPreparedRunnable implements Runnable {

    private final VideoPlayerController controller;

    private PreAdPreparedRunnable(VideoPlayerController controller) {
        this.controller = controller;
    }

    public static Runnable create(VideoPlayerController controller) {
        return new PreAdPreparedRunnable(controller);
    }

    @Override
    public void run() {
        for (WeakReference<VideoPlayerListener> ref : controller.listeners) {
            if (ref.get() != null) {
                ref.get().onPreAdPrepared(controller.videoInfo);
            }
        }
    }
}
