/*
 * Handles touches on the vertical player. onTouch feeds a GestureDetector driven by
 * GestureListener, which shares this object's package-private fields, and cleans up when the
 * finger lifts. handleEvent tracks player state in gestureState, stores playerInfo from event 1
 * and drives the seek overlay on 10003. On ACTION_UP or ACTION_CANCEL the overlay is hidden, a
 * return to vertical full screen is published if the window type differs, and a finished
 * horizontal drag publishes 10002 with totalDuration. Event 1 must arrive before 10003, which
 * reads playerInfo.
 */
package com.tencent.synopsis.business.player.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.component.MappedImageView;
import com.tencent.synopsis.business.player.component.PlayerTimeTextView;
import com.tencent.synopsis.business.player.controller2.PreviewManager;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;

public class VerticalGestureController implements View.OnTouchListener, EventHandler, EventPublisherAware {
    ViewConfiguration touchConfig;
    /**
     * Read once at construction from the application context.
     */
    final int screenWidth;
    private GestureDetector gestureDetector;
    // 手势状态：-1 不可用，0 初始，2 水平滑动中
    int gestureState;
    ViewGroup seekLayout;
    PlayerInfo playerInfo;
    EventPublisher listener;
    PreviewManager seekPreview;
    PlayerTimeTextView timeText;
    private MappedImageView previewImage;
    SeekBar seekBar;
    long totalDuration;
    long seekProgress;
    long lastSeekPosition;
    /**
     * Starts at vertical full screen, so onTouch publishes 10029 only after event 10029 has stored
     * another type.
     */
    PlayerWindowType windowType = PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);

    public VerticalGestureController(View hostView) {
        this.gestureDetector = new GestureDetector(hostView.getContext(), gestureListener);
        this.touchConfig = ViewConfiguration.get(hostView.getContext());
        this.screenWidth = DisplayUtils.getScreenWidth(SYNApplication.getAppContext());
        seekLayout = (ViewGroup) hostView.findViewById(R.id.layout_gesture_seek);
        previewImage = (MappedImageView) hostView.findViewById(R.id.player_bottom_preview_preview);
        seekBar = (SeekBar) hostView.findViewById(R.id.seekbar_gesture_seek);
        timeText = (PlayerTimeTextView) hostView.findViewById(R.id.text_gesture_seek_current_time);
        // PreviewManager drives the time text, preview image and seek bar together.
        seekPreview = new PreviewManager(timeText, previewImage, seekBar);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // State -1 consumes every touch unhandled until event 6 resets the state to 0.
        if (gestureState == -1) {
            Logger.verbose("DetailGestureController", "disable! can not handle");
            return true;
        }
        // getAction carries pointer-index bits, so the action is compared only after masking with
        // ACTION_MASK.
        int masked = event.getAction();
        if ((masked & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // On each down, before the detector sees it, the last seek position is cleared and
            // seekProgress is taken from the playback position so the drag starts from there. With
            // a null playerInfo the previous value is kept.
            lastSeekPosition = 0;
            if (playerInfo != null) {
                seekProgress = playerInfo.getCurrentPosition();
            }
            Logger.info("DetailGestureController", "onDown in gesture, horizon scroll, VideoProgress:" + seekProgress + ",last seek:" + lastSeekPosition);
        }
        gestureDetector.onTouchEvent(event);
        if ((masked & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                || (masked & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            // Cleanup runs after the detector has processed the lift. gestureState is reset to 0
            // last, so the check for 2 still sees the state set during the drag.
            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
            if (listener != null && windowType != PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN) {
                listener.publishEvent(Event.create("DetailGestureController", 10029, PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN));
            }
            if (listener != null && gestureState == 2) {
                listener.publishEvent(Event.create("DetailGestureController", 10002, totalDuration));
                Logger.info("DetailGestureController", "onScroll in gesture, horizon scroll, video seekbar seek to:" + totalDuration);
            }
            gestureState = 0;
        }
        // Always true, so the view keeps receiving the rest of the touch stream.
        return true;
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 6:
                Logger.verbose("DetailGestureController", "Event.PlayerEvent.VIDEO_PREPARED");
                // Event 6 re-enables gestures; event 4 and the group further below disable them.
                gestureState = 0;
                break;
            case 4:
                Logger.verbose("DetailGestureController", "Event.PlayerEvent.PRE_AD_PREPARED");
                gestureState = -1;
                break;
            case 101:
                Logger.verbose("DetailGestureController", "Event.PlayerEvent.PLAY");
                break;
            case 1:
                this.playerInfo = (PlayerInfo) event.getMessage();
                break;
            case 2:
            case 20000:
                Logger.verbose("DetailGestureController", "Event.PageEvent.BASIC_LOAD_VIDEO Event.PlayerEvent.LOADING_VIDEO");
                break;
            case 0:
            case 11:
            case 12:
            case 30602:
                Logger.verbose("DetailGestureController", "Event.PlayerEvent.INIT,Event.PlayerEvent.ERROR,Event.PlayerEvent.COMPLETION,Event.PluginEvent.TRY_PLAY_FINISH");
                gestureState = -1;
                break;
            case 10002:
                // Hides the overlay, including when this controller published the 10002 itself.
                if (seekLayout.getVisibility() == View.VISIBLE) {
                    seekLayout.setVisibility(View.GONE);
                }
                break;
            case 10003:
                if (event.getMessage() instanceof Long) {
                    // A Long progress updates the overlay on a bar scale of 1000, so 30000 ms of
                    // 120000 ms gives 250. The preview direction compares totalDuration, not
                    // progress, with the playback position.
                    long progress = (long) event.getMessage();
                    seekLayout.setVisibility(View.VISIBLE);
                    timeText.setCurrentPosition(progress);
                    seekPreview.seekPreview(progress, totalDuration < playerInfo.getCurrentPosition());
                    int scaleProgress = (int) (progress * 1000.0 / playerInfo.getDuration());
                    seekBar.setProgress(scaleProgress);
                }
                break;
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                    windowType = (PlayerWindowType) event.getMessage();
                }
                // The thumbnail is hidden unless the window is landscape full screen. This runs
                // even when the message is not a window type, using the stored one.
                seekPreview.setThumbHidden(windowType != PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
                break;
            default:
                break;
        }
        Logger.verbose("DetailGestureController", "mGestureState=" + gestureState);
        return false;
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        this.listener = publisher;
    }
}
