/*
 * Notifies each live player listener that playback finished. Unlike the other listener runnables,
 * it passes the message of the triggering event, cast to XVideoInfo, instead of the controller's
 * videoInfo, so that event must carry one.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.XVideoInfo;

import java.lang.ref.WeakReference;

final class PlayCompleteRunnable implements Runnable {

    private final VideoPlayerController controller;
    /**
     * The event is kept so run can read its message later on the main looper.
     */
    private final Event event;

    private PlayCompleteRunnable(VideoPlayerController controller, Event event) {
        this.controller = controller;
        this.event = event;
    }

    public static Runnable create(VideoPlayerController controller, Event event) {
        return new PlayCompleteRunnable(controller, event);
    }

    @Override
    public void run() {
        for (WeakReference<VideoPlayerListener> ref : controller.listeners) {
            if (ref.get() != null) {
                ref.get().onVideoPlayComplete((XVideoInfo) event.getMessage());
            }
        }
    }
}
