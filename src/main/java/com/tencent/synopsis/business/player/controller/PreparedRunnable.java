/*
 * Calls onVideoPrepared on each listener whose weak reference is still live. It passes the
 * controller's videoInfo as it stands when the runnable runs on the main looper, not as it was
 * when posted.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.business.player.core.VideoPlayerListener;

import java.lang.ref.WeakReference;

final class PreparedRunnable implements Runnable {

    private final VideoPlayerController controller;

    private PreparedRunnable(VideoPlayerController controller) {
        this.controller = controller;
    }

    public static Runnable create(VideoPlayerController controller) {
        return new PreparedRunnable(controller);
    }

    @Override
    public void run() {
        for (WeakReference<VideoPlayerListener> ref : controller.listeners) {
            if (ref.get() != null) {
                ref.get().onVideoPrepared(controller.videoInfo);
            }
        }
    }
}
