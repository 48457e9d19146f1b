/*
 * Reports a playback error to each live listener. It pairs the controller's current videoInfo with
 * the event's message, cast to ErrorInfo, so the event must carry one.
 */
package com.tencent.synopsis.business.player.controller;

import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.ErrorInfo;

import java.lang.ref.WeakReference;

final class VideoErrorRunnable implements Runnable {

    private final VideoPlayerController controller;
    /**
     * The event is held so its error payload can be read when the runnable runs later on the main
     * looper.
     */
    private final Event event;

    private VideoErrorRunnable(VideoPlayerController controller, Event event) {
        this.controller = controller;
        this.event = event;
    }

    public static Runnable create(VideoPlayerController controller, Event event) {
        return new VideoErrorRunnable(controller, event);
    }

    @Override
    public void run() {
        for (WeakReference<VideoPlayerListener> ref : controller.listeners) {
            if (ref.get() != null) {
                ref.get().onVideoError(controller.videoInfo, (ErrorInfo) event.getMessage());
            }
        }
    }
}
