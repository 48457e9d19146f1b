/*
 * Drives a postroll ad: it requests the ad through the ad SDK's AdView and receives the items as
 * its AdListener. It then builds either one joined play URL (joint play) or a list of per-clip
 * URLs (single play) and plays it on a player created here, whose events go to
 * PostrollAdEventHandler on a private HandlerThread. mAdState, which the handler also writes,
 * gates most public calls, and Reset marks the ad done and stops the thread. The expected order is
 * loadAd, then onReceiveAd or onReceiveAdSelector, then preparedAd, a prepare event and startAd.
 * Loss and recreation of the surface stop the player and reopen it at the saved position.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseCallBackAbs;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoPostrollAdImpl implements AdListener, IVideoPostrollAdBase {
    private static final String FILE_NAME = "VideoPostrollAdImpl.java";
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Static, so every instance shares it. dealReceivedAdItem sets it for each received ad, to
     * false for an HLS or non-self-player ad and to true otherwise.
     */
    static boolean USE_JOINT_PLAY = true;
    private Context mContext;
    PostrollAdEventHandler mEventHandler;
    private HandlerThread mHandlerThread = null;
    private TVK_PlayerVideoInfo mVideoInfo;
    private String mDefinition;
    private TVK_UserInfo mUserInfo;
    /**
     * True while playback is reopened after the surface returned or the ad is reloaded; cleared
     * when the prepared callback is sent.
     */
    boolean mIsContinuePlaying = false;
    IVideoViewBase mDispView;
    /**
     * Set by startAd and cleared by Reset; isFirstPlaying returns its negation.
     */
    private boolean mHaveStartAd = false;
    /**
     * -1 means no proxy play session; any other value is a session that Reset stops.
     */
    private int mDWPlayID = -1;
    /**
     * Set when preparation finished before the surface was ready; onSurfaceCreate then sends
     * onAdPrepared.
     */
    boolean mIsNeedCallPreparedOnCreated = false;
    /**
     * Set when the surface is destroyed. While it is true, both doPlay methods refuse to open a
     * player and reportPlayPosition returns 0.
     */
    private boolean mIsNeedContinuePlay = false;
    /**
     * Set when the surface died during the ad request; onSurfaceCreate then loads the ad again.
     */
    private boolean mIsNeedGetAdUrl = false;
    /**
     * Sum of the received items' durations, in whatever unit getDuration returns.
     */
    int mAllDuration = 0;
    /**
     * Player position saved when the surface is lost and used as the start position on reopen.
     */
    private long mLastPlayPosition;
    PostrollAdState mAdState = PostrollAdState.AD_STATE_NONE;
    /**
     * Set by onFailed for codes 101 and 200; only then does onClickReturn report a user return.
     */
    private boolean mIsNeedCallAdReport = false;
    IVideoPostrollAdBase.VideoPostrollAdListener mVideoAdListener;
    AdView mAdView;
    IPlayerBase mMediaPlayer;
    /**
     * True only when exactly one streaming item was received; it forces single play.
     */
    private boolean mIsHls = false;
    private String mPlayUrl;

    /**
     * Index into mPlayUrlList of the clip being played in single play; the handler advances it on
     * completion.
     */
    int mCurPlayIndex;
    List<AdPlayUrlInfo> mPlayUrlList;

    /**
     * Entries returned by the proxy; Reset stops a play for each one.
     */
    private ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;
    private boolean mIsOutputMute = false;

    /**
     * A value of 1 means unchanged; createPlayer applies any other value to each new player.
     */
    private float mAudioGain = 1f;

    /**
     * Set by pauseAd while a later clip is still loading, so the handler does not start that clip.
     */
    boolean mIsPauseForSinglePlay;
    /**
     * Pause requested through the ad view; while set, the start calls in startAd, resumeAd and
     * onLandingViewClosed are skipped.
     */
    private boolean mIsRequestPause = false;
    /**
     * Forwards every player event to the handler, so events are handled on the handler thread
     * rather than on the player's thread.
     */
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new PlayerBaseCallBackAbs() {
        @Override
        public void onEvent(int message, int param1, int param2, Object object) {
            Utils.sendMessage(mEventHandler, message, param1, param2, object);
        }
    };

    /**
     * The handler thread must be started before its looper is read. If thread creation fails, the
     * constructor returns early with no handler and no ad view, and loadAd then returns without
     * requesting.
     */
    public VideoPostrollAdImpl(Context context, IVideoViewBase videoView) {
        mContext = context.getApplicationContext();
        this.mDispView = videoView;

        try {
            mHandlerThread = new HandlerThread("TVK_VideoPostrollAdImpl");
            mHandlerThread.start();
            mEventHandler = new PostrollAdEventHandler(this, mHandlerThread.getLooper());
        } catch (Throwable throwable) {
            return;
        }

        // The ad view gets the activity that holds the display view when one is found, and
        // otherwise the application-wide context.
        Context activity = null;
        if (null != this.mDispView) {
            View view = (View) this.mDispView;
            activity = Utils.getActivity(view);
        }

        if (activity == null) {
            activity = TencentVideo.getApplicationContext();
        }

        mAdView = new AdView(activity);
        mAdView.setAdListener(this);
        mCurPlayIndex = 0;
    }

    /**
     * Clears the surface-related flags, then builds and sends an ad request unless config disables
     * postroll ads. The state moves to CGIING before the request, and the SDK answers later
     * through onReceiveAd, onReceiveAdSelector or onFailed.
     */
    @Override
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String definition,
            TVK_UserInfo iVideoAdRequestCallback) {
        mVideoInfo = videoInfo;
        mDefinition = definition;
        mUserInfo = iVideoAdRequestCallback;
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        if (null == mEventHandler)
            return;

        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();
        // A vid equal to the cid is sent with an empty cid.
        if (vid != null && vid.equals(cid)) {
            cid = "";
        }

        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
        if (!adConfig.postroll_use_ad) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "load postroll Ad, config need not get, vid: "
                    + vid + " cid: "
                    + cid + ", uin: "
                    + mUserInfo.getUin() + ", isVip: "
                    + mUserInfo.isVip());
            return;
        } else {

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "load postroll Ad, vid: "
                    + vid + " cid: "
                    + cid + ", uin: "
                    + mUserInfo.getUin() + ", isVip: "
                    + mUserInfo.isVip() + ", def: "
                    + definition);
            mAdState = PostrollAdState.AD_STATE_CGIING;
            VideoAdUtils.setAdConfig(videoInfo);
            AdRequest request = new AdRequest(vid, cid, 3);
            request.setUin(mUserInfo.getUin());
            // With an access token, the cookie joins openid, token, consumer key and pf, and
            // appends the login cookie if present; without one, only the login cookie is sent.
            if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
                String openId = mUserInfo.getOpenId();
                String accessToken = mUserInfo.getAccessToken();
                String key = mUserInfo.getOauthConsumeKey();
                String pf = mUserInfo.getPf();
                String cookie = "openid=" + openId + ";access_token="
                        + accessToken
                        + ";oauth_consumer_key="
                        + key
                        + ";pf=" + pf;

                if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                    cookie += ";" + mUserInfo.getLoginCookie();
                }
                request.setLoginCookie(cookie);
            } else {
                request.setLoginCookie(mUserInfo.getLoginCookie());
            }
            request.setFmt(definition);
            request.setMid(VideoAdUtils.getMid(mContext));
            request.setSdtfrom(PlayerStrategy.getSdtfrom());
            request.setPlatform(PlayerStrategy.getPlatform());
            request.setGuid(TencentVideo.getStaGuid());

            Map<String, String> requestMap = videoInfo.getAdRequestParamMap();
            // Free-flow parameters are merged only when an original upc is set, the map exists and
            // the network is mobile; a map is created when the video info has none.
            if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc)) {
                if (TencentVideo.mFreeNetFlowRequestMap != null) {
                    if (VcSystemInfo.isNetworkTypeMobile(mContext)) {
                        if (null == requestMap) {
                            requestMap = new HashMap<String, String>();
                        }
                        requestMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
                    }
                }
            }
            request.setRequestInfoMap(requestMap);
            request.setAppInfoMap(videoInfo.getAdParamsMap());
            request.setReportInfoMap(videoInfo.getAdReportInfoMap());
            // postroll_use_ad is already known to be true here, so CONTROL mode is chosen only
            // when use_ad is off.
            if (!adConfig.postroll_use_ad || !adConfig.use_ad) {
                request.setPlayMode("CONTROL");
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpostroll, config closed");
            } else {
                request.setPlayMode("NORMAL");

                // Play type 1 marks a live request. Types 3 and 4, or an offline record reported
                // by the proxy, mark a cached request that carries the recorded duration.
                if (1 == videoInfo.getPlayType()) {
                    request.setLive(1);
                } else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {
                    request.setCache(true);
                    if (MediaPlayerConfig.PlayerConfig.use_proxy && null != FactoryManager
                            .getPlayManager()) {
                        request.setVideoDura(FactoryManager.getPlayManager()
                                .getRecordDuration(vid, definition));
                    }
                } else if (MediaPlayerConfig.PlayerConfig.use_proxy && null != FactoryManager
                        .getPlayManager()
                        && FactoryManager.getPlayManager()
                        .isOfflineRecord(videoInfo.getVid(), definition)) {
                    request.setCache(true);
                    request.setVideoDura(FactoryManager.getPlayManager()
                            .getRecordDuration(vid, definition));
                }
            }
            // pu is 0 with neither a token nor a cookie, and otherwise 2 for a VIP user and 1 for
            // others.
            if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                    && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                request.setPu(0);
            } else {
                if (mUserInfo.isVip()) {
                    request.setPu(2);
                } else {
                    request.setPu(1);
                }
            }
            // Rebuilds the ad view if release cleared it, using the same context choice as the
            // constructor.
            if (mAdView == null) {
                Context activity = null;
                if (null != mDispView) {
                    View view = (View) mDispView;
                    activity = Utils.getActivity(view);
                }

                if (activity == null) {
                    activity = TencentVideo.getApplicationContext();
                }

                mAdView = new AdView(activity);
                mAdView.setAdListener(this);
            }
            mAdView.setAdListener(this);
            mAdView.loadAd(request);
        }
    }

    @Override
    public void setVideoAdListener(IVideoPostrollAdBase.VideoPostrollAdListener adListener) {
        mVideoAdListener = adListener;
    }

    @Override
    public void informVideoFinish() {
        if (null != mAdView) {
            try {
                mAdView.informVideoFinished();
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
        }
    }

    @Override
    public boolean havePostrollAd() {
        // True from the receipt of a selector until the ad is prepared; PLAYING, CGIING, NONE and
        // DONE give false.
        return (PostrollAdState.AD_STATE_ADSELECT_RECEIVED == mAdState
                || PostrollAdState.AD_STATE_ADSELECTING == mAdState
                || PostrollAdState.AD_STATE_RECEIVED_ADURL == mAdState
                || PostrollAdState.AD_STATE_PREPARING == mAdState
                || PostrollAdState.AD_STATE_PREPARED == mAdState);
    }

    @Override
    public void preparedAd() {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "preparedAd, state: " + mAdState);
        if (PostrollAdState.AD_STATE_ADSELECT_RECEIVED == mAdState) {
            if (null == mAdView)
                return;
            mAdState = PostrollAdState.AD_STATE_ADSELECTING;
            if (mDispView != null && mDispView instanceof ViewGroup) {
                mAdView.attachTo((ViewGroup) mDispView);
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "onReceiveAdSelector, Dispview is error");
            }
        } else if (isUsePlayPreload()) {
            return;
        } else {
            if (PostrollAdState.AD_STATE_RECEIVED_ADURL != mAdState) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, state is error!");
                return;
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "preparedAd ");
            mAdState = PostrollAdState.AD_STATE_PREPARING;
            if (USE_JOINT_PLAY) {
                doPlayForJointPlay();
            } else {
                doPlayForSinglePlay();
            }
        }
    }

    @Override
    public void startAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "startAd, mIsRequestPause: " + mIsRequestPause);
        if (mAdState == PostrollAdState.AD_STATE_PREPARED) {

            if (null != mAdView && null != mMediaPlayer) {
                if (mAdView.hasLandingView()) {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                            "startAd, have midPage, return");
                    return;
                }
                // The state becomes PLAYING even when a requested pause keeps the player from
                // starting.
                mAdState = PostrollAdState.AD_STATE_PLAYING;
                mHaveStartAd = true;
                if (null != mAdView) {
                    if (mDispView != null && mDispView instanceof ViewGroup) {
                        mAdView.attachTo((ViewGroup) mDispView);
                    } else {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error");
                    }
                }
                if (null != mMediaPlayer) {
                    try {
                        if (!mIsRequestPause) {
                            mMediaPlayer.start();
                        }
                    } catch (Exception e) {
                        QLogUtil.e("MediaPlayerMgr", e);
                    }
                }
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "startAd, mAdView or mMediaPlayer is null");
            }
        } else {
            resumeAd();
        }

    }

    @Override
    public void pauseAd() {

        // While a later single-play clip is still loading there is nothing to pause yet, so only a
        // flag tells the handler not to start that clip.
        if (mAdState == PostrollAdState.AD_STATE_PREPARING && !this.mIsNeedContinuePlay
                && mCurPlayIndex > 0) {
            mIsPauseForSinglePlay = true;
        } else if (mAdState == PostrollAdState.AD_STATE_PLAYING && null != mMediaPlayer) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "pauseAd, state error or mediaPlayer is null");
        }
    }

    /**
     * Mirrors pauseAd: it clears the single-play pause flag and starts the loaded clip, or
     * restarts a playing ad unless a landing page is open or a pause was requested.
     */
    private void resumeAd() {

        if (mAdState == PostrollAdState.AD_STATE_PREPARING && !this.mIsNeedContinuePlay
                && mCurPlayIndex > 0) {
            mIsPauseForSinglePlay = false;
            try {
                mMediaPlayer.start();
                mAdState = PostrollAdState.AD_STATE_PLAYING;
            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception");
                QLogUtil.e("MediaPlayerMgr", e);
                // A start failure is handled like a failed play: the ad view is told, the state is
                // reset and error 2012 is reported with the played duration.
                int i = 0;
                if (null != mAdView) {
                    i = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }

                Reset();
                if (null != mVideoAdListener) {
                    mVideoAdListener.onPlayAdError(2012, i);
                }
            }
        } else if (mAdState == PostrollAdState.AD_STATE_PLAYING && null != mMediaPlayer) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "resumeAd, mIsRequestPause: " + mIsRequestPause);
            if (null == mAdView || mAdView.hasLandingView()) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                        "resumeAd, have midPage, return");
                return;
            }

            try {
                if (!mIsRequestPause) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "resumeAd, state error or mediaPlayer is null");
        }
    }

    @Override
    public void release() {
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mAllDuration = 0;
        mVideoAdListener = null;

        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        mContext = null;
    }

    @Override
    public void closeAdVideoBySurfaceDestroy() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "CloseAdVideoBySurfaceDestroy");
        mIsNeedContinuePlay = true;
        if (mAdState == PostrollAdState.AD_STATE_CGIING) {
            mIsNeedGetAdUrl = true;
        } else if (mAdState == PostrollAdState.AD_STATE_ADSELECTING) {
            if (mAdView != null) {
                mAdView.informAppStatus(1);
            }
        } else if (mAdState == PostrollAdState.AD_STATE_ADSELECT_RECEIVED) {
        } else {
            try {
                // The position is saved only while playing; in other states the earlier value is
                // kept.
                if (mAdState == PostrollAdState.AD_STATE_PLAYING) {
                    mLastPlayPosition = this.mMediaPlayer.getCurrentPostion();
                }

                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "CloseAdVideoBySurfaceDestroy\uff0c mLastPlayPosition: "
                                + mLastPlayPosition);

                if (null != mMediaPlayer) {
                    this.pauseAd();
                    this.mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
        }
    }

    @Override
    public void closeAd() {
        synchronized (this) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAd");
            if (mAdState != PostrollAdState.AD_STATE_DONE
                    && mAdState != PostrollAdState.AD_STATE_NONE) {
                mAdState = PostrollAdState.AD_STATE_DONE;
                if (null != mAdView) {
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                }

                if (null == mMediaPlayer) {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                            "CloseAd, mMediaPlayer is null");
                } else {
                    try {
                        mMediaPlayer.pause();
                    } catch (Exception ignored) {
                    }

                    try {
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        QLogUtil.e("MediaPlayerMgr", e);
                    }
                }
            }

            this.Reset();
        }
    }

    @Override
    public void cancelAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "cancelAd");
        if (mAdState != PostrollAdState.AD_STATE_DONE
                && mAdState != PostrollAdState.AD_STATE_NONE) {
            mAdState = PostrollAdState.AD_STATE_DONE;

            if (null != mAdView) {
                mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
            }

            if (null == this.mMediaPlayer) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                        "CloseAd, mMediaPlayer is null");
            } else {
                try {
                    this.mMediaPlayer.stop();
                    this.mMediaPlayer = null;
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                }
            }
        }

        this.Reset();
    }

    @Override
    public long getAdCurrentPosition() {
        int currentPos = 0;
        if (USE_JOINT_PLAY) {
            if (null != mMediaPlayer) {
                return mMediaPlayer.getCurrentPostion();
            }
        } else {
            for (int i = 0; i < mCurPlayIndex; i++) {
                currentPos += mPlayUrlList.get(i).getDuration();
            }

            if (null != mMediaPlayer) {
                currentPos += (int) mMediaPlayer.getCurrentPostion();
            }
        }
        return currentPos;
    }

    @Override
    public void skipAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");
        if (mAdState != PostrollAdState.AD_STATE_DONE
                && mAdState != PostrollAdState.AD_STATE_NONE) {
            if (null != mAdView) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
            }

            if (null == this.mMediaPlayer) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    this.mMediaPlayer.stop();
                    this.mMediaPlayer = null;
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                }
            }
        }

        this.Reset();
    }

    @Override
    public void onSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (mVideoAdListener != null) {
                        mIsContinuePlaying = false;
                        mVideoAdListener.onAdPrepared(mAllDuration);
                    }
                }
            });
        } else if (this.mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;
            if (mIsNeedGetAdUrl) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "OnSurfaceCreate, ContinuePlay, need get url");
                this.loadAd(this.mVideoInfo, this.mDefinition, this.mUserInfo);
                // loadAd clears mIsContinuePlaying, so the flag is set again after the call.
                mIsContinuePlaying = true;
                if (null != mVideoAdListener) {
                    mVideoAdListener.onContinuePrepareing();
                }
            } else if (this.mAdState == PostrollAdState.AD_STATE_ADSELECTING) {
                if (null != mAdView) {
                    mAdView.informAppStatus(2);
                }
            } else if (mAdState == PostrollAdState.AD_STATE_ADSELECT_RECEIVED) {
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "OnSurfaceCreate, ContinuePlay, need continue play, startPosition: "
                                + this.mLastPlayPosition);
                mIsContinuePlaying = true;
                // PREPARING together with mIsContinuePlaying makes the handler send the next
                // prepare event through the prepared handshake, even for a later single-play clip.
                this.mAdState = PostrollAdState.AD_STATE_PREPARING;
                if (null != mVideoAdListener) {
                    mVideoAdListener.onContinuePrepareing();
                }
                try {
                    createPlayer();
                    if (USE_JOINT_PLAY) {
                        this.mMediaPlayer.openPlayerByURL(mPlayUrl, null,
                                mLastPlayPosition, 0L);
                    } else {
                        this.mMediaPlayer.openPlayerByURL(
                                mPlayUrlList.get(mCurPlayIndex).getPlayUrl(),
                                null,
                                mLastPlayPosition,
                                0L);
                    }

                } catch (Exception exception) {
                    QLogUtil.e("MediaPlayerMgr", exception);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "OnSurfaceCreate, ContinuePlay, exception happed "
                                    + exception.toString());
                    int i = 0;
                    if (null != mAdView) {
                        i = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();
                    if (null != mVideoAdListener) {
                        mVideoAdListener.onPlayAdError(2012, i);
                    }
                }
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "OnSurfaceCreate, ContinuePlay, do nothing");
        }

    }

    @Override
    public boolean isAdMidPagePresent() {
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "Ad IsAdMidPagePresent adview is null");
            return false;
        } else {
            return this.mAdView.hasLandingView();
        }
    }

    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "Ad RemoveAdMidPage adview is null");
        } else {
            if (this.mAdView.hasLandingView()) {
                this.mAdView.closeLandingView();

                try {
                    if (null != this.mMediaPlayer) {
                        this.mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                }
            }

        }
    }

    @Override
    public boolean isContinuePlaying() {
        return this.mIsContinuePlaying || this.mIsNeedContinuePlay;
    }

    @Override
    public boolean isFirstPlaying() {
        return !this.mHaveStartAd;
    }

    @Override
    public boolean isPauseState() {
        if (null == this.mMediaPlayer) {
            return false;
        } else {
            return this.mMediaPlayer.isPauseing();
        }
    }

    @Override
    public boolean isPlayState() {
        boolean isPlay = false;
        try {
            if (this.mAdState == PostrollAdState.AD_STATE_ADSELECTING) {
                isPlay = true;
            } else {
                if (null != this.mMediaPlayer && mAdState != PostrollAdState.AD_STATE_DONE
                        && mAdState != PostrollAdState.AD_STATE_NONE) {
                    isPlay = this.mMediaPlayer.isPlaying();
                } else {
                    isPlay = false;
                }
            }

        } catch (Exception ignored) {
        }

        return isPlay;
    }

    @Override
    public void onClickReturn() {
        if (mAdView != null && mIsNeedCallAdReport) {
            QLogUtil.printTag(FILE_NAME, 0, 50, TAG,
                    "onClickReturn");
            mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
        }
    }

    @Override
    public void updateUserInfo(TVK_UserInfo userInfo) {
        this.mUserInfo = userInfo;
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateUserInfo, uin: "
                + this.mUserInfo.getUin() + ", vip: "
                + this.mUserInfo.isVip());
    }

    @Override
    public int captureImageInTime(int width, int height) throws IllegalAccessException {
        if (this.mAdState != PostrollAdState.AD_STATE_PLAYING || null == this.mMediaPlayer) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        } else {
            long position = this.mMediaPlayer.getCurrentPostion();
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "CaptureImageInTime, width:" + width + " height:" + height
                            + " position: " + position);

            if (width <= 0 || height <= 0) {
                width = this.mMediaPlayer.getVideoWidth();
                height = this.mMediaPlayer.getVideoHeight();
            }

            String url = USE_JOINT_PLAY ? mPlayUrl
                    : mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
            IPlayerImageCapture capture = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(this.mContext);
            if (null == capture)
                throw new IllegalAccessException("Device not support");
            IVideoViewBase dispView = this.mDispView;
            View view = null;
            if (dispView != null) {
                view = this.mDispView.getCurrentDisplayView();
            }

            int captureId = capture.CaptureImageWithPosition(this.capImageLis, view, url, 99, position, width,
                    height,
                    MediaPlayerConfig.PlayerConfig.post_seek_search_range);
            if (captureId < 0) {
                throw new IllegalAccessException("Create capture image class failed");
            } else {
                return captureId;
            }
        }
    }

    @Override
    public void onPauseApplied() {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                "onPauseAdApplied ");
        mIsRequestPause = true;
        if (null != mMediaPlayer) {
            try {
                this.mMediaPlayer.pause();
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }

        }
    }

    @Override
    public void onResumeApplied() {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                "onResumeAdApplied ");
        mIsRequestPause = false;
        if (null != this.mMediaPlayer) {
            try {
                this.mMediaPlayer.start();
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }

        }
    }

    @Override
    public void onWarnerTipClick() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onWarnerTipClick ");
        if (null != mVideoAdListener) {
            mVideoAdListener.onWarnerTipClick();
        }
    }

    @Override
    public long getAdDuration() {
        return mAllDuration;
    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> infoList) {
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> map) {
        if (null != mAdView) {
            mAdView.triggerInstantUIStrategy(map);
        }
    }

    @Override
    public void onIvbDestoryed() {

    }

    @Override
    public boolean isCopyRightForWarner() {
        return null != mAdView ? mAdView.isWarnerVideo() : false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceiveAd(AdVideoItem[] itmes, int type) {
        synchronized (this) {
            try {
                if (null != mAdView && mAdState != PostrollAdState.AD_STATE_DONE
                        && mAdState != PostrollAdState.AD_STATE_NONE) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "onReceiveAd, type: "
                                    + type
                                    + ", itmes: " + (itmes != null ? String.valueOf(itmes.length) : "null")
                                    + ", isWarner: " + mAdView.isWarnerVideo());
                    // onReceiveAdSelector already sent onReceivedAd for the selector path.
                    // mAllDuration is summed from the items before the listener is told; a null
                    // array is left to dealReceivedAdItem.
                    mAllDuration = 0;
                    for (int i = 0; itmes != null && i < itmes.length; i++) {
                        mAllDuration += itmes[i].getDuration();
                    }
                    if (null != mVideoAdListener
                            && mAdState != PostrollAdState.AD_STATE_ADSELECTING) {
                        mVideoAdListener.onReceivedAd(mAllDuration);
                    }

                    // The state becomes RECEIVED_ADURL before dealReceivedAdItem, which may move
                    // it on to PREPARING or DONE.
                    mAdState = PostrollAdState.AD_STATE_RECEIVED_ADURL;
                    dealReceivedAdItem(itmes);
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "onReceiveAd state error, state: "
                                    + mAdState);
                }
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
        }
    }

    @Override
    public void onReceiveAdSelector(int i) {
        synchronized (this) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onReceiveAdSelector, state: " + mAdState);
            if (null != mVideoAdListener) {
                mVideoAdListener.onReceivedAd(mAllDuration);
            }

            mAdState = PostrollAdState.AD_STATE_ADSELECT_RECEIVED;
        }
    }

    @Override
    public void onVolumnChange(float volume) {
        this.setAudioGainRatio(volume);
    }

    @Override
    public Object onCustomCommand(String method, Object params) {
        if (null != mVideoAdListener) {
            return mVideoAdListener.onCustomCommand(method, params);
        }
        return null;
    }

    /**
     * Turns received items into play URLs, and a null array ends the ad with completion 0.
     * Otherwise it sums durations, picks joint or single play and packs URLs, going through the
     * proxy when some item is not cached and both the proxy and P2P exist. A packing exception
     * reports error 999, and with preload on playback opens at once instead of waiting for
     * preparedAd.
     */
    private void dealReceivedAdItem(AdVideoItem[] items) {
        if (null == items) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "dealReceivedAdItem, array is null");
            if (null != mAdView) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }

            this.Reset();
            if (null != mVideoAdListener) {
                mVideoAdListener.onAdCompletion(0);
            }
        } else {
            if (null != mAdView) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "dealReceivedAdItem, itmes: " + items.length + ", isWarner: "
                                + mAdView.isWarnerVideo());
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                        "dealReceivedAdItem,  mAdView is null");
            }
            mAllDuration = 0;
            List<Object> urlList = new ArrayList<Object>();
            // Stays true only when every item is cached, and a fully cached ad bypasses the proxy.
            boolean allCached = true;
            for (int i = 0; i < items.length; i++) {

                mAllDuration += items[i].getDuration();
                urlList.add(items[i].getUrlList().get(0));
                if (!items[i].isCache()) {
                    allCached = false;
                }

            }
            if (items.length == 1 && items[0].isStreaming()) {
                mIsHls = true;
            }

            MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo
                    .getCid());
            // Single play is forced when config does not ask for the self player, the self player
            // is unavailable, joint play is off in config, or the ad is HLS. The value is static
            // and is set again for each received ad.
            if (!adConfig.pre_ad_player.equalsIgnoreCase("self")
                    || !PlayerStrategy.isSelfPlayerAvailable(mContext)
                    || !adConfig.use_joint_play || mIsHls) {
                USE_JOINT_PLAY = false;
            } else {
                USE_JOINT_PLAY = true;
            }
            try {
                if (!allCached && adConfig.is_use_download && null != FactoryManager
                        .getPlayManager() && FactoryManager
                        .getPlayManager().isExistP2P()
                        && MediaPlayerConfig.PlayerConfig.use_proxy) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "use download local proxy ");
                    // On TV with HLS, the first item's URL is handed to the proxy as one play
                    // session and replaced by the proxy's URL when a non-empty one comes back;
                    // mDWPlayID keeps the session for Reset.
                    if (PlayerStrategy.IS_TV && mIsHls && FactoryManager
                            .getPlayManager() != null) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "TV & HLS");
                        FactoryManager.getPlayManager()
                                .setCookie(mUserInfo.getLoginCookie());
                        FactoryManager.getPlayManager().pushEvent(6);
                        mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                        this.mDWPlayID = FactoryManager.getPlayManager().StartPlayByUrl(0,
                                3, 2, "", "", 0, false,
                                TencentVideo.getStaGuid(), 0, 0,
                                mPlayUrlList.get(0).getPlayUrl());
                        String leagal_url = FactoryManager.getPlayManager().buildPlayURLMP4(
                                this.mDWPlayID, false);
                        if (!TextUtils.isEmpty(leagal_url)) {
                            mPlayUrlList.get(0).setPlayUrl(leagal_url);
                        }
                    } else {
                        if (null != FactoryManager.getPlayManager()) {
                            FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                            FactoryManager.getPlayManager().pushEvent(6);
                            // All items go to the proxy as XML. An empty reply falls back to the
                            // items' own URLs; otherwise the parsed entries feed the packer and
                            // are kept for Reset.
                            String in_xml_str = VideoAdUtils.PackOnlineUrlForDW(items);
                            String out_xml_str = FactoryManager.getPlayManager()
                                    .startAdvPlay(in_xml_str);

                            if (USE_JOINT_PLAY) {
                                if (TextUtils.isEmpty(out_xml_str)) {
                                    mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                                } else {
                                    mDwUrlList = VideoAdUtils.parseDwXml(out_xml_str);
                                    mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items,
                                            mDwUrlList);
                                }
                            } else {
                                if (TextUtils.isEmpty(out_xml_str)) {
                                    mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                                } else {
                                    mDwUrlList = VideoAdUtils.parseDwXml(out_xml_str);
                                    mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items,
                                            mDwUrlList);
                                }
                            }
                        }
                    }
                } else {
                    if (USE_JOINT_PLAY) {
                        mPlayUrl = VideoAdUtils.PackUrlForJointPlay(items);
                    } else {
                        mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(items);
                    }
                }
            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "dealReceivedAdItem, pack Exception");
                if (null != mAdView) {
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }
                if (null != mVideoAdListener) {
                    mVideoAdListener.onPlayAdError(999, 0);
                }
                this.Reset();
                return;
            }
            if (isUsePlayPreload()) {
                this.mAdState = PostrollAdState.AD_STATE_PREPARING;
                if (USE_JOINT_PLAY) {
                    doPlayForJointPlay();
                } else {
                    doPlayForSinglePlay();
                }
            }
        }
    }

    private boolean isUsePlayPreload() {
        // Config switch that makes dealReceivedAdItem open the player at once and makes preparedAd
        // do nothing.
        return MediaPlayerConfig.PlayerConfig.is_allow_preload_postrollad;
    }

    @Override
    public void onReturnClicked() {
        if (null != mContext
                && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if (null != mVideoAdListener) {
                mVideoAdListener.onExitFullScreenClick();
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onReturnClicked, return");
            int duration = 0;
            try {
                duration = mAdView.getAdPlayedDuration();
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            } finally {
                if (null != mVideoAdListener) {
                    mVideoAdListener.onReturnClick(duration);
                }
            }
        }

    }

    @Override
    public void onSkipAdClicked() {
        if (null == mAdView) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "onSkipAdClicked adview is null");
            return;
        }
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if (null == adConfig) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onSkipAdClicked, config is null ");
        } else {
            int videoDuration = mAdView.getVideoDuration();
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onSkipAdClicked, videoDuration: " + videoDuration
                            + " isWarnerVideo: "
                            + mAdView.isWarnerVideo() + "minvideosize_skip: "
                            + adConfig.min_videosize_for_can_skip_video);
            int adPlayedDuration = mAdView.getAdPlayedDuration();
            if (videoDuration < adConfig.min_videosize_for_can_skip_video) {
                if (mAdView.isWarnerVideo()
                        && adConfig.isSpecielDealForSkipWarner) {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onClickSkip(adPlayedDuration, false,
                                mAdView.isWarnerVideo());
                    }
                    return;
                }
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);

                try {
                    mMediaPlayer.stop();
                    this.mMediaPlayer = null;
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                } finally {
                    // Reset and the callback run in finally, so they happen even if stopping the
                    // player throws.
                    this.Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onClickSkip(adPlayedDuration, true,
                                mAdView.isWarnerVideo());
                    }
                }
            } else {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClickSkip(adPlayedDuration, false,
                            mAdView.isWarnerVideo());
                }
            }
        }
    }

    @Override
    public int reportPlayPosition() {
        int currentTime = 0;
        if (mAdState == PostrollAdState.AD_STATE_DONE || this.mIsNeedContinuePlay) {
            return currentTime;
        }
        if (USE_JOINT_PLAY) {
            if (null != this.mMediaPlayer) {
                currentTime = (int) mMediaPlayer.getCurrentPostion();
            }
        } else {
            for (int i = 0; i < mCurPlayIndex; i++) {
                currentTime += mPlayUrlList.get(i).getDuration();
            }

            if (null != this.mMediaPlayer && mAdState == PostrollAdState.AD_STATE_PLAYING) {
                currentTime += (int) mMediaPlayer.getCurrentPostion();
            }
        }

        return currentTime;
    }

    private void doPlayForJointPlay() {
        // Opens the joint URL from the start on a new player, and is skipped once the ad is DONE
        // or while the surface is gone. An empty URL throws into the same path as a player
        // failure: the ad view hears of a failed play, state is reset, and error 2012 is reported
        // with the played duration.
        int i;
        if (this.mAdState == PostrollAdState.AD_STATE_DONE) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForJointPlay, is closed");
        } else {
            if (!this.mIsNeedContinuePlay) {
                try {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "Ad doPlay");
                    this.mAdState = PostrollAdState.AD_STATE_PREPARING;
                    if (TextUtils.isEmpty(mPlayUrl)) {
                        throw new Exception("url is NULL");
                    }
                    // The previous player is stopped first; the exception when none exists is
                    // ignored.
                    try {
                        mMediaPlayer.stop();
                    } catch (Exception ignored) {
                    }

                    createPlayer();
                    this.mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0L, 0L);
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "doPlayForJointPlay, exception happed "
                                    + e.toString());
                    i = 0;
                    if (null != mAdView) {
                        i = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();
                    if (null != mVideoAdListener) {
                        mVideoAdListener.onPlayAdError(2012, i);
                    }
                }
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "doPlayForJointPlay, surface destory, don't play");
            }
        }
    }

    final void doPlayForSinglePlay() {
        // Package-visible so the handler can open the next clip. It opens the entry at
        // mCurPlayIndex from position 0, and a missing list or an index past the end fails like a
        // player error.
        int i;
        if (mAdState == PostrollAdState.AD_STATE_DONE) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "doPlayForSinglePlay, is closed");
        } else {
            if (!this.mIsNeedContinuePlay) {
                if (mPlayUrlList == null || mCurPlayIndex > mPlayUrlList.size() - 1) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "doPlayForSinglePlay, index error, cur:"
                                    + mCurPlayIndex);
                    i = 0;
                    if (null != mAdView) {
                        i = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();
                    if (null != mVideoAdListener) {
                        mVideoAdListener.onPlayAdError(2012, i);
                    }
                    return;
                }

                try {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "doPlayForSinglePlay,Ad doPlay");
                    this.mAdState = PostrollAdState.AD_STATE_PREPARING;
                    if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())) {
                        throw new Exception("url is NULL");
                    }
                    try {
                        this.mMediaPlayer.stop();
                    } catch (Exception ignored) {
                    }

                    // The saved position belongs to the previous clip, so it is cleared before the
                    // next one opens.
                    mLastPlayPosition = 0;
                    this.createPlayer();
                    this.mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(),
                            null,
                            0L, 0L);
                } catch (Exception e) {
                    QLogUtil.e("MediaPlayerMgr", e);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                            "doPlayForSinglePlay, exception happed "
                                    + e.toString());
                    i = 0;
                    if (null != this.mAdView) {
                        i = this.mAdView.getAdPlayedDuration();
                        this.mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    this.Reset();
                    if (null != this.mVideoAdListener) {
                        this.mVideoAdListener.onPlayAdError(2012, i);
                    }
                }
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "doPlayForSinglePlay, surface destory, don't play");
            }
        }
    }

    final void Reset() {
        // Shared teardown for every end path. It stops the proxy play sessions, marks the ad DONE,
        // clears the per-ad flags and the clip index, quits the handler thread and drops the
        // handler and display view. mPlayUrl, mPlayUrlList and mAllDuration keep their values.
        if (mDwUrlList != null) {
            Iterator<VideoAdUtils.DwReturnVInfo> iterator = this.mDwUrlList.iterator();

            while (iterator.hasNext()) {
                VideoAdUtils.DwReturnVInfo iter = iterator.next();
                if (null != FactoryManager.getPlayManager()) {
                    FactoryManager.getPlayManager()
                            .stopPlay(Utils.optInt(iter.getDataID(), 0));
                }
            }
        }

        if (mDWPlayID != -1 && null != FactoryManager.getPlayManager()) {
            FactoryManager.getPlayManager().stopPlay(mDWPlayID);
            mDWPlayID = -1;
        }
        if (null != FactoryManager.getPlayManager()) {
            FactoryManager.getPlayManager().setAdvDownloadListener(null);
        }
        this.mAdState = PostrollAdState.AD_STATE_DONE;
        this.mHaveStartAd = false;
        this.mIsPauseForSinglePlay = false;
        this.mCurPlayIndex = 0;
        this.mIsHls = false;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mEventHandler = null;
        mDispView = null;
    }

    private int selectPlayer() {
        // Returns 1 for the system player when config asks for it or the self player is
        // unavailable, and 2 for the self-developed player.
        if (MediaPlayerConfig.AdConfig.postroll_ad_player.equalsIgnoreCase("system")
                || !PlayerStrategy.isSelfPlayerAvailable(this.mContext))
            return 1;
        else
            return 2;
    }

    private void createPlayer() throws Exception {
        // Builds a fresh player wired to mPlayerBaseCallBack and mDispView and applies config as
        // extra parameters. It does not stop an earlier player, so callers stop it first. Stored
        // mute and gain settings are applied again so they survive player recreation.
        if (mDispView != null) {
            mDispView.setPostProcessingModel(0);
        }
        if (1 == selectPlayer()) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player");
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(this.mContext, this.mPlayerBaseCallBack, this.mDispView);
            if (!MediaPlayerConfig.PlayerConfig.is_ad_use_ha) {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player");
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(this.mContext, this.mPlayerBaseCallBack, this.mDispView);
        }
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        mMediaPlayer.setExtraParameters(14, MediaPlayerConfig.PlayerConfig.buffer_pool_ad);
        // The ad play timeout from config is multiplied by a million, so 5 becomes 5,000,000,
        // while buffering times are multiplied by 1000.
        mMediaPlayer.setExtraParameters(45, adConfig.max_adplay_timeout * 1000 * 1000,
                adConfig.max_adretry_times, 0L);
        mMediaPlayer.setExtraParameters(44, 0, adConfig.max_adplay_timeout * 1000 * 1000,
                0L);
        mMediaPlayer.setExtraParameters(3, 99);
        mMediaPlayer.setExtraParameters(1, 0, MediaPlayerConfig.PlayerConfig.min_buffering_time * 1000,
                0L);
        mMediaPlayer.setExtraParameters(2, 0, MediaPlayerConfig.PlayerConfig.max_buffering_time * 1000,
                0L);
        mMediaPlayer.setExtraParameters(6,
                MediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times);
        mMediaPlayer.setExtraParameters(7,
                MediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times);
        mMediaPlayer.setExtraParameters(8,
                MediaPlayerConfig.PlayerConfig.ad_max_retry_times_once);
        if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0)
            mMediaPlayer.setExtraParameters(21,
                    MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking);
        if (MediaPlayerConfig.PlayerConfig.hls_keep_alive)
            mMediaPlayer.setExtraParameters(
                    31, 1);
        if (MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff)
            mMediaPlayer.setExtraParameters(
                    40, 1);
        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    /**
     * Passes capture results from captureImageInTime on to the video ad listener when one is set.
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new IPlayerImageCapture.CaptureMediaImageListener() {
        @Override
        public void onCaptureSucceed(int captureid, long position, int width, int height,
                Bitmap bitmap, int extra) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCaptureSucceed , width: " + width
                    + " height: " + height);
            if(null != mVideoAdListener){
                mVideoAdListener.onCaptureSucceed(captureid, position, width, height, bitmap, extra);
            }
        }

        @Override
        public void onCaptureFailed(int captureid, int errCode) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                    "onCaptureFailed , errCode: " + errCode);
            if(null != mVideoAdListener){
                mVideoAdListener.onCaptureFailed(captureid, errCode);
            }
        }
    };

    @Override
    public void onFailed(ErrorCode errorCode) {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
                "onFailed, errcode: " + errorCode.getCode() + " msg: " + errorCode.getMsg());
        if (errorCode.getCode() == 101 || errorCode.getCode() == 200) {
            mIsNeedCallAdReport = true;
        }
        Reset();
        if (null != mVideoAdListener) {
            mVideoAdListener.onGetAdError(errorCode.getCode());
        }
    }

    @Override
    public void onFullScreenClicked() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onFullScreenClicked");
        if (null != mVideoAdListener) {
            mVideoAdListener.onFullScreenClick();
        }
    }

    @Override
    public void onLandingViewClosed() {
        if (null == mMediaPlayer) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "onLandingViewClosed, mediaPlayer is null");
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onLandingViewClosed, mIsRequestPause: "
                            + mIsRequestPause);
            try {
                if (!mIsRequestPause) {
                    mMediaPlayer.start();
                }
            } catch (Exception exception) {
                QLogUtil.e(TAG, exception);
            }
            if (mVideoAdListener != null) {
                mVideoAdListener.onLandingViewClosed();
            }
        }

    }

    @Override
    public void onLandingViewPresented() {

    }

    @Override
    public void onLandingViewWillPresent() {
        if (null != mVideoAdListener) {
            mVideoAdListener.onClickDetail();
        }
        if (null == mMediaPlayer) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "onLandingViewWillPresent, mediaPlayer is null");
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onLandingViewWillPresent,");
            try {
                mMediaPlayer.pause();
            } catch (Exception exception) {
                QLogUtil.e(TAG, exception);
            }
        }

    }

    @Override
    public int getDevice() {
        return VcSystemInfo.getPlayerLevel();
    }

    @Override
    public void onForceSkipAd(boolean forceSkipAll) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "onForceSkipAd: skipAll: " + forceSkipAll);
        if (forceSkipAll) {
            try {
                mMediaPlayer.stop();
                this.mMediaPlayer = null;
            } catch (Exception e) {
                QLogUtil.e("MediaPlayerMgr", e);
            }
            int duration = 0;
            if (null != mAdView) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
            }
            this.Reset();
            if (null != this.mVideoAdListener) {
                mVideoAdListener.onAdCompletion(duration);
            }
        } else {
            if (USE_JOINT_PLAY) {
                if (null != mMediaPlayer) {
                    try {
                        mMediaPlayer.seekToNextClip();
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                    }
                }
            } else {
                mCurPlayIndex++;
                if (mCurPlayIndex == mPlayUrlList.size()) {
                    int duration = 0;
                    if (null != mAdView) {
                        duration = mAdView.getAdPlayedDuration();
                        mAdView.informAdFinished();
                    }

                    this.Reset();
                    if (null != this.mVideoAdListener) {
                        mVideoAdListener.onAdCompletion(duration);
                    }
                } else {
                    doPlayForSinglePlay();
                }
            }

        }

    }

    @Override
    public void onSeekAd(int position) {

    }

    @Override
    public void setEnableClick(boolean enable) {
        if (null != mAdView) {
            mAdView.setEnableClick(enable);
        }
    }

    @Override
    public boolean setOutputMute(boolean isMute) {
        mIsOutputMute = isMute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOutputMute(this.mIsOutputMute);
        }
        return true;
    }

    @Override
    public void setAudioGainRatio(float gain) {
        mAudioGain = gain;
        if (mMediaPlayer != null)
            mMediaPlayer.setAudioGainRatio(mAudioGain);
    }

    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }

    @Override
    public void updatePlayerView(IVideoViewBase videoView) {
        this.mDispView = videoView;
        if (PostrollAdState.AD_STATE_PLAYING == mAdState && null != mAdView && null != mDispView
                && mDispView instanceof ViewGroup) {
            try {
                if (mAdView.getParent() != null) {
                    ViewGroup oldParentViewGroup = (ViewGroup) mAdView.getParent();
                    oldParentViewGroup.removeView(mAdView);
                }
                mAdView.attachTo((ViewGroup) mDispView);
            } catch (Exception ignored) {
            }
        }

        if (null != mMediaPlayer) {
            mMediaPlayer.updateVideoView(videoView);
        }
    }

    @Override
    public void setDisplay(Object surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surface);
        }
    }

}
