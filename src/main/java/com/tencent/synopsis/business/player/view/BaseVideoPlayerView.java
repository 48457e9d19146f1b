/*
 * Base layout for player views. It keeps the publisher given through setPublisher in the protected
 * listener field for subclasses. Every event it handles is forwarded to its own
 * WatchRecordController.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.synopsis.business.player.controller.WatchRecordController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;

public class BaseVideoPlayerView extends RelativeLayout implements EventHandler, EventPublisherAware {

    protected EventPublisher listener;

    /**
     * Each view creates and owns a separate controller instance.
     */
    protected WatchRecordController dispatcher = new WatchRecordController();

    public BaseVideoPlayerView(Context context) {
        super(context);
    }

    public BaseVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        this.listener = publisher;
    }

    @Override
    public boolean handleEvent(Event event) {
        dispatcher.handleEvent(event);
        // Reports false whatever the controller does with the event.
        return false;
    }
}
