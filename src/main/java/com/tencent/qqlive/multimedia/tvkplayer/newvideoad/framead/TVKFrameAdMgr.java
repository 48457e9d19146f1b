/*
 * Coordinates three overlay ads drawn over a player view: a pause ad loaded when the user pauses,
 * an IVB ad loaded near VOD break points or on live playlist tags, and a super IVB ad loaded once
 * playback has started. Most public calls become Messages posted to an EventHandler on a shared
 * thread from TVKHandlerThreadPool, so the ad objects, their state codes and the break-time lists
 * change on that thread in arrival order. Player events pass through onEvent, update this state,
 * may load or close ads, and are then forwarded to each ad object still alive. Ad objects report
 * back through three listener classes, which post internal messages for state changes and call the
 * outer FrameAdMgrListener directly. After release the handler is gone, and any later call that
 * goes through sendInternalMessage is dropped with a log line.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKAdConstants;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKLiveIVBAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.getbreakad.TVKLiveIVBAdEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播暂停和IVB浮层广告显示处理
 */

public class TVKFrameAdMgr implements ITVKFrameAdMgr {

    public static final String TAG = "MediaPlayerMgr[Ad][TVKFrameAdMgr.java]";
    /**
     * Passed to the ad factories and used for the landscape check before IVB requests. It becomes
     * null on release, and then the orientation checks are skipped.
     */
    private Context mContext;
    /**
     * Default container for IVB and super IVB ads. loadIvbAd and loadSuperIvbAd cast it to
     * ViewGroup, so it must be a ViewGroup whenever those run.
     */
    private ITVKVideoViewBase mView;

    /**
     * Ad request material: video info, definition and user info. They are set by loadAd or the
     * separate update calls, and isAdMaterialReady requires all three to be non-null before an IVB
     * ad is built.
     */
    private TVKPlayerVideoInfo mVideoInfo;
    private String mDefinition;
    private TVKUserInfo mUserInfo;

    /**
     * One ad object per overlay kind. Each is null while its ad is inactive, created by the
     * factory in the matching load method and nulled again by the matching close helper or by
     * release.
     */
    private ITVKFrameAdBase mPauseAdBase;
    private ITVKFrameAdBase mIvbAdBase;
    private ITVKFrameAdBase mSuperIvbAdBase;
    // 当前浮层广告状态
    private int mPauseAdState;
    /**
     * The code uses these values: 0 after a close or reset, 1 when a load starts, and 4 once the
     * ad object reports it received the ad. IVB requests and touch routing treat 0 and 5 as free.
     */
    private int mIvbAdState;
    private int mSuperIvbState;

    /**
     * Written only on the handler thread through MSG_UPDATE_LISTENER, but read by the three
     * listener classes on whatever thread the ad object calls back on. Callbacks that arrive
     * before it is set are not passed upward.
     */
    private FrameAdMgrListener mListener;

    /**
     * One listener instance per ad kind, reused for every ad object of that kind. handleRelease
     * nulls a listener only when the matching ad object existed at that moment.
     */
    private PauseAdListener mPauseAdListener;
    private IvbAdListener mIvbAdListener;
    private SuperIvbAdListener mSuperIvbAdListener;

    // 请求IVB广告的时间点
    private List<TVKAdBreakTimeInfo> mIvbAdBreakTimes;
    // 超级IVB广告加载时间点
    private List<TVKAdBreakTimeInfo> mSuperIvbBreakTimes;
    //直播贴片对象
    private TVKLiveIVBAdBreakTimeInfo mLiveIvbBreakTime;
    // 当前正在播放的IVB广告时间点
    private TVKAdBreakTimeInfo mCurrentIvbAdBreakTime;
    // 超级IVB是否已经加载
    private boolean mIsSuperIvbLoaded;
    // 播放器是否播放过
    private boolean mPlayerPlayed;

    /**
     * Codes for calls coming from the public API. EventHandler.handleMessage maps each code to a
     * handle method, and messageToCommand maps it to a log prefix.
     */
    private static final int MSG_UPDATE_LISTENER = 1;
    private static final int MSG_UPDATE_VIEW = 2;
    private static final int MSG_UPDATE_VIDEO_INFO = 3;
    private static final int MSG_UPDATE_USER_INFO = 4;
    private static final int MSG_UPDATE_DEFINITION = 5;
    private static final int MSG_LOAD_AD = 6;
    private static final int MSG_CLOSE_AD = 7;
    private static final int MSG_SET_REALTIME_STRATEGY = 8;
    private static final int MSG_SET_ENABLE_CLICK = 9;
    private static final int MSG_REMOVE_LANDING_VIEW = 10;
    private static final int MSG_ON_PLAYER_EVENT = 11;
    private static final int MSG_RELEASE = 12;
    private static final int MSG_REV_IVB_BREAK_TIME = 13;
    private static final int MSG_REV_S_IVB_BREAK_TIME = 14;
    private static final int MSG_REV_Live_IVB_BREAK_TIME = 15;
    /**
     * Codes posted by the three listener classes when an ad object reports back, so that state
     * changes caused by callbacks also run on the handler thread.
     */
    private static final int MSG_INTERNAL_AD_ON_REV = 16;
    private static final int MSG_INTERNAL_AD_ON_REV_ERROR = 17;
    private static final int MSG_INTERNAL_AD_ON_CLOSE = 18;
    private static final int MSG_INTERNAL_AD_ON_LANDING_WILL_PRESENT = 19;
    private static final int MSG_INTERNAL_AD_ON_LANDING_CLOSED = 20;
    private static final int MSG_INTERNAL_AD_ON_PAUSE_APPLIED = 21;
    private static final int MSG_INTERNAL_AD_ON_RESUME_APPLIED = 22;
    private static final int MSG_INTERNAL_AD_ON_COMPLETION = 23;
    /**
     * 内部handler
     */
    private HandlerThread mEventThread;
    /**
     * Null before createHandler and after destroyHandler. sendInternalMessage, onTouchEvent and
     * onKeyEvent treat null as meaning the manager is unusable.
     */
    private EventHandler mEventHandler;
    /**
     * Guards mEventThread and mEventHandler, so that posting a message and tearing down the
     * handler cannot interleave. It also serialises onTouchEvent and onKeyEvent with those two
     * operations.
     */
    private final Object mHandlerLocker;

    /**
     * Every state code starts at 0, both break-time lists start empty and non-null, and the
     * listeners are created before the handler exists. This means the first message can already
     * use all of them.
     */
    public TVKFrameAdMgr(Context context, ITVKVideoViewBase view) {
        TVKLogUtil.i(TAG, "[frame] ad manager construct");
        this.mContext = context;
        this.mView = view;

        this.mPauseAdState = 0;
        this.mIvbAdState = 0;
        this.mSuperIvbState = 0;

        mPauseAdListener = new PauseAdListener();
        mIvbAdListener = new IvbAdListener();
        mSuperIvbAdListener = new SuperIvbAdListener();

        mIvbAdBreakTimes = new ArrayList<TVKAdBreakTimeInfo>();
        mSuperIvbBreakTimes = new ArrayList<TVKAdBreakTimeInfo>();
        mLiveIvbBreakTime = null;
        mCurrentIvbAdBreakTime = null;

        mIsSuperIvbLoaded = false;
        mPlayerPlayed = false;

        mHandlerLocker = new Object();
        createHandler();
    }

    @Override
    public void setFrameAdListener(FrameAdMgrListener listener) {
        // A null listener is dropped by the checkObj flag, so this call cannot clear the listener.
        // autoRemove drops an older pending update, so only the latest queued value is applied.
        sendInternalMessage(MSG_UPDATE_LISTENER, 0, 0, listener, true, true);
    }

    @Override
    public void updatePlayerView(ITVKVideoViewBase view) {
        // Posted with autoRemove, so when several views are queued before the handler runs, only
        // the newest is pushed to the ad objects.
        sendInternalMessage(MSG_UPDATE_VIEW, 0, 0, view, true, true);
    }

    @Override
    public void updateVideoInfo(TVKPlayerVideoInfo videoInfo) {
        sendInternalMessage(MSG_UPDATE_VIDEO_INFO, 0, 0, videoInfo, true, true);
    }

    @Override
    public void updateDefinition(String definition) {
        sendInternalMessage(MSG_UPDATE_DEFINITION, 0, 0, definition, true, true);
    }

    @Override
    public void updateUserInfo(TVKUserInfo userInfo) {
        sendInternalMessage(MSG_UPDATE_USER_INFO, 0, 0, userInfo, true, true);
    }

    @Override
    public void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo) {
        // Each of the three arguments must be non-null. Otherwise the call is ignored here without
        // a log line, and the previously stored material stays in place.
        if (videoInfo == null || definition == null || userInfo == null) {
            return;
        }
        TVKAdConstants.ADParamsMaterial param = new TVKAdConstants.ADParamsMaterial();
        param.videoInfo = videoInfo;
        param.userInfo = userInfo;
        param.definition = definition;
        // The three values travel together in one ADParamsMaterial, so the handler stores them at
        // the same time.
        sendInternalMessage(MSG_LOAD_AD, 0, 0, param, true, true);
    }

    @Override
    public void closeAd() {
        // Has no payload, so checkObj is false. autoRemove still collapses repeated close requests
        // that are still pending into one.
        sendInternalMessage(MSG_CLOSE_AD, 0, 0, null, false, true);
    }

    @Override
    public void release() {
        // Release is posted like every other command, so calls queued before it still run first.
        // handleRelease then clears whatever was queued after it.
        sendInternalMessage(MSG_RELEASE, 0, 0, null, false, true);
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> strategy) {
        sendInternalMessage(MSG_SET_REALTIME_STRATEGY, 0, 0, strategy, true, true);
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent event) {
        // Runs synchronously on the caller's thread, not through the handler. Holding the lock
        // only keeps the handler from being destroyed during the check. Ad fields are read as they
        // stand at that moment.
        synchronized (mHandlerLocker) {
            if (mEventHandler == null || view == null || event == null) {
                TVKLogUtil.w(TAG, "[frame] ad api, on touch event failed");
                return false;
            } else {
                return handleOnTouchEvent(view, event);
            }
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        // Handled synchronously on the caller's thread, like onTouchEvent. It returns false when
        // the manager is released or when the key event is null.
        synchronized (mHandlerLocker) {
            if (mEventHandler == null || keyEvent == null) {
                TVKLogUtil.w(TAG, "[frame] ad api, on key event failed");
                return false;
            } else {
                return handleOnKeyEvent(keyEvent);
            }
        }

    }

    @Override
    public void onReceiveIvbAdBreakTime(List<TVKAdBreakTimeInfo> breakTimes) {
        // A null list is dropped by checkObj. Otherwise the handler copies the list contents into
        // its own list.
        sendInternalMessage(MSG_REV_IVB_BREAK_TIME, 0, 0, breakTimes, true, true);
    }

    @Override
    public void onReceiveSuperIvbAdBreakTime(List<TVKAdBreakTimeInfo> breakTimes) {
        sendInternalMessage(MSG_REV_S_IVB_BREAK_TIME, 0, 0, breakTimes, true, true);
    }

    @Override
    public void onReceiveLiveIvbAdBreakTime(TVKLiveIVBAdBreakTimeInfo liveIVBAdBreakTimeInfo) {
        sendInternalMessage(MSG_REV_Live_IVB_BREAK_TIME, 0, 0, liveIVBAdBreakTimeInfo, true, true);
    }

    @Override
    public void setEnableClick(boolean enable) {
        // The boolean is encoded as arg1, 1 for true and 0 for false. EventHandler decodes it with
        // msg.arg1 == 1.
        sendInternalMessage(MSG_SET_ENABLE_CLICK, enable ? 1 : 0, 0, null, false, true);
    }

    @Override
    public void removeLandingView() {
        sendInternalMessage(MSG_REMOVE_LANDING_VIEW, 0, 0, null, false, true);
    }

    @Override
    public boolean isCopyRightForWarner() {
        // Evaluated directly on the caller's thread from the current ad fields. It is true if any
        // live ad object reports true, and false when no ad object exists.
        return (mPauseAdBase != null && mPauseAdBase.isCopyRightForWarner())
                || (mIvbAdBase != null && mIvbAdBase.isCopyRightForWarner())
                || (mSuperIvbAdBase != null && mSuperIvbAdBase.isCopyRightForWarner());
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, String arg3, Object object) {
        // Repacks the player event into one ADParamsPlayerEvent, because a Message carries only
        // two ints and one object.
        TVKAdConstants.ADParamsPlayerEvent event = new TVKAdConstants.ADParamsPlayerEvent();
        event.msg = what;
        event.arg1 = arg1;
        event.arg2 = arg2;
        event.arg3 = arg3;
        event.obj = object;
        // autoRemove is false here, unlike the API calls. Every player event is delivered in
        // order, so, for example, two position updates in a row are both processed. checkObj
        // always passes because event is never null.
        sendInternalMessage(MSG_ON_PLAYER_EVENT, 0, 0, event, true, false);
    }

    private void handleUpdateListener(FrameAdMgrListener listener) {
        TVKLogUtil.i(TAG, "[frame] ad process, update listener");
        this.mListener = listener;
    }

    private void handleUpdatePlayerView(ITVKVideoViewBase view) {
        TVKLogUtil.i(TAG, "[frame] ad process, update view");
        // Stores the view first, so that ads created later use it, and then pushes it to every
        // existing ad object.
        this.mView = view;
        if (mPauseAdBase != null) {
            mPauseAdBase.updatePlayerView(mView);
        }
        if (mIvbAdBase != null) {
            mIvbAdBase.updatePlayerView(mView);
        }
        if (mSuperIvbAdBase != null) {
            mSuperIvbAdBase.updatePlayerView(mView);
        }
    }

    private void handleUpdateVideoInfo(TVKPlayerVideoInfo videoInfo) {
        TVKLogUtil.i(TAG, "[frame] ad process , update video info");
        // Only replaces the stored material. Nothing is loaded or reloaded until the next player
        // event that leads to a load.
        this.mVideoInfo = videoInfo;
    }

    private void handleUpdateDefinition(String definition) {
        TVKLogUtil.i(TAG, "[frame] ad process , update definition");
        this.mDefinition = definition;
    }

    private void handleUpdateUserInfo(TVKUserInfo userInfo) {
        TVKLogUtil.i(TAG, "[frame] ad process , update user info");
        this.mUserInfo = userInfo;
    }

    private void handleLoadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo userInfo) {
        TVKLogUtil.i(TAG, "[frame] ad process , load ad");
        // Only stores the material. No request is made here: the pause ad waits for the user-pause
        // event, and IVB ads wait for position or playlist-tag events.
        this.mVideoInfo = videoInfo;
        this.mDefinition = definition;
        this.mUserInfo = userInfo;
        //暂停广告的请求时机为用户暂停
    }

    private void handleCloseAd() {
        // Unlike the close helpers, this calls closeAd but keeps each ad object and does not
        // release it. It resets only the state code. mIsSuperIvbLoaded stays true, so
        // loadSuperIvbAd keeps skipping until closeSuperIvbAd runs.
        if (mPauseAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , close ad");
            mPauseAdBase.closeAd();
            this.mPauseAdState = 0;
        }
        if (mIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , close ad");
            mIvbAdBase.closeAd();
            this.mIvbAdState = 0;
        }
        if (mSuperIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , close ad");
            mSuperIvbAdBase.closeAd();
            this.mSuperIvbState = 0;
        }
    }

    private void handleRelease() {

        // The handler goes first. This removes any messages queued after the release and makes
        // later sendInternalMessage calls return at once, so nothing touches the fields nulled
        // below.
        destroyHandler();

        mLiveIvbBreakTime = null;
        mContext = null;
        mDefinition = null;
        mView = null;
        mVideoInfo = null;
        mUserInfo = null;
        mIsSuperIvbLoaded = false;
        mPlayerPlayed = false;

        // Each ad object is released and its listener is dropped, so callbacks from a stale ad
        // object cannot reach this manager through its listener.
        if (mPauseAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , release");
            mPauseAdState = 0;
            mPauseAdBase.release();
            mPauseAdBase = null;
            mPauseAdListener = null;
        }

        if (mIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , release");
            mIvbAdState = 0;
            mIvbAdBase.release();
            mIvbAdBase = null;
            mIvbAdListener = null;
        }
        // Both break-time lists become null here. handleOnReceiveIvbAdBreakTime and
        // handleOnReceiveSuperIvbAdBreakTime cannot run afterwards, because the handler that calls
        // them is already destroyed.
        if (mIvbAdBreakTimes != null) {
            mIvbAdBreakTimes.clear();
            mIvbAdBreakTimes = null;
            mCurrentIvbAdBreakTime = null;
        }
        if (mSuperIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , release");
            mSuperIvbState = 0;
            mSuperIvbAdBase.release();
            mSuperIvbAdBase = null;
            mSuperIvbAdListener = null;
        }
        if (mSuperIvbBreakTimes != null) {
            mSuperIvbBreakTimes.clear();
            mSuperIvbBreakTimes = null;
        }
    }

    private void handleSetRealTimeStrategy(Map<String, Object> strategy) {
        // The strategy is forwarded only to ads that exist right now and is not stored. An ad
        // object created later does not receive it.
        if (mPauseAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , set real time strategy");
            mPauseAdBase.setRealTimeStrategy(strategy);
        }
        if (mIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , set real time strategy");
            mIvbAdBase.setRealTimeStrategy(strategy);
        }
        if (mSuperIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , set real time strategy");
            mSuperIvbAdBase.setRealTimeStrategy(strategy);
        }
    }


    private boolean handleOnTouchEvent(View view, MotionEvent event) {
        // Local copies keep each null check and the following call on the same reference, even if
        // the handler thread replaces or nulls a field in between.
        ITVKFrameAdBase ivbAdBase = mIvbAdBase;
        ITVKFrameAdBase superIvbAdBase = mSuperIvbAdBase;
        ITVKFrameAdBase pauseAdBase = mPauseAdBase;
        // Priority order: the IVB ad first, but only while its state is neither 0 nor 5; then the
        // super IVB ad; then the pause ad. The first one that consumes the touch ends the search.
        if ((mIvbAdState != 0 && mIvbAdState != 5) && ivbAdBase != null && ivbAdBase.onTouchEvent(view, event)) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , touch event");
            return true;
        } else if (superIvbAdBase != null && superIvbAdBase.onTouchEvent(view, event)) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , touch event");
            return true;
        } else if (pauseAdBase != null && pauseAdBase.onTouchEvent(view, event)) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , touch event");
            return true;
        }
        return false;
    }

    private boolean handleOnKeyEvent(KeyEvent keyEvent) {
        // The IVB ad gets keys only in state 4, after its ad was received, which is stricter than
        // the touch rule. The super IVB and pause ads are asked in that order whatever their
        // state.
        if (mIvbAdBase != null && mIvbAdState == 4 && mIvbAdBase.onKeyEvent(keyEvent)) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , key event");
            return true;
        } else if (mSuperIvbAdBase != null && mSuperIvbAdBase.onKeyEvent(keyEvent)) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , key event");
            return true;
        } else if (mPauseAdBase != null && mPauseAdBase.onKeyEvent(keyEvent)) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , key event");
            return true;
        }
        return false;
    }

    private void handleOnReceiveIvbAdBreakTime(List<TVKAdBreakTimeInfo> breakTimes) {
        TVKLogUtil.i(TAG, "[frame] [ivb] ad process , receive ivb break time");
        // Replaces the old break points rather than merging. Later changes to the caller's list do
        // not affect this one, because the elements are copied into mIvbAdBreakTimes.
        mIvbAdBreakTimes.clear();
        mIvbAdBreakTimes.addAll(breakTimes);
        TVKLogUtil.i(TAG, "[frame] [ivb] ad break time is :" + TVKAdConstants.adBreakTimesInfoStr(mIvbAdBreakTimes));
    }

    private void handleOnReceiveSuperIvbAdBreakTime(List<TVKAdBreakTimeInfo> breakTimes) {
        TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , receive super ivb break time ");
        // Replaces the stored break points and then tries to load at once. If the player has not
        // played yet, loadSuperIvbAd returns early and handleOnPlayerPlay tries again later.
        mSuperIvbBreakTimes.clear();
        mSuperIvbBreakTimes.addAll(breakTimes);

        // 默认直接加载超级IVB广告
        loadSuperIvbAd();

        TVKLogUtil.i(TAG, "[frame] [super ivb] ad break time is :" + TVKAdConstants.adBreakTimesInfoStr(mSuperIvbBreakTimes));
    }

    private void handleOnReceiveLiveIvbAdBreakTime(TVKLiveIVBAdBreakTimeInfo liveBreakTime) {
        TVKLogUtil.i(TAG, "[frame] [live ivb] ad process , receive live break time ");
        // Only one live break-time object is kept; a newer one replaces the older.
        // isNeedRequestIvbAd reads its startBreakTime and adInterval.
        mLiveIvbBreakTime = liveBreakTime;
        TVKLogUtil.i(TAG, "[frame] [live ivb] ad break time is :" + TVKAdConstants.liveBreakTimeInfoStr(liveBreakTime));
    }

    private void handleAdOnReceived(ITVKAdMgr.AdType adType) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , ad received suc");
            // A received pause ad closes and releases any IVB ad, so both are never shown
            // together.
            mPauseAdState = 4;
            closeIvbAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , ad received suc");
            mIvbAdState = 4;
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , ad received suc");
            // When playback has already begun, the newly received super IVB ad is sent code 103,
            // the same code handleOnPlayerEvent routes to the play handler. The loaded flag then
            // blocks further super IVB loads until closeSuperIvbAd clears it.
            if (mPlayerPlayed && mSuperIvbAdBase != null) {
                mSuperIvbAdBase.onEvent(103, -1, -1, null, null);
            }
            mSuperIvbState = 4;
            mIsSuperIvbLoaded = true;
        }
    }

    private void handleAdOnErrorReceived(ITVKAdMgr.AdType adType, int errCode, String message) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , ad received error , msg : " + message);
            // A load error for any kind runs the full close helper, which releases the ad object
            // and resets its state to 0. The next trigger can then create a new one.
            closePauseAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , ad received error, msg : " + message);
            closeIvbAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , ad received error, msg : " + message);
            closeSuperIvbAd();
        }
    }

    /**
     * Closing, error and completion all end in the same close helper for the ad's kind. After
     * that, touch and key routing skip it, and a new request may start.
     */
    private void handleAdOnClosed(ITVKAdMgr.AdType adType) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , ad closed");
            closePauseAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , ad closed");
            closeIvbAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , ad closed");
            closeSuperIvbAd();
        }
    }

    private void handleAdOnLandingPresent(ITVKAdMgr.AdType adType) {
        // Only logs. The outer listener was already told directly by the listener class, and no
        // state changes for a landing view.
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , landing view present");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , landing view present");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , landing view present");
        }
    }

    private void handleAdOnLandingClosed(ITVKAdMgr.AdType adType) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , landing view closed");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , landing view closed");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , landing view closed");
        }
    }

    private void handleAdOnPauseApplied(ITVKAdMgr.AdType adType) {
        // Only logs, for all three kinds. The outer listener is notified directly by the listener
        // class that posted this message.
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , pause applied");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , pause applied");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , pause applied");
        }
    }

    private void handleAdOnResumeApplied(ITVKAdMgr.AdType adType) {
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , resume applied");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , resume applied");
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , resume applied");
        }
    }

    private void handleAdOnComplete(ITVKAdMgr.AdType adType) {
        // Completion tears down the ad object exactly like a close. The outer listener is not told
        // of completion by the listener classes.
        if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad event , ad complete");
            closePauseAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad event , ad complete");
            closeIvbAd();
        } else if (adType == ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad event , ad complete");
            closeSuperIvbAd();
        }
    }

    private void handleSetEnableClick(boolean enable) {
        // Only logs. The flag is neither stored nor passed to any ad object.
        if (mPauseAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , click enable : " + enable);
        }
        if (mIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , click enable : " + enable);
        }
        if (mSuperIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , click enable : " + enable);
        }
    }

    @Override
    public boolean isLandingViewPresent() {
        // Read on the caller's thread. It is true as soon as any live ad object reports a landing
        // view.
        return (mPauseAdBase != null && mPauseAdBase.isLandingViewPresent())
                || (mIvbAdBase != null && mIvbAdBase.isLandingViewPresent())
                || (mSuperIvbAdBase != null && mSuperIvbAdBase.isLandingViewPresent());
    }

    private void handleRemoveLandingView() {
        // Each existing ad object is asked to remove its landing view. The ad objects themselves
        // stay alive.
        if (mPauseAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , remove landing view");
            mPauseAdBase.removeLandingView();
        }
        if (mIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , remove landing view");
            mIvbAdBase.removeLandingView();
        }
        if (mSuperIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , remove landing view");
            mSuperIvbAdBase.removeLandingView();
        }
    }

    private void handleOnPlayerEvent(int what, int arg1, int arg2, String arg3, Object object) {
        // Event codes are routed first to the local handlers, which may create or close ads, and
        // are then forwarded to the ad objects below.
        switch (what) {
            case 102:
                handleOnPlayerPrepared();
                break;
            case 103:
                handleOnPlayerPlay();
                break;
            case 104:
                handleOnPlayerPause();
                break;
            case 105:
                handleOnPlayerResume();
                break;
            case 107:
                handleOnPlayerStop();
                break;
            case 109:
                handleOnPlayerStartSeek();
                break;
            case 110:
                handleOnPlayerSeekComplete();
                break;
            case 111:
                handleOnPlayerStartBuffering();
                break;
            case 112:
                handleOnPlayerEndBuffering();
                break;
            case 108:
                handleOnPlayerError();
                break;
            case 113:
                handleOnPlayerComplete();
                break;
            case 6000:
                // This code needs a non-null Long payload, the play position that dealIvbAd checks
                // against the break points. A null payload would throw on unboxing.
                handleOnPlayerPosition((long) object);
                break;
            case 116:
                // The payload must be the ViewGroup that the pause ad is drawn into. Any other
                // payload is rejected inside the handler.
                handleOnPlayerUserPause(object);
                break;
            case 6100:
                // A null tag is turned into an empty string, which the handler rejects at its
                // first check.
                handleOnPlayerPrivateHlsM3u8Tag((object == null) ? "" : (String) object);
                break;

            // Both of these codes only close a pause ad. The IVB and super IVB ads are left as
            // they are.
            case 5305:
                handleOnMidAdStartCountDown();
                break;
            case 5306:
                handleOnMidAdEndCountDown();
                break;
            default:
                break;
        }
        //事件整体处理后再派发给各浮层广告
        if (mSuperIvbAdBase != null) {
            // The fields are read after the switch ran. An ad just closed by this event, for
            // example by stop, is not told about it, while an ad just created, such as a pause ad
            // on a user pause, receives the event that created it.
            mSuperIvbAdBase.onEvent(what, arg1, arg2, arg3, object);
        }
        if (mIvbAdBase != null) {
            mIvbAdBase.onEvent(what, arg1, arg2, arg3, object);
        }
        if (mPauseAdBase != null) {
            mPauseAdBase.onEvent(what, arg1, arg2, arg3, object);
        }
    }

    private void handleOnPlayerPrepared() {
        // 播放器加载完成
    }

    private void handleOnPlayerPlay() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_play");
        // The played flag lets loadSuperIvbAd proceed. It is set before the load call below, so
        // super IVB break times that arrived earlier get loaded now.
        mPlayerPlayed = true;
        closePauseAd();
        loadSuperIvbAd();
    }

    private void handleOnPlayerPosition(long position) {
        // Called for each position update. isNeedRequestIvbAd both decides and records the chosen
        // break point.
        dealIvbAd(position);
    }

    private void handleOnPlayerPrivateHlsM3u8Tag(String m3u8Tag) {
        // The tag is parsed into a live event. Only event id "10001" goes on to the live IVB path;
        // a tag that fails to parse or has another id is logged and dropped.
        if (TextUtils.isEmpty(m3u8Tag)) {
            TVKLogUtil.i(TAG, "[frame] ad process , player_m3u8_tag , tag is null");
            return;
        }

        TVKLiveIVBAdEventInfo liveEventInfo = TVKAdConstants.parseLiveIvbEventInfo(m3u8Tag);
        if (liveEventInfo == null) {
            TVKLogUtil.i(TAG, "[frame] ad process , player_m3u8_tag , pare error , no live ad event");
            return;
        } else if (!"10001".equals(liveEventInfo.eventId)) {
            TVKLogUtil.i(TAG, "[frame] ad process , player_m3u8_tag , pare error , not live ad event id : "
                    + liveEventInfo.eventId);
            return;
        }

        dealLiveIvbAd(liveEventInfo);
    }

    private void handleOnPlayerUserPause(Object object) {
        // The instanceof check also rejects null, so a missing view only logs.
        if (object == null || !(object instanceof ViewGroup)) {
            TVKLogUtil.i(TAG, "[frame] ad process , player_user_pause , view is error");
            return;
        }

        TVKLogUtil.i(TAG, "[frame] ad process , player_user_pause , load pause ad");
        loadPauseAd((ViewGroup) object);
    }

    private void handleOnPlayerPause() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_pause");
    }

    private void handleOnPlayerResume() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_resume");
        // Resuming playback removes the pause ad. It is released, not just hidden, so the next
        // user pause builds a new one.
        closePauseAd();
    }

    private void handleOnMidAdStartCountDown() {
        TVKLogUtil.i(TAG, "handleOnMidAdStartCountDown");
        // 只处理暂停广告
        closePauseAd();
    }

    private void handleOnMidAdEndCountDown() {
        TVKLogUtil.i(TAG, "handleOnMidAdEndCountDown");
        // 只处理暂停广告
        closePauseAd();
    }

    private void handleOnPlayerStartSeek() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_start_seek");
        // Clearing the current break point after a seek lets the same break point trigger again.
        // isNeedRequestIvbAd otherwise refuses a break whose index matches the current one.
        closeIvbAd();
        mCurrentIvbAdBreakTime = null;
    }


    private void handleOnPlayerStartBuffering() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_start_buffer");
    }

    private void handleOnPlayerSeekComplete() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_seek_complete");
    }

    private void handleOnPlayerEndBuffering() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_end_buffer");
    }

    private void handleOnPlayerStop() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_stop");
        // Stop is the only event that also closes the super IVB ad, which clears
        // mIsSuperIvbLoaded. Error and completion leave the super IVB ad in place.
        mPlayerPlayed = false;
        closeIvbAd();
        closePauseAd();
        closeSuperIvbAd();
    }

    private void handleOnPlayerError() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_error");
        // Clearing the played flag blocks super IVB loads until the next play event. IVB and pause
        // ads are torn down.
        mPlayerPlayed = false;
        closeIvbAd();
        closePauseAd();
    }

    private void handleOnPlayerComplete() {
        TVKLogUtil.i(TAG, "[frame] ad process , player_complete");
        mPlayerPlayed = false;
        closeIvbAd();
        closePauseAd();
    }

    private void dealIvbAd(long position) {
        // The check has a side effect: for VOD it sets mCurrentIvbAdBreakTime, which loadIvbAd
        // then passes to the ad object. The check must therefore run right before the load.
        if (isNeedRequestIvbAd(position)) {
            loadIvbAd();
        }
    }

    private void dealLiveIvbAd(TVKLiveIVBAdEventInfo liveEventInfo) {
        if (isNeedRequestLiveIvbAd(liveEventInfo)) {
            loadLiveIvbAd(liveEventInfo);
        }
    }

    private void loadPauseAd(ViewGroup view) {
        TVKLogUtil.i(TAG, "[frame] [pause] ad process , load ad");
        // Any earlier pause ad is closed first, so each user pause gets a new ad object bound to
        // the view carried by the event.
        closePauseAd();
        mPauseAdBase = TVKVideoNewAdFactory.createVideoPauseAd(mContext, view);
        mPauseAdBase.setVideoIvbAdListener(mPauseAdListener);
        mPauseAdState = 1;
        mPauseAdBase.loadPauseAd(mVideoInfo, mDefinition, mUserInfo);
    }

    private void loadIvbAd() {
        if (!isAdMaterialReady()) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , load ad , but material not ready");
            return;
        }

        // The IVB ad is drawn into the player view unless the video info carries a ViewGroup as
        // its extra object. In that case the extra object is used instead.
        ViewGroup ivbAdContainer = (ViewGroup) mView;
        if (mVideoInfo.getExtraObject() != null && mVideoInfo.getExtraObject() instanceof ViewGroup) {
            ivbAdContainer = (ViewGroup) mVideoInfo.getExtraObject();
        }

        // For play type 1 this method only logs. An ad object is created only for other play
        // types, using the break point just picked by isNeedRequestIvbAd. Live IVB ads are built
        // in loadLiveIvbAd.
        if (1 == mVideoInfo.getPlayType()) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , live ," + "load ad");
        } else if (1 != mVideoInfo.getPlayType()) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , live ," + "load ad , time : "
                    + TVKAdConstants.adBreakTimeInfoStr(mCurrentIvbAdBreakTime));

            // The previous IVB ad is released before the new one is made, so mIvbAdBase always
            // refers to at most one ad object. The state becomes 1 only when the factory returned
            // one.
            closeIvbAd();
            mIvbAdBase = TVKVideoNewAdFactory.createVideoIvbAd(mContext, ivbAdContainer);
            if (mIvbAdBase != null) {
                mIvbAdBase.setVideoIvbAdListener(mIvbAdListener);
                mIvbAdState = 1;
                mIvbAdBase.loadBreakAd(mCurrentIvbAdBreakTime, mVideoInfo, mDefinition, mUserInfo);
            }
        }
    }

    private void loadLiveIvbAd(TVKLiveIVBAdEventInfo event) {
        if (!isAdMaterialReady()) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , load live ivb ad , but material not ready");
            return;
        } else if (1 != mVideoInfo.getPlayType()) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , load live ivb ad , but not live video");
            return;
        }

        ViewGroup ivbAdContainer = (ViewGroup) mView;
        if (mVideoInfo.getExtraObject() != null && mVideoInfo.getExtraObject() instanceof ViewGroup) {
            ivbAdContainer = (ViewGroup) mVideoInfo.getExtraObject();
        }

        TVKLogUtil.i(TAG, "[frame] [ivb] ad process , live ," + "load live ivb ad ");
        // The live request uses a break-time object built here instead of one from a list: its
        // request type is 18, and the tag's full description goes under the key "liveSpotMsg".
        TVKAdBreakTimeInfo liveAdBreakTime = new TVKAdBreakTimeInfo();
        liveAdBreakTime.requestAdType = 18;
        liveAdBreakTime.extraInfo = new HashMap<String, String>(1);
        liveAdBreakTime.extraInfo.put("liveSpotMsg", event.fullDesc);

        closeIvbAd();
        mIvbAdBase = TVKVideoNewAdFactory.createVideoIvbAd(mContext, ivbAdContainer);
        if (mIvbAdBase != null) {
            mIvbAdBase.setVideoIvbAdListener(mIvbAdListener);
            mIvbAdState = 1;
            mIvbAdBase.loadBreakAd(liveAdBreakTime, mVideoInfo, mDefinition, mUserInfo);
        }
    }

    private void loadSuperIvbAd() {
        // Four guards, in this order: a super IVB ad has already been received, there are no break
        // times, the player has not played, or the factory returned null. Any one of them ends the
        // load quietly with a log line.
        if (mIsSuperIvbLoaded) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , super ivb loaded , not load again");
            return;
        }
        if (mSuperIvbBreakTimes == null || mSuperIvbBreakTimes.size() <= 0) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , load ad , but break times empty");
            return;
        }

        if (!mPlayerPlayed) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , load ad , but player not played");
            return;
        }

        // An existing super IVB ad object is reused; only a missing one is created. The listener
        // is set again either way.
        if (mSuperIvbAdBase == null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , load ad , create super ivb");
            mSuperIvbAdBase = TVKVideoNewAdFactory.createVideoSuperIvbAd(mContext, (ViewGroup) mView);
        }
        if (mSuperIvbAdBase == null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , load ad , create super ivb failed");
            return;
        }

        TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , load ad");
        mSuperIvbAdBase.setVideoIvbAdListener(mSuperIvbAdListener);
        // Only the first break time of the list is requested. Any other entries are stored but not
        // used here.
        mSuperIvbAdBase.loadBreakAd(mSuperIvbBreakTimes.get(0), mVideoInfo, mDefinition, mUserInfo);
    }

    private boolean isNeedRequestLiveIvbAd(TVKLiveIVBAdEventInfo event) {
        if (event == null) {
            return false;
        }
        if (mVideoInfo == null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request live ivb ad, video info null");
            return false;
        }
        // With no context the orientation test is skipped and the check goes on; with a context,
        // anything other than landscape refuses the request.
        if (mContext != null && mContext.getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_LANDSCAPE) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request live ivb ad, not landscape screen");
            return false;
        }
        if (mVideoInfo.getPlayType() != 1) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request live ivb ad, not live video");
            return false;
        }
        // A new live IVB ad is allowed only while the IVB slot is in state 0 or 5, so an ad that
        // is loading (1) or shown (4) is never replaced by a later tag.
        if (mIvbAdState != 0 && mIvbAdState != 5) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request live ivb ad, status wrong : " + mIvbAdState);
            return false;
        }
        return true;
    }

    private boolean isNeedRequestIvbAd(long position) {

        if (mVideoInfo == null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request ad, video info null");
            return false;
        }
        // Unlike the live check, this returns without a log line when the screen is not in
        // landscape.
        if (mContext != null && mContext.getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        //区分视频类型，所有类型都允许暂停广告、只有特定类型才允许浮层广告
        boolean useIvbSource =
                2 == mVideoInfo.getPlayType()
                        || 3 == mVideoInfo.getPlayType()
                        || 5 == mVideoInfo.getPlayType()
                        || 4 == mVideoInfo.getPlayType()
                        || 1 == mVideoInfo.getPlayType();
        // Play types 1 to 5 may show IVB ads; any other play type is refused.
        if (!useIvbSource) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request ad, play type not allow ivb ad , play type : "
                    + mVideoInfo.getPlayType());
            return false;
        }
        // A loading or received IVB ad blocks new requests, so position updates during an active
        // ad do nothing.
        boolean useIvbStatus = mIvbAdState == 0 || mIvbAdState == 5;
        if (!useIvbStatus) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request ad, iv state not allow ivb ad , ivb state : "
                    + mIvbAdState);
            return false;
        }
        //直播
        boolean isLiveType = 1 == mVideoInfo.getPlayType();
        // Live needs a received live break-time object, and VOD needs at least one break point.
        // Without them there is nothing to match.
        if (isLiveType && mLiveIvbBreakTime == null) {
            return false;
        }
        //点播
        if (!isLiveType && mIvbAdBreakTimes.isEmpty()) {
            return false;
        }
        // For live content the only test is that startBreakTime and adInterval are both positive.
        // When they are, every position update that passes the checks above returns true.
        if (isLiveType && mLiveIvbBreakTime.startBreakTime > 0 && mLiveIvbBreakTime.adInterval > 0) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request ad , live video , need request");
            return true;
        }
        // A break point matches when the position lies within actionTime on either side of it,
        // where actionTime is the configured active time times 1000. For example, with a
        // configured 5 and a break at 60000, actionTime is 5000 and positions 55000 to 65000
        // match. Break points are scanned in list order, and those not above 0 are skipped.
        if (!isLiveType) {
            //播放位置在浮层时间点前后活动时间内都加载
            long actionTime = TVKConfigProcess.getAdConfig(mVideoInfo.getCid()).get_ivb_ad_active_time * 1000L;
            for (TVKAdBreakTimeInfo time : mIvbAdBreakTimes) {
                if (time.adBreakTime <= 0) {
                    continue;
                }
                if ((position + actionTime >= time.adBreakTime) //到达请求时间
                        && (position - actionTime <= time.adBreakTime)) {
                    // The first matching break decides the result. If it is the current break
                    // (same index), the result is false and later breaks are not examined;
                    // otherwise it becomes current and the result is true.
                    if (mCurrentIvbAdBreakTime == null || mCurrentIvbAdBreakTime.index != time.index) {
                        mCurrentIvbAdBreakTime = time;
                        TVKLogUtil.i(TAG, "[frame] [ivb] ad process , request ad , not live video , need request : " + TVKAdConstants.adBreakTimeInfoStr(time));
                    } else {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void closePauseAd() {
        // The ad object is closed, then released, then dropped, and the state returns to 0. When
        // no ad exists only the reset happens, so repeated calls do no harm.
        if (this.mPauseAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [pause] ad process , destroy");
            this.mPauseAdBase.closeAd();
            this.mPauseAdBase.release();
        }
        this.mPauseAdBase = null;
        this.mPauseAdState = 0;
    }

    private void closeIvbAd() {
        if (this.mIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [ivb] ad process , destroy");
            this.mIvbAdBase.closeAd();
            this.mIvbAdBase.release();
        }
        this.mIvbAdBase = null;
        this.mIvbAdState = 0;
    }

    private void closeSuperIvbAd() {
        // Besides the usual teardown, the loaded flag is cleared, so the next successful call to
        // loadSuperIvbAd can request again.
        if (this.mSuperIvbAdBase != null) {
            TVKLogUtil.i(TAG, "[frame] [super ivb] ad process , destroy");
            this.mSuperIvbAdBase.closeAd();
            this.mSuperIvbAdBase.release();
        }
        this.mSuperIvbAdBase = null;
        this.mSuperIvbState = 0;
        this.mIsSuperIvbLoaded = false;
    }

    private boolean isAdMaterialReady() {
        // All three material fields must be non-null. The first missing one is logged as a
        // warning.
        if (mVideoInfo == null) {
            TVKLogUtil.w(TAG, "frame ad material not ready , video info null");
            return false;
        } else if (mDefinition == null) {
            TVKLogUtil.w(TAG, "frame ad material not ready , definition null");
            return false;
        } else if (mUserInfo == null) {
            TVKLogUtil.w(TAG, "frame ad material not ready , user info null");
            return false;
        } else {
            return true;
        }
    }

    private void createHandler() {
        // Any earlier handler is destroyed first. Because the lock is reentrant, the nested
        // synchronized block in destroyHandler does not block here.
        synchronized (mHandlerLocker) {
            TVKLogUtil.i(TAG, "frame ad process , create event handler");

            destroyHandler();

            // The thread comes from a shared pool under a fixed name, so it is returned to the
            // pool by destroyHandler and not quit here.
            mEventThread = TVKHandlerThreadPool.getInstance().obtainShareThread("TVK_FrameAdEv");
            mEventHandler = new EventHandler(mEventThread.getLooper());
        }
    }

    private void destroyHandler() {
        synchronized (mHandlerLocker) {
            TVKLogUtil.i(TAG, "frame ad process , recycle event handler");

            // Pending messages are removed before the thread goes back to the pool. Otherwise
            // queued commands could still reach this manager through the pooled thread.
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
            }
            if (mEventThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mEventThread, mEventHandler);
            }
            mEventThread = null;
            mEventHandler = null;
        }
    }

    private void sendInternalMessage(int what, int arg1, int arg2, Object obj, boolean checkObj, boolean autoRemove) {
        synchronized (mHandlerLocker) {
            // A null handler means the manager was released or never set up. The command is logged
            // and dropped.
            if (mEventHandler == null) {
                TVKLogUtil.i(TAG, messageToCommand(what) + "send failed , handler null");
                return;
            }
            // With checkObj set, a null payload drops the command. Commands without a payload pass
            // false so that they still go through.
            if (checkObj && obj == null) {
                TVKLogUtil.i(TAG, messageToCommand(what) + "send failed , params null");
                return;
            }

            // autoRemove deletes pending messages with the same code first. Two quick
            // updateVideoInfo calls then leave only the second in the queue.
            if (autoRemove) {
                mEventHandler.removeMessages(what);
            }
            // obtainMessage binds the Message to mEventHandler, so sendToTarget queues it on the
            // handler's looper.
            Message message = mEventHandler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            message.sendToTarget();
        }
    }

    private String messageToCommand(int what) {
        // Returns the log prefix for a message code. Codes without a branch, such as
        // MSG_ON_PLAYER_EVENT, get the unknown-command text.
        return (what == MSG_UPDATE_LISTENER) ? "[frame] ad api , update listener ,"
                :
                (what == MSG_UPDATE_VIEW) ? "[frame] ad api , update view , "
                        :
                        (what == MSG_UPDATE_VIDEO_INFO) ? "[frame] ad api , update video info , "
                                :
                                (what == MSG_UPDATE_USER_INFO) ? "[frame] ad api , update user info , "
                                        :
                                        (what == MSG_UPDATE_DEFINITION) ? "[frame] ad api , update definition , "
                                                :
                                                (what == MSG_LOAD_AD) ? "[frame] ad api , load ad , "
                                                        :
                                                        (what == MSG_CLOSE_AD) ? "[frame] ad api , close ad , "
                                                                :
                                                                (what == MSG_SET_REALTIME_STRATEGY) ? "[frame] ad api , set real time strategy , "
                                                                        :
                                                                        (what == MSG_SET_ENABLE_CLICK) ? "[frame] ad api , set enable click , "
                                                                                :
                                                                                (what == MSG_REMOVE_LANDING_VIEW) ? "[frame] ad api , remove landing view , "
                                                                                        :
                                                                                        (what == MSG_RELEASE) ? "[frame] ad api , release , "
                                                                                                :
                                                                                                (what == MSG_REV_IVB_BREAK_TIME) ? "[frame] ad api , receive ivb break time , "
                                                                                                        :
                                                                                                        (what == MSG_REV_S_IVB_BREAK_TIME) ? "[frame] ad api , receive super ivb break time , "
                                                                                                                :
                                                                                                                (what == MSG_REV_Live_IVB_BREAK_TIME) ? "[frame] ad api , receive live ivb break time , "
                                                                                                                        :
                                                                                                                        (what == MSG_INTERNAL_AD_ON_REV) ? "[frame] ad event , ad received , "
                                                                                                                                :
                                                                                                                                (what == MSG_INTERNAL_AD_ON_REV_ERROR) ? "[frame] ad event , ad received error , "
                                                                                                                                        :
                                                                                                                                        (what == MSG_INTERNAL_AD_ON_CLOSE) ? "[frame] ad event , ad closed , "
                                                                                                                                                :
                                                                                                                                                (what == MSG_INTERNAL_AD_ON_LANDING_WILL_PRESENT) ? "[frame] ad event , landing view will present, "
                                                                                                                                                        :
                                                                                                                                                        (what == MSG_INTERNAL_AD_ON_LANDING_CLOSED) ? "[frame] ad event , landing view will closed, "
                                                                                                                                                                :
                                                                                                                                                                (what == MSG_INTERNAL_AD_ON_PAUSE_APPLIED) ? "[frame] ad event , pause applied, "
                                                                                                                                                                        :
                                                                                                                                                                        (what == MSG_INTERNAL_AD_ON_RESUME_APPLIED) ? "[frame] ad event , resume applied, "
                                                                                                                                                                                :
                                                                                                                                                                                (what == MSG_INTERNAL_AD_ON_COMPLETION) ? "[frame] ad event , ad completed , "
                                                                                                                                                                                        :
                                                                                                                                                                                        "[frame] ad , unknown command ,";
    }

    /**
     * Receives callbacks from the pause ad object. State changes are posted to the handler thread,
     * while the outer listener is called straight away on the callback's thread.
     */
    private class PauseAdListener implements ITVKFrameAdBase.FrameAdListener {

        @Override
        public void onReceivedAd(ITVKAdMgr.AdType adType, Object obj) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            // The internal message is posted without autoRemove, so several received events in a
            // row are all handled. The outer listener is told right after, before the handler has
            // updated the state.
            sendInternalMessage(MSG_INTERNAL_AD_ON_REV, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onEvent(ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD, adType, 0, 0, null);
            }
        }

        @Override
        public void onGetAdError(ITVKAdMgr.AdType adType, int errCode, String message) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            params.arg1 = errCode;
            params.arg3 = message;
            sendInternalMessage(MSG_INTERNAL_AD_ON_REV_ERROR, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onEvent(ITVKAdMgr.AdEvent.AD_EVENT_GET_AD_ERROR, adType, errCode, 0, null);
            }
        }

        @Override
        public boolean onCloseAd(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_CLOSE, 0, 0, params, true, false);
            // Always reports the close as handled. The actual teardown happens later, on the
            // handler thread, through handleAdOnClosed.
            return true;
        }

        /**
         * Asks the outer listener for the position, always naming the pause type whatever adType
         * was passed in. It returns 0 when no listener is set.
         */
        @Override
        public long onGetPlayerPosition(ITVKAdMgr.AdType adType) {
            //直接向上层抛
            return mListener != null ? mListener.onGetPlayerPosition(ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE) : 0;
        }

        @Override
        public void onLandingViewWillPresent(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_LANDING_WILL_PRESENT, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onLandingViewWillPresent(adType);
            }
        }

        @Override
        public void onLandingViewClosed(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_LANDING_CLOSED, 0, 0, params, true, false);

            if (mListener != null) {
                // The outer listener is told with the fixed pause type and not the adType
                // argument, unlike onLandingViewWillPresent above.
                mListener.onLandingViewClosed(ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE);
            }
        }

        @Override
        public void onPauseAdApplied(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_PAUSE_APPLIED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onPauseAdApplied(adType);
            }
        }

        @Override
        public void onResumeAdApplied(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_RESUME_APPLIED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onResumeAdApplied(adType);
            }
        }

        @Override
        public void onAdCompletion(ITVKAdMgr.AdType adType) {
            // Only the internal message is posted. The outer listener gets no completion notice
            // from this class.
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_COMPLETION, 0, 0, params, true, false);
        }

        @Override
        public Object onCustomCommand(ITVKAdMgr.AdType adType, String type, Object obj) {
            TVKLogUtil.i(TAG, "frame [pause] ad event , on custom command , type :" + type);
            // Custom commands pass through to the outer listener with the fixed pause type. The
            // result is null when no listener is set.
            return mListener != null ? mListener.onCustomCommand(ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE, type, obj) : null;
        }
    }

    /**
     * Same flow as PauseAdListener for IVB ad objects. The one difference is that
     * onGetPlayerPosition passes the incoming adType through instead of a fixed type.
     */
    private class IvbAdListener implements ITVKFrameAdBase.FrameAdListener {

        @Override
        public void onReceivedAd(ITVKAdMgr.AdType adType, Object obj) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_REV, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onEvent(ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD, adType, 0, 0, null);
            }
        }

        @Override
        public void onGetAdError(ITVKAdMgr.AdType adType, int errCode, String message) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            params.arg1 = errCode;
            params.arg3 = message;
            sendInternalMessage(MSG_INTERNAL_AD_ON_REV_ERROR, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onEvent(ITVKAdMgr.AdEvent.AD_EVENT_GET_AD_ERROR, adType, errCode, 0, null);
            }
        }

        @Override
        public boolean onCloseAd(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_CLOSE, 0, 0, params, true, false);
            return true;
        }

        @Override
        public long onGetPlayerPosition(ITVKAdMgr.AdType adType) {
            //直接向上层抛
            return mListener != null ? mListener.onGetPlayerPosition(adType) : 0;
        }

        @Override
        public void onLandingViewWillPresent(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_LANDING_WILL_PRESENT, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onLandingViewWillPresent(adType);
            }
        }

        @Override
        public void onLandingViewClosed(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_LANDING_CLOSED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onLandingViewClosed(ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB);
            }
        }

        @Override
        public void onPauseAdApplied(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_PAUSE_APPLIED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onPauseAdApplied(adType);
            }
        }

        @Override
        public void onResumeAdApplied(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_RESUME_APPLIED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onResumeAdApplied(adType);
            }
        }

        @Override
        public void onAdCompletion(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_COMPLETION, 0, 0, params, true, false);
        }

        @Override
        public Object onCustomCommand(ITVKAdMgr.AdType adType, String type, Object obj) {
            TVKLogUtil.i(TAG, "frame [ivb] ad event , on custom command , type :" + type);
            return mListener != null ? mListener.onCustomCommand(ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB, type, obj) : null;
        }
    }

    /**
     * Same flow as the other listener classes for the super IVB ad object. The fixed type used for
     * position, landing-closed and custom-command calls is the super IVB type.
     */
    private class SuperIvbAdListener implements ITVKFrameAdBase.FrameAdListener {

        @Override
        public void onReceivedAd(ITVKAdMgr.AdType adType, Object obj) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_REV, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onEvent(ITVKAdMgr.AdEvent.AD_EVENT_RECEIVE_AD, adType, 0, 0, null);
            }
        }

        @Override
        public void onGetAdError(ITVKAdMgr.AdType adType, int errCode, String message) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            params.arg1 = errCode;
            params.arg3 = message;
            sendInternalMessage(MSG_INTERNAL_AD_ON_REV_ERROR, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onEvent(ITVKAdMgr.AdEvent.AD_EVENT_GET_AD_ERROR, adType, errCode, 0, null);
            }
        }

        @Override
        public boolean onCloseAd(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_CLOSE, 0, 0, params, true, false);
            return true;
        }

        @Override
        public long onGetPlayerPosition(ITVKAdMgr.AdType adType) {
            //直接向上层抛
            return mListener != null ? mListener.onGetPlayerPosition(ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB) : 0;
        }

        @Override
        public void onLandingViewWillPresent(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_LANDING_WILL_PRESENT, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onLandingViewWillPresent(adType);
            }
        }

        @Override
        public void onLandingViewClosed(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_LANDING_CLOSED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onLandingViewClosed(ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB);
            }
        }

        @Override
        public void onPauseAdApplied(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_PAUSE_APPLIED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onPauseAdApplied(adType);
            }
        }

        @Override
        public void onResumeAdApplied(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_RESUME_APPLIED, 0, 0, params, true, false);

            if (mListener != null) {
                mListener.onResumeAdApplied(adType);
            }
        }

        @Override
        public void onAdCompletion(ITVKAdMgr.AdType adType) {
            TVKAdConstants.ADEventParams params = new TVKAdConstants.ADEventParams();
            params.adType = adType;
            sendInternalMessage(MSG_INTERNAL_AD_ON_COMPLETION, 0, 0, params, true, false);
        }

        @Override
        public Object onCustomCommand(ITVKAdMgr.AdType adType, String type, Object obj) {
            TVKLogUtil.i(TAG, "frame [super ivb] ad event , on custom command , type : " + type);
            return mListener != null ? mListener.onCustomCommand(ITVKAdMgr.AdType.VIDEO_AD_TYPE_SUPER_IVB, type, obj) : null;
        }
    }

    /**
     * Runs on the pooled thread's looper, so every handle method called from here, and all the
     * state it changes, runs one message at a time.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case casts msg.obj to the type that the sending method put in, so a code and
            // its payload type must stay matched. Codes without a case are ignored.
            switch (msg.what) {
                case MSG_UPDATE_LISTENER:
                    handleUpdateListener((FrameAdMgrListener) msg.obj);
                    break;
                case MSG_UPDATE_VIEW:
                    handleUpdatePlayerView((ITVKVideoViewBase) msg.obj);
                    break;
                case MSG_UPDATE_VIDEO_INFO:
                    handleUpdateVideoInfo((TVKPlayerVideoInfo) msg.obj);
                    break;
                case MSG_UPDATE_DEFINITION:
                    handleUpdateDefinition((String) msg.obj);
                    break;
                case MSG_UPDATE_USER_INFO:
                    handleUpdateUserInfo((TVKUserInfo) msg.obj);
                    break;
                case MSG_LOAD_AD:
                    // loadAd only posts this message after checking all three fields, so they are
                    // non-null here.
                    TVKAdConstants.ADParamsMaterial params = (TVKAdConstants.ADParamsMaterial) msg.obj;
                    handleLoadAd(params.videoInfo, params.definition, params.userInfo);
                    break;
                case MSG_CLOSE_AD:
                    handleCloseAd();
                    break;
                case MSG_SET_REALTIME_STRATEGY:
                    // These list and map casts are unchecked. They hold only because the sending
                    // API methods accept exactly these types.
                    handleSetRealTimeStrategy((Map<String, Object>) msg.obj);
                    break;
                case MSG_SET_ENABLE_CLICK:
                    // Decodes the boolean that setEnableClick packed as 1 or 0 in arg1.
                    handleSetEnableClick(msg.arg1 == 1);
                    break;
                case MSG_REMOVE_LANDING_VIEW:
                    handleRemoveLandingView();
                    break;
                case MSG_ON_PLAYER_EVENT:
                    // Unpacks the ADParamsPlayerEvent built in onEvent back into the five original
                    // arguments.
                    TVKAdConstants.ADParamsPlayerEvent playerParams = (TVKAdConstants.ADParamsPlayerEvent) msg.obj;
                    handleOnPlayerEvent(playerParams.msg, playerParams.arg1, playerParams.arg2, playerParams.arg3, playerParams.obj);
                    break;
                case MSG_RELEASE:
                    // Runs on this same handler thread. The handler is destroyed inside it, and
                    // the fields are then cleared.
                    handleRelease();
                    break;
                case MSG_REV_IVB_BREAK_TIME:
                    handleOnReceiveIvbAdBreakTime((List<TVKAdBreakTimeInfo>) msg.obj);
                    break;
                case MSG_REV_S_IVB_BREAK_TIME:
                    handleOnReceiveSuperIvbAdBreakTime((List<TVKAdBreakTimeInfo>) msg.obj);
                    break;
                case MSG_REV_Live_IVB_BREAK_TIME:
                    handleOnReceiveLiveIvbAdBreakTime((TVKLiveIVBAdBreakTimeInfo) msg.obj);
                    break;
                case MSG_INTERNAL_AD_ON_REV:
                    handleAdOnReceived(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
                case MSG_INTERNAL_AD_ON_REV_ERROR:
                    TVKAdConstants.ADEventParams errorParams = (TVKAdConstants.ADEventParams) msg.obj;
                    handleAdOnErrorReceived(errorParams.adType, errorParams.arg1, errorParams.arg3);
                    break;
                case MSG_INTERNAL_AD_ON_CLOSE:
                    handleAdOnClosed(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
                case MSG_INTERNAL_AD_ON_LANDING_WILL_PRESENT:
                    handleAdOnLandingPresent(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
                case MSG_INTERNAL_AD_ON_LANDING_CLOSED:
                    handleAdOnLandingClosed(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
                case MSG_INTERNAL_AD_ON_PAUSE_APPLIED:
                    handleAdOnPauseApplied(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
                case MSG_INTERNAL_AD_ON_RESUME_APPLIED:
                    handleAdOnResumeApplied(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
                case MSG_INTERNAL_AD_ON_COMPLETION:
                    handleAdOnComplete(((TVKAdConstants.ADEventParams) msg.obj).adType);
                    break;
            }
        }
    }
}
