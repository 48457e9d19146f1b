/*
 * Turns touches on the player into gesture handling by sending every touch and player event to a
 * GestureController, which reports to the listener given through setController.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.player.controller.GestureController;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventHandler;
import com.tencent.synopsis.business.player.event.PlayerEventListener;

public class PlayDetailVideoPlayerGestureView extends RelativeLayout
    implements View.OnTouchListener, PlayerEventHandler {

  private GestureController gestureHandler;

  public PlayDetailVideoPlayerGestureView(Context context) {
    super(context);
    initView(context);
  }

  public PlayDetailVideoPlayerGestureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context)
        .inflate(R.layout.layout_play_detail_video_player_gesture, this);
    gestureHandler = new GestureController(this);
    setOnTouchListener(this);
  }

  public final void setController(PlayerEventListener listener) {
    gestureHandler.setListener(listener);
  }

  /**
   * Events always return false, and touch results come straight from the controller, so consuming
   * a touch is its decision.
   */
  @Override public final boolean handleEvent(PlayerEvent event) {
    gestureHandler.handleEvent(event);
    return false;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return gestureHandler.onTouch(v, event);
  }
}
