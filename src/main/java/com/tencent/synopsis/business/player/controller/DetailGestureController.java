/*
 * Turns touches on the player view into two-finger switching of the PlayerInfo xy-axis value
 * between 0 and 2, and passes the remaining touches to a GestureDetector, while also driving the
 * volume, brightness and seek-preview panels. onTouch snapshots brightness, volume and play
 * position at each first touch and handles the two-finger spread itself. On release it hides the
 * panels and publishes a final seek if the gesture state is 2. handleEvent listens on the player
 * event bus to learn the PlayerInfo, the window type and the video, to enable or disable gestures,
 * and to show seek progress. gestureState links both paths: at -1 every touch is swallowed until
 * an event resets it to 0.
 */
package com.tencent.synopsis.business.player.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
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
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.view.VerticalSeekBar;

/**
 * 播放页面手势控制器
 *
 */

public class DetailGestureController implements View.OnTouchListener, EventHandler, EventPublisherAware {

    /**
     * Brightness at touch-down, from 0 to 1. It is -1 until the first touch and is refreshed again
     * on release.
     */
    float startBrightness = -1;

    ViewGroup volumeLayout;
    VerticalSeekBar volumeSeekBar;

    ViewGroup brightnessLayout;
    VerticalSeekBar brightnessSeekBar;

    ViewGroup seekLayout;
    private MappedImageView previewImage;
    SeekBar gestureSeekBar;
    PlayerTimeTextView currentTimeText;

    private View rootView;
    private Activity activity;
    private XVideoInfo videoInfo;
    EventPublisher publisher;

    int screenWidth;
    int screenHeight;

    ViewConfiguration viewConfiguration;
    private GestureDetector gestureDetector;
    private WeakHandler mainHandler;

    float maxVolume;
    AudioManager audioManager;
    float startVolume;

    /**
     * Play position when the current touch began, read from playerInfo on ACTION_DOWN when one is
     * known.
     */
    long startPosition;

    /**
     * Target position published when a state-2 gesture ends. It is also compared with the current
     * position to tell the preview which way the seek goes.
     */
    long seekPosition;

    long touchStartTime;

    /**
     * X of the first and second pointers at the start of a two-finger gesture, or after the last
     * axis switch. Their gap is the baseline for detecting a spread or pinch.
     */
    private float touchStartX;
    private float secondTouchX;

    // -1: disabled, 0: idle, 2: horizontal seek, 4: two-finger gesture
    int gestureState;
    PreviewManager seekPreviewController;
    PlayerInfo playerInfo;
    PlayerWindowType windowType;

    /**
     * Field initializers run before the constructor body, so the listener gets this controller
     * before any of the views are looked up.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new DetailGestureListener(this);

    /**
     * The view's context must be an Activity, and the view must contain every panel view looked up
     * below; the cast and the lookups assume both.
     */
    public DetailGestureController(View view) {
        rootView = view;
        activity = (Activity) rootView.getContext();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Logger.verbose("DetailGestureController", "max vol:" + maxVolume);

        volumeLayout = (ViewGroup) rootView.findViewById(R.id.layoutVolControl);
        volumeSeekBar = (VerticalSeekBar) rootView.findViewById(R.id.seekbarVol);
        // Progress is per mille of maxVolume: volume 10 of 15 gives 666. It is set before the
        // listener is attached, so this first value does not write the volume back.
        volumeSeekBar.setMax(1000);
        volumeSeekBar.setProgress((int) (1000 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        brightnessLayout = (ViewGroup) rootView.findViewById(R.id.layoutBrightnessControl);
        brightnessSeekBar = (VerticalSeekBar) rootView.findViewById(R.id.seekbarBrightness);
        // No starting progress is set here. BrightnessSeekListener maps progress/1000 straight to
        // window brightness.
        brightnessSeekBar.setMax(1000);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        seekLayout = (ViewGroup) rootView.findViewById(R.id.layout_gesture_seek);
        previewImage = (MappedImageView) rootView.findViewById(R.id.player_bottom_preview_preview);
        gestureSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_gesture_seek);
        currentTimeText = (PlayerTimeTextView) rootView.findViewById(R.id.text_gesture_seek_current_time);

        // Initial sizes. handleEvent recomputes them on a window-type event and swaps them for
        // landscape full screen.
        screenHeight = DisplayUtils.getScreenHeight(SYNApplication.getAppContext());
        screenWidth = DisplayUtils.getScreenWidth(SYNApplication.getAppContext());
        viewConfiguration = ViewConfiguration.get(view.getContext());
        gestureDetector = new GestureDetector(view.getContext(), gestureListener);

        // Lets handleEvent run the panel hiding on the main looper.
        mainHandler = new WeakHandler(Looper.getMainLooper());

        seekPreviewController = new PreviewManager(
                currentTimeText,
                previewImage,
                gestureSeekBar);
    }

    /**
     * 手势监听
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When disabled, the touch is consumed and nothing else runs, so even ACTION_UP does not
        // reset the state. Only handleEvent can re-enable gestures.
        if (gestureState == -1) {
            Logger.verbose("DetailGestureController", "disable! can not handle");
            return true;
        }

        int action = event.getAction();
        float x = event.getX(0);

        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // A negative value means the window follows the system and auto mode is on, so the
            // gesture starts from 0.5 instead.
            startBrightness = getScreenBrightness();
            if (startBrightness < 0) {
                startBrightness = 0.5F;
            }
            touchStartTime = 0;

            if (playerInfo != null) {
                startPosition = playerInfo.getCurrentPosition();
            }
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Logger.verbose("DetailGestureController", "max vol:" + maxVolume + ",current vol:" + startVolume);
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // Two-finger handling runs only from idle or during an ongoing two-finger gesture,
                // so a drag already in state 2 is never turned into one.
                if (event.getPointerCount() == 2 && (gestureState == 0 || gestureState == 4)) {
                    // secondX and secondY hold the x of pointers 0 and 1. gapSecond is their
                    // current spread and gapFirst is the spread at the baseline.
                    float secondX = event.getX(0);
                    float secondY = event.getX(1);

                    float gapSecond = Math.abs(secondX - secondY);
                    float gapFirst = Math.abs(secondTouchX - touchStartX);
                    // A switch needs the spread to change by over 50 px. For example, baseline
                    // fingers at 100 and 300 (gap 200) moved to 80 and 340 (gap 260) differ by 60,
                    // and because the spread widened, axis 0 becomes 2.
                    if (Math.abs(gapFirst - gapSecond) > 50) {
                        if (gapSecond > gapFirst && playerInfo != null && playerInfo.getXyAxis() == 0) {
                            playerInfo.setXyAxis(2);
                            // Resetting the baseline means the opposite switch needs another 50 px
                            // change from this point.
                            touchStartX = event.getX(0);
                            secondTouchX = event.getX(1);
                        } else if (gapSecond < gapFirst && playerInfo != null && playerInfo.getXyAxis() == 2) {
                            playerInfo.setXyAxis(0);
                            touchStartX = event.getX(0);
                            secondTouchX = event.getX(1);
                        }
                    }

                    // State 4 is entered even when no switch happened, which stops feeding the
                    // GestureDetector for the rest of this touch.
                    gestureState = 4;
                }
                break;

            // Because the action is masked, this matches any extra pointer going down; pointer 1's
            // x becomes the second baseline.
            case MotionEvent.ACTION_POINTER_1_DOWN:
                secondTouchX = event.getX(1);
                break;

            default:
                break;
        }

        // During a two-finger gesture the detector is bypassed, so single-finger handling never
        // sees two-finger moves.
        if (gestureState != 4) {
            gestureDetector.onTouchEvent(event);
        }

        // Release or cancel ends the gesture, and every panel is hidden whatever happened during
        // it.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
            if (volumeLayout.getVisibility() == View.VISIBLE) {
                volumeLayout.setVisibility(View.GONE);
            }
            if (brightnessLayout.getVisibility() == View.VISIBLE) {
                brightnessLayout.setVisibility(View.GONE);
            }

            // The snapshot is refreshed so it reflects any brightness set during the gesture.
            startBrightness = getScreenBrightness();

            // A state-2 gesture commits its seek only here, by publishing event 10002 with
            // seekPosition. Without a publisher the seek is not sent.
            if (publisher != null && gestureState == 2) {
                publisher.publishEvent(Event.create("DetailGestureController",
                        10002,
                        (long) seekPosition));
                Logger.verbose("DetailGestureController",
                        "onScroll in gesture, horizon scroll, video seekbar seek to:" + seekPosition);
            }

            if (gestureState != 0) {
                gestureState = 0;
            }
            // Back to idle so the next touch starts fresh.
            gestureState = 0;
        }
        // Every touch is consumed, including the swallowed ones above.
        return true;
    }

    /**
     * Writes a value from 0 to 1 into the window attributes. This changes only this activity's
     * window, not the system setting.
     */
    void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns the window override if one is set (0 to 1). If it is negative and the system is in
     * manual mode, the system value on its 0 to 255 scale is converted, so 128 gives about 0.502.
     * In auto mode, or when a setting is missing, the negative value is returned.
     */
    private float getScreenBrightness() {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float brightness = lp.screenBrightness;
        if (brightness < 0) {
            try {
                int brightnessMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                    brightness = (float) (Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0);
                }
            } catch (Settings.SettingNotFoundException e) {
                Logger.errorWithThrowable("DetailGestureController", e);
            }
        }
        return brightness;
    }

    @Override
    public void setPublisher(EventPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 10029:
                // A message of any other type keeps the previous windowType.
                if (event.getMessage() instanceof PlayerWindowType) {
                    windowType = (PlayerWindowType) event.getMessage();
                }
                if (windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
                    // Width and height are swapped for landscape full screen.
                    screenHeight = DisplayUtils.getScreenWidth(SYNApplication.getAppContext());
                    screenWidth = DisplayUtils.getScreenHeight(SYNApplication.getAppContext());
                } else {
                    screenHeight = DisplayUtils.getScreenHeight(SYNApplication.getAppContext());
                    screenWidth = DisplayUtils.getScreenWidth(SYNApplication.getAppContext());
                    // Leaving landscape full screen resets the axis value to 0.
                    if (playerInfo != null) {
                        playerInfo.setXyAxis(0);
                    }
                }

                // Preview thumbnails are shown only in landscape full screen.
                seekPreviewController.setThumbHidden(windowType != PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN);
                Logger.verbose("DetailGestureController", "screen width：" + screenWidth + ", mScreen height:" + screenHeight);
                break;
            case 0:
            case 11:
            case 12:
            case 30602:
                // These events disable gestures and post the panel hiding to the main looper. The
                // state stays -1 until event 2, 20000 or 101 arrives.
                gestureState = -1;
                mainHandler.post(new HidePanelsRunnable(this));
                break;
            case 10002:
                if (seekLayout.getVisibility() == View.VISIBLE) {
                    seekLayout.setVisibility(View.GONE);
                }
                break;
            case 10003:
                if (event.getMessage() instanceof Long) {
                    // Shows the seek panel at slidePosition. The direction flag is true when the
                    // committed seek target is behind the current position. This needs playerInfo
                    // from event 1.
                    long slidePosition = (Long) event.getMessage();
                    seekLayout.setVisibility(View.VISIBLE);
                    currentTimeText.setCurrentPosition(slidePosition);
                    seekPreviewController.seekPreview(slidePosition, seekPosition < playerInfo.getCurrentPosition());
                    // Progress is on a 0 to 1000 scale: slidePosition 30000 with a duration of
                    // 120000 gives 250.
                    int percent = (int) (slidePosition * 1E3 / playerInfo.getDuration());
                    gestureSeekBar.setProgress(percent);
                }
                break;
            case 2:
            case 20000:
                if (event.getMessage() instanceof XVideoInfo) {
                    videoInfo = (XVideoInfo) event.getMessage();
                }
                // A new video re-enables gestures and clears the old preview image.
                gestureState = 0;
                previewImage.clear();
                break;

            case 1:
                // The message is cast without a check, so it must be a PlayerInfo or null.
                playerInfo = (PlayerInfo) event.getMessage();
                break;
            case 101:
                gestureState = 0;
                break;
            case 401:
                if (event.getMessage() instanceof TVKNetVideoInfo) {
                    TVKNetVideoInfo netVideoInfo = (TVKNetVideoInfo) event.getMessage();
                    // Hands the preview source fields of the video info to the preview manager.
                    seekPreviewController.setData(netVideoInfo.getPLString(), netVideoInfo.getPLType(), netVideoInfo.getLnk());
                }
                break;
            default:
                break;
        }
        // Returns false for every event.
        return false;
    }

}
