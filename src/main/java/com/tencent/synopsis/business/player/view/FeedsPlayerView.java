/*
 * Hosts the immersive feed video player: it inflates the player layout, builds an
 * ImmersionVideoPlayerController lazily on the first play that loads a new video, and forwards
 * page lifecycle and network callbacks to it. Player events arrive through handleEvent, which
 * updates the cached video and player info, the touch-idle stamp and a suppress flag, notifies
 * weakly held SimpleImmersionListener objects, and then hands every event to the tips, UI
 * controller, gesture and side-bar children. Window-mode changes run through applyWindowType and
 * setWindowType, which adjust the activity window flags, this view's size, the video container's
 * height and margin, and the requested orientation. play must run before pause, resume, stop,
 * restart, release or setPlaybackState, which call the controller directly.
 */
package com.tencent.synopsis.business.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.immersion.manager.SimpleImmersionListener;
import com.tencent.synopsis.business.player.component.FeedPlayerGestureView;
import com.tencent.synopsis.business.player.component.FeedPlayerUiComponentControllerView;
import com.tencent.synopsis.business.player.component.PlayerTipsView;
import com.tencent.synopsis.business.player.controller.ImmersionVideoPlayerController;
import com.tencent.synopsis.business.player.controller.VideoPlayerController;
import com.tencent.synopsis.business.player.controller2.SideBarManager;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SpeedRatio;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.util.NetworkStatusReceiver;
import com.badoo.mobile.util.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class FeedsPlayerView extends BaseVideoPlayerView implements NetworkStatusReceiver.NetworkChangeListener {

    /**
     * Resolved once when the class loads, from the application's resources rather than this view's
     * context; it is the lower bound of the small-window height.
     */
    private static final int smallPlayerVideoHeight = (int) SYNApplication.getInstance().getResources().getDimension(R.dimen.detail_small_player_video_height);

    /**
     * Time of the latest touch dispatched to this view; 0 means no touch is waiting for the idle
     * check in event 200, which resets it after hiding the controls.
     */
    private long lastTouchTime;
    /**
     * Current video, set by play for a repeated video id and by events 2 and 20000.
     */
    private XVideoInfo videoInfo;
    /**
     * Last player state delivered by event 1; it is replaced only there, while other methods
     * change fields on this instance.
     */
    private PlayerInfo playerInfo;
    private Activity activity;
    private FeedPlayerUiComponentControllerView uiController;
    private FeedPlayerGestureView gestureView;
    private PlayerTipsView tipsView;

    /**
     * Bound to the main looper, so the layout pass posted from event 6 runs on the UI thread after
     * the current event handling returns.
     */
    private WeakHandler eventHandler = new WeakHandler(Looper.getMainLooper());
    private SideBarManager layoutController;

    private ViewGroup videoContainer;

    /**
     * Package-visible current window mode; it starts as vertical full screen and afterwards
     * changes only in setWindowType.
     */
    PlayerWindowType windowType;

    /**
     * Video container height and top margin for vertical full screen, fixed at construction from
     * the screen size.
     */
    private int portraitHeight;
    private int portraitTopMargin;
    /**
     * True while the side-bar player announced by event 10030 is up; screen-click events 10005 are
     * then not forwarded to listeners. Events 10031, 10029 and 12 clear it.
     */
    private boolean suppressEvents;

    /**
     * Weak references, so registering here does not keep a listener alive; cleared references stay
     * in the list and each notification loop skips them.
     */
    private List<WeakReference<SimpleImmersionListener>> listeners = new LinkedList<>();
    /**
     * Created by the first play that loads a new video and then reused; release does not clear
     * this reference.
     */
    private ImmersionVideoPlayerController feedPlayer;

    public FeedsPlayerView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Inflates the layout into this view, looks up the child components and precomputes portrait
     * geometry. The context must be an Activity, since it is cast directly and later used for
     * window flags, orientation and finish.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_feed_player_view, this);
        activity = (Activity) context;
        uiController = (FeedPlayerUiComponentControllerView) findViewById(R.id.layoutFeedPlayerUiComponentControllerView);
        tipsView = (PlayerTipsView) findViewById(R.id.layoutPlayerTipsView);
        tipsView.setCompletionShareEnabled(false);
        gestureView = (FeedPlayerGestureView) findViewById(R.id.layoutGestureView);
        videoContainer = (ViewGroup) findViewById(R.id.layoutVideoViewContainer);
        final int screenWidth = AppUtils.getScreenWidth(context);
        final int screenHeight = AppUtils.getScreenHeight(context);
        final Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        // Touches this view receives inside a screen-sized rectangle are forwarded to the gesture
        // view.
        setTouchDelegate(new TouchDelegate(rect, gestureView));

        // Uses the shorter screen side for the height and the longer side for the margin, so the
        // result is the same in either orientation. Example: on 1080x1920, portraitHeight is
        // 1080*9/16 = 607 after integer division and portraitTopMargin is (int)(1920*0.28) = 537.
        if (screenWidth > screenHeight) {
            portraitHeight = screenHeight * 9 / 16;
            portraitTopMargin = (int) (screenWidth * 0.28);
        } else {
            portraitHeight = screenWidth * 9 / 16;
            portraitTopMargin = (int) (screenHeight * 0.28);
        }

        // The side-bar manager works on the video container; its showing state later feeds
        // isNearEnd.
        layoutController = new SideBarManager(this, videoContainer);

        activity = (Activity) context;
        // Matches the initial vertical full-screen mode, the one mode in which setWindowType also
        // turns auto tips off.
        tipsView.setAutoShowTips(false);

        windowType = PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stamped before dispatch so the idle check in event 200 measures from the latest touch of
        // any kind.
        lastTouchTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Forwards the listener to an existing controller, then records it once: an identity match
     * against a live reference returns early, so a duplicate registration is not added to the
     * list.
     */
    public void addListener(final SimpleImmersionListener listener) {
        if (listener != null && feedPlayer != null) {
            feedPlayer.addListener(listener);
        }
        for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
            if (weakReference.get() != null && weakReference.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Removes the listener from the controller and drops the first weak reference that still
     * points to it.
     */
    public void removeListener(final SimpleImmersionListener listener) {
        if (feedPlayer != null) {
            feedPlayer.removeListener(listener);
        }
        for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
            if (weakReference.get() != null && weakReference.get() == listener) {
                listeners.remove(weakReference);
                // Stops right after the removal; continuing a for-each over the LinkedList after
                // remove would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public VideoPlayerController getPlayer() {
        return feedPlayer;
    }

    /**
     * Asks the controller to replay, then reports onVideoStarted with the current video to every
     * live listener.
     */
    public void setPlaybackState(boolean dispatchEvent, boolean isManualClick) {
        feedPlayer.replay(dispatchEvent, isManualClick);
        for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
            if (weakReference.get() != null) {
                weakReference.get().onVideoStarted(videoInfo);
            }
        }
    }

    /**
     * Returns whether a load happened. A repeat of the current video id while the player is not in
     * error skips loading: the new info object is kept and republished as event 2, which
     * handleEvent stores again. Otherwise the controller is made if needed and loadVideo's result
     * is returned.
     */
    public boolean play(XVideoInfo videoInfo, PlayerInfo.PlayerScene scene, String sourceName, String sourceType, String sourceId, boolean isAutoPlay) {
        boolean changed;
        Logger.verbose("FeedsPlayerView", "init play:" + (videoInfo != null ? videoInfo.getVideoId() : ""));
        if (this.videoInfo != null && this.videoInfo.getVideoId() != null && playerInfo != null && videoInfo != null && this.videoInfo.getVideoId().equals(videoInfo.getVideoId()) && !playerInfo.isError()) {
            Logger.info("FeedsPlayerView", "same vid!:" + this.videoInfo.getVideoId());
            changed = false;
            this.videoInfo = videoInfo;
            if (listener != null) {
                listener.publishEvent(Event.create("FeedsPlayerView", 2, videoInfo));
            }
        } else {
            // The controller's scene is always FEED_IMMERSION and isAutoPlay is read only on this
            // first creation; later calls pass their scene only to loadVideo.
            if (feedPlayer == null) {
                feedPlayer = new ImmersionVideoPlayerController(activity, videoContainer, this, PlayerInfo.PlayerScene.FEED_IMMERSION, isAutoPlay);
            }
            changed = feedPlayer.loadVideo(videoInfo, scene, sourceName, sourceType, sourceId);
        }
        return changed;
    }

    /**
     * Copies only the definition fields into the stored player info, keeping its other state, and
     * republishes it as event 10302; nothing happens until event 1 has supplied playerInfo.
     */
    public void updatePlayerInfo(PlayerInfo playerInfo) {
        if (playerInfo != null && this.playerInfo != null) {
            this.playerInfo.setCurrentDefinition(playerInfo.getCurrentDefinition());
            this.playerInfo.setDefinitions(playerInfo.getDefinitions());
            listener.publishEvent(Event.create("FeedsPlayerView", 10302, this.playerInfo));
        }
    }

    public void pause() {
        feedPlayer.onPageBackground();
    }

    public void resume() {
        feedPlayer.onPageResume();
    }

    /**
     * Publishes 20017 before the controller is released, then drops all registered listeners.
     */
    public void release() {
        if (listener != null) {
            listener.publishEvent(Event.create("FeedsPlayerView", 20017));
        }
        feedPlayer.release();
        listeners.clear();
    }

    /**
     * Stops the controller and marks the current video offline.
     */
    public void stop() {
        feedPlayer.onPageStop();
        if (videoInfo != null) {
            videoInfo.setOffline(true);
        }
    }

    /**
     * Only publishes events: a request to hide the controls (10005 with false) and 20017; the
     * controller is not touched.
     */
    public void reset() {
        if (listener != null) {
            listener.publishEvent(Event.create("FeedsPlayerView", 10005, false));
            listener.publishEvent(Event.create("FeedsPlayerView", 20017));
        }
    }

    /**
     * Stops the controller like stop, but leaves the video's offline flag unchanged.
     */
    public void restart() {
        feedPlayer.onPageStop();
    }

    /**
     * Hands the same publisher to the base view and to each child so they all publish on one
     * channel.
     */
    @Override
    public void setPublisher(EventPublisher listener) {
        super.setPublisher(listener);
        tipsView.setPublisher(listener);
        uiController.setPublisher(listener);
        gestureView.setPublisher(listener);
        layoutController.setPublisher(listener);
    }

    /**
     * Lets the base class see the event first, reacts to the ids below, then passes every event to
     * the four child components whatever its id; it always returns false.
     */
    @Override
    public boolean handleEvent(final Event event) {
        super.handleEvent(event);
        switch (event.getId()) {

            // Acts as a back step: landscape full screen drops to vertical, any other mode
            // finishes the activity.
            case 10004:
                if (!exitLandscapeFullScreen()) {
                    activity.finish();
                }
                break;

            case 2:
                if (event.getMessage() instanceof XVideoInfo) {
                    this.videoInfo = (XVideoInfo) event.getMessage();
                }
                break;

            // Reapplies the container layout for the current mode, since the new video's favorite
            // flag chooses between full height and the portrait box.
            case 20000:
                if (event.getMessage() instanceof XVideoInfo) {
                    this.videoInfo = (XVideoInfo) event.getMessage();
                    applyLayoutParams(windowType);
                }
                break;

            // The only place playerInfo is replaced; the message must be a PlayerInfo or the cast
            // throws.
            case 1:
                playerInfo = (PlayerInfo) event.getMessage();
                break;

            case 12:
                suppressEvents = false;
                break;

            case 200:
                // Hide the controls once no touch happened for three seconds
                if (System.currentTimeMillis() - lastTouchTime > 3000 && feedPlayer.isLive() && lastTouchTime > 0 && windowType != PlayerWindowType.WINDOW_STATE_SMALL) {
                    Logger.verbose("FeedsPlayerView", "last touch time:" + lastTouchTime + ",interval:" + (System.currentTimeMillis() - lastTouchTime));
                    if (listener != null) {
                        listener.publishEvent(Event.create("FeedsPlayerView", 10005, false));
                    }
                    // Cleared so the controls are hidden once per touch; the lastTouchTime > 0
                    // test then blocks repeats until the next touch.
                    lastTouchTime = 0L;
                }
                // Runs on every event 200 whatever the idle result, and needs both videoInfo and
                // playerInfo to be set.
                String recomId = videoInfo.getExtraSourceName();
                float duration = playerInfo.getProgress();
                for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
                    if (weakReference.get() != null) {
                        weakReference.get().onItemVisible(recomId, duration);
                    }
                }
                break;

            case 6:
                // Deferred to the main-thread queue instead of running inside this dispatch; the
                // lambda reads windowType when it runs, not when it is posted.
                eventHandler.post(() -> applyLayoutParams(windowType));
                break;

            case 10036:
                for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
                    if (weakReference.get() != null) {
                        // The message must be a Boolean for this cast.
                        weakReference.get().onVideoChanged(videoInfo, (Boolean) event.getMessage());
                    }
                }
                break;

            case 10005:
                // Skipped while a side-bar player is shown, that is after 10030 and before 10031,
                // 10029 or 12.
                if (!suppressEvents) {
                    for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
                        if (weakReference.get() != null) {
                            weakReference.get().onScreenClick((Boolean) event.getMessage());
                        }
                    }
                }
                break;

            case 10029:
                suppressEvents = false;
                // setWindowType republishes 10029 with the new mode after storing it; if that
                // event comes back here, applyWindowType sees the same mode and returns, so there
                // is no loop.
                if (event.getMessage() instanceof PlayerWindowType) {
                    applyWindowType((PlayerWindowType) event.getMessage());
                    for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
                        if (weakReference.get() != null) {
                            weakReference.get().onWindowTypeChanged((PlayerWindowType) event.getMessage());
                        }
                    }
                }
                break;

            case 10030:
                // Blocks forwarding of 10005 screen clicks until 10031, 10029 or 12 arrives.
                suppressEvents = true;
                for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
                    if (weakReference.get() != null) {
                        weakReference.get().onPlayerShown((SideBarMessage) event.getMessage());
                    }
                }
                break;

            case 10031:
                suppressEvents = false;
                for (WeakReference<SimpleImmersionListener> weakReference : listeners) {
                    if (weakReference.get() != null) {
                        weakReference.get().onPlayerHidden((SideBarMessage) event.getMessage());
                    }
                }
                // After the side bar closes, requests hiding the controls; with suppression just
                // cleared, a 10005 delivered back here reaches the listeners.
                if (listener != null) {
                    listener.publishEvent(Event.create("FeedsPlayerView", 10005, false));
                }
                break;
        }
        tipsView.handleEvent(event);
        uiController.handleEvent(event);
        gestureView.handleEvent(event);
        layoutController.handleEvent(event);
        return false;
    }

    /**
     * Returns true only when the view was in landscape full screen and has been switched to
     * vertical full screen; any other mode, or null, returns false and changes nothing.
     */
    public boolean exitLandscapeFullScreen() {
        boolean exitFullScreen = false;
        if (windowType != null) {
            switch (windowType) {
                case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                    applyWindowType(PlayerWindowType.WINDOW_STATE_VERTICAL_FULL_SCREEN);
                    exitFullScreen = true;
                    break;
            }
        }
        return exitFullScreen;
    }

    /**
     * Sizes the video container inside this view for the given mode, which can differ from the
     * stored windowType because setWindowType calls this before updating the field. Returns early
     * while this view has no layout params, as before it is added to a parent.
     */
    final void applyLayoutParams(PlayerWindowType windowType) {
        if (getLayoutParams() == null) {
            Logger.info("FeedsPlayerView", "same window state,ignore,mState:" + this.windowType);
            return;
        }
        final RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        switch (windowType) {
            case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                videoContainerParams.topMargin = 0;
                videoContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            // Favorite videos fill the view; others use the portrait box from initView, e.g. 607
            // high and 537 from the top on a 1080x1920 screen.
            case WINDOW_STATE_VERTICAL_FULL_SCREEN:
                if (videoInfo != null && videoInfo.isFavorite()) {
                    videoContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoContainerParams.topMargin = 0;
                } else {
                    videoContainerParams.height = portraitHeight;
                    videoContainerParams.topMargin = portraitTopMargin;
                }
                break;
            // The container fills the view here, while the view's own height is set by
            // enterSmallWindow.
            case WINDOW_STATE_SMALL:
                videoContainerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoContainerParams.topMargin = 0;
                break;
            default:
                break;
        }
        videoContainer.setLayoutParams(videoContainerParams);
    }

    /**
     * Returns -1 until event 1 has delivered player info.
     */
    public long getPosition() {
        return playerInfo != null ? playerInfo.getPosition() : -1;
    }

    /**
     * Applies a new mode in order: window flags and this view's size, auto tips, the container
     * layout for the new mode, then stores the mode and publishes it as 10029. The same mode
     * returns at once without publishing.
     */
    public void setWindowType(PlayerWindowType windowType) {
        if (windowType == this.windowType) {
            Logger.info("FeedsPlayerView", "same window state,ignore,mState:" + this.windowType);
            return;
        }
        switch (windowType) {

            case WINDOW_STATE_SMALL:
                enterSmallWindow();
                tipsView.setAutoShowTips(true);
                break;

            case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                setFullScreen(true);
                tipsView.setAutoShowTips(true);
                break;

            case WINDOW_STATE_VERTICAL_FULL_SCREEN:
                setFullScreen(false);
                tipsView.setAutoShowTips(false);
                break;
        }
        applyLayoutParams(windowType);
        this.windowType = windowType;
        if (listener != null) {
            listener.publishEvent(Event.create("FeedsPlayerView", 10029, this.windowType));
        }
    }

    /**
     * Runs setWindowType, then requests portrait for vertical and small modes or landscape for
     * landscape full screen. The orientation request is skipped when there is no activity or no
     * video yet, although the mode change itself still happens.
     */
    public void applyWindowType(PlayerWindowType windowType) {
        if (windowType == this.windowType) {
            Logger.info("FeedsPlayerView", "same window state,ignore,mState:" + this.windowType);
            return;
        }
        setWindowType(windowType);

        if (activity == null || videoInfo == null) {
            return;
        }

        switch (windowType) {
            case WINDOW_STATE_VERTICAL_FULL_SCREEN:
            case WINDOW_STATE_SMALL:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case WINDOW_STATE_LANDSCAPE_FULL_SCREEN:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Leaves full screen by clearing FLAG_FULLSCREEN through the window attributes and clearing
     * FLAG_LAYOUT_NO_LIMITS, then sizes this view: full height for favorite videos, otherwise the
     * larger of the dimension resource and portraitHeight, e.g. 607 on a 1080x1920 screen when the
     * resource is smaller. This view must already have layout params.
     */
    private void enterSmallWindow() {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (videoInfo != null && videoInfo.isFavorite()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = Math.max(smallPlayerVideoHeight, portraitHeight);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    /**
     * Landscape sets FLAG_FULLSCREEN; vertical clears it and FLAG_LAYOUT_NO_LIMITS. In both cases
     * this view fills its parent, and the container inside it is sized separately by
     * applyLayoutParams.
     */
    private void setFullScreen(final boolean isLandscape) {
        if (activity == null) {
            return;
        }
        if (isLandscape) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    @Override
    public void onNetworkChanged(String availableNetWork) {
        if (feedPlayer != null) {
            feedPlayer.onNetworkChanged(availableNetWork);
        }
    }

    @Override
    public void onNetworkError() {
        if (feedPlayer != null) {
            feedPlayer.onNetworkError();
        }
    }

    /**
     * Passes the mute flag to the controller's playback flags; the call does nothing while the
     * controller does not exist.
     */
    public void setMuted(boolean isMuted) {
        if (feedPlayer != null) {
            feedPlayer.applyPlaybackFlags(isMuted);
        }
    }

    /**
     * Only records the ratio on the cached player info, so it has no effect until event 1 has
     * arrived.
     */
    public void setSpeedRatio(SpeedRatio speedRatio) {
        if(playerInfo != null){
            playerInfo.setSpeedRatio(speedRatio);
        }
    }

    /**
     * Finds the current video in the list, sets its catalog to the next item's vid, republishes it
     * as event 2 and stops. Example: for vids [a, b, c], current b gets catalog c; current c is
     * last, so its catalog is kept but it is still republished. A null list, no match or no
     * current video id does nothing.
     */
    public void updatePlaylist(List<ImmersionFeedItem> immersionFeedItems) {
        if (immersionFeedItems != null) {
            for (int i = 0; i < immersionFeedItems.size(); i++) {
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoId()) && videoInfo.getVideoId().equals(immersionFeedItems.get(i).vid)) {
                    if (i < immersionFeedItems.size() - 1) {
                        videoInfo.setCatalog(immersionFeedItems.get(i + 1).vid);
                    }
                    if (listener != null) {
                        listener.publishEvent(Event.create("FeedsPlayerView", 2, videoInfo));
                    }
                    return;
                }
            }
        }
    }

    /**
     * True only when player info exists and reports completion.
     */
    public boolean isAutoPlay() {
        return playerInfo != null && playerInfo.isCompleted();
    }

    /**
     * True only when player info exists and reports that it is initializing.
     */
    public boolean isVipPlaying() {
        return playerInfo != null && playerInfo.isInitializing();
    }

    /**
     * True when the immersion side bar is not showing and either no player info exists or its
     * duration is at least 10000.
     */
    public boolean isNearEnd() {
        return !(layoutController != null && layoutController.isImmersionSideBarShowing()) && (playerInfo == null || playerInfo.getDuration() >= 10000);
    }
}
