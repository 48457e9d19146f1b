/*
 * Hosts the detail-page video player: it inflates a layout holding a video container and three
 * overlays (tips, controller, gesture), and hands the container to a DetailVideoPlayerController
 * that loads and plays the video. Player events arrive through handleEvent, which reacts to a few
 * ids itself and then forwards every event to the overlays, the SideBarManager and the base
 * dispatcher. Window state moves between small and landscape full screen through setWindowState,
 * which resizes this view, sets or clears the window's full-screen flags and requests the matching
 * screen orientation. Touch handling records the last touch time and keeps the parent from
 * scrolling while a finger is down.
 */
package com.tencent.synopsis.business.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.component.PlayDetailPlayerUIComponentControllerView;
import com.tencent.synopsis.business.player.component.PlayDetailVideoPlayerGestureView;
import com.tencent.synopsis.business.player.component.PlayerTipsView;
import com.tencent.synopsis.business.player.controller.DetailVideoPlayerController;
import com.tencent.synopsis.business.player.controller2.SideBarManager;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.XVideoInfo;

public class PlayDetailVideoPlayerView extends BaseVideoPlayerView {

    /**
     * Height used when returning from full screen; read once when the class loads, from the
     * application's resources, so the application instance must exist by then, and the float
     * dimension is truncated to whole pixels.
     */
    private static final int smallPlayerHeight = (int) SYNApplication.getInstance().getResources().getDimension(R.dimen.detail_small_player_video_height);
    PlayerTipsView tipsView;
    PlayDetailPlayerUIComponentControllerView controllerView;
    PlayDetailVideoPlayerGestureView gestureView;
    private DetailVideoPlayerController playerHelper; // 详情页视频播放辅助类
    private ViewGroup videoContainer;
    /**
     * Wall-clock time in ms of the latest touch event of any action; event 200 measures idle time
     * against it.
     */
    private long lastTouchTime;
    private OrientationListener orientationListener;
    private ScrollListener scrollListener;
    /**
     * Current window state; null until applyWindowState first succeeds, and while null
     * exitFullScreen returns false.
     */
    private PlayerWindowType windowType;
    private Activity activity;
    /**
     * Bound to the main looper, so the overlay visibility tasks posted from handleEvent run on the
     * UI thread.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private SideBarManager eventDispatcher;

    public PlayDetailVideoPlayerView(Context context, PlayerInfo.PlayerScene scene) {
        super(context);
        initView(context, scene, null);
    }

    public PlayDetailVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null, attrs);
    }

    /**
     * Each constructor passes null for either scene or attrs; a scene given in code wins,
     * otherwise the styled attribute at index 0 picks it (0 DETAIL, 1 ORIGINAL, 2 ALBUM, default
     * 0), and any other value reaches the controller as a null scene. The context must be an
     * Activity, or the cast below fails.
     */
    private void initView(final Context context, PlayerInfo.PlayerScene scene, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.layout_detail_video_player_view, this);
        tipsView = (PlayerTipsView) findViewById(R.id.layoutPlayerTipsView);
        controllerView = (PlayDetailPlayerUIComponentControllerView) findViewById(R.id.layoutPlayerControllerView);
        gestureView = (PlayDetailVideoPlayerGestureView) findViewById(R.id.layoutGestureView);
        eventDispatcher = new SideBarManager(this);
        activity = (Activity) context;
        videoContainer = (ViewGroup) findViewById(R.id.layoutVideoViewContainer);
        // --------- 属性读取 ---------------
        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.playDetailVideoPlayerView);
            if (scene == null) {
                int ps = attr.getInt(0, 0);
                switch (ps) {
                    case 0:
                        scene = PlayerInfo.PlayerScene.DETAIL;
                        break;
                    case 1:
                        scene = PlayerInfo.PlayerScene.ORIGINAL;
                        break;
                    case 2:
                        scene = PlayerInfo.PlayerScene.ALBUM;
                        break;
                }
            }
            // The TypedArray goes back to the framework here and must not be read after this.
            attr.recycle();
        }
        // Built last, once the container and the scene are known; play() below relies on it being
        // set.
        playerHelper = new DetailVideoPlayerController(activity, videoContainer, this, scene);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event, moves included, refreshes lastTouchTime before it is dispatched.
        lastTouchTime = System.currentTimeMillis();
        // While a finger is down the parent may not take over the gesture and the optional
        // ScrollListener is told to stop scrolling; UP or CANCEL lifts both, so a cancelled
        // gesture does not leave the parent locked.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (scrollListener != null) {
                scrollListener.isForbitScroll(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (scrollListener != null) {
                scrollListener.isForbitScroll(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 添加VideoPlayerListener
     */
    public void addPlayerListener(VideoPlayerListener listener) {
        // A null listener or a missing controller is ignored without error.
        if (null != listener && null != playerHelper) {
            playerHelper.addListener(listener);
        }
    }

    /**
     * 移除VideoPlayerListener
     */
    public void removePlayerListener(VideoPlayerListener listener) {
        if (null != listener && null != playerHelper) {
            playerHelper.removeListener(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public DetailVideoPlayerController getPlayerHelper() {
        return playerHelper;
    }

    /**
     * 加载视频
     */
    public boolean play(XVideoInfo xVideoInfo, PlayerInfo.PlayerScene playerScene, String tabReferer) {
        // Returns the controller's result unchanged; unlike the listener methods there is no null
        // check, so the controller must exist.
        return playerHelper.loadVideo(xVideoInfo, playerScene, tabReferer);
    }

    // The pages call these four from onResume, onPause, onDestroy and onStop, in this order; a
    // player that the pool recycled is rebuilt by resume().
    public void stopPlayback() {
        playerHelper.resume();
    }

    public void pausePlayback() {
        playerHelper.pause();
    }

    public void resumePlayback() {
        playerHelper.release();
    }

    public void releasePlayback() {
        playerHelper.suspend();
    }

    /**
     * 设置播放器事件监听器
     */
    @Override
    public void setPublisher(EventPublisher publisher) {
        // The base view, the three overlays and the SideBarManager all get the same publisher, so
        // they publish through one channel.
        super.setPublisher(publisher);
        tipsView.setPublisher(publisher);
        controllerView.setPublisher(publisher);
        gestureView.setPublisher(publisher);
        eventDispatcher.setPublisher(publisher);
    }


    /**
     * 事件分发
     */
    @Override
    public boolean handleEvent(Event event) {
        // The base class sees the event first; the switch reacts to a few ids, and then every
        // event, handled or not, goes to the tips, controller and gesture views, the
        // SideBarManager and the base dispatcher, in that order. The method always returns false.
        super.handleEvent(event);
        switch (event.getId()) {
            case 10004:
                // Leaves full screen when possible; from any other state the activity is closed
                // instead.
                if (!exitFullScreen()) {
                    activity.finish();
                }
                break;
            case 4:
                Logger.info("PlayDetailVideoPlayerView", "pre ad coming!");
                // Overlays are hidden through the main-thread handler rather than directly.
                handler.post(new HideControlsTask(this));
                break;
            case 200:
                // Acts only after more than 3000 ms without a touch: last touch at 10,000 and
                // event at 12,500 gives 2,500, so nothing happens; at 13,500 it is 3,500 and, for
                // a live stream with a publisher set, 10005 is published with false.
                if (System.currentTimeMillis() - lastTouchTime > 3000) {
                    if (playerHelper.isLive() && null != listener) {
                        listener.publishEvent(Event.create("PlayDetailVideoPlayerView", 10005, false));
                    }
                }
                break;
            case 6:
                Logger.info("PlayDetailVideoPlayerView", "video coming!");
                handler.post(new ShowControlsTask(this));
                break;
            case 10029:
                // 同时起到了透传作用
                Object payload = event.getMessage();
                // A payload of any other type, or null, is ignored; a state equal to the current
                // one is dropped by setWindowState.
                if (payload instanceof PlayerWindowType) {
                    PlayerWindowType windowTypeState = (PlayerWindowType) payload;
                    setWindowState(windowTypeState);
                }
                break;
            default:
                break;
        }
        tipsView.handleEvent(event);
        controllerView.handleEvent(event);
        gestureView.handleEvent(event);
        eventDispatcher.handleEvent(event);
        dispatcher.handleEvent(event);
        return false;
    }

    // --------------------方法相关------------------------------------------------------------
    public boolean exitFullScreen() {
        // Only landscape full screen is left, to SMALL, and reports true; null or any other state
        // reports false, which the 10004 case in handleEvent turns into finishing the activity.
        boolean exitDone = false;
        if (null != windowType) {
            switch (windowType) {
                case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                    setWindowState(PlayerWindowType.WINDOW_STATE_SMALL);
                    exitDone = true;
                    break;
                default:
                    break;
            }
        }
        return exitDone;
    }

    public void applyWindowState(PlayerWindowType StateType) {
        // Work happens only for a new state and only once the view has layout params, for example
        // after it has been added to a parent; otherwise the call only logs.
        if (StateType != windowType && getLayoutParams() != null) {
            if (orientationListener != null) {
                // The listener hears the new state before the layout changes.
                orientationListener.onWindowOrientationChange(StateType);
            }
            // Switching on a null state throws NullPointerException; a state other than the two
            // handled still updates windowType and is published.
            switch (StateType) {
                case WINDOW_STATE_SMALL:
                    restoreSmallLayout();
                    break;
                case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                    enterFullScreenLayout();
                    break;
                default:
                    break;
            }
            // Assigned only after the layout helpers run, because they compare against the old
            // state: going from null to SMALL, restoreSmallLayout finds the old state is not full
            // screen and leaves the layout alone.
            windowType = StateType;
            if (null != listener) {
                // The new state is published so other components that share the publisher learn of
                // it.
                listener.publishEvent(Event.create("PlayDetailVideoPlayerView", 10029, windowType));
            }
        } else {
            Logger.info("PlayDetailVideoPlayerView", "same window state,ignore,mState:" + windowType);
        }
    }

    public void setWindowState(PlayerWindowType newState) {
        if (newState != windowType) {
            applyWindowState(newState);
            if (activity != null) {
                // Orientation is requested even when applyWindowState did no work because layout
                // params were missing; states other than SMALL and LANDSCAPE_FULL_SCREEN request
                // nothing.
                switch (newState) {
                    case WINDOW_STATE_SMALL:
                        // 主Activity屏幕转竖
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                        // 屏幕转横屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                }
            }
        } else {
            Logger.info("PlayDetailVideoPlayerView", "same window state,ignore,mState:" + windowType);
        }
    }

    private void restoreSmallLayout() {
        // Undoes full screen only when the old state was landscape full screen: clears
        // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, then sets height to smallPlayerHeight and
        // width to MATCH_PARENT.
        if (activity != null && windowType != PlayerWindowType.WINDOW_STATE_SMALL) {
            if (windowType == PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                // Masking with the complement removes only the full-screen bit and keeps every
                // other flag.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // 修改布局栏目大小
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = smallPlayerHeight;
                lp.width = LayoutParams.MATCH_PARENT;
                // Setting the params again makes the parent lay the view out at the new size.
                setLayoutParams(lp);
            }
        }
    }

    private void enterFullScreenLayout() {
        // Sets FLAG_FULLSCREEN, passing it as its own mask, then makes the view fill its parent in
        // both directions.
        if (activity != null && windowType != PlayerWindowType.WINDOW_STATE_LANDSCAPE_FULL_SCREEN) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 布局大小设置为铺满
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
    }

    public void setOrientationListener(OrientationListener listener) {
        orientationListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Told of each window state change before the layout is applied.
     */
    public interface OrientationListener {
        void onWindowOrientationChange(PlayerWindowType windowType);
    }

    /**
     * Receives true when a touch starts on the player and false when it ends or is cancelled.
     */
    public interface ScrollListener {
        void isForbitScroll(boolean tag);
    }

}
