/*
 * Plays a mid-roll video ad inside a player view: an AdView requests the ad for a given index, and
 * a separate ITVKPlayerBase plays it either as one joint URL (mPlayUrl) or segment by segment
 * (mPlayUrlList). Player callbacks are turned into messages for EventHandler on a pooled handler
 * thread. There, completion, prepared and error events move mAdState from CGIING through
 * PREPARING, PREPARED and PLAYING to DONE and notify VideoMidAdListener, while a 200 ms countdown
 * decides when the host may start the ad. Callers use loadAd first; startAd only starts playback
 * once the state is PREPARED. Reset is the shared teardown for completion, error, close and skip.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.view.AdCountView;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHandlerThreadPool;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.player.TVKPlayerBaseFactory;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVKVideoMidAdImpl implements ITVKVideoMidAdBase {
    private static final String TAG = "MediaPlayerMgr" + "[TVKVideoMidAdImpl.java]";
    /**
     * Private message codes for mEventHandler. Player events arrive through mPlayerBaseCallBack
     * with their own codes as msg.what in the same switch, so these two values must stay clear of
     * every code the handler treats as a player event.
     */
    private static final int MSG_AD_PREPARED = 101;
    private static final int MSG_START_COUNTDOWN = 102;
    ITVKPlayerBase mMediaPlayer;
    EventHandler mEventHandler;
    String mPlayUrl;// 连续播放时使用的url
    List<TVKAdPlayUrlInfo> mPlayUrlList;// 逐段播放时使用的url列表
    /**
     * Index into mPlayUrlList of the segment now playing in segment mode. EventHandler advances it
     * on each completion, and getAdCurrentPosition adds up the durations of every segment before
     * it.
     */
    int mCurPlayIndex;
    TVKPlayerVideoView mDispView;
    AdView mAdView;
    /**
     * Every URL choice in this class branches on this flag: true uses mPlayUrl, false uses the
     * entry of mPlayUrlList at mCurPlayIndex.
     */
    boolean USE_JOINT_PLAY = true;// 标记是连续播放还是逐段播放
    Context mContext;
    ITVKVideoMidAdBase.VideoMidAdListener mVideoAdListener;
    /**
     * Start position that the continue path in dealOnSurfaceCreate passes to openPlayerByURL,
     * instead of the 0 used by the doPlay methods.
     */
    long mLastPlayPosition;
    /**
     * Download entries whose data IDs Reset passes to the play manager's stopPlay; a null list
     * skips that step.
     */
    ArrayList<TVKVideoAdUtils.DwReturnVInfo> mDwUrlList;
    // 广告倒计时的view
    AdCountView mAdCountdownView;
    private int mMidAdIndex;
    private String mDefinition;
    private String mRequestID;
    TVKUserInfo mUserInfo;
    /**
     * Borrowed from TVKHandlerThreadPool in the constructor and handed back together with
     * mEventHandler by Reset or release, after which both fields are null.
     */
    private HandlerThread mHandlerThread = null;
    private int mDWPlayID = -1;

    private boolean mIsContinuePlaying = false;

    private boolean mHaveStartAd = false;// startAd后，此字段为true
    private long mMidPlayCountdownTimes = 0;// 中插广告倒计时剩余时长(ms)
    /**
     * Set by closeAdVideoBySurfaceDestroy and pauseCountdown, and cleared by onSurfaceCreate and
     * resumeCountdown. While it is true, handleCountDown returns without lowering the time or
     * posting the next tick, so the tick chain ends until resumeCountdown starts it again.
     */
    private boolean mIsPausedCountdown = false;

    TVKPlayerVideoInfo mVideoInfo;
    boolean mIsGetUrlOk = false;
    private boolean mIsNeedCallPreparedOnCreated = false;// 内核通知Prepared时的surface还没创建好，需要dealOnSurfaceCreate执行prepared回调
    boolean mIsNeedContinuePlay = false;// 是否需要继续播放广告
    boolean mIsNeedGetAdUrl = false;// 继续播放时是否需要重新获取广告地址
    long mAllDuration = 0;// 所有广告集合的总长度（集合播放），或单段广告的时长（逐段播放）
    /**
     * Lifecycle state. loadAd sets CGIING, the doPlay methods set PREPARING, a player prepared
     * event sets PREPARED, startAd or a later segment sets PLAYING, and Reset, closeAd or skipAd
     * set DONE. Most public methods check it before touching the player.
     */
    AdState mAdState = AdState.AD_STATE_NONE;
    /**
     * Gate for onClickReturn and onClickPlay: their reports reach mAdView only while this is true.
     */
    boolean mIsNeedCallAdReport = false;
    boolean mIsHls;
    private ITVKVideoViewBase mBaseView;
    private boolean mIsOutputMute = false;// 静音标记
    private float mAudioGain = 1.0f;// 音频增益标记
    boolean mIsRequestPause = false;// 是否有pause请求

    /**
     * Registered on each mDispView that is created, and removed from the old view in
     * updatePlayerView before that view is replaced.
     */
    ITVKVideoViewBase.IVideoViewCallBack mViewCallBack = new DispViewCallBack(this);

    /**
     * The display view comes from the proxy factory, using the scrolling variant from API 14 on,
     * and is added centred over the base view only when the base view is a ViewGroup. If no pooled
     * thread can be obtained, Reset runs and the constructor returns with mAdView and
     * mAdCountdownView still null; mEventHandler is then null as well, so loadAd returns early.
     */
    public TVKVideoMidAdImpl(Context context, ITVKVideoViewBase vBaseView) {
        // mContext holds only the application context. The AdView further down is built with the
        // Activity found from mDispView instead, or with the global application context when none
        // is found.
        mContext = context.getApplicationContext();
        mBaseView = vBaseView;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mDispView = (TVKPlayerVideoView) TVKSDKMgr.getProxyFactory().createVideoView(mContext, false, true);
        } else {
            mDispView = (TVKPlayerVideoView) TVKSDKMgr.getProxyFactory().createVideoView_Scroll(mContext);
        }

        mDispView.addViewCallBack(mViewCallBack);
        // 让dispview居中显示，此处要求外部调用者使用Frame布局
        FrameLayout.LayoutParams akLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        akLayoutParams.gravity = Gravity.CENTER;

        if (mBaseView instanceof ViewGroup) {
            ((ViewGroup) mBaseView).addView(mDispView, akLayoutParams);
        }

        // 避免影响其他线程处理
        try {
            // The thread comes from a shared pool, so this same thread object must go back through
            // recycle together with the handler built on its looper.
            mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_VMidAd");
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Throwable e1) {
            Reset();
            TVKLogUtil.i(TAG, "thread start failed ");
            return;
        }

        // 广告初始化
        Context activity = mDispView != null ? TVKUtils.getActivity(mDispView) : null;
        // 取不到activity时使用全局context
        if (activity == null) {
            activity = TVKCommParams.getApplicationContext();
        }
        mAdView = new AdView(activity);
        mAdView.setAdListener(mAdListener);

        // Built with the caller's context, not mContext; on the continue path dealOnSurfaceCreate
        // replaces it with a new one built from mContext.
        mAdCountdownView = new AdCountView(context);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#updateUserInfo
     * (com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo)
     */
    @Override
    public void updateUserInfo(TVKUserInfo userInfo) {
        // userInfo must not be null, because its uin and VIP flag are read for the log line.
        // loadAd later overwrites this field with its own argument.
        mUserInfo = userInfo;
        TVKLogUtil.i(TAG, "updateUserInfo, uin: " + userInfo.getUin() + ", vip: " + userInfo.isVip());
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#loadAd(int,
     * com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo, java.lang.String,
     * com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo, java.lang.Object)
     */
    @Override
    public void loadAd(int index, TVKPlayerVideoInfo vInfo, String definition, TVKUserInfo commUserInfo, Object object) {
        // The arguments are stored so that loopPlay and the continue path in dealOnSurfaceCreate
        // can repeat the same request from these fields.
        mMidAdIndex = index;
        mVideoInfo = vInfo;
        mDefinition = definition;
        mUserInfo = commUserInfo;

        // 新的loadad调用，需要设置一些标记值为初始状态
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsGetUrlOk = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        // With no handler thread (creation failed, or Reset or release has run) or no video info,
        // the call returns after clearing the flags above. No request is sent and mAdState is left
        // unchanged.
        if (mEventHandler == null || vInfo == null) {
            return;
        }

        String uVid = vInfo.getVid();
        String uCid = vInfo.getCid();

        String cacheVid = uVid;
        // vid与cid相同时，cid置空
        if (cacheVid != null && cacheVid.equals(uCid)) {
            uCid = "";
        }
        // 获取广告配置
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(vInfo.getCid());
        TVKLogUtil.i(TAG, "loadMidAd, vid: " + uVid + " cid: " + uCid + ", index:" + index + ", uin: "
                + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip() + ", def: " + definition);

        mAdState = AdState.AD_STATE_CGIING;

        TVKVideoAdUtils.setAdConfig(vInfo);
        // The countdown is configured in seconds and stored in milliseconds. A configured 5
        // becomes 5000, which handleCountDown lowers by 200 per tick, so it takes 25 ticks to
        // reach 0.
        mMidPlayCountdownTimes = adConfig.play_mid_ad_countdown_time * 1000L;
        AdRequest adRequest = new AdRequest(uVid, uCid, 4);
        adRequest.setZCIndex(mMidAdIndex);// 这是第zcIndex个中插
        adRequest.setUin(mUserInfo.getUin());
        // 优先用accessToken
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            // With an access token, the cookie is built from openid, access_token,
            // oauth_consumer_key and pf pairs joined by semicolons, and any login cookie is
            // appended after one more semicolon. Without a token, only the login cookie is sent.
            String login_cookie = "openid=" + mUserInfo.getOpenId() + ";access_token=" + mUserInfo.getAccessToken()
                    + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";pf=" + mUserInfo.getPf();
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                login_cookie += ";" + mUserInfo.getLoginCookie();
            }
            adRequest.setLoginCookie(login_cookie);
        } else {
            adRequest.setLoginCookie(mUserInfo.getLoginCookie());
        }
        adRequest.setFmt(definition);
        adRequest.setMid(TVKVideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(TVKVersion.getSdtfrom());
        adRequest.setPlatform(TVKVersion.getPlatform());
        adRequest.setGuid(TVKCommParams.getStaGuid());
        Map<String, String> requestInfo = vInfo.getAdRequestParamMap();
        // 移动网络下加入免流信息
        if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && TVKCommParams.mFreeNetFlowRequestMap != null
                && TVKVcSystemInfo.isNetworkTypeMobile(mContext)) {
            // Free-flow entries are merged only on a mobile network when an original upc and a
            // free-flow map are both set. They go into the map returned by getAdRequestParamMap,
            // or into a new map when that is null, and putAll overwrites any keys already present.
            if (requestInfo == null) {
                requestInfo = new HashMap<String, String>();
            }
            requestInfo.putAll(TVKCommParams.mFreeNetFlowRequestMap);
        }
        adRequest.setRequestInfoMap(requestInfo);
        adRequest.setAppInfoMap(vInfo.getAdParamsMap());

        Map<String, String> reportInfo = vInfo.getAdReportInfoMap();
        adRequest.setReportInfoMap(reportInfo);

        // 以access token或cookie判断是否登录
        if ((!TextUtils.isEmpty(mUserInfo.getAccessToken()) || !TextUtils.isEmpty(mUserInfo.getLoginCookie()))) {
            // pu is 2 for a logged-in VIP and 1 for a logged-in non-VIP. It is 0 when neither an
            // access token nor a login cookie is set, whatever isVip returns.
            if (mUserInfo.isVip()) {
                // vip用户
                adRequest.setPu(2);
            } else {
                // 非vip用户
                adRequest.setPu(1);
            }
        } else {
            // 未登录用户
            adRequest.setPu(0);
        }
        // NORMAL mode needs both the global ad switch and the mid-roll switch on. Otherwise the
        // request goes out in CONTROL mode with no live or cache flags.
        if (adConfig.use_ad && adConfig.mid_ad_on) {
            adRequest.setPlayMode("NORMAL");
            // Play type 1 marks the request live. Types 3 and 4 always mark it cached and add the
            // recorded duration when the proxy is on. Any other type is marked cached only when
            // the proxy reports an offline record for this vid and definition.
            if (1 == vInfo.getPlayType()) {
                adRequest.setLive(1);
            } else if (3 == vInfo.getPlayType() || 4 == vInfo.getPlayType()) {
                adRequest.setCache(true);
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager() != null) {
                    adRequest.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(uVid, definition));
                }
            } else if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && TVKFactoryManager.getPlayManager() != null) {
                // 已离线缓存的视频按缓存请求
                boolean isRecord = TVKFactoryManager.getPlayManager().isOfflineRecord(vInfo.getVid(), definition);
                if (isRecord) {
                    adRequest.setCache(true);
                    adRequest.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(uVid, definition));
                }
            }
        } else {
            adRequest.setPlayMode("CONTROL");
        }
        // The AdView is rebuilt here when release has cleared it; the listener is set again below
        // in either case.
        if (mAdView == null) {
            Context act = mDispView != null ? TVKUtils.getActivity(mDispView) : null;
            // 取不到activity时使用全局context
            if (act == null) {
                act = TVKCommParams.getApplicationContext();
            }
            mAdView = new AdView(act);
            mAdView.setAdListener(mAdListener);
        }
        mAdView.setAdListener(mAdListener);
        mAdView.loadAd(adRequest);
        // The request ID is read after loadAd so getRequestID can report it; before the first
        // request getRequestID returns NONE.
        mRequestID = adRequest.getRequestId();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#setVideoAdListener
     * (com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase.VideoMidAdListener)
     */
    @Override
    public void setVideoAdListener(ITVKVideoMidAdBase.VideoMidAdListener videoadlisener) {
        this.mVideoAdListener = videoadlisener;
    }

    @Override
    public void setDisplay(Object holder) {
        // 该参数暂时用不到，更新renderView
        if (mMediaPlayer != null) {
            // The holder argument is ignored; the existing player is rebound to mDispView, whose
            // surface is the one used for rendering.
            mMediaPlayer.updateRenderSurface(mDispView);
        }
    }

    /**
     * A loop play shows the mid-roll ad again: once the last one is done, the ad of the same index
     * is asked for anew.
     */
    @Override
    public void loopPlay() {
        // Returns while a request or playback is in progress, so the ad is re-requested only once
        // the state is DONE or NONE.
        if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            return;
        }
        loadAd(mMidAdIndex, mVideoInfo, mDefinition, mUserInfo, null);
    }

    @Override
    public void startAd() {
        TVKLogUtil.i(TAG, "startAd, mIsRequestPause: " + mIsRequestPause);

        // Only a PREPARED ad is started here. In any other state the call becomes resumeAd, which
        // acts only while the state is PLAYING.
        if (mAdState == AdState.AD_STATE_PREPARED) {
            if (mAdView == null || mMediaPlayer == null) {
                TVKLogUtil.e(TAG, "startAd, mAdView or mMediaPlayer is null");
                return;
            }

            // While a landing page is open the call returns with the state still PREPARED, so a
            // later startAd can still start the ad.
            if (mAdView.hasLandingView()) {
                TVKLogUtil.w(TAG, "startAd, have midPage, return");
                return;
            } else {
                // The state becomes PLAYING even when mIsRequestPause keeps the player from
                // starting, so a later startAd goes through resumeAd.
                mAdState = AdState.AD_STATE_PLAYING;
                mHaveStartAd = true;

                if (mAdView != null) {
                    if (mDispView != null) {
                        // UI操作，切换到主线程
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            // Attaching the AdView and changing the background must run on the
                            // main thread. From any other thread they are posted, so they may
                            // happen after the player has already started below.
                            TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdView.attachTo(mDispView);
                                    mDispView.setBackgroundColor(Color.BLACK);
                                }
                            });
                        } else {
                            mAdView.attachTo(mDispView);
                            mDispView.setBackgroundColor(Color.BLACK);
                        }
                    } else {
                        TVKLogUtil.e(TAG, "Dispview is error");
                    }
                }

                if (mMediaPlayer != null) {
                    try {
                        // The surface is rebound before start because updatePlayerView may have
                        // replaced mDispView since the player was opened.
                        if (!mIsRequestPause) {
                            mMediaPlayer.updateRenderSurface(mDispView);
                            mMediaPlayer.start();
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
            }
        } else {
            resumeAd();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#pauseAd
     * ()
     */
    @Override
    public void pauseAd() {
        TVKLogUtil.i(TAG, "pauseAd");
        // Pausing is allowed only while PLAYING. The state stays PLAYING, so resumeAd or startAd
        // can restart the same player.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            TVKLogUtil.w(TAG, "pauseAd, state error or mediaPlayer is null");
            return;
        }

        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Restarts the player in PLAYING state unless a landing page is open or mIsRequestPause is
     * set. A null mAdView is treated the same as an open landing page.
     */
    private void resumeAd() {
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            TVKLogUtil.w(TAG, "resumeAd, state error or mediaPlayer is null, state: " + mAdState);
            return;
        }
        TVKLogUtil.i(TAG, "resumeAd, mIsRequestPause:" + mIsRequestPause);

        if (mAdView == null || mAdView.hasLandingView()) {
            TVKLogUtil.w(TAG, "resumeAd, have midPage, return");
            return;
        }

        try {
            if (!mIsRequestPause) {
                mMediaPlayer.updateRenderSurface(mDispView);
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#release
     * ()
     */
    @Override
    public void release() {
        // The AdView listener is cleared first so no more ad callbacks reach this object; then the
        // host listener is dropped and the handler thread is returned.
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mAllDuration = 0;
        mVideoAdListener = null;
        // 回收子线程
        try {
            // Failures while recycling are swallowed, so release always goes on to clear mContext.
            if (mHandlerThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                mEventHandler = null;
            }
        } catch (Throwable e) {

        }
        mContext = null;
        return;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * closeAdVideoBySurfaceDestroy()
     */
    @Override
    public void closeAdVideoBySurfaceDestroy() {
        TVKLogUtil.i(TAG, "CloseAdVideoBySurfaceDestroy");

        try {
            // The countdown is paused together with the player; onSurfaceCreate clears the flag
            // again when a new surface arrives.
            mIsPausedCountdown = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        } catch (Exception ex) {
            TVKLogUtil.i(TAG, "CloseAdVideoBySurfaceDestroy， pause exception:" + ex.toString());
        }
        return;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#closeAd
     * ()
     */
    @Override
    public void closeAd() {
        // Runs under the object lock. For an active ad it tells AdView the user returned, closes
        // the countdown view and stops the player asynchronously. Reset runs in every case,
        // including when the ad is already DONE or NONE.
        synchronized (this) {
            TVKLogUtil.i(TAG, "CloseVideo");
            if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
                mAdState = AdState.AD_STATE_DONE;

                if (mAdView != null) {
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                }

                // 关闭广告倒计时的view，如有显示的话
                if (mAdCountdownView != null) {
                    mAdCountdownView.close();
                }

                if (mMediaPlayer == null) {
                    TVKLogUtil.w(TAG, "CloseAd, mMediaPlayer is null");
                } else {
                    try {
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                        Reset();
                    }
                }
            }

            Reset();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#skipAd
     * ()
     */
    @Override
    public void skipAd() {
        TVKLogUtil.i(TAG, "SkipAd ");

        // Same teardown as closeAd, except that AdView is told USER_SKIP rather than USER_RETURN.
        if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;

            if (mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
            }

            // 关闭广告倒计时的view，如有显示的话
            if (mAdCountdownView != null) {
                mAdCountdownView.close();
            }

            if (mMediaPlayer == null) {
                TVKLogUtil.e(TAG, "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }

        Reset();

        return;
    }

    @Override
    public void onSurfaceCreate() {
        // A new surface lifts the countdown pause set by closeAdVideoBySurfaceDestroy.
        mIsPausedCountdown = false;

        // Without a player there is nothing to resume. When mIsNeedContinuePlay is set, resuming
        // is left to dealOnSurfaceCreate.
        if (mMediaPlayer == null || mIsNeedContinuePlay) {
            return;
        }

        if (isReadyToStart()) {
            // 如果倒计时已结束，直接回调prepared
            TVKLogUtil.i(TAG, "OnSurfaceCreate, start mediaplayer directly");
            // arg1 1 tells the MSG_AD_PREPARED handler to clear mIsContinuePlaying. Once the
            // countdown is over, that handler reports a countdown of 0 followed by countdown
            // completion.
            TVKThreadUtil.sendMessageDelay(mEventHandler, MSG_AD_PREPARED, 1, 0, null, 200);
        } else {
            // With time remaining, the prepared callback carries the remaining time, and the 200
            // ms tick chain is started again.
            TVKThreadUtil.sendMessageDelay(mEventHandler, MSG_AD_PREPARED, 1, 0, null, 200);
            // 重新开启倒计时
            startCountdown();
        }
    }

    /**
     * Handles work left pending while no surface existed: either a prepared callback that
     * EventHandler deferred, or playback that must continue after the surface was lost. When
     * neither flag is set, nothing happens.
     */
    final void dealOnSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated) {
            TVKLogUtil.i(TAG, "dealOnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            // arg1 0 leaves mIsContinuePlaying as it is when MSG_AD_PREPARED is handled.
            TVKThreadUtil.sendMessageDelay(mEventHandler, MSG_AD_PREPARED, 0, 0, null, 200);

            // 重新开启倒计时
            if (!isReadyToStart()) {
                startCountdown();
            }
        } else if (mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;
            // A new countdown view, built from mContext, is made for the resumed ad.
            mAdCountdownView = new AdCountView(mContext);
            if (mIsNeedGetAdUrl) {
                TVKLogUtil.i(TAG, "dealOnSurfaceCreate, ContinuePlay, need get url");
                // 重新请求广告
                loadAd(mMidAdIndex, mVideoInfo, mDefinition, mUserInfo, null);
                // The flag is set after loadAd because loadAd clears mIsContinuePlaying; setting
                // it first would lose it.
                mIsContinuePlaying = true;
            } else {
                TVKLogUtil.i(TAG, "dealOnSurfaceCreate, ContinuePlay, need continue play" + ", startPosition: "
                        + mLastPlayPosition);
                mIsContinuePlaying = true;
                mAdState = AdState.AD_STATE_PREPARING;

                // createPlayer reads mVideoInfo and the stored mute and gain settings, so the new
                // player keeps them. mLastPlayPosition is passed as the start argument; in segment
                // mode it goes with the URL at mCurPlayIndex.
                try {
                    // 创建播放器，从上次播放位置继续播放
                    createPlayer();

                    if (USE_JOINT_PLAY) {
                        mMediaPlayer.openPlayerByURL(mPlayUrl, null, mLastPlayPosition, 0);
                    } else {
                        mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null,
                                mLastPlayPosition, 0);
                    }
                } catch (Exception ex) {
                    TVKLogUtil.e(TAG, ex);
                    TVKLogUtil.i(TAG, "dealOnSurfaceCreate, ContinuePlay, exception happed " + ex.toString());
                    // Failures are reported the same way as in the doPlay methods: the played
                    // duration is read before AdView is told PLAY_FAILED, then Reset runs, then
                    // onPlayAdError gets 112112 and that duration.
                    int iCurPos = 0;
                    if (mAdView != null) {
                        iCurPos = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }
                    Reset();

                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdError(112112, iCurPos);

                    }
                }
            }
        } else {
            TVKLogUtil.i(TAG, "dealOnSurfaceCreate, ContinuePlay, do nothing");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * isAdMidPagePresent()
     */
    @Override
    public boolean isAdMidPagePresent() {
        if (mAdView == null) {
            TVKLogUtil.w(TAG, "Ad IsAdMidPagePresent adview is null");
            return false;
        }

        return mAdView.hasLandingView();
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * removeAdMidPage()
     */
    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            TVKLogUtil.w(TAG, "Ad RemoveAdMidPage adview is null");
            return;
        }

        if (mAdView.hasLandingView()) {
            mAdView.closeLandingView();

            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.updateRenderSurface(mDispView);
                    mMediaPlayer.start();
                }
            } catch (Exception ex) {
                TVKLogUtil.e(TAG, ex);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * isContinuePlaying()
     */
    @Override
    public boolean isContinuePlaying() {
        // True both while a resumed ad is being prepared and while one is waiting for a surface.
        return (mIsContinuePlaying || mIsNeedContinuePlay);
    }

    // 是否还未开始播放过广告
    @Override
    public boolean isFirstPlaying() {
        return !mHaveStartAd;
    }

    @Override
    public boolean isPauseState() {
        return (mMediaPlayer == null) ? false : mMediaPlayer.isPausing();
    }

    @Override
    public boolean isPlayState() {
        boolean bResult = false;

        try {
            // Exceptions from the player are swallowed and read as not playing. The DONE and NONE
            // states also give false, even if a player object is still held.
            if (mMediaPlayer != null && mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
                bResult = mMediaPlayer.isPlaying();
            }
        } catch (Exception ex) {
        }
        return bResult;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * onClickReturn()
     */
    @Override
    public void onClickReturn() {
        if (mAdView != null && mIsNeedCallAdReport) {
            TVKLogUtil.i(TAG, "onClickReturn");
            mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * onClickPlay()
     */
    @Override
    public void onClickPlay() {
        if (mAdView != null && mIsNeedCallAdReport) {
            TVKLogUtil.i(TAG, "onClickPlay");
            mAdView.informVideoPlayed();
        }
    }

    @Override
    public long getAdCurrentPosition() {
        long curTime = 0;

        if (USE_JOINT_PLAY) {
            curTime = (mMediaPlayer != null) ? mMediaPlayer.getCurrentPositionMs() : 0;
        } else {
            // Segment mode adds the durations of all finished segments to the player's position.
            // With segments of 15000, 10000 and 8000, mCurPlayIndex 2 and the player at 3000, the
            // result is 15000 + 10000 + 3000 = 28000.
            for (int iCurIndex = 0; iCurIndex < mCurPlayIndex; iCurIndex++) {
                curTime += mPlayUrlList.get(iCurIndex).getDuration();
            }

            curTime += (mMediaPlayer != null) ? mMediaPlayer.getCurrentPositionMs() : 0;
        }
        return curTime;
    }

    @Override
    public long getDuration() {
        // Returns mAllDuration as stored; release sets it back to 0.
        return mAllDuration;
    }

    @Override
    public String getRequestID() {
        return TextUtils.isEmpty(mRequestID) ? "NONE" : mRequestID;
    }

    @Override
    public int captureImageInTime(int width, int height) throws IllegalStateException, IllegalArgumentException,
            IllegalAccessException {
        // Capturing needs a PLAYING ad and a player; otherwise IllegalStateException is thrown
        // before the size is checked.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }
        TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + width + " height:" + height + " position: "
                + mMediaPlayer.getCurrentPositionMs());

        // 未指定尺寸时使用视频原始尺寸
        if (width <= 0 || height <= 0) {
            // If either dimension is 0 or negative, both are replaced, so a request of 0 by 720
            // uses the video's own width and height.
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        }
        // The URL passed is the one now playing, chosen by the joint or segment mode.
        String url = USE_JOINT_PLAY ? mPlayUrl : mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        int captureId = mMediaPlayer.captureImageInTime(url, 99, width, height,
                TVKMediaPlayerConfig.PlayerConfig.ad_post_seek_search_range.getValue(),
                TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());
        // A negative capture ID is turned into IllegalAccessException; any other value is returned
        // as is.
        if (captureId < 0) {
            throw new IllegalAccessException("Create capture image class failed");
        }
        return captureId;
    }

    // 重置状态，释放播放器与下载任务
    final void Reset() {
        // Stopping downloads and the state changes happen at once on the calling thread. Stopping
        // the player and detaching AdView are posted to the main thread and run later. Reset also
        // returns the handler thread, so no further player events or countdown ticks are handled
        // after it.
        TVKLogUtil.i(TAG, "MidAd reset");

        // 停止所有下载任务
        if (mDwUrlList != null) {

            for (TVKVideoAdUtils.DwReturnVInfo dlInfo : mDwUrlList) {

                if (TVKFactoryManager.getPlayManager() != null) {
                    // Data IDs are parsed with optInt, so an ID that is not a number stops ID 0
                    // instead.
                    TVKFactoryManager.getPlayManager().stopPlay(TVKUtils.optInt(dlInfo.getDataID(), 0));
                }
            }
        }

        if (TVKFactoryManager.getPlayManager() != null) {

            TVKFactoryManager.getPlayManager().setAdvDownloadListener(null);
        }

        // 在主线程释放播放器和广告view
        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The runnable reads mMediaPlayer when it runs, so a player that closeAd or skipAd
                // already stopped and nulled is skipped. Each step has its own catch, so a failed
                // stop does not prevent the detach.
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }

                try {
                    if (mAdView != null) {
                        mAdView.detach();
                        TVKLogUtil.i(TAG, "MidAd DeAdView success");
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        });

        mAdState = AdState.AD_STATE_DONE;
        // Clearing mHaveStartAd makes isFirstPlaying true again for the next ad.
        mHaveStartAd = false;
        mIsHls = false;

        // 回收子线程
        try {
            if (mHandlerThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                mEventHandler = null;
            }
        } catch (Throwable e) {

        }
        // With mBaseView null, the countdown view is not attached to a base view again until
        // updatePlayerView sets one.
        mBaseView = null;
        return;
    }

    /**
     * Opens mPlayUrl from position 0 in a new player. Does nothing once the ad is DONE or while
     * waiting for a surface. An empty URL, or any failure while creating or opening the player,
     * goes to the shared error report and ends the ad.
     */
    final void doPlayForJointPlay() {
        // 连续播放开始播放
        if (mAdState == AdState.AD_STATE_DONE) {
            TVKLogUtil.e(TAG, "doPlayForJointPlay, is closed");
            return;
        }

        // surface已销毁时不播放，等待surface重新创建后继续播放
        if (mIsNeedContinuePlay == true) {
            TVKLogUtil.e(TAG, "doPlayForJointPlay, surface destroy, don't play");
            return;
        }

        try {
            TVKLogUtil.i(TAG, "doPlayForJointPlay, Ad doPlay");

            mAdState = AdState.AD_STATE_PREPARING;
            if(TextUtils.isEmpty(mPlayUrl)){
                throw new Exception("url is NULL");
            }

            // The previous player is stopped before a new one replaces mMediaPlayer. A null player
            // or a failed stop is only logged and does not prevent the new open.
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e.toString());
            }

            // 创建播放器
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0, 0);
            return;
        } catch (Exception ex) {
            TVKLogUtil.e(TAG, ex);
            TVKLogUtil.i(TAG, "doPlayForJointPlay, exception happed " + ex.toString());
            int iCurPos = 0;
            if (mAdView != null) {
                iCurPos = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(112112, iCurPos);
            }
        }
    }

    /**
     * Same flow as the joint path, but it opens the URL at mCurPlayIndex, which EventHandler
     * advances after each finished segment.
     */
    final void doPlayForSinglePlay() {
        // 逐段播放开始播放，区别点在于是从列表中获取url
        if (mAdState == AdState.AD_STATE_DONE) {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, is closed");
            return;
        }

        // surface已销毁时不播放，等待surface重新创建后继续播放
        if (mIsNeedContinuePlay == true) {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, surface destroy, don't play");
            return;
        }

        // 如果mCurPlayIndex的值大于等于mPlayUrlList.size()，是不合法的
        if (mPlayUrlList == null || mCurPlayIndex > (mPlayUrlList.size() - 1)) {
            // For example, with three segments an index of 3 fails the check (3 > 2), and the ad
            // ends with a play error instead of a list access out of range.
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            int iCurPos = 0;
            if (mAdView != null) {
                iCurPos = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(112112, iCurPos);
            }
            return;
        }

        try {
            TVKLogUtil.i(TAG, "doPlayForSinglePlay, Ad doPlay");

            mAdState = AdState.AD_STATE_PREPARING;

            if(TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())){
                throw new Exception("url is NULL");
            }

            // Stop failures are ignored here without logging.
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
            }

            // 创建播放器
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, 0, 0);
            return;
        } catch (Exception ex) {
            TVKLogUtil.e(TAG, ex);
            TVKLogUtil.i(TAG, "doPlayForSinglePlay, exception happed " + ex.toString());
            int iCurPos = 0;
            if (mAdView != null) {
                iCurPos = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            Reset();

            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(112112, iCurPos);
            }
        }
    }

    // 返回值：1 系统播放器，2 自研播放器，3 自研软解播放器
    private int selectPlayer() {
        int playerType;

        // Without a usable self-developed player, or with mid_ad_player set to system, type 1 is
        // chosen. The config value self gives 2 and soft_self gives 3, compared without case. Any
        // other value, including null, falls back to 2.
        boolean isSelfPlayerAvailable = TVKPlayerStrategy.isSelfPlayerAvailable(mContext);
        if (!isSelfPlayerAvailable || "system".equalsIgnoreCase(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.mid_ad_player)) {
            playerType = 1;
        } else {
            if ("self".equalsIgnoreCase(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.mid_ad_player)) {
                playerType = 2;
            } else if ("soft_self".equalsIgnoreCase(TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.mid_ad_player)) {
                playerType = 3;
            } else {
                playerType = 2;
            }
        }
        return playerType;
    }

    /**
     * Builds a player of the selected type and applies the ad settings, so it must run before
     * openPlayerByURL. Software decoding is forced for type 3, for type 1 when ad hardware
     * decoding is off, and for any type when hardware decoding is disabled overall or for mid-roll
     * ads. Each of these checks can only add the force, never remove it.
     */
    private void createPlayer() throws Exception {

        int playerType = selectPlayer();

        if (1 == playerType) {
            TVKLogUtil.i(TAG, "createPlayer, create system player");
            mMediaPlayer = TVKPlayerBaseFactory.CreateSystemMediaPlayer(mContext, mDispView);
            if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_use_ha.getValue()) {
                mMediaPlayer.forcedToSoftwareDecoder();
            }
        } else if (3 == playerType) {
            mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
            mMediaPlayer.forcedToSoftwareDecoder();
        } else {
            TVKLogUtil.i(TAG, "createPlayer, create self player");
            mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
        }

        // 播放器设置回调
        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);

        // 中插硬解开关，先判断总开关，再判断中插广告硬解开关
        if (!TVKPlayerStrategy.isEnabledHWDec(mContext)) {
            mMediaPlayer.forcedToSoftwareDecoder();
        }
        if (!TVKMediaPlayerConfig.PlayerConfig.is_mid_ad_use_ha.getValue()) {
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        // Needs mVideoInfo from loadAd; the callers' catch blocks report any exception from here
        // as a play error. Timeouts are scaled from config: a max_adplay_timeout of 10 is passed
        // as 10000 in the first call below and as 10000000 in the second.
        TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        // 设置播放器缓冲大小
        mMediaPlayer.setExtraParameters(14,
                TVKMediaPlayerConfig.PlayerConfig.buffer_pool_ad.getValue());
        // 设置中插播放超时时间与重试次数
        mMediaPlayer.setExtraParameters(45, adConfig.max_adplay_timeout * 1000, adConfig.max_adretry_times,
                0);
        // 设置播放器打开超时时间
        mMediaPlayer.setExtraParameters(44, 0,
                adConfig.max_adplay_timeout * 1000 * 1000, 0);

        // The buffering times below are multiplied by 1000 before they are passed, so a configured
        // 2 becomes 2000.
        mMediaPlayer.setExtraParameters(3, 99);

        // 设置起播时播放器最小缓冲时长
        mMediaPlayer.setExtraParameters(1, 0,
                TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue() * 1000, 0);
        // 设置播放器最大缓冲时长
        mMediaPlayer.setExtraParameters(2, 0,
                TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue() * 1000, 0);

        mMediaPlayer.setExtraParameters(6,
                TVKMediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times.getValue());

        mMediaPlayer.setExtraParameters(7,
                TVKMediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times.getValue());
        mMediaPlayer.setExtraParameters(8,
                TVKMediaPlayerConfig.PlayerConfig.ad_max_retry_times_once.getValue());

        if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {// 小于等于0用库默认值
            mMediaPlayer.setExtraParameters(21,
                    TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
        }

        // 设置HLS保活开关
        if (TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue()) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue()) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        // 播放器设置静音判断
        if (mIsOutputMute) {
            // Mute and gain set earlier through setOutputMute and setAudioGainRatio carry over to
            // each new player; default values are not sent.
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    @Override
    public boolean isReadyToStart() {
        // 倒计时小于等于0时可以开始播放
        return mMidPlayCountdownTimes <= 0;
    }

    /**
     * Each call posts one delayed tick. handleCountDown posts the next one while time remains, so
     * the chain ends by itself at zero or while paused.
     */
    private void startCountdown() {
        // 每200ms触发一次倒计时
        TVKThreadUtil.sendMessageDelay(mEventHandler, MSG_START_COUNTDOWN, 0, 0, null, 200);
    }

    /**
     * Subtracts one 200 ms tick. At 0 or below it closes the countdown view and reports
     * completion. Otherwise it updates the view, or the listener when there is no view, and
     * schedules the next tick. Shown values are clamped to at least 1000, so 800 remaining shows
     * as 1000.
     */
    private void handleCountDown() {
        if (mIsNeedContinuePlay || mIsPausedCountdown) {
            // surface已销毁或倒计时已暂停
            return;
        }
        mMidPlayCountdownTimes = mMidPlayCountdownTimes - 200;

        if (mMidPlayCountdownTimes <= 0) {
            // 关闭广告倒计时的view，如有显示的话
            if (mAdCountdownView != null) {
                mAdCountdownView.close();
            }
            if (mVideoAdListener != null) {
                mVideoAdListener.onAdCountDownCompletion();
            }
        } else {
            if (mAdCountdownView != null) {
                try {
                    mAdCountdownView.setCountDown(
                            (mMidPlayCountdownTimes < 1000) ? 1000 : (int) mMidPlayCountdownTimes);
                } catch (Exception ex) {
                }

            } else {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onAdCountDown((mMidPlayCountdownTimes < 1000) ? 1000 : mMidPlayCountdownTimes);
                }
            }
            startCountdown();
        }
    }

    @Override
    public void resumeCountdown() {
        // Restarts ticks only when a pause is lifted and time remains. A countdown that is not
        // paused is left alone, so no second tick chain is started.
        if (mIsPausedCountdown) {
            mIsPausedCountdown = false;
            if (mMidPlayCountdownTimes > 0) {
                startCountdown();
            }
        }
    }

    @Override
    public void pauseCountdown() {
        mIsPausedCountdown = true;
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> rtIstQueryStrategy) {
        if (mAdView != null) {
            mAdView.triggerInstantUIStrategy(rtIstQueryStrategy);
        }
    }

    @Override
    public boolean isCopyRightForWarner() {
        return (mAdView != null) ? mAdView.isWarnerVideo() : false;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * setOutputMute(boolean)
     */
    @Override
    public boolean setOutputMute(boolean bMute) {
        // Always returns true. The flag is stored even with no player, so createPlayer applies it
        // to the next one.
        mIsOutputMute = bMute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase#
     * setAudioGainRatio(float)
     */
    @Override
    public void setAudioGainRatio(float fGain) {
        mAudioGain = fGain;
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }

    @Override
    public void updatePlayerView(ITVKVideoViewBase vPlayerView) {
        // Only a TVKPlayerVideoView is accepted; anything else clears mBaseView and returns.
        // Otherwise the old display view leaves its parent, a new one is built as in the
        // constructor, AdView moves onto it while PLAYING, and the player's surface is rebound.
        if (vPlayerView != null && vPlayerView instanceof TVKPlayerVideoView) {
            mBaseView = vPlayerView;
        } else {
            mBaseView = null;
            return;
        }

        // The callback is removed from the old view first, so its surface changes no longer reach
        // mViewCallBack.
        if (mDispView != null && mDispView.getParent() != null) {
            mDispView.removeViewCallBack(mViewCallBack);
            mDispView.removeAllViews();
            ((ViewGroup) mDispView.getParent()).removeView(mDispView);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mDispView = (TVKPlayerVideoView) TVKSDKMgr.getProxyFactory().createVideoView(mContext, false, true);
        } else {
            mDispView = (TVKPlayerVideoView) TVKSDKMgr.getProxyFactory().createVideoView_Scroll(mContext);
        }

        mDispView.addViewCallBack(mViewCallBack);
        // 让dispview居中显示，此处要求外部调用者使用Frame布局
        FrameLayout.LayoutParams akLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        akLayoutParams.gravity = Gravity.CENTER;

        if (mBaseView != null && mBaseView instanceof ViewGroup) {
            ((ViewGroup) mBaseView).addView(mDispView, akLayoutParams);
        }

        // AdView is moved only during playback; in other states startAd attaches it later.
        if (mAdState == AdState.AD_STATE_PLAYING && mAdView != null && mDispView != null) {
            try {
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                mAdView.attachTo(mDispView);
            } catch (Exception ex) {
                TVKLogUtil.w(TAG, "updatePlayerView, ex:" + ex.toString());
            }
        }

        // 更新renderview
        if (mMediaPlayer != null) {
            mMediaPlayer.updateRenderSurface(mDispView);
        }
    }

    @Override
    public void setEnableClick(boolean enable) {
        if (mAdView != null) {
            mAdView.setEnableClick(enable);
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        TVKLogUtil.i(TAG, "onKeyEvent");
        // Key events go only to AdView; without one they are reported as not handled.
        boolean bResult = false;
        if (mAdView != null) {
            bResult = mAdView.onKeyEvent(event);
        } else {
            TVKLogUtil.i(TAG, "mAdView is null");
        }

        return bResult;
    }

    // 广告播放消息处理
    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {
        /**
         * Runs on the pooled thread. It receives both the player events forwarded by
         * mPlayerBaseCallBack and this class's own MSG_AD_PREPARED and MSG_START_COUNTDOWN, so
         * countdown ticks and player state changes are handled in order on one thread.
         */
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // In joint mode one completion ends the whole ad; in segment mode it moves to the
                // next URL. With two segments, the first completion sets the index to 1 and plays
                // that segment; the second sets it to 2, equal to the size, and ends the ad.
                case 0: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);

                    if (USE_JOINT_PLAY) {
                        int iduration = 0;
                        try {
                            if (mAdView != null) {
                                iduration = mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }
                        } catch (Exception ex) {
                            TVKLogUtil.e(TAG, ex);
                        }

                        // The played duration is read and AdView is told before Reset; the host
                        // listener is called last, once the state is DONE.
                        Reset();

                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdCompletion(iduration);
                        }
                    } else {
                        mCurPlayIndex += 1;// 去播放下一段

                        if (mCurPlayIndex == mPlayUrlList.size()) {
                            // 都播完了
                            int iduration = 0;
                            if (mAdView != null) {
                                iduration = mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }

                            Reset();

                            if (mVideoAdListener != null) {
                                mVideoAdListener.onAdCompletion(iduration);
                            }
                        } else {
                            doPlayForSinglePlay();
                        }
                    }
                    break;
                }
                case 1:
                    TVKLogUtil.i(TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
                    break;
                case 2:
                    // Joint mode, the first segment and a resumed segment show the countdown, set
                    // PREPARED and notify the host. Later segments in segment mode start at once,
                    // because the host already started the ad.
                    TVKLogUtil.i(TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);

                    if (mAdView == null) {
                        TVKLogUtil.e(TAG, "Ad PLAYER_PREPARED  adView is NULL");
                        break;
                    }

                    try {
                        if (USE_JOINT_PLAY) {
                            mAdView.informAdPrepared();

                            // The countdown UI appears only while time remains. mAdCountdownView
                            // is placed on the base view only when that is a ViewGroup; otherwise
                            // nothing is attached.
                            if (mMidPlayCountdownTimes > 0) {
                                mIsContinuePlaying = false;

                                // 显示广告倒计时
                                if (mAdCountdownView != null) {
                                    mAdCountdownView.setCountDown((mMidPlayCountdownTimes < 1000) ? 1000
                                            : (int) mMidPlayCountdownTimes);
                                    if (mBaseView instanceof ViewGroup) {
                                        mAdCountdownView.attachTo((ViewGroup) mBaseView);
                                    }
                                } else {
                                    if (mVideoAdListener != null) {
                                        mVideoAdListener.onAdCountDown((mMidPlayCountdownTimes < 1000) ? 1000
                                                : mMidPlayCountdownTimes);
                                    }
                                }
                            }

                            mAdState = AdState.AD_STATE_PREPARED;

                            if (mVideoAdListener != null) {
                                // surface未准备好时，等surface创建后再回调prepared
                                if (mDispView != null && !mDispView.isSurfaceReady()) {
                                    // Without a ready surface the prepared callback is deferred:
                                    // the flag makes dealOnSurfaceCreate post MSG_AD_PREPARED
                                    // later, and the break leaves the countdown unstarted until
                                    // then.
                                    TVKLogUtil.w(TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                    break;
                                } else {
                                    mIsContinuePlaying = false;
                                    mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);

                                    if (mMidPlayCountdownTimes <= 0) {
                                        // 关闭广告倒计时的view，如有显示的话
                                        if (mAdCountdownView != null) {
                                            mAdCountdownView.close();
                                        }
                                        if (mVideoAdListener != null) {
                                            mVideoAdListener.onAdCountDownCompletion();
                                        }
                                    } else {
                                        startCountdown();
                                    }
                                }
                            }
                        } else {
                            // A later segment that is part of a resumed play still takes the
                            // prepared path below, so the host gets onAdPrepared again.
                            if ((mCurPlayIndex != 0) && !mIsContinuePlaying) {
                                // 非第一段广告，直接开始播放
                                if (mMediaPlayer != null) {
                                    try {
                                        mMediaPlayer.updateRenderSurface(mDispView);
                                        mMediaPlayer.start();
                                        // The state goes back to PLAYING here because
                                        // doPlayForSinglePlay set PREPARING before opening this
                                        // segment.
                                        mAdState = AdState.AD_STATE_PLAYING;
                                    } catch (Exception ex) {
                                        TVKLogUtil.e(TAG, "Ad start exception! " + ex.toString());
                                        int iCurPos = 0;

                                        if (mAdView != null) {
                                            iCurPos = mAdView.getAdPlayedDuration();
                                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                        }
                                        Reset();

                                        if (mVideoAdListener != null) {
                                            mVideoAdListener.onPlayAdError(112112, iCurPos);
                                        }
                                    }
                                }
                            } else {
                                mAdView.informAdPrepared();

                                if (mMidPlayCountdownTimes > 0) {
                                    mIsContinuePlaying = false;
                                    // 显示广告倒计时
                                    if (mAdCountdownView != null) {
                                        mAdCountdownView.setCountDown((mMidPlayCountdownTimes < 1000) ? 1000
                                                : (int) mMidPlayCountdownTimes);
                                        if (mBaseView instanceof ViewGroup) {
                                            mAdCountdownView.attachTo((ViewGroup) mBaseView);
                                        }
                                    } else {
                                        if (mVideoAdListener != null) {
                                            mVideoAdListener.onAdCountDown((mMidPlayCountdownTimes < 1000) ? 1000
                                                    : mMidPlayCountdownTimes);
                                        }
                                    }
                                }

                                mAdState = AdState.AD_STATE_PREPARED;

                                if (mVideoAdListener != null) {
                                    // surface未准备好时，等surface创建后再回调prepared
                                    if (mDispView != null && !mDispView.isSurfaceReady()) {
                                        TVKLogUtil.w(TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                        mIsNeedCallPreparedOnCreated = true;
                                        break;
                                    } else {
                                        mIsContinuePlaying = false;
                                        mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);

                                        if (mMidPlayCountdownTimes <= 0) {
                                            // 关闭广告倒计时的view，如有显示的话
                                            if (mAdCountdownView != null) {
                                                mAdCountdownView.close();
                                            }
                                            if (mVideoAdListener != null) {
                                                mVideoAdListener.onAdCountDownCompletion();
                                            }
                                        } else {
                                            startCountdown();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        TVKLogUtil.e(TAG, ex);
                    }
                    break;
                case 3:
                    TVKLogUtil.i(TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                    break;

                case 4: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                }
                    break;

                case 20:
                case 21:
                case 22:
                case 23:
                    TVKLogUtil.i(TAG, "Ad Info arrives: " + msg.what);
                    break;
                case 26:
                    TVKLogUtil.i(TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive, ");
                    break;
                // Reports prepared with the remaining countdown, or with 0 followed by countdown
                // completion once it is over. arg1 1 marks a post from onSurfaceCreate and clears
                // mIsContinuePlaying. Exceptions from the listener are swallowed.
                case MSG_AD_PREPARED:
                    try {
                        if (mVideoAdListener != null) {
                            if (msg.arg1 == 1) {
                                mIsContinuePlaying = false;
                            }
                            if (isReadyToStart()) {
                                mVideoAdListener.onAdPrepared(0, mAllDuration);
                                // 倒计时已结束，通知倒计时完成
                                mVideoAdListener.onAdCountDownCompletion();
                            } else {
                                mVideoAdListener.onAdPrepared(mMidPlayCountdownTimes, mAllDuration);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case MSG_START_COUNTDOWN:
                    handleCountDown();
                    break;

                // Error
                case 112100:
                case 112101:
                case 112105:
                case 112106:
                case 112107:
                case 112111:
                case 112112:
                case 112113:
                case 112141:
                case 112142:
                case 113000:
                case 113001:
                case 113002:
                case 113003:
                case 113004:
                case 113005:
                case 113006:
                case 113007:
                case 113008:
                case 113009:
                case 113010:
                case 113011:
                case 113012:
                case 113013:
                case 113014:
                case 113016: {
                    // Each listed code ends the ad. A null AdView still leads to Reset and a
                    // report, with a played duration of 0.
                    TVKLogUtil.e(TAG, "Ad Err arrives: " + msg.what);
                    int iCurPos = 0;
                    int iDebugCode = 0;
                    if (mAdView == null) {
                        TVKLogUtil.e(TAG, "Ad Err arrives: " + msg.what + ", adView is null");
                        Reset();

                        if (mVideoAdListener != null) {
                            // The debug code is the player's last error number while a player is
                            // still held, otherwise 0.
                            iDebugCode = (mMediaPlayer != null) ? mMediaPlayer.getLastErrNO() : 0;
                            mVideoAdListener.onPlayAdError(iDebugCode, 0);
                        }
                        break;
                    } else {
                        iCurPos = mAdView.getAdPlayedDuration();

                        // This subset of codes is reported to AdView as PLAY_STUCK; all other
                        // listed codes are reported as PLAY_FAILED.
                        try {
                            // 根据错误类型决定跳过原因：卡顿或播放失败
                            if (112142 == msg.what || 112141 == msg.what || 113011 == msg.what
                                    || 113010 == msg.what || 113009 == msg.what || 113016 == msg.what) {
                                mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                            } else {
                                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                            }
                        } catch (Exception ex) {
                        }
                        Reset();

                        if (mVideoAdListener != null) {
                            iDebugCode = (mMediaPlayer != null) ? mMediaPlayer.getLastErrNO() : 0;
                            try {
                                mVideoAdListener.onPlayAdError(iDebugCode, iCurPos);
                            } catch (Exception ex) {
                            }
                        }
                    }
                    break;
                }
                // Codes that are not listed are only logged.
                default:
                    TVKLogUtil.i(TAG, "Ad other msg arrives: " + msg.what);
            }
        }
    }

    /**
     * Ad SDK callbacks go through MidAdListener, which is built with this instance.
     */
    private AdListener mAdListener = new MidAdListener(this);

    /**
     * Passes each player event on as a message with the same what, arg1, arg2 and obj, so it is
     * handled on the handler thread instead of the player's calling thread.
     */
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new ITVKPlayerBase.IPlayerBaseCallBack() {
        @Override
        public void onEvent(int what, int arg1, int arg2, Object obj) {
            // 播放器事件转到子线程处理
            EventHandler handler = mEventHandler;
            if (handler == null) {
                return;
            }
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    };

    /**
     * States are compared only by identity, so adding one means checking each guard that tests
     * DONE, NONE, PREPARED or PLAYING.
     */
    public enum AdState {
        AD_STATE_NONE, AD_STATE_CGIING, AD_STATE_CGIED, AD_STATE_PREPARING, AD_STATE_PREPARED, AD_STATE_PLAYING, AD_STATE_DONE
    }

}
