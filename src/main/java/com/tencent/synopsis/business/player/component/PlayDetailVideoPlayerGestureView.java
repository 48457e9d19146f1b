/*
 * Touch layer for the detail player that passes every touch on the view to a
 * DetailGestureController; player events and the event publisher are forwarded to the same
 * controller.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.controller.DetailGestureController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;

public class PlayDetailVideoPlayerGestureView extends RelativeLayout implements View.OnTouchListener,
        EventHandler, EventPublisherAware {
    private DetailGestureController gestureHandler;

    public PlayDetailVideoPlayerGestureView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayDetailVideoPlayerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_play_detail_video_player_gesture, this);
        // The controller is built around this view, and the listener set next routes all touches
        // to it.
        gestureHandler = new DetailGestureController(this);
        setOnTouchListener(this);
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        gestureHandler.setPublisher(publisher);
    }

    @Override
    public boolean handleEvent(Event event) {
        gestureHandler.handleEvent(event);
        // Returns false for every event after forwarding it.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The controller's return value decides whether the touch is consumed.
        return gestureHandler.onTouch(v, event);
    }
}
