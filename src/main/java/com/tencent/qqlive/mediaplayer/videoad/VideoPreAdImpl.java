/*
 * Drives a pre-roll video ad from request to completion: loadAd sends an AdRequest through the
 * linkage ad view, onReceiveAd and dealReceivedAdItem turn the returned items into one joint URL
 * or a per-segment URL list, optionally routed through the local download proxy, and
 * doPlayForJointPlay or doPlayForSinglePlay open a player built by selectPlayer and createPlayer.
 * mAdState is the shared state that the start, close, pause and callback methods consult before
 * acting, and Reset moves it to AD_STATE_DONE. Surface loss and re-creation are handled by
 * closeAdVideoBySurfaceDestroy and onSurfaceCreate, which either re-request the ad or reopen the
 * player at the saved position.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.v2.videoad.preload.PreloadAdView;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.ads.view.linkage.LinkageAdListener;
import com.tencent.ads.view.linkage.LinkageAdView;
import com.tencent.ads.view.linkage.LinkageView;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Serves two sides at once: as LinkageAdListener it receives the ad SDK's callbacks (ad items,
 * landing page, skip and return clicks), and as IVideoPreAdBase it takes commands from the player
 * layer (load, start, pause, close, surface events) and reports back through mVideoAdListener.
 */
public class VideoPreAdImpl implements LinkageAdListener, IVideoPreAdBase {
    private final static String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VideoPreAdImpl.java";

    /**
     * Upstream listener for ad events; release() sets it to null, so callbacks arriving after
     * release are dropped wherever the code checks it.
     */
    IVideoPreAdBase.VideoPreAdListener mVideoAdListener = null;
    /**
     * Ad view created in the constructor and again in loadAd if it was cleared; release() detaches
     * the listener and drops it, after which most ad-view-dependent calls turn into no-ops or
     * logged errors.
     */
    LinkageAdView mAdView = null;
    private Context mContext = null;
    /**
     * Display view the ad player renders into; Reset drops it and updatePlayerView replaces it, so
     * a player created after Reset gets a null view unless updatePlayerView ran first.
     */
    IVideoViewBase mDispView = null;
    /**
     * Current ad player: a new one is created by createPlayer for each open, and every stop path
     * sets this to null so later calls see no player.
     */
    IPlayerBase mMediaPlayer = null;
    // 是否使用联播
    boolean USE_JOINT_PLAY = true;
    /**
     * Worker thread behind mEventHandler; Reset and release quit it, after which runnables posted
     * to the handler are no longer delivered.
     */
    private HandlerThread mHandlerThread = null;

    /**
     * Handler on mHandlerThread's looper, used to post the prepared runnable after surface
     * creation and the download-done runnable; loadAd builds no request while this is null, which
     * is the case after Reset or when the thread failed to start.
     */
    PreAdEventHandler mEventHandler;

    /**
     * The video info, definition and user info from the last loadAd are kept so onSurfaceCreate
     * can repeat the same request after the surface was lost during the ad request.
     */
    private TVK_PlayerVideoInfo mVideoInfo;
    private String mDefinition;
    private TVK_UserInfo mUserInfo;
    /**
     * Single URL covering all ad items, used only while USE_JOINT_PLAY is true; the per-segment
     * list mPlayUrlList is used otherwise.
     */
    private String mPlayUrl;

    /**
     * Play id returned by StartPlayByUrl in the TV HLS proxy path; release stops it only when it
     * is above zero, so the initial -1 means no proxy play was started.
     */
    private int mDWPlayID = -1;
    // 记录是否已开始播放广告
    private boolean mHaveStartAd = false;

    /**
     * Cleared by Reset and only read for logging in this class.
     */
    boolean mHaveNotifyDownloadDone = false;

    // 播放器初始化时是否需要调用available
    boolean mIsNeedCallPreparedOnCreated = false;

    // 播放到surface被释放了，需要继续播放
    private boolean mIsNeedContinuePlay = false;

    // 标记是否继续播放
    boolean mIsContinuePlaying = false;

    // 播放关闭surface后是否需要重新跟cgi请求广告
    private boolean mIsNeedGetAdUrl = false;

    // 当前播放位置
    private long mLastPlayPosition = 0;

    // 广告总时长
    long mAllDuration = 0;

    // 广告状态
    PreAdState mAdState = PreAdState.AD_STATE_NONE;

    // 是否需要统计广告
    private boolean mIsNeedCallAdReport = false;

    // 是否是Ad selector
    private boolean mIsAdSelector = false;

    // 广告请求ID
    private String mRequestID;

    // 是否是HLS（m3u8）
    private boolean mIsHls = false;

    /**
     * Download entries parsed from the proxy's XML reply; Reset stops one proxy play per entry,
     * using its data id parsed as an int (0 when it does not parse).
     */
    private ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;

    // 广告部分静音
    private boolean mIsOutputMute = false;

    /**
     * Gain stored so that players created later get the same value; createPlayer applies it only
     * when it differs from 1.
     */
    private float mAudioGain = 1f;

    // 请求暂停
    private boolean mIsRequestPause = false;

    // 非联播播放时通过pause暂停广告
    boolean mIsPauseForSinglePlay = false;

    // 多段时使用：当前播第几个广告
    int mCurPlayIndex;
    // 多段时使用：广告的 URL 列表
    List<AdPlayUrlInfo> mPlayUrlList;
    // 计时任务Future
    private Future<?> timingTask = null;

    /**
     * Registered with the play manager when ads go through the local proxy; Reset and release
     * unregister it by passing null.
     */
    IAdvDownloadListener downloadListener = new PreAdDownloadListener(this);

    /**
     * 图像捕捉接口调用回调
     */
    IPlayerImageCapture.CaptureMediaImageListener capImageLis = new PreAdCaptureImageListener(this);

    /**
     * Single callback object handed to every player created by createPlayer, so player events
     * reach this instance regardless of which player type was chosen.
     */
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new PreAdPlayerCallBack(this);

    /**
     * Keeps the application context for player creation and network checks, but builds the ad view
     * on the Activity that hosts the display view when one can be found, falling back to the
     * application context; the display view is cast to View, so an implementation that is not a
     * View throws ClassCastException here.
     */
    public VideoPreAdImpl(Context context, IVideoViewBase dispView) {
        mContext = context.getApplicationContext();
        mDispView = dispView;
        try {
            mHandlerThread = new HandlerThread("TVK_VideoPreAdImpl");
            mHandlerThread.start();
        } catch (Throwable tb) {
            // If the handler thread cannot start, construction stops here and both mEventHandler
            // and mAdView stay null, which makes loadAd a no-op and startAd return immediately.
            return;
        }
        mEventHandler = new PreAdEventHandler(this, mHandlerThread.getLooper());

        Activity activitySource = null;
        if (mDispView != null) {
            activitySource = Utils.getActivity((View) mDispView);
        }
        Context applicationCtx = activitySource;
        if (activitySource == null) {
            applicationCtx = TencentVideo.getApplicationContext();
        }
        // The ad view reports back to this object, so every LinkageAdListener method below runs
        // for ads loaded through it.
        mAdView = new LinkageAdView(applicationCtx);
        mAdView.setAdListener(this);
        mCurPlayIndex = 0;
        mIsAdSelector = false;
    }

    @Override
    public void loadAd(TVK_PlayerVideoInfo videoInfo, String definition, TVK_UserInfo userInfo) {
        mVideoInfo = videoInfo;
        mDefinition = definition;
        mUserInfo = userInfo;
        // Clears surface-related flags left over from a previous attempt; onSurfaceCreate sets
        // mIsContinuePlaying again right after calling this when it re-requests the ad.
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        if (mEventHandler != null) {
            String vid = videoInfo.getVid();
            String cid = videoInfo.getCid();
            // A cid equal to the vid is sent as an empty string, e.g. vid "x1", cid "x1" gives cid
            // "".
            if (vid != null && vid.equals(cid)) {
                cid = "";
            }

            MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpreAd, vid: " + vid + " cid: " + cid + ", uin: "
                    + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip() + ", def: " + definition);

            // Marks the request as in flight; closeAdVideoBySurfaceDestroy checks for this state
            // to decide that the ad must be requested again instead of resumed.
            mAdState = PreAdState.AD_STATE_CGIING;

            VideoAdUtils.setAdConfig(videoInfo);

            AdRequest request = new AdRequest(vid, cid, 1);
            request.setUin(mUserInfo.getUin());

            // With an access token the cookie is composed from the open-id fields and the existing
            // login cookie is appended:
            // openid=A;access_token=B;oauth_consumer_key=C;pf=D;<cookie>. Without a token only the
            // login cookie is sent.
            if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
                String loginCookie = "openid=" + mUserInfo.getOpenId() + ";access_token=" + mUserInfo.getAccessToken()
                        + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";pf=" + mUserInfo.getPf();
                if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                    loginCookie += ";" + mUserInfo.getLoginCookie();
                }
                request.setLoginCookie(loginCookie);
            } else {
                request.setLoginCookie(mUserInfo.getLoginCookie());
            }

            request.setFmt(definition);
            request.setMid(VideoAdUtils.getMid(mContext));
            request.setSdtfrom(PlayerStrategy.getSdtfrom());
            request.setPlatform(PlayerStrategy.getPlatform());
            request.setGuid(TencentVideo.getStaGuid());
            Map<String, String> adReqMap = videoInfo.getAdRequestParamMap();

            // Free-traffic parameters are merged in only when an original UPC is set, the global
            // map exists and the device is on a mobile network; a new map is created when the
            // video info supplied none.
            if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null
                    && VcSystemInfo.isNetworkTypeMobile(mContext)) {
                if (adReqMap == null) {
                    adReqMap = new HashMap<String, String>();
                }
                adReqMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
            }

            // The presence test uses getExtraRequestparamValue with an empty default, then the
            // value itself is read from getExtraRequestParamsMap.
            if (!TextUtils.isEmpty(videoInfo.getExtraRequestparamValue("previd", ""))) {
                if (adReqMap == null) {
                    adReqMap = new HashMap<String, String>();
                }
                adReqMap.put("previd", videoInfo.getExtraRequestParamsMap().get("previd"));
            }
            request.setRequestInfoMap(adReqMap);
            request.setAppInfoMap(videoInfo.getAdParamsMap());
            request.setReportInfoMap(videoInfo.getAdReportInfoMap());

            // 在config打开，且免广不允许播广告时才真正去播
            if (adConfig.pre_ad_on && adConfig.use_ad) {
                request.setPlayMode("NORMAL");
                // Play type 1 marks a live stream; types 3 and 4 mark cached playback and, when
                // the proxy is in use, send the recorded duration; any other type is treated as
                // cached only if the proxy reports an offline record for this vid and definition.
                if (1 == videoInfo.getPlayType()) {
                    // 直播标记
                    request.setLive(1);
                } else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {
                    request.setCache(true);

                    String fileName = vid + "." + definition;
                    if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
                        request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, definition));
                    }
                } else if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null
                        && FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), definition)) {
                    request.setCache(true);

                    request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, definition));
                }
            } else {
                request.setPlayMode("CONTROL");
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpreAd, config closed");
            }

            // pu is 0 for an anonymous user (no access token and no login cookie), 2 for a
            // logged-in VIP and 1 for any other logged-in user.
            if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                request.setPu(0);
            } else {
                if (mUserInfo.isVip()) {
                    request.setPu(2);
                } else {
                    request.setPu(1);
                }
            }

            // Rebuilds the ad view with the same Activity-or-application context rule as the
            // constructor when it was dropped, e.g. after release.
            if (this.mAdView == null) {
                Activity activitySrc = null;
                if (mDispView != null) {
                    activitySrc = Utils.getActivity((View) mDispView);
                }
                Context applicationCtx = activitySrc;
                if (activitySrc == null) {
                    applicationCtx = TencentVideo.getApplicationContext();
                }
                this.mAdView = new LinkageAdView(applicationCtx);
                mAdView.setAdListener(this);
            }

            this.mAdView.setAdListener(this);
            this.mAdView.loadAd(request);
            // Kept so getRequestID can report which request this ad came from.
            mRequestID = request.getRequestId();
        }
    }

    @Override
    public void preLoadNextAd(TVK_PlayerVideoInfo nextVideoInfo, String definition, TVK_UserInfo userInfo) {
        mUserInfo = userInfo;
        String nextVid = nextVideoInfo.getConfigMapValue("next_vid", "");
        String nextCid = nextVideoInfo.getConfigMapValue("next_cid", "");
        // Nothing to preload when no next vid is configured; mUserInfo has already been replaced
        // by this point.
        if (TextUtils.isEmpty(nextVid)) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "preLoadNextAd, vid empty, need not load, vid: " + nextVid
                    + " cid: " + nextCid);
            return;
        }
        if (nextVid.equals(nextCid)) {
            nextCid = "";
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "preLoadNextAd, vid: " + nextVid + " cid: " + nextCid + ", uin: "
                + userInfo.getUin() + ", isVip: " + userInfo.isVip());

        // The ad config is looked up with the video info's own cid, not the next_cid read above.
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(nextVideoInfo.getCid());

        VideoAdUtils.setAdConfig(nextVideoInfo);

        AdRequest request = new AdRequest(nextVid, nextCid, 1);
        request.setUin(mUserInfo.getUin());

        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            String loginCookie = "openid=" + mUserInfo.getOpenId() + ";access_token=" + mUserInfo.getAccessToken()
                    + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";pf=" + mUserInfo.getPf();
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                loginCookie += ";" + mUserInfo.getLoginCookie();
            }
            request.setLoginCookie(loginCookie);
        } else {
            request.setLoginCookie(mUserInfo.getLoginCookie());
        }

        request.setFmt(definition);
        request.setMid(VideoAdUtils.getMid(mContext));
        request.setSdtfrom(PlayerStrategy.getSdtfrom());
        request.setPlatform(PlayerStrategy.getPlatform());
        request.setGuid(TencentVideo.getStaGuid());
        Map<String, String> adReqMap = nextVideoInfo.getAdRequestParamMap();

        if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc) && TencentVideo.mFreeNetFlowRequestMap != null
                && VcSystemInfo.isNetworkTypeMobile(mContext)) {
            if (adReqMap == null) {
                adReqMap = new HashMap<String, String>();
            }
            adReqMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
        }

        if (!TextUtils.isEmpty(nextVideoInfo.getExtraRequestparamValue("previd", ""))) {
            if (adReqMap == null) {
                adReqMap = new HashMap<String, String>();
            }
            adReqMap.put("previd", nextVideoInfo.getExtraRequestParamsMap().get("previd"));
        }
        request.setRequestInfoMap(adReqMap);
        request.setAppInfoMap(nextVideoInfo.getAdParamsMap());
        request.setReportInfoMap(nextVideoInfo.getAdReportInfoMap());

        // 在config打开，且免广不允许播广告时才真正去播
        if (adConfig.pre_ad_on && adConfig.use_ad) {
            request.setPlayMode("NORMAL");
            if (1 == nextVideoInfo.getPlayType()) {
                // 直播标记
                request.setLive(1);
            } else if (3 == nextVideoInfo.getPlayType() || 4 == nextVideoInfo.getPlayType()) {
                request.setCache(true);

                if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
                    request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(nextVid, definition));
                }
            } else if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null
                    && FactoryManager.getPlayManager().isOfflineRecord(nextVid, definition)) {
                request.setCache(true);

                request.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(nextVid, definition));
            }
        } else {
            request.setPlayMode("CONTROL");
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadpreAd, config closed");
        }

        if (TextUtils.isEmpty(userInfo.getAccessToken()) && TextUtils.isEmpty(userInfo.getLoginCookie())) {
            request.setPu(0);
        } else {
            if (userInfo.isVip()) {
                request.setPu(2);
            } else {
                request.setPu(1);
            }
        }

        // A fresh preload view is built for each call and this object is its listener, so its
        // results arrive through the same callbacks as the main ad.
        PreloadAdView preloadAdView = new PreloadAdView(mContext);
        preloadAdView.setAdListener(this);
        preloadAdView.loadAd(request);
    }

    @Override
    public void setVideoAdListener(VideoPreAdListener listener) {
        mVideoAdListener = listener;
    }

    @Override
    public void startAd() {
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "startAd, mAdView or mMediaPlayer is null, state: " + mAdState);
            return;
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "startAd, mIsRequestPause: " + mIsRequestPause);
        if (PreAdState.AD_STATE_PREPARED == mAdState) { // 监听到available时start
            // A landing page on screen blocks the start and leaves the state at PREPARED, so a
            // later startAd can try again.
            if (mAdView.hasLandingView()) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");
                return;
            }

            // State and the first-play flag change before the player is started, so isFirstPlaying
            // turns false even when the start call below throws.
            mAdState = PreAdState.AD_STATE_PLAYING;

            mHaveStartAd = true;

            try {
                // The statistics timer runs even when playback is held by mIsRequestPause; an
                // OutOfMemoryError while scheduling is swallowed so playback can still start.
                startStatTimer();
            } catch (OutOfMemoryError e) {
            }

            try {
                // A pause requested by the app wins over startAd; onResumeApplied starts the
                // player later.
                if (!mIsRequestPause) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        } else if (mAdState == PreAdState.AD_STATE_ADSELECT_RECEIVED) {
            // 挂载AdSelector页面
            if (mAdView != null) {
                // The selector is attached only when the display view is a ViewGroup and the ad
                // view has no parent yet; the state becomes ADSELECTING even when attaching is
                // skipped.
                mAdState = PreAdState.AD_STATE_ADSELECTING;
                if (mDispView != null && mDispView instanceof ViewGroup && mAdView.getParent() == null) {
                    mAdView.attachTo((ViewGroup) mDispView);
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onReceiveAdSelector, Dispview is error");
                }
            }
        } else {
            resumeAd();
        }
    }

    @Override
    public void closeAd() {
        synchronized (this) {
            try {

                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo, state: " + mAdState);

                // Only an active ad is reported as skipped by user return and has its player
                // stopped; pause errors are ignored so stop still runs.
                if (mAdState != PreAdState.AD_STATE_DONE && mAdState != PreAdState.AD_STATE_NONE) {
                    mAdState = PreAdState.AD_STATE_DONE;

                    if (mAdView != null) {
                        mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                    }

                    if (mMediaPlayer == null) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "CloseAd, mMediaPlayer is null");
                    } else {
                        try {
                            try {
                                mMediaPlayer.pause();
                            } catch (Exception e) {
                            }
                            mMediaPlayer.stop();
                            mMediaPlayer = null;
                        } catch (Exception e) {
                            QLogUtil.e(TAG, e);
                        }
                    }
                }

                Reset();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void closeAsynAd() {
        synchronized (this) {
            try {

                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo, state: " + mAdState);

                if (mAdState != PreAdState.AD_STATE_DONE && mAdState != PreAdState.AD_STATE_NONE) {
                    mAdState = PreAdState.AD_STATE_DONE;

                    if (mAdView != null) {
                        mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                    }

                    if (mMediaPlayer == null) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "CloseAd, mMediaPlayer is null");
                    } else {
                        try {
                            try {
                                mMediaPlayer.pause();
                            } catch (Exception e) {
                            }
                            mMediaPlayer.stopAsync();
                            mMediaPlayer = null;

                        } catch (Exception e) {
                            QLogUtil.e(TAG, e);
                        }
                    }
                }

                Reset();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void closeAdForTimeout() {
        synchronized (this) {
            try {

                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdForTimeout, state: " + mAdState);

                if (mAdState != PreAdState.AD_STATE_DONE && mAdState != PreAdState.AD_STATE_NONE) {
                    mAdState = PreAdState.AD_STATE_DONE;

                    if (mAdView != null) {
                        mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
                    }

                    if (mMediaPlayer == null) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "CloseAdForTimeout, mMediaPlayer is null");
                    } else {
                        try {
                            try {
                                mMediaPlayer.pause();
                            } catch (Exception e) {
                            }
                            mMediaPlayer.stop();
                            mMediaPlayer = null;
                        } catch (Exception e) {
                            QLogUtil.e(TAG, e);
                        }
                    }
                }

                Reset();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void skipAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");
        if (mAdState != PreAdState.AD_STATE_DONE && mAdState != PreAdState.AD_STATE_NONE) {
            mAdState = PreAdState.AD_STATE_DONE;

            if (mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
            }
            if (mMediaPlayer == null) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        }
        Reset();
    }

    @Override
    public void pauseAd() {

        // In single-segment mode, between segments (index above 0, next segment still preparing,
        // surface present) there is no playing player to pause, so only the flag is set for the
        // pending segment.
        if ((!USE_JOINT_PLAY) && (mAdState == PreAdState.AD_STATE_PREPARING) && (!mIsNeedContinuePlay) && mCurPlayIndex > 0) {
            mIsPauseForSinglePlay = true;
            return;
        }

        // Only a playing ad with a player can be paused; in any other state the call is logged and
        // ignored.
        if (mAdState == PreAdState.AD_STATE_PLAYING && mMediaPlayer != null) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "pauseAd, state error or mediaPlayer is null");
        }
    }

    /**
     * Mirror of pauseAd: clears the between-segments pause flag under the same condition, then
     * restarts a playing ad unless a landing page is shown or the app requested a pause.
     */
    private void resumeAd() {
        if ((!USE_JOINT_PLAY) && (mAdState == PreAdState.AD_STATE_PREPARING) && (!mIsNeedContinuePlay) && mCurPlayIndex > 0) {
            mIsPauseForSinglePlay = false;
        }
        if (mAdState == PreAdState.AD_STATE_PLAYING && mMediaPlayer != null) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "resumeAd, mIsRequestPause:" + mIsRequestPause);
            if (mAdView != null && !mAdView.hasLandingView()) {
                try {
                    if (!mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, have midPage, return");
                return;
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, state error or mediaPlayer is null, state: "
                    + mAdState);
        }
    }

    @Override
    public void closeAdVideoBySurfaceDestroy() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy");

        mIsNeedContinuePlay = true;

        // 请求广告时被叫停，需要再次请求广告
        if (mAdState == PreAdState.AD_STATE_CGIING) {
            // The ad request has not answered yet, so the ad will be requested again on surface
            // creation rather than resumed.
            mIsNeedGetAdUrl = true;
        } else if (mAdState == PreAdState.AD_STATE_ADSELECTING) {
            // AdSelector停止计时统计
            if (mAdView != null) {
                // Tells the ad SDK the app left the foreground while the selector is shown;
                // onSurfaceCreate sends 2 to undo this.
                mAdView.informAppStatus(1);
            }
        } else if (mAdState == PreAdState.AD_STATE_ADSELECT_RECEIVED) {
            // 接收到AdSelector后surface destroy
            mIsNeedContinuePlay = true;
        } else {
            try {
                // 记录播放位置
                if (mAdState == PreAdState.AD_STATE_PLAYING) {
                    // Only a playing ad records its position; in other states the last saved value
                    // is kept, e.g. 0 for an ad that never played.
                    mLastPlayPosition = mMediaPlayer.getCurrentPostion();
                }
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy， mLastPlayPosition: "
                        + mLastPlayPosition);

                if (mMediaPlayer != null) {
                    // pauseAd here takes its normal path because mIsNeedContinuePlay is already
                    // true; the player is then stopped asynchronously and dropped, and a new one
                    // is created on surface creation.
                    pauseAd();
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            // The prepared notification is replayed 200 ms after the surface exists, on the
            // handler thread.
            mEventHandler.postDelayed(new PreAdPreparedRunnable(this), 200);
        } else if (mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;

            if (mIsNeedGetAdUrl) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, ContinuePlay, need get url");
                // Re-sends the request saved in mVideoInfo, mDefinition and mUserInfo, and
                // mIsContinuePlaying tells callers this is a resumed ad, not a first start.
                loadAd(mVideoInfo, mDefinition, mUserInfo);
                mIsContinuePlaying = true;

                if (mVideoAdListener != null) {
                    mVideoAdListener.onContinuePrepareing();
                }
            } else if (mAdState == PreAdState.AD_STATE_ADSELECTING) {
                if (mAdView != null) {
                    // Resumes the selector's timing paused with informAppStatus(1) on surface
                    // loss.
                    mAdView.informAppStatus(2);
                }
            } else if (mAdState != PreAdState.AD_STATE_ADSELECT_RECEIVED) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, ContinuePlay, need continue play, startPosition: "
                        + mLastPlayPosition);
                // 非请求广告时被叫停，可以从断点继续播
                mIsContinuePlaying = true;

                if (mVideoAdListener != null) {
                    mVideoAdListener.onContinuePrepareing();
                }

                // A new player is opened at mLastPlayPosition: in joint mode the offset within the
                // joint stream, otherwise the offset within the segment at mCurPlayIndex. When the
                // surface was lost in ADSELECT_RECEIVED nothing is opened here and startAd mounts
                // the selector later.
                mAdState = PreAdState.AD_STATE_PREPARING;
                try {
                    int playerType = selectPlayer();
                    createPlayer(playerType);

                    if (USE_JOINT_PLAY) {
                        mMediaPlayer.openPlayerByURL(mPlayUrl, null, mLastPlayPosition, 0);
                    } else {
                        mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null,
                                mLastPlayPosition, 0);
                    }

                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
                    // Any failure while reopening reports the duration already played together
                    // with error 2012, after informing the SDK of PLAY_FAILED and resetting.
                    int iLen = 0;
                    if (mAdView != null) {
                        iLen = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();

                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdError(2012, iLen);
                    }
                }
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, ContinuePlay, do nothing");
        }
    }

    @Override
    public void onReceiveAd(AdVideoItem[] items, int adType) {
        synchronized (this) {
            try {
                if (mAdView != null && mAdState != PreAdState.AD_STATE_DONE && mAdState != PreAdState.AD_STATE_NONE) {
                    // A null list is treated as no ad: the view is closed, the SDK is told
                    // OTHER_REASON, and completion is reported with 0 played.
                    if (items == null) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, array is null");
                        if (mAdView != null) {
                            mAdView.close();
                            mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
                        }
                        Reset();

                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdCompletion(0);
                        }
                    } else {
                        boolean isWarnerVideo = false;
                        if (mAdView != null) {
                            isWarnerVideo = mAdView.isWarnerVideo();
                        }
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, type: " + adType + ", itmes: "
                                + items.length + ", isWarner: " + isWarnerVideo);
                        // Total ad duration is the sum of the item durations, e.g. items of 15000
                        // and 30000 give 45000, in the unit the items report.
                        mAllDuration = 0;
                        for (int i = 0; i < items.length; i++) {
                            mAllDuration = mAllDuration + items[i].getDuration();
                        }
                        if (mVideoAdListener != null) {
                            // When the selector was shown, onReceiveAdSelector already reported a
                            // duration, so it is not reported a second time.
                            if (mAdState != PreAdState.AD_STATE_ADSELECTING) {
                                mVideoAdListener.onReceivedAd(mAllDuration);
                            }
                        }

                        // State moves to RECEIVED_ADURL before dealReceivedAdItem, which may
                        // change it again to PREPARING or, on failure, to DONE.
                        mAdState = PreAdState.AD_STATE_RECEIVED_ADURL;

                        dealReceivedAdItem(items);

                        // Per-item info keyed by position 0..n-1, each holding format, vid and
                        // duration as strings, e.g. {0: {format, vid, duration}}; it is sent after
                        // playback setup whatever its outcome.
                        HashMap<Integer, Object> hashMap = new HashMap<Integer, Object>();
                        HashMap<String, String> map;
                        for (int i = 0; i < items.length; i++) {
                            map = new HashMap<String, String>();
                            map.put("format", String.valueOf(items[i].getCodeFormat()));
                            map.put("vid", String.valueOf(items[i].getVid()));
                            map.put("duration", String.valueOf(items[i].getDuration()));
                            hashMap.put(i, map);
                        }
                        mVideoAdListener.onReceiveAdInfo(hashMap);
                    }
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd state error, state: " + mAdState);
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onReceiveAdSelector(int num) {
        synchronized (this) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAdSelector, state: " + mAdState);
            mIsAdSelector = true;

            if (mVideoAdListener != null) {
                mVideoAdListener.onReceivedAd(mAllDuration);
            }

            mAdState = PreAdState.AD_STATE_ADSELECT_RECEIVED;
        }
    }

    @Override
    public void onVolumnChange(float volume) {
        // Routed through setAudioGainRatio so the value also applies to players created later.
        float value = volume;
        setAudioGainRatio(value);
    }

    @Override
    public Object onCustomCommand(String key, Object value) {
        if (mVideoAdListener != null) {
            return mVideoAdListener.onCustomCommand(key, value);
        } else {
            return null;
        }
    }

    @Override
    public boolean isAdSelector() {
        return mIsAdSelector;
    }

    @Override
    public long getAdDuration() {
        return mAllDuration;
    }

    /**
     * Chooses how the received items are played: not at all, through the local download proxy, or
     * straight from the server URLs, and in joint or per-segment mode.
     */
    private void dealReceivedAdItem(AdVideoItem[] array) {
        if (array == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, array is null");
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onAdCompletion(0);
            }
        } else if (!mVideoAdListener.isNeedPlayAd()) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, need not play ad, ");
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onAdCompletion(0);
            }
        } else {
            boolean isWarnerVideo = false;
            if (mAdView != null) {
                isWarnerVideo = mAdView.isWarnerVideo();
            }
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealReceivedAdItem, itmes: " + array.length + ", isWarner: "
                    + isWarnerVideo);
            // 全部广告都已缓存时为1，否则为0
            int haveNotifyDownload = 1;
            for (int i = 0; i < array.length; i++) {
                // Starts at 1 and drops to 0 on the first uncached item and stays there, since 0 |
                // 0 is 0: cached, uncached, cached gives 1, 0, 0.
                haveNotifyDownload = array[i].isCache() ? (0 | haveNotifyDownload) : 0;
            }

            // Only a single streaming item counts as HLS; several items never set this flag.
            if (array.length == 1 && array[0].isStreaming()) {
                mIsHls = true;
            }

            MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

            // Joint play needs the "self" ad player, a usable self-developed player, joint play
            // enabled in config, and a non-HLS ad; otherwise it is turned off. Nothing in this
            // class turns it back on, so later ads of this instance also play per segment.
            if (!MediaPlayerConfig.AdConfig.pre_ad_player.equalsIgnoreCase("self")
                    || !PlayerStrategy.isSelfPlayerAvailable(mContext) || !MediaPlayerConfig.AdConfig.use_joint_play
                    || mIsHls) {
                USE_JOINT_PLAY = false;
            }

            // PREPARING marks that a player is being opened; pauseAd and onSurfaceCreate act on
            // this state.
            mAdState = PreAdState.AD_STATE_PREPARING;

            try {
                // The local download proxy is used only when at least one item is not cached,
                // downloading is enabled, the play manager exists, P2P is present and the proxy is
                // turned on.
                if (0 == haveNotifyDownload && adConfig.is_use_download && FactoryManager.getPlayManager() != null
                        && FactoryManager.getPlayManager().isExistP2P() && MediaPlayerConfig.PlayerConfig.use_proxy) {// 使用本地代理下载
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "use download local proxy ");

                    // TV with an HLS ad: the first item's URL is started in the proxy and its
                    // local MP4 URL replaces the first list entry; onAdInfo(12, 0) reports that
                    // the replacement happened. If no local URL comes back, the server URL is
                    // played instead.
                    if (PlayerStrategy.IS_TV && mIsHls) {
                        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "TV & HLS");
                        FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        FactoryManager.getPlayManager().pushEvent(6);
                        FactoryManager.getPlayManager().setAdvDownloadListener(downloadListener);
                        mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);
                        mDWPlayID = FactoryManager.getPlayManager().StartPlayByUrl(0, 3, 2, "", "", 0, false, TencentVideo.getStaGuid(), 0, 0,
                                mPlayUrlList.get(0).getPlayUrl());

                        String url = FactoryManager.getPlayManager().buildPlayURLMP4(mDWPlayID, false);
                        if (!TextUtils.isEmpty(url)) {
                            // 当前只有一个url
                            mPlayUrlList.get(0).setPlayUrl(url);
                            if (mVideoAdListener != null) {
                                mVideoAdListener.onAdInfo(12, 0);
                            }
                        }
                        doPlayForSinglePlay();
                    } else {
                        if (FactoryManager.getPlayManager() != null) {
                            FactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                            FactoryManager.getPlayManager().pushEvent(6);

                            FactoryManager.getPlayManager().setAdvDownloadListener(downloadListener);
                            String extundUrl = VideoAdUtils.PackOnlineUrlForDW(array);
                            // The proxy returns an XML description of the download tasks; an empty
                            // reply means the download failed and the server URLs are used
                            // unchanged.
                            String dwReturnXML = FactoryManager.getPlayManager().startAdvPlay(extundUrl);

                            if (USE_JOINT_PLAY) {
                                // 广告联播

                                if (TextUtils.isEmpty(dwReturnXML)) {
                                    // 下载返回错误
                                    mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array);
                                    doPlayForJointPlay();
                                } else {
                                    // The parsed tasks are kept in mDwUrlList so Reset can stop
                                    // each of them later.
                                    mDwUrlList = VideoAdUtils.parseDwXml(dwReturnXML);
                                    mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array, mDwUrlList);
                                    doPlayForJointPlay();
                                }
                            } else {
                                // 广告单段
                                if (TextUtils.isEmpty(dwReturnXML)) {
                                    // 下载返回错误
                                    mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);
                                    doPlayForSinglePlay();
                                } else {
                                    mDwUrlList = VideoAdUtils.parseDwXml(dwReturnXML);
                                    mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array, mDwUrlList);
                                    doPlayForSinglePlay();
                                }
                            }
                        }
                    }
                    // 使用服务器地址
                } else {
                    if (USE_JOINT_PLAY) {
                        // 广告联播
                        mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array);
                        doPlayForJointPlay();
                    } else {
                        // 广告单段
                        mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);
                        doPlayForSinglePlay();
                    }
                }

                // 全部广告为本地缓存
                if (haveNotifyDownload != 0) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, " all ad is local file, haveNotify: "
                            + mHaveNotifyDownloadDone);
                    if (mEventHandler != null) {
                        mEventHandler.post(new PreAdDownloadDoneRunnable(this));
                    }
                }

            } catch (Exception e) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, pack Exception");
                if (mAdView != null) {
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(999, 0);
                }
                Reset();
            }
        }
    }

    @Override
    public void onFailed(ErrorCode code) {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed, errcode: " + code.getCode() + " msg: " + code.getMsg());

        if (code.getCode() == 101 || code.getCode() == 200) {
            mIsNeedCallAdReport = true;
        }

        Reset();

        int iErrorCode = code.getCode();
        if (mVideoAdListener != null) {
            mVideoAdListener.onGetAdError(iErrorCode, code.getCode() == 200, code.isNoAdForStrategy());
        }
    }

    /*******************************************************************************************************************
     * * LinkageAdListener implement
     ******************************************************************************************************************/
    @Override
    public void onLandingViewClosed() {
        // Restarts playback after the landing page closes unless the app requested a pause; the
        // state becomes PLAYING only when start did not throw, and the listener is told either
        // way.
        if (mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewClosed, mediaPlayer is null");
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewClosed, mIsRequestPause: " + mIsRequestPause);
            try {
                if (!mIsRequestPause) {
                    mMediaPlayer.start();
                    mAdState = PreAdState.AD_STATE_PLAYING;
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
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
        if (mVideoAdListener != null) {
            mVideoAdListener.onClickDetail();
        }

        if (mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewWillPresent, mediaPlayer is null");
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewWillPresent,");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onReturnClicked() {
        if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if (mVideoAdListener != null) {
                mVideoAdListener.onExitFullScreenClick();
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked, return");

            int iLen = 0;
            try {
                iLen = mAdView.getAdPlayedDuration();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            } finally {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onReturnClick(iLen);
                }
            }
        }
    }

    @Override
    public void onSkipAdClicked() {
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onSkipAdClicked adview is null");
        } else {
            MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
            if (adConfig == null) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, config is null ");
                return;
            }

            int videoDuration = mAdView.getVideoDuration();
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onSkipAdClicked, videoDuration: " + videoDuration
                    + " isWarnerVideo: minvideosize_skip: " + adConfig.min_videosize_for_can_skip_video);
            int iAdPlayedDuration = 0;
            try {
                iAdPlayedDuration = mAdView.getAdPlayedDuration();
            } catch (Exception e1) {
                return;
            }
            if (videoDuration < adConfig.min_videosize_for_can_skip_video) {
                if (!mAdView.isWarnerVideo() || !adConfig.isSpecielDealForSkipWarner) {

                    mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);

                    // Pause and stop are done in separate try blocks so stop still runs if pause
                    // fails; Reset and the listener call sit in finally so they run even if stop
                    // throws.
                    try {
                        mMediaPlayer.pause();
                    } catch (Exception e) {
                    }

                    try {
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                    } finally {
                        Reset();

                        if (mVideoAdListener != null) {
                            mVideoAdListener.onClickSkip(iAdPlayedDuration, true, mAdView.isWarnerVideo());
                        }
                    }
                } else {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onClickSkip(iAdPlayedDuration, false, mAdView.isWarnerVideo());
                    }
                }
            } else {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClickSkip(iAdPlayedDuration, false, mAdView.isWarnerVideo());
                }
            }
        }
    }

    @Override
    public void onFullScreenClicked() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
        if (mVideoAdListener != null) {
            mVideoAdListener.onFullScreenClick();
        }
    }

    /*******************************************************************************************************************
     * * IVideoPreAdBase implement
     ******************************************************************************************************************/
    @Override
    public int reportPlayPosition() {
        int iLen = 0;
        if (mAdState == PreAdState.AD_STATE_DONE || mIsNeedContinuePlay) {
            return iLen;
        }

        if (USE_JOINT_PLAY) {
            if (mMediaPlayer != null) {
                iLen = (int) mMediaPlayer.getCurrentPostion();
            }
        } else {
            for (int i = 0; i < mCurPlayIndex; i++) {
                iLen = iLen + (int) mPlayUrlList.get(i).getDuration();
            }
            if (mMediaPlayer != null) {
                if (mAdState == PreAdState.AD_STATE_PLAYING) {
                    iLen = iLen + (int) mMediaPlayer.getCurrentPostion();
                }
            }
        }
        return iLen;
    }

    private void doPlayForJointPlay() {
        // Closed ads and a missing surface both stop the open; in the latter case onSurfaceCreate
        // opens the player later.
        if (mAdState == PreAdState.AD_STATE_DONE) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, is closed");
            return;
        }

        // surface已销毁时不播放
        if (mIsNeedContinuePlay) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, surface destory, don't play");
            return;
        }

        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, Ad doPlay");

            mAdState = PreAdState.AD_STATE_PREPARING;

            if (TextUtils.isEmpty(mPlayUrl)) {
                throw new Exception("url is NULL");
            }

            // Any earlier player is stopped first; on the first open it is null and the exception
            // is ignored.
            try {
                mMediaPlayer.stop();
            } catch (Exception e2) {
            }

            int playerType = selectPlayer();
            createPlayer(playerType);
            // Joint play always opens at position 0 here; resuming at an offset is done only by
            // onSurfaceCreate.
            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0, 0);

        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, exception happed " + e.toString());
            int iLen = 0;
            if (mAdView != null) {
                iLen = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, iLen);
            }
        }

    }

    final void doPlayForSinglePlay() {

        if (mAdState == PreAdState.AD_STATE_DONE) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, is closed");
            return;
        }

        // surface已销毁时不播放
        if (mIsNeedContinuePlay) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, surface destory, don't play");
            return;
        }

        // An index past the end of the list, e.g. index 3 for a list of size 3, is a play failure
        // (error 2012) reported with the played duration.
        if (null == mPlayUrlList || mCurPlayIndex > (mPlayUrlList.size() - 1)) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            int iLen = 0;
            if (mAdView != null) {
                iLen = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, iLen);
            }
            return;
        }

        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, Ad doPlay");

            mAdState = PreAdState.AD_STATE_PREPARING;

            // Each segment opens at position 0 in its own new player; onForceSkipAd advances
            // mCurPlayIndex before calling this again.
            if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())) {
                throw new Exception("url is NULL");
            }

            try {
                mMediaPlayer.stop();
            } catch (Exception e2) {
            }

            int playerType = selectPlayer();
            createPlayer(playerType);
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, 0, 0);

        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, exception happed " + e.toString());
            int iLen = 0;
            if (mAdView != null) {
                iLen = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, iLen);
            }
        }

    }

    @Override
    public boolean isAdMidPagePresent() {
        // True only while the ad view exists and has a landing page open.
        boolean isPresent = false;
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
        } else {
            isPresent = mAdView.hasLandingView();
        }
        return isPresent;
    }

    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
        } else {
            // Closing the landing page also restarts the player unless the app requested a pause;
            // mAdState is not changed here.
            if (mAdView.hasLandingView()) {
                mAdView.closeLandingView();
                try {
                    if (mMediaPlayer != null && !mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        }
    }

    /**
     * Ends the current ad: stops the proxy downloads, unregisters the download listener, sets the
     * state to DONE, stops the statistics timer and clears per-ad flags. It also quits the handler
     * thread and drops the handler and display view, so loadAd does nothing afterwards.
     * mMediaPlayer, mAdView, mAllDuration, the URL lists and USE_JOINT_PLAY are left as they are.
     */
    final void Reset() {
        // 删除播放列表
        if (mDwUrlList != null) {
            // Each parsed download task is stopped by its data id; ids that do not parse as an int
            // fall back to 0.
            for (VideoAdUtils.DwReturnVInfo dwInfo : mDwUrlList) {
                if (FactoryManager.getPlayManager() != null) {
                    FactoryManager.getPlayManager().stopPlay(Utils.optInt(dwInfo.getDataID(), 0));
                }
            }
        }
        if (FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().setAdvDownloadListener(null);
        }
        mHaveNotifyDownloadDone = false;
        mAdState = PreAdState.AD_STATE_DONE;
        stopStatTimer();
        mHaveStartAd = false;
        mIsPauseForSinglePlay = false;
        mCurPlayIndex = 0;
        mIsAdSelector = false;
        mIsHls = false;
        // Quitting is wrapped because Reset can run more than once and from callbacks; any
        // Throwable here is ignored so the rest of the reset state still applies.
        try {
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        } catch (Throwable t) {
        }
        mEventHandler = null;
        mDispView = null;
    }

    @Override
    public boolean isContinuePlaying() {
        return mIsContinuePlaying || mIsNeedContinuePlay;
    }

    @Override
    public boolean isFirstPlaying() {
        return !mHaveStartAd;
    }

    @Override
    public boolean isPauseState() {
        if (mMediaPlayer != null && mAdState != PreAdState.AD_STATE_DONE && mAdState != PreAdState.AD_STATE_NONE) {
            return mMediaPlayer.isPauseing();
        }
        return false;
    }

    @Override
    public boolean isPlayState() {
        boolean isPlay = false;
        try {
            if (mAdState == PreAdState.AD_STATE_ADSELECTING) {
                isPlay = true;
            } else {
                if (mMediaPlayer == null || mAdState == PreAdState.AD_STATE_DONE || mAdState == PreAdState.AD_STATE_NONE) {
                    isPlay = false;
                } else {
                    isPlay = mMediaPlayer.isPlaying() ? true : false;
                }
            }
        } catch (Exception e) {
        }

        return isPlay;
    }

    @Override
    public int getDevice() {
        return VcSystemInfo.getPlayerLevel();
    }

    @Override
    public void release() {
        QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "release");

        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        stopStatTimer();
        if (mDWPlayID > 0) {
            FactoryManager.getPlayManager().stopPlay(mDWPlayID);
            FactoryManager.getPlayManager().setAdvDownloadListener(null);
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
    public void onClickReturn() {
        if (mAdView != null && mIsNeedCallAdReport) {
            QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
            try {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onClickPlay() {
        try {
            if (mAdView != null && mIsNeedCallAdReport) {
                QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickPlay");
                mAdView.informVideoPlayed();
            }
        } catch (Exception e) {
            QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "informVideoPlayed exception, :" + e.toString());
        }
    }

    /**
     * Returns 1 for the system player when config asks for "system" or the self-developed player
     * is unusable, else 2; the choice is reported through onAdInfo(11, type).
     */
    private int selectPlayer() {
        int playerType;
        String descriptor;

        if (MediaPlayerConfig.AdConfig.pre_ad_player.equalsIgnoreCase("system")
                || (!PlayerStrategy.isSelfPlayerAvailable(mContext))) {
            descriptor = "use_self_player is false or self player is not supported";
            playerType = 1;
        } else {
            descriptor = "use self player";
            playerType = 2;
        }
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "ad createPlayer, " + descriptor);

        if (mVideoAdListener != null) {
            mVideoAdListener.onAdInfo(11, playerType);
        }

        return playerType;
    }

    /**
     * Builds the player of the chosen type on the current display view and pushes the ad-specific
     * config into it; stored mute and gain settings are reapplied so they survive the player being
     * replaced.
     */
    private void createPlayer(int playerType) throws Exception {
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

        if (mDispView != null) {
            mDispView.setPostProcessingModel(0);
        }

        if (2 == playerType) {
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mDispView);
            // The self-developed player has hardware acceleration forced off unless ads are
            // allowed to use it.
            if (!MediaPlayerConfig.PlayerConfig.is_ad_use_ha) {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
            }
        } else {
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mPlayerBaseCallBack, mDispView);
        }

        mMediaPlayer.setExtraParameters(14, MediaPlayerConfig.PlayerConfig.buffer_pool_ad);
        // The timeout is configured in seconds and passed multiplied by 1000 * 1000, e.g. 10
        // becomes 10000000.
        mMediaPlayer.setExtraParameters(45, adConfig.max_adplay_timeout * 1000 * 1000, adConfig.max_adretry_times, 0);
        mMediaPlayer.setExtraParameters(44, 0, adConfig.max_adplay_timeout * 1000 * 1000, 0);

        mMediaPlayer.setExtraParameters(3, 99);

        // 最大最小缓冲区
        mMediaPlayer.setExtraParameters(1, 0, MediaPlayerConfig.PlayerConfig.min_buffering_time * 1000, 0);
        mMediaPlayer.setExtraParameters(2, 0, MediaPlayerConfig.PlayerConfig.max_buffering_time * 1000, 0);

        // 断网重连次数
        mMediaPlayer.setExtraParameters(6, MediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times);
        mMediaPlayer.setExtraParameters(7, MediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times);
        mMediaPlayer.setExtraParameters(8, MediaPlayerConfig.PlayerConfig.ad_max_retry_times_once);

        // Optional settings are passed only when configured: seeking buffer size when above 0, HLS
        // keep-alive and sample-difference calculation when enabled.
        if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0) {
            mMediaPlayer.setExtraParameters(21, MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking);
        }
        if (MediaPlayerConfig.PlayerConfig.hls_keep_alive) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        if (MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    // 广告剩余时长
    @Override
    public long getRemainTime() {
        // Remaining time is the total minus the played position. Per segment: total 45000, first
        // segment 15000, index 1 and position 5000 give 45000 - 20000 = 25000. Unlike
        // reportPlayPosition, the current position is added in any state and a finished ad is not
        // special-cased.
        long remainTime = 0;
        int iLen = 0;

        if (USE_JOINT_PLAY) {
            if (mMediaPlayer != null) {
                remainTime = mAllDuration - mMediaPlayer.getCurrentPostion();
            }
        } else {
            for (int i = 0; i < mCurPlayIndex; i++) {
                iLen = iLen + (int) mPlayUrlList.get(i).getDuration();
            }
            if (mMediaPlayer != null) {
                iLen = iLen + (int) mMediaPlayer.getCurrentPostion();
            }
            remainTime = mAllDuration - iLen;
        }
        return remainTime;
    }

    @Override
    public long getAdCurrentPosition() {
        long playPosition = 0;
        int iLen = 0;

        if (USE_JOINT_PLAY) {
            if (mMediaPlayer != null) {
                playPosition = mMediaPlayer.getCurrentPostion();
            }
        } else {
            for (int i = 0; i < mCurPlayIndex; i++) {
                iLen = iLen + (int) mPlayUrlList.get(i).getDuration();
            }
            if (mMediaPlayer != null) {
                iLen = iLen + (int) mMediaPlayer.getCurrentPostion();
            }
            playPosition = iLen;
        }
        return playPosition;
    }

    @Override
    public void updateUserInfo(TVK_UserInfo userInfo) {
        // Replaces the user info used by later requests; the log shows only whether a cookie is
        // present, masking its value as "***".
        mUserInfo = userInfo;
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateUserInfo, uin: " + mUserInfo.getUin() + " cookie: "
                + (TextUtils.isEmpty(userInfo.getLoginCookie()) ? "empty" : "***") + ", vip: " + userInfo.isVip());
    }

    @Override
    public String getRequestID() {
        return TextUtils.isEmpty(mRequestID) ? "NONE" : mRequestID;
    }

    @Override
    public int captureImageInTime(final int width, final int height) throws IllegalAccessException {
        if (mAdState != PreAdState.AD_STATE_PLAYING || null == mMediaPlayer) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        long curPos = mMediaPlayer.getCurrentPostion();
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CaptureImageInTime, width:" + width + " height:" + height
                + " position: " + curPos);

        int desWidth = width;
        int desHeight = height;
        // A non-positive width or height makes both come from the video's own size.
        if (desWidth <= 0 || desHeight <= 0) {
            desWidth = mMediaPlayer.getVideoWidth();
            desHeight = mMediaPlayer.getVideoHeight();
        }

        String playUrl = "";
        // The capture reads the same URL the player is using: the joint URL, or the current
        // segment's URL.
        if (USE_JOINT_PLAY) {
            playUrl = mPlayUrl;
        } else {
            playUrl = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        }

        IPlayerImageCapture capture = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
        if (null == capture) {
            throw new IllegalAccessException("Device not support");
        }

        View dispView = null;
        if (mDispView != null) {
            dispView = mDispView.getCurrentDisplayView();
        }

        // A negative result means the capture could not start; otherwise the result is returned
        // and the image arrives later through capImageLis.
        int return_result = capture.CaptureImageWithPosition(capImageLis, dispView, playUrl,
                99, curPos, desWidth, desHeight,
                MediaPlayerConfig.PlayerConfig.post_seek_search_range);
        if (return_result < 0) {
            throw new IllegalAccessException("Create capture image class failed");
        }
        return return_result;
    }

    @Override
    public void onPauseApplied() {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onPauseAdApplied ");
        mIsRequestPause = true;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onResumeApplied() {
        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onResumeAdApplied ");
        mIsRequestPause = false;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onWarnerTipClick() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onWarnerTipClick ");
        if (mVideoAdListener != null) {
            mVideoAdListener.onWarnerTipClick();
        }
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> map) {
        if (null == mAdView) {
            return;
        }
        mAdView.triggerInstantUIStrategy(map);
    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> videoList) {
        if (videoList == null) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onGetTickerInfoList, videoList is null ");
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onGetTickerInfoList, videoList size: " + videoList.size());
            String videoListStr = "";
            String picListStr = "";
            String superIvbListStr = "";
            List<AdBreakTimeInfo> adList = new ArrayList<AdBreakTimeInfo>();
            List<AdBreakTimeInfo> picList = new ArrayList<AdBreakTimeInfo>();
            List<AdBreakTimeInfo> videoSuperIvbList = new ArrayList<AdBreakTimeInfo>();
            LiveIVBAdBreakTimeInfo liveIvbInfo = null;
            for (AdTickerInfo tickerInfo : videoList) {
                AdBreakTimeInfo info = new AdBreakTimeInfo();
                info.index = tickerInfo.getIndex();
                info.requestAdType = tickerInfo.getAdType();
                info.adBreakTime = tickerInfo.getTime();
                info.adBreakKey = tickerInfo.getKey();
                if (tickerInfo.getAdType() == 4) {
                    adList.add(info);
                    // Log strings list break times with trailing separators, e.g. "300, 600, ".
                    videoListStr += info.adBreakTime;
                    videoListStr += ", ";
                } else {
                    if (1 == mVideoInfo.getPlayType()) {
                        // Live IVB needs a positive start time and a positive interval; when
                        // several entries qualify, the last one wins.
                        if (tickerInfo.getStartTime() > 0 && tickerInfo.getInterval() > 0) {
                            liveIvbInfo = new LiveIVBAdBreakTimeInfo();
                            liveIvbInfo.requestAdType = tickerInfo.getAdType();
                            liveIvbInfo.startBreakTime = tickerInfo.getStartTime();
                            liveIvbInfo.adInterval = tickerInfo.getInterval();
                            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onGetTickerInfoList, live ivb, startBreakTime: "
                                    + liveIvbInfo.startBreakTime + ", adInterval: " + liveIvbInfo.adInterval);
                        } else {
                            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onGetTickerInfoList, live ivb err, "
                                    + tickerInfo.getStartTime() + ", " + tickerInfo.getInterval());
                        }
                    } else {
                        if (tickerInfo.getAdType() == 9) {
                            videoSuperIvbList.add(info);
                            superIvbListStr += info.adBreakTime;
                            superIvbListStr += ", ";
                        } else {
                            picList.add(info);
                            picListStr += info.adBreakTime;
                            picListStr += ", ";
                        }
                    }
                }
            }

            // Each list is sent only when non-empty, so the listener never receives an empty list.
            if (mVideoAdListener != null) {
                if (!adList.isEmpty()) {
                    mVideoAdListener.onReceivedMidAdBreakTime(adList);
                }
                if (!picList.isEmpty()) {
                    mVideoAdListener.onReceivedIVBAdBreakTime(picList);
                }
                if (!videoSuperIvbList.isEmpty()) {
                    mVideoAdListener.onReceivedSuperIVBAdBreakTime(videoSuperIvbList);
                }
                if (liveIvbInfo != null) {
                    mVideoAdListener.onReceivedLiveIVBAdBreakTime(liveIvbInfo);
                }
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onGetTickerInfoList, mVideoAdListener is null");
            }

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onGetTickerInfoList, videoList: " + videoListStr
                    + ", picList: " + picListStr + ", superIvbList: " + superIvbListStr);
        }
    }

    @Override
    public void onIvbDestoryed() {
    }

    @Override
    public boolean isCopyRightForWarner() {
        return mAdView != null ? mAdView.isWarnerVideo() : false;
    }

    @Override
    public void onForceSkipAd(boolean allSkip) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onForceSkipAd: skipAll: " + allSkip);
        if (allSkip) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            } catch (Exception e2) {
                QLogUtil.e(TAG, e2);
            }
            if (mAdView != null) {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onAdCompletion(0);
            }
        } else {
            if (USE_JOINT_PLAY) {

                if (mMediaPlayer != null) {
                    try {
                        // In joint mode the player itself jumps to the next clip inside the joint
                        // stream.
                        mMediaPlayer.seekToNextClip();
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                    }
                }
            } else {
                // Per segment the index advances; reaching the list size, e.g. index 2 for two
                // segments, finishes the ad normally with the played duration, otherwise the next
                // segment is opened.
                mCurPlayIndex++;
                if (mCurPlayIndex == mPlayUrlList.size()) {
                    if (mMediaPlayer == null) {
                        QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onForceSkipAd, mMediaPlayer is null");
                    } else {
                        try {
                            mMediaPlayer.stop();
                            mMediaPlayer = null;
                        } catch (Exception e2) {
                            QLogUtil.e(TAG, e2);
                        }
                    }

                    int iLen = 0;
                    if (mAdView != null) {
                        iLen = mAdView.getAdPlayedDuration();
                        mAdView.informAdFinished();
                    }
                    Reset();

                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdCompletion(iLen);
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
    public boolean setOutputMute(boolean bMute) {
        mIsOutputMute = bMute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        return true;
    }

    @Override
    public void setAudioGainRatio(float gf) {
        mAudioGain = gf;
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }

    @Override
    public void updatePlayerView(IVideoViewBase playerView) {
        mDispView = playerView;
        if (mAdState == PreAdState.AD_STATE_PLAYING && mAdView != null && mDispView != null
                && mDispView instanceof ViewGroup) {
            try {
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                mAdView.attachTo((ViewGroup) mDispView);
            } catch (Exception e) {
            }
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.updateVideoView(playerView);
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onKeyEvent");
        boolean isHandled = false;
        if (mAdView != null) {
            isHandled = mAdView.onKeyEvent(event);
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "mAdView is null");
        }
        return isHandled;
    }

    private void startStatTimer() {
        // Cancels any earlier timer first, so at most one statistics task runs; the new task fires
        // immediately and then every 400 ms on the shared scheduler.
        stopStatTimer();
        timingTask = ThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(new PreAdStatTimerTask(this), 0,
                400, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels with interruption and clears the reference; safe to call when no timer is running,
     * which Reset and release rely on.
     */
    final void stopStatTimer() {
        try {
            if (timingTask != null) {
                timingTask.cancel(true);
                timingTask = null;
            }
        } catch (Throwable tb) {
            QLogUtil.e(TAG, tb);
        }
    }

    @Override
    public void setDisplay(Object dispView) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(dispView);
        }
    }

    @Override
    public boolean haveLandingView() {
        QLogUtil.printTag("MediaPlayerManager", 0, 50, "mediaPlayerMgr", "mAdView = " + mAdView);
        return mAdView != null ? mAdView.hasLandingView() : false;
    }
    
    @Override
    public void onFinishAd(int finishType){
        QLogUtil.printTag("MediaPlayerManager", 0, 40, TAG, "onFinishAd");
        if (mVideoAdListener != null) {
            mVideoAdListener.onFinishAd(finishType);
        }
    }
    
    @Override
    public void onSwitchAd(int type,AdVideoItem pre,LinkageView suc){
        QLogUtil.printTag("MediaPlayerManager", 0, 40, TAG, "onSwitchAd");
        if (mVideoAdListener != null) {
            mVideoAdListener.onSwitchAd(type,pre,suc);
        }
    }
    @Override
    public void setEnableClick(boolean clickFlag) {
        try {
            if (mAdView != null) {
                mAdView.setEnableClick(clickFlag);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
