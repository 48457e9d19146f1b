/*
 * Plays post-roll video ads. It requests an ad through the ad SDK's AdView, which calls back into
 * this class as its AdListener, then packs the returned items into play URLs and plays them on an
 * ITVKPlayerBase created here. Player events go through a pooled handler thread to EventHandler,
 * which advances mAdState and reports prepared, completion and error events to the
 * VideoPostRollAdListener. The caller is expected to call loadAd, then preparedAd (unless preload
 * is configured), then startAd. A lost and recreated surface is handled by
 * closeAdVideoBySurfaceDestroy and onSurfaceCreate, and Reset ends a session by setting
 * AD_STATE_DONE and returning the handler thread to its pool.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.ads.view.ErrorCode;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKVersion;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.AdConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.AdPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig.PlayerConfig;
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

public class TVKVideoPostRollAdImpl implements AdListener, ITVKVideoPostRollAdBase {
    private static final String TAG = "MediaPlayerMgr[VideoPostrollAdImpl.java]";

    /**
     * States run roughly in declaration order: CGIING while the request is out, the two ADSELECT
     * states only when the SDK sends a selector, RECEIVED_ADURL once items arrive,
     * PREPARING/PREPARED around player open, PLAYING after start, and DONE after Reset, close,
     * cancel or skip.
     */
    public enum AdState {
        AD_STATE_NONE, AD_STATE_CGIING, AD_STATE_ADSELECT_RECEIVED, AD_STATE_ADSELECTING,
        AD_STATE_RECEIVED_ADURL, AD_STATE_PREPARING, AD_STATE_PREPARED, AD_STATE_PLAYING, AD_STATE_DONE
    }
    /**
     * Static, so it is shared by every instance; dealReceivedAdItem rewrites it for each received
     * ad, and every later branch between joint and single play reads it.
     */
    private static boolean USE_JOINT_PLAY = true;
    TVKPlayerVideoView mDispView;
    private AdState mAdState = AdState.AD_STATE_NONE;
    EventHandler mEventHandler;
    /**
     * Local message id that onSurfaceCreate posts to deliver a postponed onAdPrepared on the
     * handler thread.
     */
    private static final int MSG_AD_PREPARED = 101;
    /**
     * Filled only when the download proxy path in dealReceivedAdItem got a non-empty response;
     * Reset walks it to stop each proxy download by its data id.
     */
    private ArrayList<TVKVideoAdUtils.DwReturnVInfo> mDwUrlList;
    /**
     * Used only in joint play, where all items are packed into this one URL.
     */
    private String mPlayUrl;
    /**
     * Used only in single play; one entry per ad item, played in order by mCurPlayIndex.
     */
    private List<TVKAdPlayUrlInfo> mPlayUrlList;
    private TVKPlayerVideoInfo mVideoInfo;
    private String mDefinition;
    AdView mAdView;
    private ITVKPlayerBase mMediaPlayer;
    private VideoPostRollAdListener mVideoAdListener;
    /**
     * Index into mPlayUrlList of the item now playing; stays 0 in joint play and is set back to 0
     * by Reset.
     */
    private int mCurPlayIndex;
    /**
     * Sum of item durations computed in dealReceivedAdItem; passed to onReceivedAd and
     * onAdPrepared and returned by getAdDuration. release sets it back to 0.
     */
    private int mAllDuration = 0;
    private HandlerThread mHandlerThread = null;
    private TVKUserInfo mUserInfo;
    private Context mContext;
    /**
     * Saved by closeAdVideoBySurfaceDestroy only when the state is PLAYING, and used by
     * onSurfaceCreate as the start position of the reopened player.
     */
    private long mLastPlayPosition;
    /**
     * True while a player is being reopened after the surface came back; it makes the prepared
     * event report to the listener even for a later single-play item, and is cleared when
     * onAdPrepared is delivered.
     */
    private boolean mIsContinuePlaying = false;
    /**
     * Set by startAd and cleared by Reset; isFirstPlaying returns its negation.
     */
    private boolean mHaveStartAd = false;
    private int mDWPlayID = -1;
    /**
     * Set when the player became prepared while the surface was not ready; onSurfaceCreate then
     * posts MSG_AD_PREPARED instead of reopening anything.
     */
    private boolean mIsNeedCallPreparedOnCreated = false;
    /**
     * Set by closeAdVideoBySurfaceDestroy and cleared by onSurfaceCreate; while set,
     * doPlayForJointPlay and doPlayForSinglePlay refuse to open and reportPlayPosition returns 0.
     */
    private boolean mIsNeedContinuePlay = false;
    /**
     * Set when the surface went away while the ad request was still out (CGIING); onSurfaceCreate
     * then issues loadAd again with the saved arguments.
     */
    private boolean mIsNeedGetAdUrl = false;
    /**
     * Set only by onFailed for SDK codes 101 or 200, and it gates the USER_RETURN skip report in
     * onClickReturn.
     */
    private boolean mIsNeedCallAdReport = false;
    /**
     * True when exactly one item arrived and it is streaming; it forces single play in
     * dealReceivedAdItem.
     */
    private boolean mIsHls = false;
    /**
     * Mute and gain are kept here so createPlayer can apply them to each new player, since a new
     * player is created for every open.
     */
    private boolean mIsOutputMute = false;
    private float mAudioGain = 1.0f;
    /**
     * Set by onPauseApplied and cleared by onResumeApplied; while true, startAd, resumeAd and
     * onLandingViewClosed leave the player paused.
     */
    private boolean mIsRequestPause = false;
    /**
     * Set by pauseAd when the next single-play item is still preparing; the prepared handler then
     * does not start it, and resumeAd clears it and starts the player.
     */
    private boolean mIsPauseForSinglePlay = false;

    // forwards player events to the event handler thread
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new ITVKPlayerBase.IPlayerBaseCallBack() {
        @Override
        public void onEvent(int what, int arg1, int arg2, Object obj) {
            TVKThreadUtil.sendMessage(mEventHandler, what, arg1, arg2, obj);
        }
    };

    public TVKVideoPostRollAdImpl(Context context, ITVKVideoViewBase dispview) {
        // The application context is kept so the stored context does not hold an activity; the
        // AdView below prefers the activity of the display view.
        mContext = context.getApplicationContext();
        mDispView = (TVKPlayerVideoView) dispview;
        try {
            // If no handler thread is obtained, Reset runs and the constructor returns with
            // mAdView unset, so loadAd later stops at its null handler check.
            mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_VPostAd");
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Throwable e) {
            Reset();
            TVKLogUtil.i(TAG, "thread start failed ");
            return;
        }

        // AdView gets the activity hosting the display view when one is found, otherwise the
        // application context from TVKCommParams.
        Context adContext = null;
        if (null != mDispView) {
            adContext = TVKUtils.getActivity(mDispView);
        }
        if (adContext == null) {
            adContext = TVKCommParams.getApplicationContext();
        }
        mAdView = new AdView(adContext);
        mAdView.setAdListener(this);
        mCurPlayIndex = 0;
    }

    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int duration = 0;
            switch (msg.what) {

                // Message 2 is treated as the player's prepared event: it calls informAdPrepared
                // and moves to PREPARED, or starts the next single-play item directly.
                case 2: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);
                    if (mAdView == null) {
                        TVKLogUtil.e(TAG, "Ad PLAYER_PREPARED  adView is NULL");
                        return;
                    }

                    try {

                        if (USE_JOINT_PLAY) {
                            mAdView.informAdPrepared();
                            mAdState = AdState.AD_STATE_PREPARED;
                            if (null != mVideoAdListener) {

                                // With no ready surface the listener call is postponed; the state
                                // still becomes PREPARED, and onSurfaceCreate later sends
                                // MSG_AD_PREPARED to deliver onAdPrepared.
                                if (null != mDispView && !mDispView.isSurfaceReady()) {
                                    TVKLogUtil.w(TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                    return;
                                }
                                mIsContinuePlaying = false;
                                mVideoAdListener.onAdPrepared(mAllDuration);
                            }
                            return;
                        }

                        // In single play, the first item and a reopen after surface loss wait for
                        // startAd like joint play does; any later item falls through and starts at
                        // once because the sequence is already running.
                        if (0 == mCurPlayIndex || mIsContinuePlaying) {
                            mAdView.informAdPrepared();
                            mAdState = AdState.AD_STATE_PREPARED;
                            if (null != mVideoAdListener) {

                                if (null != mDispView && !mDispView.isSurfaceReady()) {
                                    TVKLogUtil.w(TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                    return;
                                }
                                mIsContinuePlaying = false;
                                mVideoAdListener.onAdPrepared(mAllDuration);
                            }
                            return;
                        }

                        // Example with three items: when item 0 completes, the completion case
                        // moves the index to 1 and opens item 1; when item 1 is prepared it is
                        // started here, unless pauseAd asked to hold it.
                        if (null != mMediaPlayer && !mIsPauseForSinglePlay) {
                            try {
                                mMediaPlayer.updateRenderSurface(mDispView);
                                mMediaPlayer.start();
                                mAdState = AdState.AD_STATE_PLAYING;
                            } catch (Exception exception) {
                                TVKLogUtil.e(TAG, "Ad start exception!");
                                TVKLogUtil.e(TAG, exception);
                                // A failed start ends the whole ad: the played duration is read
                                // from AdView before the skip report and Reset, then the listener
                                // gets error 112112 with that duration.
                                duration = 0;

                                if (null != mAdView) {
                                    duration = mAdView.getAdPlayedDuration();
                                    mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
                                }
                                Reset();
                                if (null != mVideoAdListener) {
                                    mVideoAdListener.onPlayAdError(112112, duration);
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                    break;
                // Postponed prepared notification from onSurfaceCreate; the surface check is not
                // repeated because the surface was just created.
                case MSG_AD_PREPARED: {
                    if (null != mVideoAdListener) {
                        mIsContinuePlaying = false;
                        mVideoAdListener.onAdPrepared(mAllDuration);
                    }
                }
                    break;
                case 3: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);

                }
                    break;

                // Message 0 is handled as playback completion; in joint play the one combined
                // stream ending means the whole ad is done.
                case 0: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);
                    int totalPlayed = 0;

                    if (USE_JOINT_PLAY) {

                        if (null != mAdView) {
                            try {
                                totalPlayed = mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            } catch (Exception e) {
                            }
                        }

                        // Reset runs before the listener call, so the listener already sees
                        // AD_STATE_DONE.
                        Reset();
                        if (null != mVideoAdListener) {
                            mVideoAdListener.onAdCompletion(totalPlayed);
                        }
                        return;
                    }

                    // Single play advances item by item: with two URLs, the first completion gives
                    // index 1, which is not equal to 2, so the next item opens; the second gives
                    // 2, which ends the ad.
                    mCurPlayIndex++;
                    if (mCurPlayIndex == mPlayUrlList.size()) {
                        /* last item */
                        if (null != mAdView) {
                            totalPlayed = mAdView.getAdPlayedDuration();
                            mAdView.informAdFinished();
                        }
                        Reset();
                        if (null != mVideoAdListener) {
                            mVideoAdListener.onAdCompletion(totalPlayed);
                        }
                    } else {
                        doPlayForSinglePlay();
                    }
                }
                    break;
                case 1: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);
                }
                    break;
                case 20:
                case 21:
                case 22:
                case 23: {
                    TVKLogUtil.i(TAG, "Ad Info arrives: " + msg.what);
                }
                    break;

                case 4: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                }
                    break;
                case 26: {
                    TVKLogUtil.i(TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive");

                }
                    break;

                // Every code in this group ends the ad: the skip is reported, state is reset and
                // the listener gets the player's last error number with the played duration.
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
                    TVKLogUtil.e(TAG, "Ad Err arrives: " + msg.what);
                    try {
                        if (null == mAdView) {
                            // Without an AdView no skip can be reported, so only Reset and the
                            // error callback with a played duration of 0 happen.
                            TVKLogUtil.e(TAG, "Ad Err arrives: " + msg.what + ", adView is null");
                            Reset();
                            if (null != mVideoAdListener) {
                                int errCode = 0;
                                if (mMediaPlayer != null) {
                                    errCode = mMediaPlayer.getLastErrNO();
                                }
                                mVideoAdListener.onPlayAdError(errCode, 0);
                            }
                            return;
                        }

                        // The six codes tested here are reported to AdView as PLAY_STUCK; all
                        // others in this group are reported as PLAY_FAILED.
                        int totalPlayed = mAdView.getAdPlayedDuration();
                        if (112142 == msg.what
                                || 112141 == msg.what
                                || 113011 == msg.what
                                || 113010 == msg.what
                                || 113009 == msg.what
                                || 113016 == msg.what) {
                            mAdView.informAdSkipped(SkipCause.PLAY_STUCK);
                        } else {
                            mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
                        }

                        // Reset does not touch mMediaPlayer, so the error number read just below
                        // still comes from the failed player.
                        Reset();
                        if (null != mVideoAdListener) {
                            int errCode = 0;
                            if (mMediaPlayer != null) {
                                errCode = mMediaPlayer.getLastErrNO();
                            }
                            mVideoAdListener.onPlayAdError(errCode, totalPlayed);
                        }
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                    break;

                default:
                    TVKLogUtil.i(TAG, "Ad other msg arrives: " + msg.what);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#
     * loadAd(com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo,
     * java.lang.String,
     * com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo)
     */
    @Override
    public void loadAd(TVKPlayerVideoInfo videoInfo, String definition, TVKUserInfo usrInfo) {
        String vid = "";
        String cid = "";

        // The arguments are kept so onSurfaceCreate can issue the same request again.
        mVideoInfo = videoInfo;
        mDefinition = definition;
        mUserInfo = usrInfo;
        // These flags come from an earlier session or surface loss and would otherwise change how
        // the new ad is prepared.
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        // The do/while(false) block lets each break skip the rest of the request setup.
        do {
            // mEventHandler is null when the constructor did not get a thread or after Reset or
            // release gave it back; no request is made then.
            if (null == mEventHandler) {
                break;
            }
            vid = videoInfo.getVid();
            cid = videoInfo.getCid();

            // cid is blanked when it equals vid, but the config lookup below uses
            // videoInfo.getCid(), so it still sees the unchanged cid.
            if (null != vid && vid.equals(cid)) {
                cid = "";
            }

            AdConfig config = TVKConfigProcess.getAdConfig(videoInfo.getCid());
            // With post-roll ads disabled, nothing is requested and mAdState is left as it was.
            if (config.postroll_use_ad == false) {
                TVKLogUtil.e(TAG, "load postroll Ad, config need not get, vid: " + vid + " cid: " + cid + ", uin: "
                        + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip());
                break;
            }

            TVKLogUtil.i(TAG, "load postroll Ad, vid: " + vid + " cid: " + cid + ", uin: " + mUserInfo.getUin()
                    + ", isVip: " + mUserInfo.isVip() + ", def: " + definition);

            mAdState = AdState.AD_STATE_CGIING;

            TVKVideoAdUtils.setAdConfig(videoInfo);

            /* AD */
            AdRequest adRequest = new com.tencent.ads.view.AdRequest(vid, cid, 3);

            adRequest.setUin(mUserInfo.getUin());
            // With an access token the cookie is built as
            // "openid=A;access_token=B;oauth_consumer_key=C;pf=D", and the login cookie, if any,
            // is appended after a ";"; without a token only the login cookie is sent.
            if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
                String cookie = "openid=" + mUserInfo.getOpenId() + ";access_token=" + mUserInfo.getAccessToken()
                        + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey() + ";pf=" + mUserInfo.getPf();
                if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                    cookie = cookie + ";" + mUserInfo.getLoginCookie();
                }
                adRequest.setLoginCookie(cookie);
            } else {
                adRequest.setLoginCookie(mUserInfo.getLoginCookie());
            }

            adRequest.setFmt(definition);
            adRequest.setMid(TVKVideoAdUtils.getMid(mContext));
            adRequest.setSdtfrom(TVKVersion.getSdtfrom());
            adRequest.setPlatform(TVKVersion.getPlatform());
            adRequest.setGuid(TVKCommParams.getStaGuid());

            Map<String, String> requestArgs = videoInfo.getAdRequestParamMap();
            // The free-flow request map is merged in only on a mobile network and when an original
            // upc is set; an empty argument map is created if the video info gave none.
            if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && null != TVKCommParams.mFreeNetFlowRequestMap
                    && TVKVcSystemInfo.isNetworkTypeMobile(mContext)) {
                if (requestArgs == null) {
                    requestArgs = new HashMap<String, String>();
                }
                requestArgs.putAll(TVKCommParams.mFreeNetFlowRequestMap);
            }
            adRequest.setRequestInfoMap(requestArgs);

            adRequest.setAppInfoMap(videoInfo.getAdParamsMap());
            adRequest.setReportInfoMap(videoInfo.getAdReportInfoMap());

            // postroll_use_ad is already known to be true here, so use_ad alone picks NORMAL or
            // CONTROL mode.
            if (config.postroll_use_ad && config.use_ad) {
                adRequest.setPlayMode("NORMAL");
                // Play type 1 is flagged as live; types 3 and 4 are flagged as cached, with the
                // recorded duration from the proxy when the proxy is enabled.
                if (1 == videoInfo.getPlayType()) {
                    adRequest.setLive(1);
                } else if (3 == videoInfo.getPlayType()
                        || 4 == videoInfo.getPlayType()) {
                    adRequest.setCache(true);

                    if (PlayerConfig.use_proxy.getValue()) {
                        if (TVKFactoryManager.getPlayManager() != null) {
                            adRequest.setVideoDura(TVKFactoryManager.getPlayManager()
                                    .getRecordDuration(vid, definition));
                        }
                    }
                } else {
                    // 当前视频进行离线缓存，标记为已下载
                    if ((PlayerConfig.use_proxy.getValue())
                            && (TVKFactoryManager.getPlayManager() != null)
                            && (TVKFactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), definition))) {
                        adRequest.setCache(true);
                        adRequest.setVideoDura(TVKFactoryManager.getPlayManager().getRecordDuration(vid, definition));
                    }
                }
            } else {
                adRequest.setPlayMode("CONTROL");
                TVKLogUtil.i(TAG, "loadpostroll, config closed");
            }

            // Pu is 0 with neither an access token nor a login cookie, 2 for a logged-in VIP and 1
            // for any other logged-in user.
            if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                adRequest.setPu(0);
            } else if (mUserInfo.isVip()) {
                adRequest.setPu(2);
            } else {
                adRequest.setPu(1);
            }

            // release drops mAdView, so a new one is built here the same way as in the
            // constructor.
            if (mAdView == null) {
                Context adContext = null;
                if (null != mDispView) {
                    adContext = TVKUtils.getActivity(mDispView);
                }
                if (adContext == null) {
                    adContext = TVKCommParams.getApplicationContext();
                }
                mAdView = new AdView(adContext);
                mAdView.setAdListener(this);
            }
            mAdView.setAdListener(this);
            // The answer comes back through onReceiveAd, onReceiveAdSelector or onFailed on this
            // listener.
            mAdView.loadAd(adRequest);

        } while (false);
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#
     * setVideoAdListener
     * (com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase.VideoPostRollAdListener)
     */
    @Override
    public void setVideoAdListener(VideoPostRollAdListener listener) {
        mVideoAdListener = listener;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#
     * informVideoFinish()
     */
    @Override
    public void informVideoFinish() {
        if (null != mAdView) {
            try {
                // Exceptions from AdView are logged and not passed on.
                mAdView.informVideoFinished();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#havePostRollAd
     * ()
     */
    @Override
    public boolean havePostRollAd() {
        // True from the selector states through PREPARED; false for NONE, CGIING, PLAYING and
        // DONE.
        return (AdState.AD_STATE_ADSELECT_RECEIVED == mAdState || AdState.AD_STATE_ADSELECTING == mAdState
                || AdState.AD_STATE_RECEIVED_ADURL == mAdState || AdState.AD_STATE_PREPARING == mAdState || AdState.AD_STATE_PREPARED == mAdState);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#preparedAd()
     */
    @Override
    public void preparedAd() {
        TVKLogUtil.e(TAG, "preparedAd, state: " + mAdState);
        // A received selector is shown by attaching AdView to the display view, moving to
        // ADSELECTING; items chosen there arrive later through onReceiveAd.
        if (AdState.AD_STATE_ADSELECT_RECEIVED == mAdState) {
            if (null != mAdView) {
                mAdState = AdState.AD_STATE_ADSELECTING;
                if (mDispView != null) {
                    mAdView.attachTo(mDispView);
                } else {
                    TVKLogUtil.e(TAG, "onReceiveAdSelector, Dispview is error");
                }
            }
        } else {
            // With preload on, dealReceivedAdItem has already opened the player, so nothing is
            // done; otherwise the player opens here only from RECEIVED_ADURL.
            if (!isUsePlayPreload()) {
                if (AdState.AD_STATE_RECEIVED_ADURL != mAdState) {
                    TVKLogUtil.w(TAG, "startAd, state is error!");
                    return;
                }

                TVKLogUtil.i(TAG, "preparedAd ");
                mAdState = AdState.AD_STATE_PREPARING;

                if (USE_JOINT_PLAY) {
                    doPlayForJointPlay();
                } else {
                    doPlayForSinglePlay();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#
     * startAd()
     */
    @Override
    public void startAd() {
        TVKLogUtil.i(TAG, "startAd, mIsRequestPause: " + mIsRequestPause);
        // Any state other than PREPARED is handled as a resume request.
        if (AdState.AD_STATE_PREPARED != mAdState) {
            resumeAd();
            return;
        }

        if (null != mAdView && null != mMediaPlayer) {
            // While a landing page is shown, the state stays PREPARED so a later startAd can start
            // playback.
            if (mAdView.hasLandingView()) {
                TVKLogUtil.w(TAG, "startAd, have midPage, return");
                return;
            }

            mAdState = AdState.AD_STATE_PLAYING;
            mHaveStartAd = true;
            if (null != mAdView) {
                if (mDispView != null) {

                    // AdView is a view, so attaching it is posted to the Android main thread when
                    // called from another thread; the player start below can then run before the
                    // attach.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        TVKThreadUtil.postRunnableOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mAdView.attachTo(mDispView);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        mAdView.attachTo(mDispView);
                    }

                } else {
                    TVKLogUtil.e(TAG, "Dispview is error");
                }
            }

            if (null != mMediaPlayer) {
                try {
                    if (!mIsRequestPause) {
                        mMediaPlayer.updateRenderSurface(mDispView);
                        mMediaPlayer.start();
                    }
                } catch (Exception exception) {
                    TVKLogUtil.e(TAG, exception);
                }
            }
        } else {
            TVKLogUtil.e(TAG, "startAd, mAdView or mMediaPlayer is null");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#
     * pauseAd
     * ()
     */
    @Override
    public void pauseAd() {
        // The first branch covers the gap between single-play items (index 1 or more and still
        // PREPARING): the flag keeps the prepared handler from starting the next item.
        if (AdState.AD_STATE_PREPARING == mAdState && !mIsNeedContinuePlay && mCurPlayIndex >= 1) {
            mIsPauseForSinglePlay = true;
        } else if (AdState.AD_STATE_PLAYING == mAdState && null != mMediaPlayer) {
            TVKLogUtil.i(TAG, "pauseAd");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        } else {
            TVKLogUtil.w(TAG, "pauseAd, state error or mediaPlayer is null");
        }
    }

    private void resumeAd() {
        // Mirrors pauseAd: the held next item is started here, and a failed start ends the ad with
        // error 112112 like the other open paths.
        if (AdState.AD_STATE_PREPARING == mAdState && !mIsNeedContinuePlay && mCurPlayIndex >= 1) {
            mIsPauseForSinglePlay = false;
            try {
                mMediaPlayer.updateRenderSurface(mDispView);
                mMediaPlayer.start();
                mAdState = AdState.AD_STATE_PLAYING;
            } catch (Exception exception) {
                int duration = 0;
                TVKLogUtil.e(TAG, "Ad start exception");
                TVKLogUtil.e(TAG, exception);

                if (null != mAdView) {
                    duration = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
                }
                Reset();
                if (null != mVideoAdListener) {
                    mVideoAdListener.onPlayAdError(112112, duration);
                }
            }
        } else if (AdState.AD_STATE_PLAYING == mAdState && null != mMediaPlayer) {
            TVKLogUtil.i(TAG, "resumeAd, mIsRequestPause: " + mIsRequestPause);
            // Playback is not resumed while a landing page is shown or AdView is gone.
            if (null == mAdView || mAdView.hasLandingView()) {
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
        } else {
            TVKLogUtil.w(TAG, "resumeAd, state error or mediaPlayer is null");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#release
     * ()
     */
    @Override
    public void release() {
        // The listener is removed first so no later AdView callback reaches this object.
        if (null != mAdView) {
            mAdView.setAdListener(null);
            mAdView = null;
        }
        mAllDuration = 0;
        mVideoAdListener = null;

        try {
            if (mHandlerThread != null) {
                // The thread goes back to the pool together with its handler; the handler field is
                // then cleared as well.
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                mEventHandler = null;
            }
        } catch (Throwable e) {
        }

        mContext = null;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#closeAdVideoBySurfaceDestroy
     * ()
     */
    @Override
    public void closeAdVideoBySurfaceDestroy() {
        TVKLogUtil.i(TAG, "CloseAdVideoBySurfaceDestroy");
        // The surface is gone; what onSurfaceCreate must restore depends on the state recorded
        // here.
        mIsNeedContinuePlay = true;

        // During the request only a flag is set; onSurfaceCreate reissues loadAd.
        if (AdState.AD_STATE_CGIING == mAdState) {
            mIsNeedGetAdUrl = true;
        } else if (AdState.AD_STATE_ADSELECTING == mAdState) {
            // While the selector is shown AdView is told app status 1; onSurfaceCreate later sends
            // 2.
            if (null != mAdView) {
                mAdView.informAppStatus(1);
            }
        } else if (AdState.AD_STATE_ADSELECT_RECEIVED == mAdState) {
            // nothing to stop yet
        } else {
            try {
                // The position is saved only while playing; mAdState is left unchanged so
                // onSurfaceCreate reopens the same URL or item at mLastPlayPosition.
                if (AdState.AD_STATE_PLAYING == mAdState) {
                    mLastPlayPosition = mMediaPlayer.getCurrentPositionMs();
                }
                TVKLogUtil.i(TAG, "CloseAdVideoBySurfaceDestroy，" + " mLastPlayPosition: " + mLastPlayPosition);
                if (null != mMediaPlayer) {
                    // The player is paused before the asynchronous stop and then dropped;
                    // onSurfaceCreate creates a new one.
                    pauseAd();
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#closeAd
     * ()
     */
    @Override
    public void closeAd() {
        // Synchronized with onReceiveAd and onReceiveAdSelector, so an SDK callback cannot move
        // the state away from DONE while it is being set here.
        synchronized (this) {
            TVKLogUtil.i(TAG, "CloseAd");
            if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
                mAdState = AdState.AD_STATE_DONE;

                if (null != mAdView) {
                    mAdView.informAdSkipped(SkipCause.USER_RETURN);
                }
                if (null == mMediaPlayer) {
                    TVKLogUtil.w(TAG, "CloseAd, mMediaPlayer is null");
                } else {
                    try {
                        mMediaPlayer.pause();
                    } catch (Exception e) {
                    }
                    try {
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                }
            }
            // Reset runs even when the state was already DONE or NONE.
            Reset();
        }
    }

    @Override
    public void cancelAd() {
        TVKLogUtil.i(TAG, "cancelAd");
        // Same sequence as closeAd, but the skip is reported as REQUEST_TIMEOUT, the player is
        // stopped synchronously, and there is no synchronized block.
        if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;

            if (null != mAdView) {
                mAdView.informAdSkipped(SkipCause.REQUEST_TIMEOUT);
            }
            if (null == mMediaPlayer) {
                TVKLogUtil.w(TAG, "CloseAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
        Reset();
    }

    @Override
    public long getAdCurrentPosition() {
        long currentPlayPosition = 0;
        if (USE_JOINT_PLAY) {
            currentPlayPosition = (null != mMediaPlayer) ? mMediaPlayer.getCurrentPositionMs() : 0;
        } else {
            // Single play adds the durations of finished items to the current position: with item
            // durations 15000 and 10000, index 1 and the player at 3000, the result is 18000.
            for (int i = 0; i < mCurPlayIndex; i++) {
                currentPlayPosition += mPlayUrlList.get(i).getDuration();
            }
            currentPlayPosition +=
                    (null != mMediaPlayer) ? (int) mMediaPlayer.getCurrentPositionMs() : 0;
        }
        return currentPlayPosition;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#skipAd
     * ()
     */
    @Override
    public void skipAd() {
        TVKLogUtil.i(TAG, "SkipAd ");
        // With no ad running there is nothing to report or stop, and only Reset runs.
        if (mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE) {
            Reset();
            return;
        }

        if (null != mAdView) {
            mAdView.informAdSkipped(SkipCause.USER_SKIP);
        }

        if (null == mMediaPlayer) {
            TVKLogUtil.e(TAG, "SkipAd, mMediaPlayer is null");
        } else {
            try {
                mMediaPlayer.stopAsync();
                mMediaPlayer = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }

        Reset();
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#
     * onSurfaceCreate
     * ()
     */
    @Override
    public void onSurfaceCreate() {
        // A postponed prepared notification takes priority; nothing else is restored in that case.
        if (mIsNeedCallPreparedOnCreated) {
            TVKLogUtil.i(TAG, "OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            TVKThreadUtil.sendMessage(mEventHandler, MSG_AD_PREPARED, 0, 0, null);
            return;
        }

        // Without a prior closeAdVideoBySurfaceDestroy there is nothing to restore.
        if (mIsNeedContinuePlay) {
            mIsNeedContinuePlay = false;
        } else {
            TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, do nothing");
            return;
        }

        if (mIsNeedGetAdUrl) {
            TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, need get url");
            // mIsContinuePlaying is set after loadAd because loadAd clears it.
            loadAd(mVideoInfo, mDefinition, mUserInfo);
            mIsContinuePlaying = true;

            if (null != mVideoAdListener) {
                mVideoAdListener.onContinuePrepareing();
            }

        } else if (AdState.AD_STATE_ADSELECTING == mAdState) {
            if (null != mAdView) {
                mAdView.informAppStatus(2);
                return;
            }
        } else if (AdState.AD_STATE_ADSELECT_RECEIVED != mAdState) {
            TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, need continue play, startPosition: " + mLastPlayPosition);

            mIsContinuePlaying = true;
            mAdState = AdState.AD_STATE_PREPARING;
            if (null != mVideoAdListener) {
                mVideoAdListener.onContinuePrepareing();
            }
            try {
                createPlayer();
                if (USE_JOINT_PLAY) {
                    mMediaPlayer.openPlayerByURL(mPlayUrl, null, mLastPlayPosition, 0);
                } else {
                    mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null,
                            mLastPlayPosition, 0);
                }
            } catch (Exception e) {
                // A failed reopen ends the ad with error 112112 and the played duration, like the
                // other open paths.
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
                int duration = 0;
                if (null != mAdView) {
                    duration = mAdView.getAdPlayedDuration();
                    mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
                }

                Reset();
                if (null != mVideoAdListener) {
                    mVideoAdListener.onPlayAdError(112112, duration);
                }
            }
            return;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#isAdMidPagePresent
     * ()
     */
    @Override
    public boolean isAdMidPagePresent() {
        boolean isRunning = false;
        if (null == mAdView) {
            TVKLogUtil.w(TAG, "Ad IsAdMidPagePresent adview is null");
        } else {
            // The landing view is the page AdView shows after a detail click.
            isRunning = mAdView.hasLandingView();
        }
        return isRunning;
    }

    @Override
    public void removeAdMidPage() {
        if (null == mAdView) {
            TVKLogUtil.w(TAG, "Ad RemoveAdMidPage adview is null");
        } else {
            // After the landing view is closed the player is given the display surface again and
            // started.
            if (mAdView.hasLandingView()) {
                mAdView.closeLandingView();
                try {
                    if (null != mMediaPlayer) {
                        mMediaPlayer.updateRenderSurface(mDispView);
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#isContinuePlaying
     * ()
     */
    @Override
    public boolean isContinuePlaying() {
        // True from the surface loss until the reopened player reports prepared.
        return (mIsContinuePlaying || mIsNeedContinuePlay);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#isFirstPlaying
     * ()
     */
    @Override
    public boolean isFirstPlaying() {
        return !mHaveStartAd;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#isPauseState
     * ()
     */
    @Override
    public boolean isPauseState() {
        // Without a player this returns false.
        return (mMediaPlayer == null) ? false : mMediaPlayer.isPausing();
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#isPlayState()
     */
    @Override
    public boolean isPlayState() {
        try {
            // While the selector is shown, the ad counts as playing even though no player is
            // running.
            if (AdState.AD_STATE_ADSELECTING == mAdState) {
                return true;
            }

            // Any exception from the player query is reported as not playing.
            return ((mMediaPlayer != null && mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) ? mMediaPlayer.isPlaying()
                    : false);
        } catch (Exception e) {
            return false;
        }

    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase#onClickReturn
     * ()
     */
    @Override
    public void onClickReturn() {
        // The skip is reported only after onFailed received code 101 or 200.
        if (null != mAdView && mIsNeedCallAdReport) {
            TVKLogUtil.i(TAG, "onClickReturn");
            mAdView.informAdSkipped(SkipCause.USER_RETURN);
        }
    }

    @Override
    public int getDevice() {
        return TVKVcSystemInfo.getPlayerLevel();
    }

    @Override
    public void onFailed(ErrorCode code) {
        // A null code is ignored, and no state changes.
        if (null == code) {
            return;
        }

        TVKLogUtil.e(TAG, "onFailed, errcode: " + code.getCode() + " msg: " + code.getMsg());

        // Codes 101 and 200 arm the skip report that onClickReturn sends.
        if (101 == code.getCode() || 200 == code.getCode()) {
            mIsNeedCallAdReport = true;
        }
        Reset();

        try {
            if (null != mVideoAdListener) {
                // The listener gets the SDK's own error code; an exception it throws is logged.
                mVideoAdListener.onGetAdError(code.getCode());
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ads.view.AdListener#onFullScreenClicked()
     */
    @Override
    public void onFullScreenClicked() {
        TVKLogUtil.i(TAG, "onFullScreenClicked");
        if (null != mVideoAdListener) {
            mVideoAdListener.onFullScreenClick();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ads.view.AdListener#onLandingViewClosed()
     */
    @Override
    public void onLandingViewClosed() {
        if (null == mMediaPlayer) {
            TVKLogUtil.w(TAG, "onLandingViewClosed, mediaPlayer is null");
        } else {
            TVKLogUtil.i(TAG, "onLandingViewClosed, mIsRequestPause: " + mIsRequestPause);
            // The player resumes only when the host has not requested a pause.
            try {
                if (!mIsRequestPause) {
                    mMediaPlayer.updateRenderSurface(mDispView);
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            if (null != mVideoAdListener) {
                mVideoAdListener.onLandingViewClosed();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ads.view.AdListener#onLandingViewPresented()
     */
    @Override
    public void onLandingViewPresented() {

    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ads.view.AdListener#onLandingViewWillPresent()
     */
    @Override
    public void onLandingViewWillPresent() {
        // The listener is told about the detail click first, then the player is paused while the
        // landing page is shown; onLandingViewClosed starts it again.
        if (null != mVideoAdListener) {
            mVideoAdListener.onClickDetail();
        }
        if (null == mMediaPlayer) {
            TVKLogUtil.w(TAG, "onLandingViewWillPresent, mediaPlayer is null");
        } else {
            TVKLogUtil.i(TAG, "onLandingViewWillPresent,");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

        }
    }

    @Override
    public void onReceiveAd(AdVideoItem[] items, int type) {
        // Synchronized with closeAd, so items arriving during a close are dropped by the DONE
        // check below.
        synchronized (this) {
            try {
                if (null == mAdView || mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE) {
                    TVKLogUtil.i(TAG, "onReceiveAd state error, state: " + mAdState);
                    return;
                }

                TVKLogUtil.i(TAG, "onReceiveAd, type: " + type + ", itmes: " + (items == null ? 0 : items.length) + ", isWarner: "
                        + mAdView.isWarnerVideo());

                // On the selector path onReceiveAdSelector has already called onReceivedAd, so it
                // is not repeated; mAllDuration is passed here before dealReceivedAdItem
                // recomputes it below.
                if (null != mVideoAdListener && AdState.AD_STATE_ADSELECTING != mAdState) {
                    mVideoAdListener.onReceivedAd(mAllDuration);
                }

                mAdState = AdState.AD_STATE_RECEIVED_ADURL;
                dealReceivedAdItem(items);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.ads.view.AdListener#onReceiveAdSelector(int)
     */
    @Override
    public void onReceiveAdSelector(int duration) {
        synchronized (this) {
            TVKLogUtil.i(TAG, "onReceiveAdSelector, state: " + mAdState);

            if (null != mVideoAdListener) {
                mVideoAdListener.onReceivedAd(mAllDuration);
            }
            mAdState = AdState.AD_STATE_ADSELECT_RECEIVED;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ads.view.AdListener#onVolumnChange(float)
     */
    @Override
    public void onVolumnChange(float volume) {
        // Routed through setAudioGainRatio so the gain is stored for players created later.
        setAudioGainRatio(volume);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.ads.view.AdListener#onCustomCommand(java.lang.String, java.lang.Object)
     */
    @Override
    public Object onCustomCommand(String command, Object param) {
        Object result = null;
        if (null != mVideoAdListener) {
            // Without a listener the SDK gets null.
            result = mVideoAdListener.onCustomCommand(command, param);
        }
        return result;
    }

    private void dealReceivedAdItem(AdVideoItem[] array) throws Exception {
        // A null item array is treated as an empty ad: AdView is closed, an OTHER_REASON skip is
        // reported and the listener gets a completion with 0 played.
        if (array == null) {
            TVKLogUtil.e(TAG, "dealReceivedAdItem, array is null");
            if (null != mAdView) {
                mAdView.close();
                mAdView.informAdSkipped(SkipCause.OTHER_REASON);
            }
            Reset();
            if (null != mVideoAdListener) {
                mVideoAdListener.onAdCompletion(0);
            }
            return;
        }

        if (null != mAdView) {
            TVKLogUtil.i(TAG, "dealReceivedAdItem, itmes: " + array.length + ", isWarner: " + mAdView.isWarnerVideo());
        } else {
            TVKLogUtil.i(TAG, "dealReceivedAdItem,  mAdView is null");
        }

        AdVideoItem item = null;

        // hitDownLoadCache stays true only when every item is cached: durations 15 and 30 with one
        // uncached item give mAllDuration 45 and hitDownLoadCache false; an empty array gives 0
        // and true.
        mAllDuration = 0;
        boolean hitDownLoadCache = true;
        for (int i = 0; i < array.length; i++) {
            item = array[i];
            mAllDuration += item.getDuration();
            if (!item.isCache()) {
                hitDownLoadCache = false;
            }
        }

        // Only a single streaming item counts as HLS.
        if (array.length == 1 && array[0].isStreaming()) {
            mIsHls = true;
        }

        AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        // Joint play needs pre_ad_player set to "self", an available self-developed player,
        // use_joint_play enabled and a non-HLS ad; failing any one gives single play.
        if (!AdPlayerConfig.globalConfig.pre_ad_player.equalsIgnoreCase("self")
                || !TVKPlayerStrategy.isSelfPlayerAvailable(mContext) || !AdPlayerConfig.globalConfig.use_joint_play
                || mIsHls) {
            // This field is static and is set again for each received ad. It is evaluated before
            // the URLs below are packed, so the packing matches the play mode.
            USE_JOINT_PLAY = false;
        } else {
            USE_JOINT_PLAY = true;
        }

        try {
            // The download proxy is used only when some item is not cached, the config allows
            // download, the proxy has P2P and is enabled; otherwise the item URLs are packed
            // directly.
            if (!hitDownLoadCache && config.is_use_download && TVKFactoryManager.getPlayManager() != null
                    && TVKFactoryManager.getPlayManager().isExistP2P() && PlayerConfig.use_proxy.getValue()) {
                TVKLogUtil.i(TAG, "use download local proxy ");
                String response = null;
                if (TVKFactoryManager.getPlayManager() != null) {
                    TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                    TVKFactoryManager.getPlayManager().pushEvent(6);
                    String dataOnlineUrl = TVKVideoAdUtils.PackOnlineUrlForDW(array);
                    // The proxy's answer to startAdvPlay is parsed into mDwUrlList and packed with
                    // the items; an empty answer falls back to packing the items alone.
                    response = TVKFactoryManager.getPlayManager().startAdvPlay(dataOnlineUrl);
                    if (USE_JOINT_PLAY) {
                        if (TextUtils.isEmpty(response)) {
                            mPlayUrl = TVKVideoAdUtils.PackUrlForJointPlay(array);
                        } else {
                            mDwUrlList = TVKVideoAdUtils.parseDwXml(response);
                            mPlayUrl = TVKVideoAdUtils.PackUrlForJointPlay(array, mDwUrlList);
                        }
                    } else {
                        if (TextUtils.isEmpty(response)) {
                            mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(array);
                        } else {
                            mDwUrlList = TVKVideoAdUtils.parseDwXml(response);
                            mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(array, mDwUrlList);
                        }
                    }
                }
            } else {
                if (USE_JOINT_PLAY) {
                    mPlayUrl = TVKVideoAdUtils.PackUrlForJointPlay(array);
                } else {
                    mPlayUrlList = TVKVideoAdUtils.PackUrlForSinglePlay(array);
                }
            }
        } catch (Exception e) {
            // On a packing failure the listener gets error 999 before Reset, so during that
            // callback the state is still RECEIVED_ADURL.
            TVKLogUtil.e(TAG, "dealReceivedAdItem, pack Exception");

            if (null != mAdView) {
                mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
            }
            if (null != mVideoAdListener) {
                mVideoAdListener.onPlayAdError(999, 0);
            }
            Reset();
            return;
        }

        // When preload is enabled, playback is opened as soon as the items are packed, and
        // preparedAd does nothing. If the pack step above failed, the method has already returned
        // after Reset, so no play is opened.
        if (isUsePlayPreload()) {
            mAdState = AdState.AD_STATE_PREPARING;
            if (USE_JOINT_PLAY) {
                doPlayForJointPlay();
            } else {
                doPlayForSinglePlay();
            }
        }
    }

    private boolean isUsePlayPreload() {
        // Read from config on every call, so the check in dealReceivedAdItem and preparedAd can
        // differ if the value changes between them.
        return PlayerConfig.is_allow_preload_postrollad.getValue();
    }

    /**
     * 监听返回事件
     */
    @Override
    public void onReturnClicked() {
        int currentPosition;
        // In landscape the return key only leaves full screen; in portrait it reports a return
        // with the played duration.
        if (null != mContext && Configuration.ORIENTATION_LANDSCAPE == mContext.getResources().getConfiguration().orientation) {
            TVKLogUtil.i(TAG, "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if (null != mVideoAdListener) {
                mVideoAdListener.onExitFullScreenClick();
            }

        } else {
            TVKLogUtil.i(TAG, "onReturnClicked, return");

            currentPosition = 0;

            // If mAdView is null or throws, the position stays 0, and the finally block still
            // notifies the listener.
            try {
                currentPosition = mAdView.getAdPlayedDuration();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            } finally {
                if (null != mVideoAdListener) {
                    mVideoAdListener.onReturnClick(currentPosition);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.tencent.ads.view.AdListener#onSkipAdClicked()
     */
    @Override
    public void onSkipAdClicked() {
        boolean isReportForSpAd = false;
        boolean isWarnerVideo = false;
        int videoDuration = 0;
        int duration = 0;
        AdConfig config = null;

        // Without video info or config nothing is done, and the ad keeps playing.
        if (null != mVideoInfo) {
            config = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        }
        if (config == null) {
            TVKLogUtil.i(TAG, "onSkipAdClicked, config is null ");
            return;
        }

        if (null == mAdView) {
            TVKLogUtil.e(TAG, "onSkipAdClicked adview is null");
            return;
        } else {
            try {
                videoDuration = mAdView.getVideoDuration();
                isWarnerVideo = mAdView.isWarnerVideo();
                duration = mAdView.getAdPlayedDuration();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, "onSkipAdClicked adview is null , exception throw");
            }
        }

        TVKLogUtil.i(TAG, "onSkipAdClicked, videoDuration: " + videoDuration + " isWarnerVideo: " + isWarnerVideo
                + "minvideosize_skip: " + config.min_videosize_for_can_skip_video);

        // Example with min_videosize_for_can_skip_video 300: a non-warner video of 120 is skipped
        // here with isReportForSpAd true; a warner video with the special config is only passed to
        // the listener, and a video of 300 or more is passed on with isReportForSpAd false.
        if (videoDuration < config.min_videosize_for_can_skip_video) {
            if (isWarnerVideo && config.isSpecielDealForSkipWarner) {
                isReportForSpAd = false;
                if (null != mVideoAdListener) {
                    mVideoAdListener.onClickSkip(duration, isReportForSpAd, isWarnerVideo);
                }
            } else {
                isReportForSpAd = true;
                if (null != mAdView) {
                    mAdView.informAdSkipped(SkipCause.USER_SKIP);
                }

                try {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                } finally {
                    // Reset and the listener call sit in finally, so they run even when stopping
                    // the player throws.
                    Reset();
                    if (null != mVideoAdListener) {
                        mVideoAdListener.onClickSkip(duration, isReportForSpAd, isWarnerVideo);
                    }
                }

            }
        } else {
            if (null != mVideoAdListener) {
                mVideoAdListener.onClickSkip(duration, isReportForSpAd, isWarnerVideo);
            }
        }
        return;
    }

    @Override
    public int reportPlayPosition() {
        int reportPosition = 0;

        // 0 is reported once the ad is done or while the surface is gone.
        if (mAdState != AdState.AD_STATE_DONE && !mIsNeedContinuePlay) {
            if (USE_JOINT_PLAY) {
                if (null != mMediaPlayer) {
                    reportPosition = (int) mMediaPlayer.getCurrentPositionMs();
                }
                return reportPosition;
            }

            // Single play sums finished item durations, adding the current position only while
            // PLAYING: items 15000 and 10000 at index 1 while preparing give 15000.
            for (int i = 0; i < mCurPlayIndex; i++) {
                reportPosition += mPlayUrlList.get(i).getDuration();
            }

            if (null != mMediaPlayer && mAdState == AdState.AD_STATE_PLAYING) {
                reportPosition += (int) mMediaPlayer.getCurrentPositionMs();
            }

        }
        return reportPosition;
    }

    private void doPlayForJointPlay() {

        // A closed ad or a lost surface stops the open; onSurfaceCreate handles the reopen in the
        // second case.
        if (AdState.AD_STATE_DONE == mAdState) {
            TVKLogUtil.e(TAG, "doPlayForJointPlay, is closed");
            return;
        } else if (mIsNeedContinuePlay) {
            TVKLogUtil.e(TAG, "doPlayForJointPlay, surface destroy, don't play");
            return;
        }

        try {
            TVKLogUtil.i(TAG, "Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;

            if (TextUtils.isEmpty(mPlayUrl)) {
                throw new Exception("url is NULL");
            }

            try {
                // Stopping the previous player is best effort; the exception when none exists is
                // ignored, and createPlayer then replaces mMediaPlayer.
                mMediaPlayer.stop();
            } catch (Exception e) {

            }

            createPlayer();
            // Opens from position 0; the prepared event comes back as message 2 on the handler
            // thread.
            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0, 0);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.i(TAG, "doPlayForJointPlay, exception happed " + e.toString());
            int duration = 0;

            if (null != mAdView) {
                duration = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
            }
            Reset();
            if (null != mVideoAdListener) {
                mVideoAdListener.onPlayAdError(112112, duration);
            }
        }
    }

    private void doPlayForSinglePlay() {
        int duration = 0;

        if (AdState.AD_STATE_DONE == mAdState) {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, is closed");
            return;
        } else if (mIsNeedContinuePlay) {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, surface destroy, don't play");
            return;
        }

        // An index past the list ends the ad with error 112112: with three URLs, index 3 is
        // greater than 2.
        if (null == mPlayUrlList || mCurPlayIndex > mPlayUrlList.size() - 1) {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            if (null != mAdView) {
                duration = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
            }

            Reset();
            if (null != mVideoAdListener) {
                mVideoAdListener.onPlayAdError(112112, duration);
            }
            return;
        }

        try {
            TVKLogUtil.i(TAG, "doPlayForSinglePlay,Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;

            // An empty URL for the current item is treated as an open failure.
            if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())) {
                throw new Exception("url is NULL");
            }

            try {
                mMediaPlayer.stop();
            } catch (Exception e) {

            }

            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, 0, 0);
            return;
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.i(TAG, "doPlayForSinglePlay, exception happed " + e.toString());
            if (null != mAdView) {
                duration = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
            }
            Reset();
            if (null != mVideoAdListener) {
                mVideoAdListener.onPlayAdError(112112, duration);
            }
        }

    }

    /**
     * Reset ends a session but does not stop or clear mMediaPlayer, mAdView or the listener;
     * callers that need the player stopped do so before calling it.
     */
    private void Reset() {

        if (null != mDwUrlList) { // 下载取消，and 回收实例
            for (TVKVideoAdUtils.DwReturnVInfo dwAdvInfo : mDwUrlList) {
                if (TVKFactoryManager.getPlayManager() != null) {
                    TVKFactoryManager.getPlayManager().stopPlay(TVKUtils.optInt(dwAdvInfo.getDataID(), 0));
                }
            }
        }

        // The proxy's ad download listener is cleared even when no proxy download was started.
        if (TVKFactoryManager.getPlayManager() != null) {
            TVKFactoryManager.getPlayManager().setAdvDownloadListener(null);
        }

        mAdState = AdState.AD_STATE_DONE;
        mHaveStartAd = false;
        mIsPauseForSinglePlay = false;

        mCurPlayIndex = 0;
        mIsHls = false;

        try {
            // The handler thread goes back to the pool, so a later loadAd on this object finds
            // mEventHandler null.
            if (mHandlerThread != null) {
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                mEventHandler = null;
            }
        } catch (Throwable e) {
        }

        // mDispView stays null after this until updatePlayerView sets a new view.
        mDispView = null;
    }

    private int selectPlayer() {
        // Returns 1 for the system player and 2 for the self-developed one; the system player is
        // also chosen when the self-developed one is not available.
        int playerSel = 0;
        if (AdPlayerConfig.globalConfig.postroll_ad_player.equalsIgnoreCase("system")) {
            playerSel = 1;
        } else {
            if (TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) {
                playerSel = 2;
            } else {
                playerSel = 1;
            }
        }
        return playerSel;
    }

    private void createPlayer() throws Exception {
        if (null != mDispView) {
            // The display view's post-processing model is set to 0 before any player is attached
            // to it.
            mDispView.setPostProcessingModel(0);
        }
        if (1 == selectPlayer()) {
            TVKLogUtil.i(TAG, "createPlayer, create system player");
            mMediaPlayer = TVKPlayerBaseFactory.CreateSystemMediaPlayer(mContext, mDispView);

            // The system player keeps hardware decoding only when is_ad_use_ha is set.
            if (PlayerConfig.is_ad_use_ha.getValue()) {
                ;
            } else {
                mMediaPlayer.forcedToSoftwareDecoder();
            }

        } else {
            TVKLogUtil.i(TAG, "createPlayer, create self player");
            mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
        }
        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);

        // 硬件解码
        if (!TVKPlayerStrategy.isEnabledHWDec(mContext)) {
            // Either player is forced to software decoding when hardware decoding is not enabled.
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());

        // 设置player属性
        mMediaPlayer.setExtraParameters(14,
                PlayerConfig.buffer_pool_ad.getValue());

        // The timeout is scaled by 1000 for one key and by 1000000 for the other: a
        // max_adplay_timeout of 5 gives 5000 and 5000000.
        mMediaPlayer.setExtraParameters(45, config.max_adplay_timeout * 1000, config.max_adretry_times, 0);
        mMediaPlayer.setExtraParameters(44, 0, config.max_adplay_timeout * 1000 * 1000, 0);

        
        mMediaPlayer.setExtraParameters(3, 99);
        // Buffering times are scaled by 1000: a min_buffering_time of 2 is passed as 2000.
        mMediaPlayer.setExtraParameters(1, 0,
                PlayerConfig.min_buffering_time.getValue() * 1000, 0);
        mMediaPlayer.setExtraParameters(2, 0,
                PlayerConfig.max_buffering_time.getValue() * 1000, 0);
        //广告设置重试次数
        mMediaPlayer.setExtraParameters(6,
                PlayerConfig.ad_primary_url_retry_times.getValue());
        mMediaPlayer.setExtraParameters(7,
                PlayerConfig.ad_bak_url_retry_times.getValue());
        mMediaPlayer.setExtraParameters(8,
                PlayerConfig.ad_max_retry_times_once.getValue());

        // seek最小buffer限制
        if (PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
            mMediaPlayer.setExtraParameters(21,
                    PlayerConfig.least_buffer_size_for_seeking.getValue());
        }

        if (PlayerConfig.hls_keep_alive.getValue()) {
            mMediaPlayer.setExtraParameters(31, 1);
        }

        if (PlayerConfig.is_calculate_sample_diff.getValue()) {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        // Mute and gain set before this player existed are applied again here; the default gain of
        // 1.0 is not sent.
        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        
        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
        
    }

    @Override
    public void updateUserInfo(TVKUserInfo usrInfo) {
        // Only the stored user info changes; a request already sent keeps its old values.
        this.mUserInfo = usrInfo;
        TVKLogUtil.i(TAG, "updateUserInfo, uin: " + mUserInfo.getUin() + " hasCookie: "
                + !TextUtils.isEmpty(mUserInfo.getLoginCookie()) + ", vip: " + mUserInfo.isVip());
    }

    @Override
    public int captureImageInTime(int width, int height) throws IllegalStateException, IllegalArgumentException,
            IllegalAccessException {
        // Capture works only on a running player in PLAYING; anything else throws
        // IllegalStateException.
        if (AdState.AD_STATE_PLAYING != mAdState || null == mMediaPlayer) {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + width + " height:" + height + " position: "
                + mMediaPlayer.getCurrentPositionMs());

        // A zero or negative width or height means the video's own size is used for both.
        if (width <= 0 || height <= 0) {
            width = (int) mMediaPlayer.getVideoWidth();
            height = (int) mMediaPlayer.getVideoHeight();
        }

        String playUrl = "";
        // The capture uses the URL currently playing: the joint URL or the current single-play
        // item.
        if (USE_JOINT_PLAY) {
            playUrl = mPlayUrl;
        } else {
            playUrl = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        }
        int captureHandle = mMediaPlayer.captureImageInTime(playUrl, 99, width, height,
                PlayerConfig.ad_post_seek_search_range.getValue(),
                PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                PlayerConfig.hls_cap_seek_max_time.getValue());
        // A negative handle from the player is turned into IllegalAccessException; otherwise the
        // handle is returned.
        if (captureHandle < 0) {
            throw new IllegalAccessException("Create capture image class failed");
        }
        return captureHandle;
    }

    @Override
    public void onPauseApplied() {
        TVKLogUtil.e(TAG, "onPauseAdApplied ");
        // The flag makes later start paths leave the player paused until onResumeApplied.
        mIsRequestPause = true;

        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onResumeApplied() {
        TVKLogUtil.e(TAG, "onResumeAdApplied ");
        // Clears the pause request and starts the player whenever one exists, without checking
        // mAdState.
        mIsRequestPause = false;

        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.updateRenderSurface(mDispView);
                mMediaPlayer.start();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onWarnerTipClick() {

        TVKLogUtil.i(TAG, "onWarnerTipClick ");
        if (null != mVideoAdListener) {
            mVideoAdListener.onWarnerTipClick();
        }
    }

    @Override
    public long getAdDuration() {
        // Value from the last dealReceivedAdItem, or 0 after release.
        return mAllDuration;
    }

    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> list) {
    }

    @Override
    public void setRealTimeStrategy(Map<String, Object> map) {
        if (null != mAdView) {
            // Passed to AdView only when it exists.
            mAdView.triggerInstantUIStrategy(map);
        }
    }

    @Override
    public void onIvbDestoryed() {

    }

    @Override
    public boolean isCopyRightForWarner() {
        if (mAdView != null) {
            // Without an AdView this is false.
            return mAdView.isWarnerVideo();
        }
        return false;
    }


    @Override
    public void onForceSkipAd(boolean skipAll) {
        int totalPlayed = 0;
        TVKLogUtil.i(TAG, "onForceSkipAd: skipAll: " + skipAll);
        // Skipping all ends the ad at once and reports a completion with 0 played.
        if (skipAll) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

            try {
                if (null != mAdView) {
                    mAdView.close();
                    mAdView.informAdSkipped(SkipCause.FORCE_SKIP);
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }

            Reset();
            if (null != mVideoAdListener) {
                mVideoAdListener.onAdCompletion(totalPlayed);
            }
        } else {
            // In joint play the player jumps to the next clip inside the combined stream; single
            // play advances the index like the completion case and opens the next item or
            // finishes.
            if (USE_JOINT_PLAY) {
                if (null != mMediaPlayer) {
                    try {
                        mMediaPlayer.seekToNextClip();
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                }
                return;
            }

            mCurPlayIndex++;
            if (mCurPlayIndex == mPlayUrlList.size()) {
                if (null != mAdView) {
                    totalPlayed = mAdView.getAdPlayedDuration();
                    mAdView.informAdFinished();
                }
                Reset();
                if (null != mVideoAdListener) {
                    mVideoAdListener.onAdCompletion(totalPlayed);
                }
            } else {
                doPlayForSinglePlay();
            }
        }
    }

    @Override
    public void onSeekAd(int seekPos) {

    }

    @Override
    public boolean setOutputMute(boolean outputMute) {
        // The value is stored even without a player so createPlayer applies it later; this always
        // returns true.
        mIsOutputMute = outputMute;
        if (null != mMediaPlayer) {
            mMediaPlayer.setOutputMute(outputMute);
        }
        return true;
    }

    @Override
    public void setAudioGainRatio(float audioGainRatio) {
        // Stored for players created later as well as applied to the current one.
        this.mAudioGain = audioGainRatio;
        if (null != mMediaPlayer) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }

    @Override
    public void updatePlayerView(ITVKVideoViewBase renderViewBase) {
        // Any view that is not a TVKPlayerVideoView clears mDispView.
        if (null != renderViewBase && renderViewBase instanceof TVKPlayerVideoView) {
            mDispView = (TVKPlayerVideoView) renderViewBase;
        } else {
            mDispView = null;
        }

        if (AdState.AD_STATE_PLAYING == mAdState) {
            if (null != mAdView && null != mDispView) {
                try {
                    // On Android a view can have only one parent, so AdView is removed from its
                    // old parent before attaching to the new display view.
                    if (mAdView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) mAdView.getParent();
                        viewGroup.removeView(mAdView);
                    }
                    mAdView.attachTo(mDispView);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
            }
        }

        // The player gets the new surface even when mDispView became null.
        if (null != mMediaPlayer) {
            mMediaPlayer.updateRenderSurface(mDispView);
        }

    }


    @Override
    public void setDisplay(Object display) {

        // The player's surface is set again from the current mDispView.
        if (null != mMediaPlayer) {
            mMediaPlayer.updateRenderSurface(mDispView);
        }
    }

    @Override
    public void setEnableClick(boolean enable) {
        if (null != mAdView) {
            // Passed to AdView when present.
            mAdView.setEnableClick(enable);
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        TVKLogUtil.i(TAG, "onKeyEvent");
        if (null != mAdView) {
            // AdView decides whether the key is consumed; without one it is not.
            return mAdView.onKeyEvent(event);
        }
        TVKLogUtil.i(TAG, "mAdView is null");
        return false;
    }
}
