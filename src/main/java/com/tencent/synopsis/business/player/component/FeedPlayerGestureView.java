/*
 * Sends each touch on a gesture layer to one of two controllers, chosen by the latest window type,
 * and forwards every event and the publisher to both. Landscape full screen goes to
 * DetailGestureController. Any other type, including the vertical default, goes to
 * VerticalGestureController.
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
import com.tencent.synopsis.business.player.controller.VerticalGestureController;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerWindowType;

/**
 * 播放器手势视图，横屏与竖屏的触摸分别交给不同的手势控制器处理
 */
public class FeedPlayerGestureView extends RelativeLayout implements View.OnTouchListener, EventHandler, EventPublisherAware {
    /**
     * Starts as vertical, so touches that come before any window-type event reach the portrait
     * controller.
     */
    private PlayerWindowType windowType = PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN;
    private DetailGestureController landscapeGesture;       // 横版手势
    private VerticalGestureController portraitGesture;       // 竖版手势

    public FeedPlayerGestureView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedPlayerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    // 初始化View
    private void initView(Context context,
                          AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_play_detail_video_player_gesture, this);
        landscapeGesture = new DetailGestureController(this);
        portraitGesture = new VerticalGestureController(this);
        setOnTouchListener(this);
    }

    /**
     * 设置事件发布者
     *
     * @param publisher 事件发布者
     */
    @Override
    public void setPublisher(EventPublisher publisher) {
        // The publisher is not kept in this view; only the two controllers hold it.
        landscapeGesture.setPublisher(publisher);
        portraitGesture.setPublisher(publisher);
    }

    // 处理Event
    @Override
    public boolean handleEvent(Event event) {
        // Only the window-type id changes local state. A message of another type leaves windowType
        // as it was.
        switch (event.getId()) {
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                    windowType = (PlayerWindowType) event.getMessage();
                }
            default:
                break;
        }
        // Both controllers see every event, including window changes, whichever one is active.
        landscapeGesture.handleEvent(event);
        portraitGesture.handleEvent(event);
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The chosen controller's result is returned, so that controller decides whether the touch
        // is consumed.
        return windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN ?
                landscapeGesture.onTouch(v, event) : portraitGesture.onTouch(v, event);
    }
}
