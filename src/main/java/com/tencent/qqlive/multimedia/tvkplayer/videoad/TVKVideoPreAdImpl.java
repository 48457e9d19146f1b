/*
 * Drives a pre-roll video ad for a player view. It asks an ad SDK view for the ads of a video,
 * turns the returned items into playback URLs, plays them on its own media player and reports
 * progress and outcome to a VideoPreAdListener. A request starts in loadAd, and the SDK answers
 * through onReceiveAd, onReceiveAdSelector or onFailed. dealReceivedAdItem then opens either one
 * joined URL or a list of single URLs played one after another. Player events are posted to
 * EventHandler on a pooled HandlerThread, which moves mAdState through prepared, playing and done;
 * the host must call startAd after onAdPrepared for playback to begin. Surface loss and return are
 * handled by closeAdVideoBySurfaceDestroy and onSurfaceCreate, and every ending path funnels into
 * Reset, which marks the round done and returns the handler thread to the pool.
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
import com.tencent.ads.v2.videoad.preload.PreloadAdView;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.ads.view.linkage.LinkageAdListener;
import com.tencent.ads.view.linkage.LinkageAdView;
import com.tencent.ads.view.linkage.LinkageView;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKAdvDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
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
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Most state lives in plain fields that host calls, SDK callbacks and the EventHandler thread all
 * read and write. Only closeAd, closeAsynAd, closeAdForTimeout, onReceiveAd, onReceiveAdSelector
 * and prepareAsync take the lock on this instance.
 */
public class TVKVideoPreAdImpl implements LinkageAdListener, ITVKVideoPreAdBase
{
    private static final String TAG = "MediaPlayerMgr[TVKVideoPreAdImpl.java]";

    /**
     * Chooses between joined playback and single playback. Joined playback uses one URL for every
     * clip, read through mPlayUrl. Single playback uses one player per clip, read through
     * mPlayUrlList and mCurPlayIndex. The flag starts true and dealReceivedAdItem may set it
     * false. Reset leaves it unchanged, so once single play is chosen it also holds for later
     * rounds on this instance. Position, remaining time, pause, completion, forced skip and
     * capture all branch on it.
     */
    private boolean USE_JOINT_PLAY = true;

    /**
     * Application context used for config checks, the mid lookup, preload views and player
     * creation; release sets it to null.
     */
    private Context mContext;

    /**
     * Ad SDK view that sends requests, shows the ad UI and receives the prepared, skipped and
     * finished reports. It is created in the constructor, or lazily in loadAd when that failed,
     * and only release clears it, so it outlives Reset.
     */
    LinkageAdView mAdView;
    /**
     * Callback handed to every player that createPlayer builds. It does no work on the calling
     * thread and only forwards each event with its arguments.
     */
    private ITVKPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new ITVKPlayerBase.IPlayerBaseCallBack()
    {
        // Events cross to the handler thread in the order they are raised, so EventHandler never
        // runs concurrently with itself.
        @Override
        public void onEvent(int what, int extra, int extra2, Object extra3)
        {
            TVKLogUtil.i(TAG, "player event: " + what);
            // 错误交给消息处理线程统一处理: prepared (2), size change (3), completion (0), errors
            // and infos are all handled by EventHandler.
            TVKThreadUtil.sendMessage(mEventHandler, what, extra, extra2, extra3);
        }
    };

    /**
     * The view must be a TVKPlayerVideoView or null, because it is cast directly. The handler
     * thread is obtained before the ad view is built. If that throws, Reset runs and the
     * constructor returns with mAdView still null. A later loadAd then returns at its handler
     * check.
     */
    public TVKVideoPreAdImpl(Context context, ITVKVideoViewBase base)
    {
        mContext = context.getApplicationContext();
        mDispView = (TVKPlayerVideoView) base;

        try
        {
            // The thread comes from a shared pool. Reset or release hands it back through recycle,
            // together with the handler built on its looper.
            mHandlerThread = TVKHandlerThreadPool.getInstance().obtain("TVK_VPreAd");
            mEventHandler = new EventHandler(mHandlerThread.getLooper());
        } catch (Throwable e)
        {
            Reset();
            TVKLogUtil.i(TAG, "thread start failed ");
            return;
        }

        // The ad view prefers the activity that hosts the display view. It falls back to the
        // application context when there is no view or no activity is found.
        Context tempContext = null;
        if (null != mDispView)
        {
            tempContext = TVKUtils.getActivity(mDispView);
        }

        if (tempContext == null)
        {
            tempContext = TVKCommParams.getApplicationContext();
        }
        mAdView = new LinkageAdView(tempContext);
        mAdView.setAdListener(this);
        // A new instance starts at the first clip and outside selector mode.
        mCurPlayIndex = 0;
        mIsAdSelector = false;
    }

    /**
     * Thread on which EventHandler runs. Both fields are cleared together once recycled.
     */
    private HandlerThread mHandlerThread = null;
    TVKVideoPreAdImpl.EventHandler mEventHandler;
    /**
     * Private message codes for the download-done and deferred-prepared notices. They share the
     * handler with player events, so they must not clash with the case labels used for player
     * codes.
     */
    private static final int MSG_AD_DOWNLOAD_DONE = 101;
    private static final int MSG_AD_PREPARED = 102;

    /**
     * Current ad player. createPlayer replaces it for each clip or reopen, and it is set to null
     * after a successful stop, so most callers check for null first. Reset does not clear it.
     */
    ITVKPlayerBase mMediaPlayer;
    /**
     * Host listener that receives every outcome: received, prepared, completion, errors and
     * clicks. release clears it.
     */
    ITVKVideoPreAdBase.VideoPreAdListener mVideoAdListener;
    /**
     * View the ad view attaches to and the player renders on. Reset, and updatePlayerView when
     * given a view of another type, set it to null.
     */
    TVKPlayerVideoView mDispView;
    /**
     * User, video and definition are kept so that onSurfaceCreate can repeat loadAd with the same
     * inputs when the surface was lost during the request.
     */
    private TVKUserInfo mUserInfo;
    private TVKPlayerVideoInfo mVideoInfo;
    private String mDefinition;
    /**
     * Written only by closeAdVideoBySurfaceDestroy, and only while PLAYING; onSurfaceCreate
     * reopens the player at it. It starts at 0 and is never cleared, so a reopen that follows a
     * loss outside PLAYING uses whatever value it already held.
     */
    private long mLastPlayPosition;
    /**
     * Request id from the last loadAd, read by getRequestID.
     */
    private String mRequestID;


    /**
     * Download-manager play id that release stops when it is above zero; it starts at -1.
     */
    private int mDWPlayID = -1;

    // 广告状态
    public enum AdState
    {
        /**
         * The usual order is NONE, CGIING, RECEIVED_ADURL, PREPARING, PREPARED, PLAYING, DONE. A
         * selector reply inserts ADSELECT_RECEIVED and then ADSELECTING after CGIING. Reset also
         * sets DONE. Most close and skip paths treat NONE and DONE alike, as meaning there is
         * nothing left to stop.
         */
        AD_STATE_NONE,              //初始状态
        AD_STATE_CGIING,            //Cgi请求中
        AD_STATE_ADSELECT_RECEIVED, //接收到AdSelector
        AD_STATE_ADSELECTING,       //AdSelector正在显示
        AD_STATE_RECEIVED_ADURL,    //接收到广告播放地址
        AD_STATE_PREPARING,         //广告播放器正在准备
        AD_STATE_PREPARED,          //广告播放器准备完成
        AD_STATE_PLAYING,           //广告正在播放
        AD_STATE_DONE               //广告播放完成
    }

    // 标记是否已经开始播放广告
    private boolean mHaveStartAd = false;
    /**
     * Ensures the listener hears onAdDownloadDone once per round. Case 26, MSG_AD_DOWNLOAD_DONE
     * and downloadListener each check the flag and set it after notifying, and Reset clears it.
     */
    boolean mHaveNotifyDownloadDone = false;

    // 标记surfaceCreate前是否调用了广告prepared
    private boolean mIsNeedCallPreparedOnCreated = false;
    // 标记surfaceDestroy之后是否需要续播，如surfaceCre中调用，为true后，直接走init流程，seek播放
    private boolean mIsNeedContinuePlay = false;
    // 标记是否正在显示续播广告
    private boolean mIsContinuePlaying = false;
    // 标记surfaceDestroy如果在init过程，在surfaceCreate后需要重新走init流程
    private boolean mIsNeedGetAdUrl = false;

    // 标记广告状态
    private TVKVideoPreAdImpl.AdState mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_NONE;
    // 标记是否需求进行监测上报
    private boolean mIsNeedCallAdReport = false;
    // 标记是否为ad_selector
    private boolean mIsAdSelector = false;
    // 是否为HLS广告
    private boolean mIsHls = false;
    /* 设置广告静音 */
    private boolean mIsOutputMute = false;
    /* 广告增益 */
    private float mAudioGain = 1.0f;
    // 标记是否需求暂停广告，默认false
    private boolean mIsRequestPause = false;
    // 标记单播切换广告时是否需要保持暂停，默认false
    private boolean mIsPauseForSinglePlay = false;

    // 单次拉取广告播放总时长
    private long mAllDuration = 0;

    /**
     * Joined URL covering all clips, used in joint play.
     */
    private String mPlayUrl;
    /**
     * One entry per clip in single play, holding the URL and the duration used for position sums.
     */
    private List<TVKAdPlayUrlInfo> mPlayUrlList;
    /**
     * Parsed download-manager reply, kept so that Reset can stop each listed play.
     */
    private ArrayList<TVKVideoAdUtils.DwReturnVInfo> mDwUrlList;
    /**
     * Index of the clip being played in single play. It reaches the list size only when the last
     * clip finishes or is skipped, which ends the round; Reset then puts it back to 0.
     */
    private int mCurPlayIndex;

    /**
     * Builds and sends the ad request for videoInfo; the answer arrives later through onReceiveAd,
     * onReceiveAdSelector or onFailed. The surface-related flags are cleared first so that a new
     * request does not inherit a pending reopen. userInfo must not be null, because its uin is
     * read for logging before any check.
     */
    @Override
    public void loadAd(TVKPlayerVideoInfo videoInfo, String sdtfrom, TVKUserInfo userInfo)
    {
        mVideoInfo = videoInfo;
        mDefinition = sdtfrom;
        mUserInfo = userInfo;

        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsNeedGetAdUrl = false;
        mIsContinuePlaying = false;

        // Without the event handler nothing could receive player events. This happens when the
        // constructor failed or Reset already recycled the handler. In that case no request is
        // sent and the state stays as it was.
        if (null == mEventHandler)
        {
            return;
        }

        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();
        // A cid equal to the vid is sent as empty. For example, vid "abc" with cid "abc" sends an
        // empty cid.
        if (vid != null && vid.equals(cid))
        {
            cid = "";
        }

        // The config lookup uses the cid taken from videoInfo, not the blanked local one.
        TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(videoInfo.getCid());

        TVKLogUtil.i(TAG, "loadpreAd, vid: " + vid + " cid: " + cid +
                                ", uin: " + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip() +
                ", def: " + sdtfrom);
        // The state moves to CGIING before the request goes out. closeAdVideoBySurfaceDestroy
        // relies on this state to decide that a lost surface needs a fresh request.
        mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_CGIING;

        // 设置广告的全局配置信息
        TVKVideoAdUtils.setAdConfig(videoInfo);
        final AdRequest adRequest = new AdRequest(vid, cid, 1);
        adRequest.setUin(mUserInfo.getUin());

        // With an access token, the cookie is built from the token fields, for example
        // openid=O;access_token=T;oauth_consumer_key=K;pf=P. The login cookie is appended after a
        // semicolon when present. Without a token, the login cookie is sent alone.
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken()))
        {
            String requestLoginCookie = "openid=" + mUserInfo.getOpenId() + ";access_token="
                    + mUserInfo.getAccessToken() + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey()
                    + ";pf=" + mUserInfo.getPf();
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie()))
            {
                requestLoginCookie += ";" + mUserInfo.getLoginCookie();
            }

            adRequest.setLoginCookie(requestLoginCookie);
        } else
        {
            adRequest.setLoginCookie(mUserInfo.getLoginCookie());
        }

        adRequest.setFmt(sdtfrom);
        adRequest.setMid(TVKVideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(TVKVersion.getSdtfrom());
        adRequest.setPlatform(TVKVersion.getPlatform());
        adRequest.setGuid(TVKCommParams.getStaGuid());

        // Extra entries go into this map, which is created on demand when videoInfo supplies none.
        // The free-flow entries are added only on a mobile network with both free-flow values set,
        // and previd only when the config map holds one.
        Map<String, String> adRequestParamMap = videoInfo.getAdRequestParamMap();
        // 如果外层设置了广告参数，拼接到请求上
        if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc)
                && TVKCommParams.mFreeNetFlowRequestMap != null
                && TVKVcSystemInfo.isNetworkTypeMobile(mContext))
        {
            if (adRequestParamMap == null)
            {
                adRequestParamMap = new HashMap<String, String>();
            }
            adRequestParamMap.putAll(TVKCommParams.mFreeNetFlowRequestMap);

        }

        /*
         * 设置 previd
         */
        if (!TextUtils.isEmpty(videoInfo
                .getConfigMapValue("vinfo_key_previd", "")))
        {
            if (adRequestParamMap == null)
            {
                adRequestParamMap = new HashMap<String, String>();
            }
            adRequestParamMap.put("previd",
                    videoInfo.getConfigMapValue("vinfo_key_previd", ""));
        }
        adRequest.setRequestInfoMap(adRequestParamMap);
        adRequest.setAppInfoMap(videoInfo.getAdParamsMap());
        adRequest.setReportInfoMap(videoInfo.getAdReportInfoMap());

        // NORMAL mode needs both pre_ad_on and use_ad; otherwise the request is still sent, in
        // CONTROL mode.
        if (config.pre_ad_on && config.use_ad)
        {
            // Play type 1 is flagged live. Types 3 and 4 take the final branch, which always sets
            // cache and adds the recorded duration when the proxy is available. Any other type
            // sets cache and duration only when the play manager reports an offline record.
            adRequest.setPlayMode("NORMAL");
            // 如果是直播流
            if (1 == videoInfo.getPlayType())
            {
                adRequest.setLive(1);
            } else if (3 != videoInfo.getPlayType() && 4 != videoInfo.getPlayType())
            {
                //如果是点播，且播放离线下载后的文件
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()
                        && null != TVKFactoryManager.getPlayManager()
                        && TVKFactoryManager.getPlayManager().isOfflineRecord(
                        videoInfo.getVid(), sdtfrom))
                {
                    adRequest.setCache(true);
                    adRequest.setVideoDura(TVKFactoryManager.getPlayManager()
                            .getRecordDuration(vid, sdtfrom));
                }
            }

            // 如果是本地播放
            else
            {
                adRequest.setCache(true);

                // 设置视频时长
                String videoID = vid + "." + sdtfrom;

                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()
                        && null != TVKFactoryManager.getPlayManager())
                {
                    adRequest.setVideoDura(TVKFactoryManager
                            .getPlayManager().getRecordDuration(vid, sdtfrom));
                }
            }
        } else
        {
            adRequest.setPlayMode("CONTROL");
            TVKLogUtil.i(TAG, "loadpreAd, config closed");
        }

        // The value passed to setPu depends on login. It is 0 with neither token nor cookie, 2 for
        // a logged-in VIP, and 1 for any other logged-in user.
        if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                && TextUtils.isEmpty(mUserInfo.getLoginCookie()))
        {
            adRequest.setPu(0);
        } else
        {
            if (mUserInfo.isVip())
            {
                adRequest.setPu(2);
            } else
            {
                adRequest.setPu(1);
            }
        }
        // The ad view is built here only when the constructor did not create it, using the same
        // activity-then-application context choice.
        if (mAdView == null)
        {
            Context tempContext = null;
            if (null != mDispView)
            {
                tempContext = TVKUtils.getActivity(mDispView);
            }

            if (tempContext == null)
            {
                tempContext = TVKCommParams.getApplicationContext();
            }
            mAdView = new LinkageAdView(tempContext);
            mAdView.setAdListener(this);
        }

        mAdView.setAdListener(this);
        // loadAd on the view only starts the request. The request id is read right afterwards from
        // the request object.
        mAdView.loadAd(adRequest);
        mRequestID = adRequest.getRequestId();
    }

    /**
     * preLoad
     * @param preVideoInfo
     * @param sdtfrom
     * @param userInfo
     */
    @Override
    public void preLoadNextAd(TVKPlayerVideoInfo preVideoInfo,
            String sdtfrom, TVKUserInfo userInfo)
    {
        // Preloads the ads of the next video named by the next_vid and next_cid config entries,
        // building the same request as loadAd through a separate PreloadAdView. Nothing is played,
        // and no listener callback or state change follows. Both arguments must be non-null.
        // userInfo replaces mUserInfo even when an empty next_vid stops the preload.
        if (null != preVideoInfo && null != userInfo)
        {
            mUserInfo = userInfo;

            String vid = preVideoInfo.getConfigMapValue("next_vid", "");
            String cid = preVideoInfo.getConfigMapValue("next_cid", "");

            if (TextUtils.isEmpty(vid))
            {
                TVKLogUtil.i(TAG,
                        "preLoadNextAd, vid empty, need not load, vid: " + vid + " cid: " + cid);
                return;
            }

            if (vid != null && vid.equals(cid))
            {
                cid = "";
            }

            TVKLogUtil.i(TAG, "preLoadNextAd, vid: " + vid + " cid: " + cid +
                                    ", uin: " + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip());

            // Config and ad settings come from preVideoInfo's own cid, not from next_cid.
            TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(preVideoInfo.getCid());

            TVKVideoAdUtils.setAdConfig(preVideoInfo);

            final AdRequest adRequest = new AdRequest(vid, cid, 1);
            adRequest.setUin(mUserInfo.getUin());

            if (!TextUtils.isEmpty(mUserInfo.getAccessToken()))
            {
                String requestLoginCookie = "openid=" + mUserInfo.getOpenId() + ";access_token="
                        + mUserInfo.getAccessToken() + ";oauth_consumer_key=" + mUserInfo.getOauthConsumeKey()
                        + ";pf=" + mUserInfo.getPf();
                if (!TextUtils.isEmpty(mUserInfo.getLoginCookie()))
                {
                    requestLoginCookie += ";" + mUserInfo.getLoginCookie();
                }

                adRequest.setLoginCookie(requestLoginCookie);
            } else
            {
                adRequest.setLoginCookie(mUserInfo.getLoginCookie());
            }

            adRequest.setFmt(sdtfrom);
            adRequest.setMid(TVKVideoAdUtils.getMid(mContext));
            adRequest.setSdtfrom(TVKVersion.getSdtfrom());
            adRequest.setPlatform(TVKVersion.getPlatform());
            adRequest.setGuid(TVKCommParams.getStaGuid());

            Map<String, String> adRequestParamMap = preVideoInfo
                    .getAdRequestParamMap();
            // 如果外层设置了广告参数，拼接到请求上
            if (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc)
                    && TVKCommParams.mFreeNetFlowRequestMap != null
                    && TVKVcSystemInfo.isNetworkTypeMobile(mContext))
            {
                if (adRequestParamMap == null)
                {
                    adRequestParamMap = new HashMap<String, String>();
                }
                adRequestParamMap
                        .putAll(TVKCommParams.mFreeNetFlowRequestMap);

            }

            /*
             * 设置 previd
             */
            if (!TextUtils.isEmpty(preVideoInfo.getConfigMapValue("vinfo_key_previd", "")))
            {
                if (adRequestParamMap == null)
                {
                    adRequestParamMap = new HashMap<String, String>();
                }
                adRequestParamMap.put("previd", preVideoInfo.getConfigMapValue("vinfo_key_previd", ""));
            }
            adRequest.setRequestInfoMap(adRequestParamMap);
            adRequest.setAppInfoMap(preVideoInfo.getAdParamsMap());
            adRequest.setReportInfoMap(preVideoInfo
                    .getAdReportInfoMap());

            if (config.pre_ad_on && config.use_ad)
            {
                adRequest.setPlayMode("NORMAL");
                // 如果是直播流
                if (1 == preVideoInfo.getPlayType())
                {
                    adRequest.setLive(1);
                } else if (3 != preVideoInfo.getPlayType()
                        && 4 != preVideoInfo.getPlayType())
                {
                    //如果是点播，且播放离线下载后的文件
                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()
                            && null != TVKFactoryManager.getPlayManager()
                            && TVKFactoryManager.getPlayManager()
                                    .isOfflineRecord(preVideoInfo.getVid(),
                                            sdtfrom))
                    {
                        adRequest.setCache(true);
                        adRequest.setVideoDura(TVKFactoryManager.getPlayManager()
                                .getRecordDuration(vid, sdtfrom));
                    }
                }

                // 如果是本地播放
                else
                {
                    adRequest.setCache(true);

                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()
                            && null != TVKFactoryManager.getPlayManager())
                    {
                        adRequest.setVideoDura(TVKFactoryManager
                                .getPlayManager().getRecordDuration(vid, sdtfrom));
                    }
                }
            } else
            {
                adRequest.setPlayMode("CONTROL");
                TVKLogUtil.i(TAG, "loadpreAd, config closed");
            }

            if (TextUtils.isEmpty(mUserInfo.getAccessToken())
                    && TextUtils.isEmpty(mUserInfo.getLoginCookie()))
            {
                adRequest.setPu(0);
            } else
            {
                if (mUserInfo.isVip())
                {
                    adRequest.setPu(2);
                } else
                {
                    adRequest.setPu(1);
                }
            }

            // A new PreloadAdView is created for each call, and nothing keeps a reference to it
            // after loadAd.
            final PreloadAdView preLoadAdView = new PreloadAdView(mContext);
            preLoadAdView.loadAd(adRequest);
        }
    }

    @Override
    public void setVideoAdListener(VideoPreAdListener adListener)
    {
        mVideoAdListener = adListener;
    }

    /**
     * Called by the host after onAdPrepared. In PREPARED it starts the player unless a landing
     * view is open or a pause was applied. In ADSELECT_RECEIVED it shows the selector by attaching
     * the ad view. In any other state it falls through to resumeAd.
     */
    @Override
    public void startAd()
    {
        if (null == mAdView)
        {
            TVKLogUtil.e(TAG, "startAd, mAdView or mMediaPlayer is null, state: " + mAdState);
            return;
        }

        TVKLogUtil.i(TAG, "startAd, mIsRequestPause: " + mIsRequestPause);
        // 如果是已经准备完成，直接播放
        if (AdState.AD_STATE_PREPARED == mAdState)
        {
            // With a landing view open the state stays PREPARED, so a later startAd can still
            // begin playback.
            if (mAdView.hasLandingView())
            {
                TVKLogUtil.w(TAG, "startAd, have midPage, return");
                return;
            }

            // The state and mHaveStartAd are set before start, so isFirstPlaying turns false even
            // when mIsRequestPause keeps the player paused. onResumeApplied starts it later.
            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PLAYING;
            mHaveStartAd = true;

            // 开始定时器
            try
            {
                // An OutOfMemoryError from scheduling the timer is dropped so that playback still
                // starts.
                startStatTimer();
            } catch (OutOfMemoryError e)
            {
            }

            // 未请求暂停时直接播放
            try
            {
                if (!mIsRequestPause)
                {
                    mMediaPlayer.start();
                }
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }

        else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED)
        {
            if (mAdView != null)
            {
                //显示AdSelector
                mAdState = AdState.AD_STATE_ADSELECTING;
                // The view is attached only when it has no parent yet, but the state becomes
                // ADSELECTING either way.
                if (mDispView != null && mAdView.getParent() == null)
                {
                    mAdView.attachTo(mDispView);
                } else
                {
                    TVKLogUtil.e(
                            TAG,
                            "onReceiveAdSelector, Dispview is error");
                }
            }
        } else
        {
            resumeAd();
        }

    }

    /**
     * 关闭播放器，由用户触发
     */
    @Override
    public void closeAd()
    {
        // Close requested by the user. It reports USER_RETURN to the ad view, pauses and stops the
        // player, and resets. When the state is already NONE or DONE it only calls Reset, so a
        // second close reports nothing again.
        synchronized (this)
        {
            try
            {
                TVKLogUtil.i(TAG, "CloseVideo, state: " + mAdState);

                if (mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
                {
                    Reset();
                    return;
                }

                // DONE is set before reporting. onReceiveAd and the doPlay methods check for DONE,
                // so they do nothing if they run after this point.
                mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;

                // 如果关闭，认为用户点击回退 上报
                if (mAdView != null)
                {
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                }

                if (null == mMediaPlayer)
                {
                    TVKLogUtil.e(TAG, "CloseAd, mMediaPlayer is null");
                } else
                {
                    try
                    {
                        // Errors from pause are ignored so that stop is still attempted.
                        mMediaPlayer.pause();
                    } catch (Exception e)
                    {
                    }

                    try
                    {
                        mMediaPlayer.stop();
                        // The field is cleared only when stop returns normally.
                        mMediaPlayer = null;
                    } catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                }

                Reset();

            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 关闭播放器，由用户触发
     */
    @Override
    public void closeAsynAd()
    {
        // Same sequence as closeAd, except that the player is stopped with stopAsync instead of
        // stop.
        synchronized (this)
        {
            try
            {
                TVKLogUtil.i(TAG, "CloseVideo, state: " + mAdState);

                if (mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
                {
                    Reset();
                    return;
                }

                mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;

                // 如果关闭，认为用户点击回退 上报
                if (mAdView != null)
                {
                    mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
                }

                if (null == mMediaPlayer)
                {
                    TVKLogUtil.e(TAG, "CloseAd, mMediaPlayer is null");
                } else
                {
                    try
                    {
                        mMediaPlayer.pause();
                    } catch (Exception e)
                    {
                    }

                    try
                    {
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    } catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                }

                Reset();

            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 关闭播放器，由拉广告超时触发
     */
    @Override
    public void closeAdForTimeout()
    {
        // Same sequence as closeAd, used when fetching the ad took too long; the skip is reported
        // as REQUEST_TIMEOUT instead of USER_RETURN.
        synchronized (this)
        {
            try
            {
                TVKLogUtil.i(TAG, "CloseAdForTimeout, state: " + mAdState);

                if (mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
                {
                    Reset();
                    return;
                }

                mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;

                // 超时关闭，上报请求超时
                if (mAdView != null)
                {
                    mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
                }

                if (null == mMediaPlayer)
                {
                    TVKLogUtil.e(TAG, "CloseAdForTimeout, mMediaPlayer is null");
                } else
                {
                    try
                    {
                        mMediaPlayer.pause();
                    } catch (Exception e)
                    {
                    }

                    try
                    {
                        mMediaPlayer.stop();
                        mMediaPlayer = null;
                    } catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                }

                Reset();

            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }

        }
    }

    /**
     * 跳过当前广告，由用户触发
     */
    @Override
    public void skipAd()
    {
        // User skip without the lock the close methods take. It reports USER_SKIP, stops the
        // player without pausing it first, and resets. It sends no listener callback itself.
        TVKLogUtil.i(TAG, "SkipAd ");

        if (mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE)
        {
            Reset();
            return;
        }

        mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;

        // 用户触发的跳过
        if (mAdView != null)
        {
            mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
        }

        if (null == mMediaPlayer)
        {
            TVKLogUtil.e(TAG, "SkipAd, mMediaPlayer is null");
        } else
        {
            try
            {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }

        Reset();
    }

    /**
     * Pauses the running ad on host request.
     */
    @Override
    public void pauseAd()
    {
        // 如果不使用拼接播放，且在播放下一个广告时surface消失了，广告自动进入播放状态后需要pause
        if (!USE_JOINT_PLAY && mAdState == AdState.AD_STATE_PREPARING && !mIsNeedContinuePlay
                && mCurPlayIndex >= 1)
        {
            // Nothing is paused now because the next clip has no running player yet. The flag is
            // read when that clip's prepared event arrives.
            mIsPauseForSinglePlay = true;
            return;
        }

        // Only PLAYING is paused. In PREPARED the call only logs, so a later startAd still starts
        // the player.
        if (mAdState == AdState.AD_STATE_PLAYING && null != mMediaPlayer)
        {
            TVKLogUtil.i(TAG, "pauseAd");
            try
            {
                mMediaPlayer.pause();
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        } else
        {
            TVKLogUtil.w(TAG, "pauseAd, state error or mediaPlayer is null");
        }
    }

    /**
     * Reached from startAd in any state other than PREPARED and ADSELECT_RECEIVED. It clears the
     * single-play pause flag while the next clip is still preparing. It restarts the player only
     * in PLAYING, with no landing view open and no applied pause.
     */
    private void resumeAd()
    {
        // 如果不使用拼接播放，且在准备下一个广告，取消单播暂停标记
        if (!USE_JOINT_PLAY && mAdState == AdState.AD_STATE_PREPARING && !mIsNeedContinuePlay
                && mCurPlayIndex >= 1)
        {
            // Clearing the flag here lets EventHandler start the next clip as soon as it is
            // prepared.
            mIsPauseForSinglePlay = false;
        }

        if (mAdState == AdState.AD_STATE_PLAYING && null != mMediaPlayer)
        {
            TVKLogUtil.i(TAG, "resumeAd, mIsRequestPause:" + mIsRequestPause);

            if (null != mAdView && !mAdView.hasLandingView())
            {
                try
                {
                    if (!mIsRequestPause)
                    {
                        mMediaPlayer.start();
                    }
                } catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            } else
            {
                TVKLogUtil.w(TAG, "resumeAd, have midPage, return");
            }
        } else
        {
            TVKLogUtil.w(TAG, "resumeAd, state error or mediaPlayer is null, state: " + mAdState);
        }
    }

    /**
     * Called when the render surface goes away mid-ad. It marks that playback must continue on the
     * next onSurfaceCreate and records what that will need. In CGIING that is a new request; while
     * a selector shows, a status notice to the ad view; in the other states, the play position,
     * with the player stopped. In ADSELECT_RECEIVED only the continue flag is set.
     */
    @Override
    public void closeAdVideoBySurfaceDestroy()
    {
        TVKLogUtil.i(TAG, "CloseAdVideoBySurfaceDestroy");

        if (mAdState == AdState.AD_STATE_NONE || mAdState == AdState.AD_STATE_DONE)
        {
            TVKLogUtil.e(TAG, "CloseAdVideoBySurfaceDestroy， state is none oe done, return ");
            return;
        }

        // 广告过程中surfaceDestroyed，surfaceCreate后需要续播
        mIsNeedContinuePlay = true;

        if (mAdState == AdState.AD_STATE_CGIING)
        {
            mIsNeedGetAdUrl = true;
        } else if (mAdState == AdState.AD_STATE_ADSELECTING)
        {
            if (mAdView != null)
            {
                // 续播AdSelector广告时，surfaceDestroyed
                mAdView.informAppStatus(1);
            }
        } else if (mAdState != AdState.AD_STATE_ADSELECT_RECEIVED)
        {
            try
            {
                // The position is saved only while PLAYING. In PREPARING or PREPARED the reopen
                // uses the value mLastPlayPosition already held.
                if (mAdState == AdState.AD_STATE_PLAYING)
                {
                    mLastPlayPosition = mMediaPlayer.getCurrentPositionMs();
                }

                TVKLogUtil.i(TAG, "CloseAdVideoBySurfaceDestroy，"
                        + " mLastPlayPosition: " + mLastPlayPosition);

                if (null != mMediaPlayer)
                {
                    // pauseAd pauses only in PLAYING; either way the player is then stopped with
                    // stopAsync and the field cleared. Nothing plays again until onSurfaceCreate
                    // builds a new player.
                    pauseAd();
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                }
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }

    }

    /**
     * Resumes work that waited for a surface. A prepared notice held back by EventHandler is
     * delivered 200 ms later through MSG_AD_PREPARED. After a surface loss, it either repeats
     * loadAd, when the loss happened during the request, or reopens the player at
     * mLastPlayPosition. In both cases the listener hears onContinuePrepareing first.
     */
    @Override
    public void onSurfaceCreate()
    {
        if (mIsNeedCallPreparedOnCreated)
        {
            TVKLogUtil.i(TAG, "OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            // The notice goes through the handler queue rather than being called here, so
            // onAdPrepared reaches the listener on the handler thread, as on the normal prepared
            // path.
            TVKThreadUtil.sendMessageDelay(mEventHandler, MSG_AD_PREPARED, 0, 0, null, 200);
        } else if (mIsNeedContinuePlay)
        {
            mIsNeedContinuePlay = false;

            if (mIsNeedGetAdUrl)
            {
                TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, need get url");

                // Repeats the request with the inputs kept from the first loadAd. loadAd itself
                // clears mIsNeedGetAdUrl and mIsContinuePlaying, which is why mIsContinuePlaying
                // is set after the call.
                loadAd(mVideoInfo, mDefinition, mUserInfo);

                mIsContinuePlaying = true;
                if (null != mVideoAdListener)
                {
                    mVideoAdListener.onContinuePrepareing();
                }
                return;
            }

            // A showing selector is resumed by the ad view itself. A received but unshown selector
            // needs nothing, because startAd will still show it.
            if (mAdState == TVKVideoPreAdImpl.AdState.AD_STATE_ADSELECTING)
            {
                if (mAdView != null)
                {
                    // 续播AdSelector广告时，surfaceCreate
                    mAdView.informAppStatus(2);
                }
            } else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED)
            {

            } else
            {
                //已经有广告播放地址，初始化播放，seek到上一次位置
                TVKLogUtil.i(TAG,
                        "OnSurfaceCreate, ContinuePlay, need continue play, startPosition: " + mLastPlayPosition);

                mIsContinuePlaying = true;
                if (null != mVideoAdListener)
                {
                    mVideoAdListener.onContinuePrepareing();
                }

                // The state goes back to PREPARING and the player's prepared event then runs the
                // normal handshake. In single play, mIsContinuePlaying makes a later clip take the
                // first clip's path, so the listener hears onAdPrepared again.
                mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PREPARING;
                try
                {
                    // 创建播放器
                    final int playerType = selectPlayer();
                    createPlayer(playerType);

                    if (USE_JOINT_PLAY)
                    {
                        // The saved position is passed as the start position. In single play the
                        // URL is the current clip's, so the position lies within that clip.
                        mMediaPlayer.openPlayerByURL(mPlayUrl, null, mLastPlayPosition,
                                0);
                    } else
                    {
                        mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null,
                                mLastPlayPosition, 0);
                    }
                } catch (Exception E)
                {
                    // A failure here ends the whole round. PLAY_FAILED is reported with the played
                    // duration read before Reset, and the listener then gets onPlayAdError.
                    TVKLogUtil.e(TAG, E);
                    TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, exception happed " + E.toString());
                    int adPlayedDuration = 0;
                    if (null != mAdView)
                    {
                        adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }

                    Reset();
                    if (mVideoAdListener != null)
                    {
                        mVideoAdListener.onPlayAdError(112112, adPlayedDuration);
                    }
                }
            }

        } else
        {
            TVKLogUtil.i(TAG, "OnSurfaceCreate, ContinuePlay, do nothing");
        }
    }

    /**
     * 广告播放器管理类接收到广告时回调
     *
     * @param aviArray 广告实体对象
     * @param type     返回的数据形式
     */
    @Override
    public void onReceiveAd(AdVideoItem aviArray[], int type)
    {
        // SDK callback carrying the ad items. Replies that arrive after a close (state NONE or
        // DONE) or without an ad view are ignored. Otherwise it sums the item durations, tells the
        // listener the total unless a selector is showing, and hands the items to
        // dealReceivedAdItem. Afterwards the listener receives a map, keyed by item position, of
        // each item's format, vid and duration.
        synchronized (this)
        {
            try
            {
                if (mAdView == null || mAdState == TVKVideoPreAdImpl.AdState.AD_STATE_DONE
                        || mAdState == TVKVideoPreAdImpl.AdState.AD_STATE_NONE)
                {
                    TVKLogUtil.i(TAG, "onReceiveAd state error, state: " + mAdState);
                    return;
                }

                // A null array ends the round as a completion with zero played time, after the ad
                // view is closed and OTHER_REASON is reported.
                if (null == aviArray)
                {
                    TVKLogUtil.e(TAG, "dealReceivedAdItem, array is null");
                    if (null != mAdView)
                    {
                        mAdView.close();
                        mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
                    }
                    Reset();
                    if (mVideoAdListener != null)
                    {
                        mVideoAdListener.onAdCompletion(0);
                    }
                    return;
                }

                boolean isWarnerVideo = false;
                if (mAdView != null)
                {
                    isWarnerVideo = mAdView.isWarnerVideo();
                }
                TVKLogUtil.i(TAG, "onReceiveAd, type: " + type
                        + ", itmes: " + aviArray.length + ", isWarner: " + isWarnerVideo);

                // Total of all item durations; for example, items of 15000 and 30000 give 45000.
                // It feeds getRemainTime and is handed to the player by createPlayer.
                mAllDuration = 0;
                for (int i = 0; i < aviArray.length; i++)
                {
                    mAllDuration += aviArray[i].getDuration();
                }

                // While ADSELECTING, the listener already heard onReceivedAd from
                // onReceiveAdSelector, so it is not told again.
                if (mVideoAdListener != null && mAdState != AdState.AD_STATE_ADSELECTING)
                {
                    mVideoAdListener.onReceivedAd(mAllDuration);
                }

                // 标记接收到广告
                mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_RECEIVED_ADURL;
                // The info map below is built and sent whenever dealReceivedAdItem returns without
                // throwing, even if it ended the round.
                dealReceivedAdItem(aviArray);

                HashMap<Integer, Object> map = new HashMap<Integer, Object>();
                for (int i = 0; i < aviArray.length; i++)
                {
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("format",
                            String.valueOf(aviArray[i].getCodeFormat()));
                    tempMap.put("vid",
                            String.valueOf(aviArray[i].getVid()));
                    tempMap.put("duration",
                            String.valueOf(aviArray[i].getDuration()));
                    map.put(i, tempMap);
                }

                if (mVideoAdListener != null)
                {
                    mVideoAdListener.onReceiveAdInfo(map);
                }
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * SDK callback for a selector-style ad. It marks selector mode and reports mAllDuration as it
     * stands: the total left by an earlier onReceiveAd, or 0 on a new instance or after release.
     * startAd later shows the selector.
     */
    @Override
    public void onReceiveAdSelector(int type)
    {
        synchronized (this)
        {
            TVKLogUtil.i(TAG, "onReceiveAdSelector, state: " + mAdState);
            mIsAdSelector = true;
            // 告诉外层
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onReceivedAd(mAllDuration);
            }
            // 标记接收到AdSelector广告
            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_ADSELECT_RECEIVED;
        }
    }

    /**
     * 调节广告音量
     *
     * @param ratio
     */
    @Override
    public void onVolumnChange(float ratio)
    {
        // Volume changes from the ad UI take the same path as host calls, so the gain is reapplied
        // to any player built later.
        setAudioGainRatio(ratio);
    }

    @Override
    public Object onCustomCommand(String key, Object param)
    {
        // Custom SDK commands are answered by the host listener; the result is null when no
        // listener is set.
        return mVideoAdListener != null ? mVideoAdListener.onCustomCommand(key, param) : null;
    }

    /**
     * 是否是AdSelector广告类型
     *
     * @return
     */
    /**
     * In selector mode the host has been told the default play option; the selector is then
     * ready, and the listener hears onAdPrepared so that startAd shows it.
     */
    @Override
    public void prepareAsync()
    {
        synchronized (this)
        {
            // Only ADSELECT_RECEIVED does anything here. For video ads the prepared notice comes
            // from EventHandler instead.
            if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED && mVideoAdListener != null)
            {
                mVideoAdListener.onAdPrepared(mAllDuration);
            }
        }
    }

    @Override
    public boolean isAdSelector()
    {
        return mIsAdSelector;
    }

    @Override
    public long getAdDuration()
    {
        return mAllDuration;
    }

    /**
     * 根据获取的广告列表，填充拼接播放list
     *
     * @param aviArray
     * @throws Exception
     */
    private void dealReceivedAdItem(AdVideoItem[] aviArray)
            throws Exception
    {
        // The null check repeats the one in onReceiveAd, with the same outcome: a completion with
        // zero duration.
        if (null == aviArray)
        {
            TVKLogUtil.e(TAG, "dealReceivedAdItem, array is null");
            if (null != mAdView)
            {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
            }
            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onAdCompletion(0);
            }
            return;
        }

        // 如果告知不需要播广告
        if (mVideoAdListener != null && !mVideoAdListener.isNeedPlayAd())
        {
            TVKLogUtil.e(TAG, "dealReceivedAdItem, need not play ad, ");

            if (null != mAdView)
            {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
            }
            Reset();
            // This path reports REQUEST_TIMEOUT and completes with zero duration. The listener is
            // known to be non-null from the check above.
            mVideoAdListener.onAdCompletion(0);
            return;
        }

        boolean isWarnerVideo = false;
        if (mAdView != null)
        {
            isWarnerVideo = mAdView.isWarnerVideo();
        }
        TVKLogUtil.i(TAG, "dealReceivedAdItem, itmes: " + aviArray.length
                + ", isWarner: " + isWarnerVideo);

        // 判断是否所有广告都已缓存在本地
        boolean isLocal = true;
        // isLocal stays true only if every item is cached. For example, two items with only one
        // cached give false, and an empty array leaves it true.
        for (int i = 0; i < aviArray.length; i++)
        {
            if (!aviArray[i].isCache())
            {
                isLocal = false;
            }
        }
        // Only a single streaming item counts as HLS; a streaming item among several does not.
        if (aviArray.length == 1 && aviArray[0].isStreaming())
        {
            mIsHls = true;
        }

        TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());

        // Joint play needs all of the following: the configured pre-ad player is self, the self
        // player is available, joint play is enabled, and the ad is not HLS. Failing any one
        // switches to single play.
        if (!TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.pre_ad_player.equalsIgnoreCase("self")
                || !TVKPlayerStrategy.isSelfPlayerAvailable(mContext)
                || !TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.use_joint_play
                || mIsHls)
        {
            // 使用单播
            USE_JOINT_PLAY = false;
        }

        // The state is PREPARING before any player opens. pauseAd and resumeAd use this to
        // recognise a clip still in preparation.
        mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PREPARING;
        // The download proxy is used only when some item is not cached and is_use_download, the
        // play manager, P2P and use_proxy all allow it. Otherwise the item URLs are packed
        // directly.
        try
        {
            // 是否走地调，是否使用地调
            if ((!isLocal) && config.is_use_download
                    && null != TVKFactoryManager.getPlayManager()
                    && TVKFactoryManager.getPlayManager().isExistP2P()
                    && TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue())
            {
                TVKLogUtil.i(TAG, "use download local proxy ");
                if (null != TVKFactoryManager.getPlayManager())
                {
                    TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());

                    TVKFactoryManager.getPlayManager().pushEvent(6);
                    // The download listener is registered before startAdvPlay and is unregistered
                    // again by Reset.
                    TVKFactoryManager.getPlayManager().setAdvDownloadListener(downloadListener);

                    String postString = TVKVideoAdUtils.PackOnlineUrlForDW(aviArray);
                    // An empty reply falls back to the plain item URLs. A non-empty reply is
                    // parsed, combined with the items, and kept in mDwUrlList so that Reset can
                    // stop those plays.
                    String dwReturn = TVKFactoryManager.getPlayManager().startAdvPlay(postString);

                    if (USE_JOINT_PLAY)
                    {
                        if (TextUtils.isEmpty(dwReturn))
                        {
                            String url = TVKVideoAdUtils.PackUrlForJointPlay(aviArray);
                            mPlayUrl = url;

                            doPlayForJointPlay();
                        } else
                        {
                            // 将xml转化成对应的List,将本地调度回来的数据进行处理，结果的List分别保存着url和datID

                            mDwUrlList = TVKVideoAdUtils.parseDwXml(dwReturn);

                            String url = TVKVideoAdUtils.PackUrlForJointPlay(aviArray, mDwUrlList);
                            mPlayUrl = url;

                            doPlayForJointPlay();
                        }
                    } else
                    {
                        // 使用单播
                        if (TextUtils.isEmpty(dwReturn))
                        {
                            List<TVKAdPlayUrlInfo> list = TVKVideoAdUtils.PackUrlForSinglePlay(aviArray);
                            mPlayUrlList = list;

                            doPlayForSinglePlay();
                        }
                        // 将xml转化成对应的List,将本地调度回来的数据进行处理，结果的List分别保存着url和datID
                        else
                        {
                            mDwUrlList = TVKVideoAdUtils.parseDwXml(dwReturn);

                            List<TVKAdPlayUrlInfo> list = TVKVideoAdUtils.PackUrlForSinglePlay(aviArray, mDwUrlList);
                            mPlayUrlList = list;

                            doPlayForSinglePlay();
                        }
                    }
                }
            } else
            {
                if (USE_JOINT_PLAY)
                {
                    String url = TVKVideoAdUtils.PackUrlForJointPlay(aviArray);
                    mPlayUrl = url;

                    doPlayForJointPlay();
                } else
                {
                    List<TVKAdPlayUrlInfo> list = TVKVideoAdUtils.PackUrlForSinglePlay(aviArray);
                    mPlayUrlList = list;

                    doPlayForSinglePlay();
                }
            }

            /*
             * 如果单次拉取的所有需要播放的广告文件已经本地，还需要告知下载完成
             */
            if (isLocal)
            {
                // When every item is cached, the download-done notice is posted from here. The
                // shared flag in EventHandler keeps it from repeating.
                TVKLogUtil.i(TAG, " all ad is local file, haveNotify: " + mHaveNotifyDownloadDone);
                TVKThreadUtil.sendMessage(mEventHandler, MSG_AD_DOWNLOAD_DONE, 0, 0, null);
            }
        } catch (Exception e)
        {
            // Packing failures end the round with PLAY_FAILED and onPlayAdError(999, 0). Here the
            // listener is told before Reset, whereas the play paths call Reset first.
            TVKLogUtil.e(TAG, "dealReceivedAdItem, pack Exception");
            if (null != mAdView)
            {
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }
            if (null != mVideoAdListener)
            {
                mVideoAdListener.onPlayAdError(999, 0);
            }
            Reset();
            return;
        }
    }

    /**
     * SDK request failure. Codes 101 and 200 set mIsNeedCallAdReport, so onClickReturn and
     * onClickPlay later report to the ad view. Only 200 is flagged to the listener as a domain
     * error. Reset runs before the listener hears onGetAdError.
     */
    @Override
    public void onFailed(ErrorCode code)
    {
        TVKLogUtil.e(TAG, "onFailed, errcode: " + code.getCode() + " msg: " + code.getMsg());
        if (code.getCode() == 101 || code.getCode() == 200)
        {
            mIsNeedCallAdReport = true;
        }
        Reset();
        int errorCode = code.getCode();
        boolean isDomainError = (errorCode == 200) ? true : false;

        if (mVideoAdListener != null)
        {
            mVideoAdListener.onGetAdError(errorCode, isDomainError, code.isNoAdForStrategy());
        }
    }

    /**
     * After a landing view closes, the player is restarted unless a pause was applied. The state
     * is not read first, so whatever it was becomes PLAYING once start returns. The listener hears
     * onLandingViewClosed only when a player exists.
     */
    @Override
    public void onLandingViewClosed()
    {
        // 如果关闭落地页
        if (null == mMediaPlayer)
        {
            TVKLogUtil.w(TAG, "onLandingViewClosed, mediaPlayer is null");
        } else
        {
            TVKLogUtil.i(TAG, "onLandingViewClosed, mIsRequestPause: " + mIsRequestPause);
            try
            {
                if (!mIsRequestPause)
                {
                    mMediaPlayer.start();
                    mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PLAYING;
                }
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }

            if (mVideoAdListener != null)
            {
                mVideoAdListener.onLandingViewClosed();
            }
        }

    }

    @Override
    public void onLandingViewPresented()
    {
    }

    /**
     * Tells the host a detail click happened, then pauses the player. While the landing view stays
     * open, startAd, resumeAd and the single-play prepared path do not start playback.
     */
    @Override
    public void onLandingViewWillPresent()
    {
        // 如果有落地页显示
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onClickDetail();
        }

        if (null == mMediaPlayer)
        {
            TVKLogUtil.w(TAG, "onLandingViewWillPresent, mediaPlayer is null");
        } else
        {
            TVKLogUtil.i(TAG, "onLandingViewWillPresent,");
            try
            {
                mMediaPlayer.pause();
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * In landscape the return key first leaves fullscreen. In portrait the host gets onReturnClick
     * with the played duration, which falls back to 0 when reading it throws, including when the
     * ad view is null.
     */
    @Override
    public void onReturnClicked()
    {
        // 如果点击返回键
        if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            TVKLogUtil.i(TAG, "onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onExitFullScreenClick();
            }
        } else
        {
            TVKLogUtil.i(TAG, "onReturnClicked, return");
            int adPlayedDuration = 0;
            try
            {
                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            } finally
            {
                if (mVideoAdListener != null)
                {
                    mVideoAdListener.onReturnClick(adPlayedDuration);
                }
            }
        }
    }

    /**
     * Skip button handler. An ad whose getVideoDuration is below min_videosize_for_can_skip_video
     * is skipped here, unless isWarnerVideo is true and isSpecielDealForSkipWarner is set. In that
     * case, and for longer videos, the host is only notified with skipped set to false. For
     * example, with a minimum of 600 a duration of 300 skips, while 900 only notifies.
     */
    @Override
    public void onSkipAdClicked()
    {
        // 点击跳过广告
        if (mAdView == null)
        {
            TVKLogUtil.e(TAG, "onSkipAdClicked adview is null");
            return;
        }

        TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
        if (config == null)
        {
            TVKLogUtil.i(TAG, "onSkipAdClicked, config is null ");
            return;
        }

        int videoDuration = mAdView.getVideoDuration();
        TVKLogUtil.i(TAG, "onSkipAdClicked, videoDuration: " + videoDuration
                + " isWarnerVideo: minvideosize_skip: "
                + config.min_videosize_for_can_skip_video);

        int adPlayedDuration;
        try
        {
            adPlayedDuration = (int) mAdView.getAdPlayedDuration();
        } catch (Exception e)
        {
            // Without a played duration, nothing is skipped or reported.
            return;
        }

        if (videoDuration < config.min_videosize_for_can_skip_video)
        {
            // 华纳版权广告且配置了特殊处理时，不跳过，只回调给外层
            if (mAdView.isWarnerVideo() && config.isSpecielDealForSkipWarner)
            {
                if (mVideoAdListener != null)
                {
                    mVideoAdListener.onClickSkip(adPlayedDuration, false, mAdView.isWarnerVideo());
                }
            } else
            {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
                try
                {
                    mMediaPlayer.pause();
                } catch (Exception e)
                {
                }

                try
                {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                } finally
                {
                    // Reset and the host callback run in finally, so a failing stop still ends the
                    // round. mAdView survives Reset, so isWarnerVideo can still be read.
                    Reset();
                    if (mVideoAdListener != null)
                    {
                        mVideoAdListener.onClickSkip(adPlayedDuration, true, mAdView.isWarnerVideo());
                    }
                }
            }
        } else
        {
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onClickSkip(adPlayedDuration, false, mAdView.isWarnerVideo());
            }
        }
    }

    @Override
    public void onFullScreenClicked()
    {
        // 如果是全屏状态
        TVKLogUtil.i(TAG, "onFullScreenClicked");
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onFullScreenClick();
        }
    }

    /**
     * Position of the whole ad round, reported to the host. Joint play reads the player directly.
     * Single play adds the durations of finished clips to the current clip's position, but adds
     * the player position only while PLAYING. For example, clips of 15000 and 30000 with index 1
     * and the player at 5000 give 20000. The result is 0 once DONE or while a surface reopen is
     * pending.
     */
    @Override
    public int reportPlayPosition()
    {
        int currentPosition = 0;
        // 广告已结束或等待续播时返回0
        if (mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay)
        {
            return 0;
        }

        //拼接播的广告，直接返回播放器当前位置
        if (USE_JOINT_PLAY)
        {
            if (mMediaPlayer != null)
            {
                currentPosition = (int) mMediaPlayer.getCurrentPositionMs();
            }
        } else
        {
            //单独播放的广告，需要加上前面广告视频时长
            for (int i = 0; i < mCurPlayIndex; i++)
            {
                currentPosition += mPlayUrlList.get(i).getDuration();
            }

            if (mMediaPlayer != null
                    && mAdState == AdState.AD_STATE_PLAYING)
            {
                currentPosition += (int) mMediaPlayer.getCurrentPositionMs();
            }
        }

        return currentPosition;
    }

    /**
     * Opens the joined URL on a new player from position 0. It does nothing after a close, or
     * while a surface reopen is pending, because onSurfaceCreate opens the player then. Any
     * failure, including an empty URL, reports PLAY_FAILED, resets and sends onPlayAdError with
     * the played duration.
     */
    private void doPlayForJointPlay()
    {
        // 如果此时已经关闭了。不需要播了
        if (mAdState == AdState.AD_STATE_DONE)
        {
            TVKLogUtil.e(TAG, "doPlayForJointPlay, is closed");
            return;
        }

        // 如果此时需要进行续播
        if (mIsNeedContinuePlay)
        {
            TVKLogUtil.e(TAG, "doPlayForJointPlay, surface destroy, don't play");
            return;
        }

        try
        {
            TVKLogUtil.i(TAG, "doPlayForJointPlay, Ad doPlay");

            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PREPARING;

            if (TextUtils.isEmpty(mPlayUrl))
            {
                throw (new Exception("url is NULL"));
            }

            // 停止之前的播放器
            try
            {
                // The previous player is stopped first, with errors ignored, so the old instance
                // is not left running when the field is replaced.
                mMediaPlayer.stop();
            } catch (Exception E)
            {
            }

            // 创建播放器
            final int playerType = selectPlayer();
            createPlayer(playerType);

            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0, 0);
        } catch (Exception E)
        {
            TVKLogUtil.e(TAG, E);
            TVKLogUtil.i(TAG, "doPlayForJointPlay, exception happed " + E.toString());

            int adPlayedDuration = 0;
            if (null != mAdView)
            {
                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(112112, adPlayedDuration);
            }
        }
    }

    /**
     * Opens the clip at mCurPlayIndex on a new player. dealReceivedAdItem calls it for the first
     * clip, and completion or forced skip call it for later ones. It holds back on close and
     * pending reopen for the same reasons as the joint version.
     */
    private void doPlayForSinglePlay()
    {
        // 如果此时已经关闭了。不需要播了
        if (mAdState == AdState.AD_STATE_DONE)
        {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, is closed");
            return;
        }
        // 如果此时需要进行续播
        if (mIsNeedContinuePlay)
        {
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, surface destroy, don't play");
            return;
        }

        // play index error
        if (null == mPlayUrlList || mCurPlayIndex > mPlayUrlList.size() - 1)
        {
            // A missing list or an index past the end is treated as a play failure, not as
            // completion. For example, a list of 2 accepts indices 0 and 1, and 2 fails here;
            // callers detect the end earlier by comparing the index with the size.
            TVKLogUtil.e(TAG, "doPlayForSinglePlay, index error, cur:" + mCurPlayIndex);
            int adPlayedDuration = 0;
            if (null != mAdView)
            {
                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(112112, adPlayedDuration);
            }
            return;
        }

        try
        {
            TVKLogUtil.i(TAG, "doPlayForSinglePlay, Ad doPlay");

            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PREPARING;

            if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl()))
            {
                throw (new Exception("url is NULL"));
            }

            // 停止之前的播放器
            try
            {
                mMediaPlayer.stop();
            } catch (Exception E)
            {
            }

            // 创建播放器
            final int playerType = selectPlayer();
            createPlayer(playerType);

            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(),
                    null, 0, 0);
        } catch (Exception E)
        {
            TVKLogUtil.e(TAG, E);
            TVKLogUtil.i(TAG, "doPlayForSinglePlay, exception happed " + E.toString());

            int adPlayedDuration = 0;
            if (null != mAdView)
            {
                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onPlayAdError(112112, adPlayedDuration);
            }
        }
    }

    @Override
    public boolean isAdMidPagePresent()
    {
        if (mAdView == null)
        {
            TVKLogUtil.w(TAG, "Ad IsAdMidPagePresent adview is null");
            return false;
        }
        return mAdView.hasLandingView();
    }

    /**
     * Closes an open landing view and restarts the player unless a pause was applied. The state is
     * left as it is.
     */
    @Override
    public void removeAdMidPage()
    {
        if (mAdView == null)
        {
            TVKLogUtil.w(TAG, "Ad RemoveAdMidPage adview is null");
            return;
        }

        if (mAdView.hasLandingView())
        {
            mAdView.closeLandingView();
            try
            {
                if (mMediaPlayer != null && !mIsRequestPause)
                {
                    mMediaPlayer.start();
                }
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 强制跳过当前广告或全部广告
     */
    @Override
    public void onForceSkipAd(boolean isSkipAll)
    {
        // SDK-driven skip. Skipping all stops the player, closes the view and completes with zero
        // duration. Otherwise, joint play jumps to the next clip inside the same player. Single
        // play advances mCurPlayIndex and either plays the next clip or, past the last one, ends
        // as a normal completion with the played duration.
        TVKLogUtil.i(TAG, "onForceSkipAd: skipAll: " + isSkipAll);
        int adPlayedDuration = 0;
        if (isSkipAll)
        {
            // 跳过全部广告
            try
            {
                mMediaPlayer.stop();
                mMediaPlayer = null;
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
            if (null != mAdView)
            {
                mAdView.close();
                mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
            }
            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onAdCompletion(0);
            }
            return;
        }

        if (USE_JOINT_PLAY)
        {
            // 拼接播放
            if (mMediaPlayer != null)
            {
                try
                {
                    mMediaPlayer.seekToNextClip();
                } catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }
            return;
        }

        // 单播时切换到下一个广告
        mCurPlayIndex++;
        // For example, with 3 clips, skipping from index 2 makes it 3, equal to the size, which
        // ends the round.
        if (mCurPlayIndex == mPlayUrlList.size())
        {
            if (null == mMediaPlayer)
            {
                TVKLogUtil.e(TAG, "onForceSkipAd, mMediaPlayer is null");
            } else
            {
                try
                {
                    mMediaPlayer.stop();
                    mMediaPlayer = null;
                } catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }
            }

            // 广告播放完
            if (null != mAdView)
            {
                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                mAdView.informAdFinished();
            }

            Reset();
            if (mVideoAdListener != null)
            {
                mVideoAdListener.onAdCompletion(adPlayedDuration);
            }
            return;
        }

        doPlayForSinglePlay();
    }

    @Override
    public void onSeekAd(int position)
    {
    }

    /**
     * 设置广告静音状态
     *
     * @param isMute
     * @return
     */
    @Override
    public boolean setOutputMute(boolean isMute)
    {
        // The flag is kept so that createPlayer applies it to players built later; the method
        // always returns true.
        mIsOutputMute = isMute;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }
        return true;
    }

    /**
     * The gain is stored so that createPlayer reapplies it whenever it differs from 1.0; player
     * errors here are ignored.
     */
    @Override
    public void setAudioGainRatio(final float fRatio)
    {
        mAudioGain = fRatio;
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.setAudioGainRatio(mAudioGain);
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * 获取广告播放器的静音状态
     *
     * @return
     */
    @Override
    public boolean getOutputMute()
    {
        return mIsOutputMute;
    }

    /**
     * Switches to a new display view; anything that is not a TVKPlayerVideoView clears it. While
     * PLAYING, the ad view is moved from its current parent onto the new view. The player, if any,
     * always gets the new surface, which may be null.
     */
    @Override
    public void updatePlayerView(ITVKVideoViewBase view)
    {
        if (null != view && view instanceof TVKPlayerVideoView)
        {
            mDispView = (TVKPlayerVideoView) view;
        } else
        {
            mDispView = null;
        }

        if (mAdState == AdState.AD_STATE_PLAYING && null != mAdView && null != mDispView)
        {
            try
            {
                if (mAdView.getParent() != null)
                {
                    ViewGroup parent = (ViewGroup) mAdView.getParent();
                    if (null != parent)
                    {
                        // The view is removed from its old parent first, because an Android view
                        // can have only one parent when attachTo adds it again.
                        parent.removeView(mAdView);
                    }
                }

                mAdView.attachTo(mDispView);
            } catch (Exception e)
            {
                TVKLogUtil.w(TAG, "updatePlayerView,ex:" + e.toString());
            }
        }

        if (mMediaPlayer != null)
        {
            mMediaPlayer.updateRenderSurface(mDispView);
        }
    }

    /**
     * Keys go to the ad view; without one, nothing is consumed.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event)
    {
        TVKLogUtil.i(TAG, "onKeyEvent");
        boolean isConsumed = false;
        if (null != mAdView)
        {
            isConsumed = mAdView.onKeyEvent(event);
        } else
        {
            TVKLogUtil.i(TAG, "mAdView is null");
        }
        return isConsumed;
    }

    /**
     * 广告播放器消息处理
     */
    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler
    {
        /**
         * Bound to the pooled thread's looper, so player events and the two private messages are
         * handled one at a time, in posting order, on that thread.
         */
        public EventHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Used by the completion, single-play start and error cases to hold the played
            // duration, read from the ad view before Reset.
            int adPlayedDuration;
            switch (msg.what)
            {
                // Prepared event. In joint play, and in single play for the first clip or a
                // reopen, it tells the ad view, sets PREPARED and notifies the listener. If the
                // surface is not ready, the notice is deferred to onSurfaceCreate. The state is
                // PREPARED even when deferred, so a startAd in the meantime still starts the
                // player.
                case 2:
                    TVKLogUtil.i(TAG, "Ad PLAYER_PREPARED arrives: " + msg.what);
                    if (mAdView == null)
                    {
                        TVKLogUtil.e(TAG, "Ad PLAYER_PREPARED  adView is NULL");
                        return;
                    }

                    try
                    {
                        //拼接播放prepare完成
                        if (USE_JOINT_PLAY)
                        {
                            mAdView.informAdPrepared();
                            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PREPARED;
                            if (null != mVideoAdListener)
                            {
                                if (mDispView != null && !mDispView.isSurfaceReady())
                                {
                                    TVKLogUtil.w(TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                    mIsNeedCallPreparedOnCreated = true;
                                    return;
                                }

                                // The continue flag is cleared once the listener is told, so later
                                // single-play clips start on their own again.
                                mIsContinuePlaying = false;
                                mVideoAdListener.onAdPrepared(mAllDuration);
                            }
                        } else
                        {
                            //单独播的广告，只有第一个广告调用openAd时，需要告知管理类
                            if (mCurPlayIndex != 0 && !mIsContinuePlaying)
                            {
                                // In single play, only the first clip (index 0) or a reopen after
                                // the surface came back goes through the prepared handshake with
                                // the listener. Later clips start as soon as they are prepared.
                                // They stay unstarted while a landing view is shown, and the
                                // state then stays AD_STATE_PREPARING. While
                                // mIsPauseForSinglePlay is set, they stay unstarted in
                                // AD_STATE_PLAYING, so resumeAd can start them later.
                                if (null != mMediaPlayer)
                                {
                                    //单独播放的广告，prepare完成后马上开始播,不需要告知管理类
                                    try
                                    {
                                        if (!mIsPauseForSinglePlay)
                                        {
                                            if (mAdView.hasLandingView())
                                            {
                                                TVKLogUtil.w(TAG, "startAd, have midPage, return");
                                                // removeAdMidPage and onLandingViewClosed are the
                                                // calls that later start a clip held back here.
                                                return;
                                            }

                                            mMediaPlayer.start();
                                            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PLAYING;
                                        } else
                                        {
                                            mIsPauseForSinglePlay = false;
                                            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PLAYING;
                                        }
                                    } catch (Exception E)
                                    {
                                        TVKLogUtil.e(TAG, "Ad start exception!");
                                        TVKLogUtil.e(TAG, E);

                                        adPlayedDuration = 0;
                                        if (null != mAdView)
                                        {
                                            adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                                        }

                                        Reset();
                                        if (mVideoAdListener != null)
                                        {
                                            mVideoAdListener.onPlayAdError(112112, adPlayedDuration);
                                        }
                                    }
                                }
                            } else
                            {
                                mAdView.informAdPrepared();
                                mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_PREPARED;
                                if (null != mVideoAdListener)
                                {
                                    if (mDispView != null && !mDispView.isSurfaceReady())
                                    {
                                        TVKLogUtil.w(TAG, "Ad PLAYER_PREPARED, surface not ready: ");
                                        mIsNeedCallPreparedOnCreated = true;
                                        return;
                                    }

                                    mIsContinuePlaying = false;
                                    mVideoAdListener.onAdPrepared(mAllDuration);
                                }
                            }
                        }

                    } catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                    break;

                // Logged as PLAYER_INFO_NOMORE_DATA. It is one of three sources of the
                // download-done notice, all guarded by the same flag.
                case 26:
                    TVKLogUtil.i(TAG, "Ad PLAYER_INFO_NOMORE_DATA arrive, haveNotify: "
                            + mHaveNotifyDownloadDone);
                    if (mVideoAdListener != null && !mHaveNotifyDownloadDone)
                    {
                        mVideoAdListener.onAdDownloadDone();
                        mHaveNotifyDownloadDone = true;
                    }
                    break;

                case MSG_AD_DOWNLOAD_DONE:
                    if (mVideoAdListener != null && !mHaveNotifyDownloadDone)
                    {
                        try
                        {
                            mVideoAdListener.onAdDownloadDone();
                            mHaveNotifyDownloadDone = true;
                        } catch (Exception e)
                        {
                            TVKLogUtil.e(TAG, e);
                        }
                    }
                    break;

                // Deferred prepared notice posted by onSurfaceCreate. It skips the ad view and
                // state updates, which the prepared case made before deferring.
                case MSG_AD_PREPARED:
                    if (mVideoAdListener != null)
                    {
                        mIsContinuePlaying = false;
                        mVideoAdListener.onAdPrepared(mAllDuration);
                    }

                    break;

                // 广告播放完成
                case 0:
                    // Completion. Joint play ends the round at once. Single play moves to the next
                    // clip and ends only when the index reaches the list size; for example, index
                    // 1 of 2 clips becomes 2 and finishes.
                    TVKLogUtil.i(TAG, "Ad PLAYER_COMPLETE arrives: " + msg.what);
                    //拼接播放广告完成
                    if (USE_JOINT_PLAY)
                    {
                        mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;

                        // The played duration is read before Reset, and errors from the ad view
                        // are ignored so that Reset and the listener callback still run.
                        adPlayedDuration = 0;
                        try
                        {
                            if (null != mAdView)
                            {
                                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }
                        } catch (Exception e)
                        {
                        }

                        Reset();
                        if (mVideoAdListener != null)
                        {
                            mVideoAdListener.onAdCompletion(adPlayedDuration);
                        }
                    }
                    //单独播
                    else
                    {
                        // 当前广告播放完成，切换到下一个
                        mCurPlayIndex++;
                        if (mCurPlayIndex == mPlayUrlList.size())
                        {
                            mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;
                            // 广告播放完
                            adPlayedDuration = 0;
                            if (null != mAdView)
                            {
                                adPlayedDuration = (int) mAdView.getAdPlayedDuration();
                                mAdView.informAdFinished();
                            }

                            Reset();
                            if (mVideoAdListener != null)
                            {
                                mVideoAdListener.onAdCompletion(adPlayedDuration);
                            }
                        } else
                        {
                            // 播放下一个广告
                            doPlayForSinglePlay();
                        }
                    }

                    break;

                // Seek, size-change, permission-timeout and info events are only logged and change
                // no state.
                case 1:
                    TVKLogUtil.i(TAG, "Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what);

                    break;

                case 3:
                    TVKLogUtil.i(TAG, "Ad PLAYER_SIZE_CHANGE arrives: " + msg.what);
                    break;

                case 4:
                    TVKLogUtil.i(TAG, "Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what);
                    break;

                // 如果是信息
                case 20:
                case 21:
                case 22:
                case 23:
                    TVKLogUtil.i(TAG, "Ad Info arrives: " + msg.what);

                    break;

                // Every listed code ends the round. The six codes tested below are reported as
                // PLAY_STUCK and the rest as PLAY_FAILED. Reset then runs and the listener gets
                // the player's last error number, still readable because Reset leaves mMediaPlayer
                // set.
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
                case 113016:
                    TVKLogUtil.e(TAG, "Ad Err arrives: " + msg.what);
                    try
                    {
                        // Without an ad view nothing is reported to the SDK, and the played
                        // duration is sent as 0.
                        if (null == mAdView)
                        {
                            TVKLogUtil.e(TAG, "Ad Err arrives: " + msg.what
                                    + ", adView is null");
                            Reset();
                            if (mVideoAdListener != null)
                            {
                                int lastErr = 0;
                                if (mMediaPlayer != null)
                                {
                                    lastErr = mMediaPlayer.getLastErrNO();
                                }

                                mVideoAdListener.onPlayAdError(lastErr, 0);
                            }
                            return;
                        }

                        // Read before Reset so that the listener gets the time watched up to the
                        // error.
                        adPlayedDuration = (int) mAdView.getAdPlayedDuration();

                        // 卡顿类错误上报PLAY_STUCK
                        if (112142 == msg.what
                                || 112141 == msg.what
                                || 113011 == msg.what
                                || 113010 == msg.what
                                || 113009 == msg.what
                                || 113016 == msg.what)
                        {
                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);
                        } else
                        {
                            mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                        }

                        Reset();
                        if (mVideoAdListener != null)
                        {
                            int lastErr = 0;
                            if (mMediaPlayer != null)
                            {
                                lastErr = mMediaPlayer.getLastErrNO();
                            }

                            mVideoAdListener.onPlayAdError(lastErr, adPlayedDuration);
                        }
                        return;
                    } catch (Exception e)
                    {
                        TVKLogUtil.e(TAG, e);
                    }
                    break;

                // Any code not listed above is only logged.
                default:
                    TVKLogUtil.i(TAG, "Ad other msg arrives: " + msg.what);
                    break;
            }
        }
    }

    /**
     * Registered with the download manager while the proxy is in use and unregistered by Reset.
     * Its finish callback is the proxy's source of the download-done notice; the code it receives
     * is only logged.
     */
    ITVKAdvDownloadListener downloadListener = new ITVKAdvDownloadListener()
    {

        @Override
        public void onFinished(int code)
        {
            TVKLogUtil.i(TAG, "downloadOnFinished: " + code);
            if (mVideoAdListener != null && !mHaveNotifyDownloadDone)
            {
                try
                {
                    mVideoAdListener.onAdDownloadDone();
                    mHaveNotifyDownloadDone = true;
                } catch (Exception e)
                {
                    TVKLogUtil.e(TAG, e);
                }

            }
        }
    };

    /**
     * Logs the ad view reference and asks it whether a landing view is open; false without an ad
     * view.
     */
    @Override
    public boolean haveLandingView()
    {
        TVKLogUtil.i(TAG, "mAdView = " + mAdView);
        if (mAdView != null)
        {
            return mAdView.hasLandingView();
        }

        return false;
    }

    /**
     * True from a surface loss until the listener hears onAdPrepared again. mIsNeedContinuePlay
     * covers the wait for a surface, and mIsContinuePlaying covers the reopen.
     */
    @Override
    public boolean isContinuePlaying()
    {
        return mIsContinuePlaying || mIsNeedContinuePlay;
    }

    /**
     * mHaveStartAd is set by startAd in PREPARED and cleared by Reset, so this is true again after
     * a round ends.
     */
    @Override
    public boolean isFirstPlaying()
    {
        return !mHaveStartAd;
    }

    /**
     * Reports false without asking the player once the round is NONE or DONE.
     */
    @Override
    public boolean isPauseState()
    {
        if (null == mMediaPlayer || mAdState == AdState.AD_STATE_DONE
                || mAdState == AdState.AD_STATE_NONE)
        {
            return false;
        }
        //判断当前广告的播放器是否为暂停状态
        return mMediaPlayer.isPausing();
    }

    /**
     * A showing selector counts as playing even though no player exists; any error from the player
     * yields false.
     */
    @Override
    public boolean isPlayState()
    {
        try
        {
            if (mAdState == AdState.AD_STATE_ADSELECTING)
            {
                return true;
            }
            if (null == mMediaPlayer || mAdState == AdState.AD_STATE_DONE
                    || mAdState == AdState.AD_STATE_NONE)
            {
                return false;
            }
            //判断当前广告的播放器是否为播放状态
            return mMediaPlayer.isPlaying();

        } catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public int getDevice()
    {
        return TVKVcSystemInfo.getPlayerLevel();
    }

    /**
     * Common end of every round. It stops each proxy play listed in mDwUrlList, unregisters the
     * download listener, sets DONE with the per-round flags cleared, and returns the handler
     * thread to the pool. It leaves mMediaPlayer and mAdView as they are, so callers stop the
     * player themselves. Because mEventHandler ends up null, a later loadAd on this instance
     * returns early.
     */
    private void Reset()
    {
        if (null != mDwUrlList)
        {
            for (TVKVideoAdUtils.DwReturnVInfo info : mDwUrlList)
            {
                if (null != TVKFactoryManager.getPlayManager())
                {
                    TVKFactoryManager.getPlayManager().stopPlay(TVKUtils.optInt(info.getDataID(), 0));
                }
            }
        }

        if (null != TVKFactoryManager.getPlayManager())
        {
            TVKFactoryManager.getPlayManager().setAdvDownloadListener(null);
        }

        // Cleared so that the next round can report download-done again.
        mHaveNotifyDownloadDone = false;

        mAdState = TVKVideoPreAdImpl.AdState.AD_STATE_DONE;
        stopStatTimer();
        mHaveStartAd = false;
        mIsPauseForSinglePlay = false;
        mCurPlayIndex = 0;
        mIsAdSelector = false;
        mIsHls = false;
        try
        {
            if (null != mHandlerThread)
            {
                // Errors from recycling are swallowed so that Reset still goes on to clear
                // mDispView.
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (null != mEventHandler)
            {
                mEventHandler = null;
            }
        } catch (Throwable e)
        {
        }
        // With the view dropped, updatePlayerView must supply one again before the ad view can be
        // attached.
        mDispView = null;

    }

    /**
     * Final teardown. It detaches this instance from the ad view, stops the timer, stops the
     * recorded play when its id is positive, and drops the duration, listener, handler thread and
     * context. Unlike Reset, it leaves mAdState unchanged and does not stop the player.
     */
    @Override
    public void release()
    {
        TVKLogUtil.i(TAG, "release");

        if (mAdView != null)
        {
            mAdView.setAdListener(null);
            mAdView = null;
        }

        stopStatTimer();

        if (mDWPlayID > 0)
        {
            TVKFactoryManager.getPlayManager().stopPlay(mDWPlayID);
            TVKFactoryManager.getPlayManager().setAdvDownloadListener(null);
        }

        mAllDuration = 0;
        mVideoAdListener = null;

        try
        {
            if (null != mHandlerThread)
            {
                TVKHandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
                mHandlerThread = null;
            }
            if (null != mEventHandler)
            {
                mEventHandler = null;
            }
        } catch (Throwable e)
        {
        }

        mContext = null;
    }

    /**
     * 点击返回键时上报
     */
    @Override
    public void onClickReturn()
    {
        // USER_RETURN is reported only when onFailed set mIsNeedCallAdReport, that is, after a
        // failure with code 101 or 200.
        if (mAdView != null && mIsNeedCallAdReport)
        {
            TVKLogUtil.i(TAG, "onClickReturn");
            try
            {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onClickPlay()
    {
        try
        {
            // Same gate as onClickReturn; here the ad view receives informVideoPlayed.
            if (mAdView != null && mIsNeedCallAdReport)
            {
                TVKLogUtil.i(TAG, "onClickPlay");
                mAdView.informVideoPlayed();

            }
        } catch (Exception e)
        {
            TVKLogUtil.i(TAG, "informVideoPlayed exception, :" + e.toString());
        }
    }

    /*
      *  选择播放器类型
      */
    private int selectPlayer()
    {
        // Returns 1 when the configured pre-ad player is system or the self player is unavailable,
        // and 2 otherwise; createPlayer builds the self-developed player only for 2. The choice is
        // also passed to the listener through onAdInfo.
        final String playerTypeDes;
        final int playerType;
        if (TVKMediaPlayerConfig.AdPlayerConfig.globalConfig.pre_ad_player.equalsIgnoreCase("system")
                || !TVKPlayerStrategy.isSelfPlayerAvailable(mContext))
        {
            playerTypeDes = "use_self_player is false or self player is not supported";
            playerType = 1;
        } else
        {
            playerTypeDes = "use self player";
            playerType = 2;
        }

        TVKLogUtil.i(TAG, "ad createPlayer, " + playerTypeDes);
        // 通知使用的播放器类型
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onAdInfo(11, playerType);
        }

        return playerType;
    }

    /**
     * Builds a new player of the chosen type on mDispView and applies every setting from config
     * and from this instance, so each clip or reopen starts from the same setup. The ad config is
     * read by mVideoInfo's cid, so loadAd must have set mVideoInfo first.
     */
    private void createPlayer(final int playerType) throws Exception
    {
        TVKMediaPlayerConfig.AdConfig config = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());

        if (mDispView != null)
        {
            mDispView.setPostProcessingModel(0);
        }

        if (playerType == 2)
        {
            // 创建自研播放器
            mMediaPlayer = TVKPlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext);
            mMediaPlayer.updateRenderSurface(mDispView);

            // The self player is forced to software decoding when is_ad_use_ha is off. Any player
            // is forced again below when the device does not allow hardware decoding.
            if (!TVKMediaPlayerConfig.PlayerConfig.is_ad_use_ha.getValue())
            {
                mMediaPlayer.forcedToSoftwareDecoder();
            }
        }

        // 使用系统播放器
        else
        {
            mMediaPlayer = TVKPlayerBaseFactory.CreateSystemMediaPlayer(mContext, mDispView);
        }

        // 设置监听.
        mMediaPlayer.setPlayerCallBack(mPlayerBaseCallBack);

        // 设置强制使用软解码器
        if (!TVKPlayerStrategy.isEnabledHWDec(mContext))
        {
            mMediaPlayer.forcedToSoftwareDecoder();
        }

        // 设置cgi返回的广告总时长
        if (mAllDuration >= 0 && TVKMediaPlayerConfig.PlayerConfig.vinfo_duration_enable.getValue())
        {
            // The summed item duration from onReceiveAd is handed to the player when
            // vinfo_duration_enable is on.
            mMediaPlayer.setCgiDurationMs(mAllDuration);
        }

        mMediaPlayer.setExtraParameters(14, TVKMediaPlayerConfig.PlayerConfig.buffer_pool_ad.getValue());
        // max_adplay_timeout is multiplied by 1000 here and by 1000 twice in the next call; for
        // example, 10 gives 10000 and 10000000.
        mMediaPlayer.setExtraParameters(45, config.max_adplay_timeout * 1000,
                config.max_adretry_times, 0);
        mMediaPlayer.setExtraParameters(44, 0, config.max_adplay_timeout * 1000
                * 1000, 0);

        mMediaPlayer.setExtraParameters(3, 99); //默认日志级别99
        mMediaPlayer.setExtraParameters(1, 0, Integer.valueOf(TVKMediaPlayerConfig.PlayerConfig.min_buffering_time.getValue()) * 1000, 0); //缓冲时间单位为微秒
        mMediaPlayer.setExtraParameters(2, 0, Integer.valueOf(TVKMediaPlayerConfig.PlayerConfig.max_buffering_time.getValue()) * 1000, 0); //缓冲时间单位为微秒
        mMediaPlayer.setExtraParameters(6,  Integer.valueOf(TVKMediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times.getValue())); //如果为播广告的主域名设置最大重试次数
        mMediaPlayer.setExtraParameters(7, Integer.valueOf(TVKMediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times.getValue())); //如果为播广告的备域名设置最大重试次数
        mMediaPlayer.setExtraParameters(8, Integer.valueOf(TVKMediaPlayerConfig.PlayerConfig.ad_max_retry_times_once.getValue())); //整个播放过程中最大重试次数

        if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0)
        {
            mMediaPlayer.setExtraParameters(21, TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking
                    .getValue());
        }
        if (TVKMediaPlayerConfig.PlayerConfig.hls_keep_alive.getValue())
        {
            mMediaPlayer.setExtraParameters(31, 1);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_calculate_sample_diff.getValue())
        {
            mMediaPlayer.setExtraParameters(40, 1);
        }

        // Mute and gain are applied last from the stored fields, so a player created after
        // setOutputMute or setAudioGainRatio still uses them. A gain of exactly 1.0 is not sent.
        if (mIsOutputMute)
        {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0f)
        {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    /**
     * Remaining time of the whole round: mAllDuration minus the position, where single play sums
     * the finished clips first. For example, 45000 − (15000 + 5000) = 25000. Joint play without a
     * player gives 0, while single play without a player gives mAllDuration minus the finished
     * clips.
     */
    @Override
    public long getRemainTime()
    {
        long remainTime;
        if (USE_JOINT_PLAY)
        {
            remainTime = mMediaPlayer != null ? mAllDuration - mMediaPlayer.getCurrentPositionMs() : 0;
        } else
        {
            //单独播放的广告，需要加上前面广告视频时长
            int currentPosition = 0;
            for (int i = 0; i < mCurPlayIndex; i++)
            {
                currentPosition += mPlayUrlList.get(i).getDuration();
            }

            //存在单独播放的广告在准备过程中，mMediaPlayer已经被释放掉了，此处需处理一下
            if (mMediaPlayer != null)
            {
                currentPosition += (int) mMediaPlayer.getCurrentPositionMs();
            }

            remainTime = mAllDuration - currentPosition;
        }

        return remainTime;
    }

    /**
     * Same position sum as getRemainTime. Unlike reportPlayPosition, it adds the player position
     * in any state and does not return 0 after DONE or during a pending reopen.
     */
    @Override
    public long getAdCurrentPosition()
    {
        long currentPosition;
        if (USE_JOINT_PLAY)
        {
            currentPosition = mMediaPlayer != null ? mMediaPlayer.getCurrentPositionMs() : 0;
        } else
        {
            //单独播放的广告，需要加上前面广告视频时长
            int tempPostion = 0;
            for (int i = 0; i < mCurPlayIndex; i++)
            {
                tempPostion += mPlayUrlList.get(i).getDuration();
            }

            //存在单独播放的广告在准备过程中，mMediaPlayer已经被释放掉了，此处需处理一下
            if (mMediaPlayer != null)
            {
                tempPostion += (int) mMediaPlayer.getCurrentPositionMs();
            }

            currentPosition = tempPostion;
        }

        return currentPosition;
    }

    @Override
    public void updateUserInfo(TVKUserInfo userinfo)
    {
        // userinfo must not be null, since its uin is logged right away.
        mUserInfo = userinfo;
        TVKLogUtil.i(TAG, "updateUserInfo, uin: " + mUserInfo.getUin()
                + ", vip: " + mUserInfo.isVip());
    }
    @Override
    public String getRequestID()
    {
        // An empty or null id is reported as NONE.
        return TextUtils.isEmpty(mRequestID) ? "NONE" : mRequestID;
    }

    /**
     * 截图
     *
     * @param outputWidth 输出图片宽度
     * @param outputHeight 输出图片高度
     * @return 截图ID
     */
    @Override
    public int captureImageInTime(final int outputWidth, final int outputHeight)
            throws IllegalStateException,
            IllegalArgumentException, IllegalAccessException
    {
        int ret;
        // Capture needs a running ad, meaning state PLAYING with a player; otherwise
        // IllegalStateException is thrown.
        if (mAdState != AdState.AD_STATE_PLAYING || null == mMediaPlayer)
        {
            TVKLogUtil.i(TAG, "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        TVKLogUtil.i(TAG, "CaptureImageInTime, width:" + outputWidth + " height:" + outputHeight
                + " position: " + mMediaPlayer.getCurrentPositionMs());

        int width;
        int height;

        //无效输入
        if (outputWidth <= 0 || outputHeight <= 0)
        {
            // A zero or negative width or height makes both values come from the video; for
            // example, 0 by 720 uses the video's own width and height.
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        } else
        {
            width = outputWidth;
            height = outputHeight;
        }

        String url = "";
        // The URL of what is playing is passed: the joined URL, or the current clip's URL in
        // single play.
        if (USE_JOINT_PLAY)
        {
            url = mPlayUrl;
        } else
        {
            url = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        }

        ret = mMediaPlayer.captureImageInTime(url, 99, width, height,
                TVKMediaPlayerConfig.PlayerConfig.ad_post_seek_search_range.getValue(),
                TVKMediaPlayerConfig.PlayerConfig.enable_hls_cap_seek_inter.getValue(),
                TVKMediaPlayerConfig.PlayerConfig.hls_cap_seek_max_time.getValue());

        // A negative result is turned into IllegalAccessException; otherwise it is returned as the
        // capture id.
        if (ret < 0)
        {
            throw new IllegalAccessException("Create capture image class failed");
        }
        return ret;
    }

    @Override
    public void onPauseApplied()
    {
        TVKLogUtil.e(TAG, "onPauseAdApplied ");
        // mIsRequestPause stays set until onResumeApplied. While it is set, startAd, resumeAd,
        // onLandingViewClosed and removeAdMidPage do not start the player.
        mIsRequestPause = true;
        if (null != mMediaPlayer)
        {
            try
            {
                mMediaPlayer.pause();
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Clears the applied pause and starts the current player straight away, without checking the
     * state or an open landing view.
     */
    @Override
    public void onResumeApplied()
    {
        TVKLogUtil.e(TAG, "onResumeAdApplied ");
        mIsRequestPause = false;
        if (null != mMediaPlayer)
        {
            try
            {
                mMediaPlayer.start();
            } catch (Exception e)
            {
                TVKLogUtil.e(TAG, e);
            }
        }
    }

    @Override
    public void onWarnerTipClick()
    {
        TVKLogUtil.i(TAG, "onWarnerTipClick ");
        if (null != mVideoAdListener)
        {
            mVideoAdListener.onWarnerTipClick();
        }
    }

    /**
     * Forwarded to the ad view as an instant UI strategy; ignored when there is no ad view.
     */
    @Override
    public void setRealTimeStrategy(final Map<String, Object> map)
    {
        if (null != mAdView)
        {
            mAdView.triggerInstantUIStrategy(map);
        }
    }

    /**
     * Ticker info is only logged; the list is not kept.
     */
    @Override
    public void onGetTickerInfoList(List<AdTickerInfo> videoList)
    {
        if (videoList == null)
        {
            TVKLogUtil.e(TAG, "onGetTickerInfoList, videoList is null ");
            return;
        }
        TVKLogUtil.i(TAG, "onGetTickerInfoList, videoList size: " + videoList.size());
    }

    @Override
    public void onIvbDestoryed()
    {

    }

    @Override
    public boolean isCopyRightForWarner()
    {
        boolean isWarnerVideo = false;
        if (null != mAdView)
        {
            isWarnerVideo = mAdView.isWarnerVideo();
        }
        return isWarnerVideo;
    }

    /**
     * Errors from the ad view are ignored.
     */
    @Override
    public void setEnableClick(final boolean isClick)
    {
        try
        {
            if (null != mAdView)
            {
                mAdView.setEnableClick(isClick);
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Handle of the repeating task scheduled by startStatTimer, kept so that stopStatTimer can
     * cancel it; null when none is scheduled.
     */
    private Future<?> timingTask = null;

    /**
     * 开始定时同步消息.
     */
    private void startStatTimer()
    {
        // Any earlier task is cancelled first so that only one repeats. The new one starts at once
        // and repeats every 400 ms on the shared scheduled executor.
        stopStatTimer();
        timingTask = TVKThreadUtil.getScheduledExecutorServiceInstance().scheduleAtFixedRate(
                new Runnable()
                {

                    @Override
                    public void run()
                    {
                    }
                },
                0,
                400,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 停止定时同步消息.
     */
    final void stopStatTimer()
    {
        // cancel(true) may interrupt a run in progress. Any Throwable is logged, not thrown, so
        // Reset and release always get past this call.
        try
        {
            if (timingTask != null)
            {
                timingTask.cancel(true);
                timingTask = null;
            }
        } catch (final Throwable e)
        {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * Rebinds the current player to mDispView, the view set by the constructor or
     * updatePlayerView; the view argument is not read.
     */
    @Override
    public void setDisplay(Object view)
    {
        if (null != mMediaPlayer)
        {
            mMediaPlayer.updateRenderSurface(mDispView);
        }
    }

    /*
     * 广告选择结束回调
     */
    @Override
    public void onFinishAd(int error)
    {
        // The selector finish from the SDK is passed on to the host unchanged, with no local state
        // change.
        TVKLogUtil.i(TAG, "onFinishAd");
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onFinishAd(error);
        }
    }

    /**
     * Switch notices from the SDK are passed to the host as they are.
     */
    @Override
    public void onSwitchAd(int whichTo, AdVideoItem adVideoItem, LinkageView linkageView)
    {
        TVKLogUtil.i(TAG, "onSwitchAd");
        if (mVideoAdListener != null)
        {
            mVideoAdListener.onSwitchAd(whichTo, adVideoItem, linkageView);
        }
    }
}
