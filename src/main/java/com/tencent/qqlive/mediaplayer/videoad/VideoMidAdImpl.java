/*
 * Runs one mid-roll ad break inside the video player. loadAd sends an ad request through AdView,
 * and a media player chosen by selectPlayer and set up by createPlayer plays the result either as
 * one joint stream (mPlayUrl) or as an ordered list of segments (mPlayUrlList, stepped by
 * mCurPlayIndex). Outcomes go back to the app through VideoMidAdListener. The shared mAdState
 * moves from NONE through CGIING, PREPARING, PREPARED and PLAYING to DONE, and most entry points
 * act only in the states they expect. A private HandlerThread runs delayed work, including a 200
 * ms countdown tick that also ends the break when no player exists. Reset is the terminal cleanup:
 * it marks the ad DONE and quits that thread, after which loadAd returns early.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ads.view.AdCountView;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.AdView.SkipCause;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.AdConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.PlayerDeviceUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.SurfaceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMidAdImpl implements IVideoMidAdBase {
    /**
     * tag for log print
     */
    private static final String FILE_NAME = "VideoMidAdImpl.java";
    /**
     * All log lines share this tag; FILE_NAME tells this class's lines apart from others.
     */
    private static final String TAG = "MediaPlayerMgr";

    ///player
    /**
     * system self-developed player
     */
    IPlayerBase mMediaPlayer = null;

    /**
     * Selects the playback mode. True plays mPlayUrl as one stream; false plays mPlayUrlList
     * segment by segment. Completion, error recovery, resume, position and capture all branch on
     * it.
     */
    boolean USE_JOINT_PLAY = true;

    /**
     * Owned by this class. Reset and release quit it and nothing restarts it, so delayed work
     * stops for good once either runs.
     */
    private HandlerThread mHandlerThread = null;

    /**
     * dw vid
     */
    int mDWPlayID = -1;

    ///等待媒体播放器状态
    boolean mIsContinuePlaying = false;
    /**
     * Set when startAd reaches PLAYING and cleared by Reset; read by isFirstPlaying.
     */
    private boolean mHaveStartAd = false;  //第一次播放前贴片
    /**
     * Used only when USE_JOINT_PLAY is true. An empty value makes doPlayForJointPlay end the break
     * with error 2012.
     */
    String mPlayUrl; //矢量api获取的联合播放

    ///播放倒计时
    /**
     * 媒体播放倒计时
     */
    long mMidPlayCountdownTimes = 0;

    ///广告播放状态
    /**
     * whether the countdown is paused
     */
    boolean mIsPausedCountdown = false;
    boolean mIsGetUrlOk = false;
    /**
     * example: DW or other download engine not get url back
     */
    boolean mIsNeedCallPreparedOnCreated = false;
    /**
     * While true, both doPlay methods refuse to open, onCompletion returns early and
     * onSurfaceCreate skips its work. dealOnSurfaceCreate clears it and reopens playback.
     */
    boolean mIsNeedContinuePlay = false;
    /**
     * Chooses how dealOnSurfaceCreate resumes: true repeats loadAd with the saved arguments, false
     * reopens the saved URL at mLastPlayPosition.
     */
    boolean mIsNeedGetAdUrl = false;

    // callback
    Context mContext;
    /**
     * save duration
     */
    long mAllDuration = 0;
    /**
     * Read and written by the public methods, the player callback and the countdown tick on the
     * handler thread. Only closeAd takes a lock.
     */
    AdState mAdState = AdState.AD_STATE_NONE;
    IVideoMidAdBase.VideoMidAdListener mVideoAdListener;
    /**
     * Gates whether onClickReturn and onClickPlay report anything to AdView.
     */
    boolean mIsNeedCallAdReport = false;

    // view
    AdView mAdView;
    AdCountView mAdCountdownView; //自定义的倒计时view
    /**
     * view given by player
     */
    IVideoViewBase mBaseView;
    /**
     * actual draw view
     */
    IVideoViewBase mDispView;
    /**
     * Makes onPrepared size the display view to the base view, once. It is cleared after that
     * prepare and by Reset.
     */
    boolean mIsHls = false;

    /**
     * Cached so that createPlayer can apply mute and gain to each new player, including settings
     * made before any player existed.
     */
    private boolean mIsOutputMute = false;
    private float mAudioGain = 1.0f;
    
    /**
     * When true, startAd and resumeAd leave the player stopped even in PLAYING. removeAdMidPage
     * does not check it.
     */
    boolean mIsRequestPause = false;
    
    ///vInfo
    TVK_UserInfo mUserInfo;
    TVK_PlayerVideoInfo mVideoInfo;
    private String mDefinition;
    ArrayList<VideoAdUtils.DwReturnVInfo> mDwUrlList;
    private String mRequestID;
    /**
     * Saved together with the other loadAd arguments so that a resume can repeat the same request.
     */
    private int mMidAdIndex;

    ///Handler
    EventHandler mEventHandler;
    /**
     * A single runnable instance is reused for every tick, and it holds this object only weakly.
     */
    MidAdCountdown mMidAdCountdownThread = new MidAdCountdown(this);

    /**
     * play state
     */
    enum AdState {
        /**
         * loadAd sets CGIING, the doPlay methods and the resume path set PREPARING, onPrepared
         * sets PREPARED and startAd sets PLAYING. Completion, closeAd, skipAd, the countdown with
         * no player, and Reset all set DONE.
         */
        AD_STATE_NONE,           //一开始初始化
        AD_STATE_CGIING,         //请求广告
        AD_STATE_PREPARING,      //cgi获取成功，即将开始播放
        AD_STATE_PREPARED,
        AD_STATE_PLAYING,
        AD_STATE_DONE;           //播放完成
    }

    ///cgi获取url 联合播放
    /**
     * url index
     */
    int mCurPlayIndex;
    /**
     * url list
     */
    List<AdPlayUrlInfo> mPlayUrlList;
    /**
     * 片尾广告点续播，播放位置保存
     */
    long mLastPlayPosition = 0;

    ///拍图引用监听器
    /**
     * 动态拍图
     */
    CaptureMediaImageListener capImageLis = new MidAdCaptureImageListener(this);
    IVideoViewBase.IVideoViewCallBack mViewCallBack = new MidAdViewCallBack(this);
    /**
     * Registered on every AdView this class creates, and registered again by each loadAd call.
     */
    private AdListener mAdListener = new MidAdViewListener(this);

    /**
     * Receives all events from whichever player createPlayer built; the same instance is passed to
     * every new player.
     */
    private IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallBack = new IPlayerBase.IPlayerBaseCallBack() {

        @Override
        public void onBufferingUpdate(int perent, long bitrate) {
        }

        /**
         * onCompletion app为广告播放器要去播放正片
         */
        @Override
        public void onCompletion() {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, player complete");

            // Read before any early return so the split-play branch can compare it with the
            // duration. If the player throws, it stays 0.
            long playTime = 0;
            try {
                if (mMediaPlayer != null) {
                    playTime = mMediaPlayer.getPlayedTime();
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }

            // While a resume after surface loss is pending, completion only clears
            // mIsContinuePlaying and returns, so neither Reset nor the finish callback runs.
            if (mIsNeedContinuePlay) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, not download complete");
                mIsContinuePlaying = false;
                return;
            }

            ///退出后台情况下广告播放完处理
            if (mDispView == null) {
                // With no display view, the finish callback fires at most once, guarded by the
                // DONE check, and Reset is skipped.
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, mDispView is null");
                //如果是非退出情况外的播放完，通知业务启动正片
                if (mAdState != AdState.AD_STATE_DONE) {
                    mAdState = AdState.AD_STATE_DONE;
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayVideoByPlayFinished();
                    }
                }
                return;
            }

            boolean isCallPlay = false;

            // Joint play has a single stream, so its completion always ends the break.
            if (USE_JOINT_PLAY) {
                //通知业务启动正片
                mAdState = AdState.AD_STATE_DONE;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayVideoByPlayFinished();
                }
            } else {
                /**
                 * 拿到播放时长
                 */
                long duration = 0;
                try {
                    if (mMediaPlayer != null) {
                        duration = mMediaPlayer.getDuration();
                    }
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, play time " + duration);
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }

                // A segment moves on only if at least 500 ms were left unplayed and a later URL
                // exists. For example, 14000 played of 15000 gives 14500 < 15000, so the index
                // advances; 14600 played gives 15100, so the break finishes.
                if (playTime + 500 < duration && null != mPlayUrlList && mCurPlayIndex < mPlayUrlList.size() - 1) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, not play done, continue one");
                    mCurPlayIndex++;
                    doPlayForSinglePlay();
                    isCallPlay = true;
                } else {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion, play complete call Video");
                    mAdState = AdState.AD_STATE_DONE;

                    //通知业务启动正片
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayVideoByPlayFinished();
                    }
                }
            }

            ///关闭窗口，重置
            if (!isCallPlay) {
                // Reset is skipped only when a next segment was just opened; otherwise Reset would
                // mark it DONE and quit the handler thread.
                Reset();
            }
        }

        /**
         * 拆分播放容错
         * @param error TVK播放器错误码
         * @param model 内核错误码
         * @return true仍然尝试播放下一个文件，false不播放
         */
        @Override
        public boolean onError(final int error, final int model) {
            // Returns true only when split play moves on to the next segment, which tells the
            // caller to keep playing. In joint play the result is always false.
            boolean ret = false;
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "onError, player error:" + error + " model:" + model);
            // For this code, the app is told through onIsExit before any other handling.
            if (error == 10002 && null != mVideoAdListener) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onError, player stop");
                //通知业务层停止广告倒计时
                mVideoAdListener.onIsExit();
            }

            /**
             * 如果是联合播放，不允许继续播放。如果拆分播放，并且未走完一轮模式，继续播放
             */
            long playTime = 0;
            long duration = 0;
            try {
                if (mMediaPlayer != null) {
                    playTime = mMediaPlayer.getPlayedTime();
                    duration = mMediaPlayer.getDuration();
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
            // This uses the same 500 ms rule as onCompletion. For example, 3000 played of 10000
            // with a later URL left opens the next segment and returns true.
            if (null != mPlayUrlList && mCurPlayIndex < mPlayUrlList.size() - 1 && USE_JOINT_PLAY == false
                    && playTime + 500 < duration) {
                ret = true;
                mCurPlayIndex++;
                doPlayForSinglePlay();
            }

            //错误上报
            if (error != 10001 && null != mVideoAdListener) {
                // Every error except 10001 is reported, and ret tells the app whether playback
                // continues.
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onError, player report");
                mVideoAdListener.onErrorReport(error, model, ret);
            }

            if (!ret && error != 10001) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onError, isPlayState " + isPlayState());
            }

            // For these three codes the break is abandoned: AdView is told playback failed and
            // Reset runs. The app then gets 2010 when the user was resuming, otherwise 2011,
            // together with the current ad position.
            if (error == 100001 || error == 810010101 || error == 8000005){
                if (mAdView != null) {
                    mAdView.informAdSkipped(SkipCause.PLAY_FAILED);
                }
                Reset();

                if (isContinuePlaying()) {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdCgiErrorHasReturn(2010, (int) getAdCurrentPosition());
                    }
                } else {
                    //通知业务层设置正常播放
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdError(2011, (int) getAdCurrentPosition());
                    }
                }
            }

            return ret;
        }

        @Override
        public boolean onInfo(int infoID, long extraInfo, long extraInfo2) {
            // Every info event overwrites mAllDuration with its second extra value, whatever the
            // infoID; getDuration returns that value.
            mAllDuration = extraInfo2;
            return false;
        }

        @Override
        public void onPrepared() {

            // A prepare that arrives after a close, or before any load, only triggers Reset.
            if (mAdState == AdState.AD_STATE_DONE
                    || mAdState == AdState.AD_STATE_NONE) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared, player is shutdown");
                Reset();
                return;
            }

            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPrepared, start " + mIsHls);
            mAdState = AdState.AD_STATE_PREPARED;

            // For HLS the display view is first sized to the base view. If that throws, startAd is
            // skipped for this prepare; mIsHls is cleared either way.
            if (mIsHls && mBaseView != null) {
                try {
                    //dispview与baseview的video size保持一致
                    mDispView.setVideoSize(mBaseView.getWidth(), mBaseView.getHeight());
                    startAd();
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
                mIsHls = false;
            } else {
                startAd();
            }
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "onVideoSizeChanged " + videoWidth + ":" + videoHeight);
        }

        @Override
        public void onHlsKeyStateChange(int status) {
        }

        @Override
        public void onTimeShiftFatalError(int event) {
        }
    };

    /**
     * construct, not set TVK_UserInfo
     * @param context
     * @param baseView
     */
    public VideoMidAdImpl(Context context, IVideoViewBase baseView) {
        // Only the application context is kept, so the context passed in must be non-null. The
        // AdView below prefers the hosting activity instead.
        mContext = context.getApplicationContext();
        mBaseView = baseView;

        // Pre-ICS devices get a plain video view; later ones get the scroll-capable variant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mDispView = TVK_SDKMgr.getProxyFactory().createVideoView(mContext, false, true);
        } else {
            mDispView = TVK_SDKMgr.getProxyFactory().createVideoView_Scroll(mContext);
        }

        mDispView.addViewCallBack(mViewCallBack);
        android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.CENTER;
        // The display view is attached to fill the base view only when the base view is a
        // ViewGroup.
        if (mBaseView instanceof ViewGroup) {
            ((ViewGroup) mBaseView).addView((View) mDispView, fl);
        }
        // If the handler thread cannot start, the constructor returns with no handler, AdView or
        // countdown view. Later loadAd calls then return early because mEventHandler is null.
        try {
            mHandlerThread = new HandlerThread("TVK_VideoMidAdImpl");
            mHandlerThread.start();
        } catch (Throwable th) {
            return;
        }

        mEventHandler = new EventHandler(mHandlerThread.getLooper());

        //注意，这里view用改成业务的才真正有用（虽然创建时用的application context）
        Context aContext = null;
        if (mDispView != null) {
            aContext = Utils.getActivity((View) mDispView);
        }
        // Falls back to the application context when the display view is not inside an activity.
        aContext = (aContext == null ? TencentVideo.getApplicationContext() : aContext);
        mAdView = new AdView(aContext);
        mAdView.setAdListener(mAdListener); //监听广告状态

        // The custom countdown view is built only when this strategy flag is set; MidAdCountdown
        // and closeAd check the same flag.
        if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
            mAdCountdownView = new AdCountView(context); //自定义的倒计时view
        }
    }

    /**
     * When onSurfaceCreate posts it, this runs on the handler thread and takes one of three paths:
     * a pending first open, a resume after surface loss, or nothing.
     */
    final void dealOnSurfaceCreate() {
        ///DW播放拿到URL
        if (mIsNeedCallPreparedOnCreated) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
            mIsNeedCallPreparedOnCreated = false;
            try {
                // The pending first open always takes the joint-URL path and waits another 200 ms.
                // The countdown starts at once rather than waiting for prepare.
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doPlayForJointPlay();
                    }
                }, 200);
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
            startCountdown();
            return;
        }  else if (mIsNeedContinuePlay) {
            ///点续播，surfacecreat后，再次开始
            mIsNeedContinuePlay = false;
            //片尾广告恢复时，重新创建自定义倒计时窗
            if(PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
                // The resumed ad gets a newly created countdown view.
                mAdCountdownView = new AdCountView(mContext);
            }
            // When the request must be repeated, loadAd runs with the saved index, video info,
            // definition and user. loadAd clears the resume flags, so mIsContinuePlaying is set
            // again afterwards and the app still sees a resume.
            if(mIsNeedGetAdUrl) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, need get url");
                loadAd(mMidAdIndex, mVideoInfo, mDefinition, mUserInfo);
                mIsContinuePlaying = true;
            } else {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, need continue play, startPosition: " + mLastPlayPosition);
                mIsContinuePlaying = true;
                // Otherwise a new player reopens the saved URL at mLastPlayPosition, so playback
                // resumes where it stopped instead of at 0.
                mAdState = AdState.AD_STATE_PREPARING;
                try {
                    createPlayer();
                    if (USE_JOINT_PLAY) {
                        mMediaPlayer.openPlayerByURL(mPlayUrl, null, mLastPlayPosition, 0);
                    } else {
                        mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, mLastPlayPosition, 0);
                    }
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
                    // Any failure while reopening ends the break the same way as the doPlay
                    // methods: PLAY_FAILED goes to AdView, Reset runs, then error 2012 is sent
                    // with the played duration.
                    int playPos = 0;
                    if (mAdView != null) {
                        playPos = mAdView.getAdPlayedDuration();
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
                    }

                    Reset();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onPlayAdError(2012, playPos);
                    }
                }
            }
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealOnSurfaceCreate, ContinuePlay, do nothing");
        }
    }

    @Override
    public void updateUserInfo(TVK_UserInfo userInfo) {
        // Only stores and logs the user. A request already sent keeps its old user data. userInfo
        // must be non-null.
        mUserInfo = userInfo;

        StringBuilder sb = new StringBuilder();
        sb.append("updateUserInfo, uin: ").append(mUserInfo.getUin())
                .append(", vip: ").append(mUserInfo.isVip());
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, sb.toString());
    }

    /**
     * 广告准备，获取广告cgi
     */
    @Override
    public void loadAd(int midAdIndex
                          , TVK_PlayerVideoInfo videoInfo
                          , String definition
                          , TVK_UserInfo userInfo) {
        // The arguments are saved before any check so that dealOnSurfaceCreate can later repeat
        // the request with the same values.
        mMidAdIndex = midAdIndex;
        mVideoInfo = videoInfo;
        mDefinition = definition;
        mUserInfo = userInfo;

        // All resume flags are cleared, so each new request starts as a fresh, non-resumed play.
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay = false;
        mIsGetUrlOk = false;
        mIsNeedGetAdUrl = false;

        mIsContinuePlaying = false;
        // Without a handler (after Reset, or after a failed thread start) or without video info,
        // nothing is requested and mAdState keeps its old value.
        if (mEventHandler == null || videoInfo == null) {
            return;
        }

        String vid = videoInfo.getVid();
        String cid = videoInfo.getCid();
        // Only the request's cid is blanked when it equals the vid; getAdConfig below still uses
        // the original cid. From here on mUserInfo must be non-null.
        if (vid!= null && vid.equals(cid)) {//单视频vid，设置cid为空
            cid = "";
        }
        AdConfig adConfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "loadMidAd, vid: " +vid +" cid: "+ cid + ", index:" + mMidAdIndex
                + ", uin: " + mUserInfo.getUin() + ", isVip: " + mUserInfo.isVip() + ", def: " +definition);

        mAdState = AdState.AD_STATE_CGIING;
        VideoAdUtils.setAdConfig(videoInfo);
        // Config seconds become milliseconds. For example, 5 gives 5000, which MidAdCountdown
        // counts down in 200 ms steps over 25 ticks. A value of 0 makes isReadyToStart true at
        // once.
        mMidPlayCountdownTimes = adConfig.play_mid_ad_countdown_time * 1000;

        // 4: mid ad
        AdRequest adRequest = new AdRequest(vid, cid, 4);
        //设置插播点
        adRequest.setZCIndex(mMidAdIndex);
        //设置uin
        adRequest.setUin(mUserInfo.getUin());
        //设置cookie
        if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
            // With an access token, the cookie is built as
            // openid=A;access_token=B;oauth_consumer_key=C;pf=D, plus ;E when a login cookie E
            // exists. Without a token, only the login cookie is sent.
            StringBuilder sb = new StringBuilder();
            sb.append("openid=")
                    .append(mUserInfo.getOpenId())
                    .append(";access_token=")
                    .append(mUserInfo.getAccessToken())
                    .append(";oauth_consumer_key=")
                    .append(mUserInfo.getOauthConsumeKey())
                    .append(";pf=")
                    .append(mUserInfo.getPf());
            if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
                sb.append(";").append(mUserInfo.getLoginCookie());
            }

            adRequest.setLoginCookie(sb.toString());
        } else {
            adRequest.setLoginCookie(mUserInfo.getLoginCookie());
        }
        adRequest.setFmt(definition);
        adRequest.setMid(VideoAdUtils.getMid(mContext));
        adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
        adRequest.setPlatform(PlayerStrategy.getPlatform());
        adRequest.setGuid(TencentVideo.getStaGuid());
        Map<String, String> videoAdReqMap = videoInfo.getAdRequestParamMap();
        // On a mobile network with free-flow data present, those entries are merged into the
        // request map taken from the video info, or into a new map if that is null. Keys with the
        // same name are overwritten.
        if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc)
                && TencentVideo.mFreeNetFlowRequestMap != null
                && VcSystemInfo.isNetworkTypeMobile(mContext)) {
            if (videoAdReqMap == null) {
                videoAdReqMap = new HashMap<String, String>();
            }
            videoAdReqMap.putAll(TencentVideo.mFreeNetFlowRequestMap);
        }
        adRequest.setRequestInfoMap(videoAdReqMap);
        adRequest.setAppInfoMap(videoInfo.getAdParamsMap());
        adRequest.setReportInfoMap(videoInfo.getAdReportInfoMap());

        ///播放类型，播放模式
        if (adConfig.use_ad && adConfig.mid_ad_on) {
            // NORMAL mode is sent only when ads and mid-roll ads are both enabled in the config;
            // otherwise CONTROL is sent.
            adRequest.setPlayMode("NORMAL");
            // Play type 1 sets the live flag. Types 3 and 4 always mark the request as cached;
            // other types are cached only when the proxy reports an offline record for this vid
            // and definition. The recorded duration is added only when the proxy is in use.
            if (1 == videoInfo.getPlayType()) {
                adRequest.setLive(1);
            } else if (3 == videoInfo.getPlayType() || 4 == videoInfo.getPlayType()) {
                adRequest.setCache(true);
                if (MediaPlayerConfig.PlayerConfig.use_proxy == true) {
                    if (FactoryManager.getPlayManager() != null) {
                        adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid, mDefinition));
                    }
                }
            } else {
                if (MediaPlayerConfig.PlayerConfig.use_proxy == true) {
                    if (FactoryManager.getPlayManager() != null && FactoryManager.getPlayManager().isOfflineRecord(videoInfo.getVid(), mDefinition)) {
                        adRequest.setCache(true);
                        adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration(vid,mDefinition));
                    }
                }
            }
        } else {
            adRequest.setPlayMode("CONTROL");
        }

        //设置用户类型，是否登陆，是否VIP：0未登录，1登录，2VIP
        if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
            // Either a token or a login cookie counts as logged in.
            adRequest.setPu(0);
        } else {
            if(mUserInfo.isVip()) {
                adRequest.setPu(2);
            } else {
                adRequest.setPu(1);
            }
        }

        // Recreates the AdView after release has dropped it, using the same context choice as the
        // constructor.
        if (mAdView == null) {
            Context aContext = null;
            if (mDispView != null) {
                aContext = Utils.getActivity((View) mDispView);
            }
            aContext = (aContext == null ? TencentVideo.getApplicationContext() : aContext);
            mAdView = new AdView(aContext);
            mAdView.setAdListener(mAdListener);
        }
        // The listener is set again on every load because release clears it.
        mAdView.setAdListener(mAdListener);
        mAdView.loadAd(adRequest);
        // Saved for getRequestID, which reports NONE until a request has been made.
        mRequestID = adRequest.getRequestId();
    }

    /**
     * used by app call back processing
     * @param videoAdListener Player application layer interface.
     */
    @Override
    public void setVideoAdListener(IVideoMidAdBase.VideoMidAdListener videoAdListener) {
        mVideoAdListener = videoAdListener;
    }

    @Override
    public void setDisplay(Object surface) {
        // Ignored when no player exists yet; the surface is not kept for a player created later.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(surface);
        }
    }

    /**
     * after cgi callback, start to player ad
     */
    @Override
    public void startAd() {
        // Only PREPARED actually starts the ad. Any other state falls through to resumeAd, which
        // itself works only in PLAYING.
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "startAd, mIsRequestPause: " + mIsRequestPause);
        if (mAdState == AdState.AD_STATE_PREPARED) {
            if (mAdView == null || mMediaPlayer == null) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "startAd, mAdView or mMediaPlayer is null");
                return;
            }
            // While an ad landing page is open the state stays PREPARED, so a later call to
            // startAd can still begin playback.
            if (mAdView.hasLandingView()) {
                QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");
                return;
            }

            // From here on isFirstPlaying returns false, until Reset runs.
            mAdState = AdState.AD_STATE_PLAYING;
            mHaveStartAd = true;

            if (mAdView != null) {
                if (mDispView == null || !(mDispView instanceof ViewGroup)) {
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error");
                } else {
                    // If the display view is not a ViewGroup, the ad still plays but without the
                    // AdView attached.
                    mAdView.attachTo((ViewGroup) mDispView);
                    // the background must be set on the main thread
                    if(Looper.myLooper() != Looper.getMainLooper()) {
                        ThreadUtil.postRunnableOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ViewGroup) mDispView).setBackgroundColor(Color.BLACK);
                            }
                        });
                    } else {
                        ((ViewGroup) mDispView).setBackgroundColor(Color.BLACK);
                    }
                }
            }

            if (mMediaPlayer != null) {
                try {
                    // A pause requested by the app keeps the player stopped even though the state
                    // is now PLAYING; resumeAd honours the same flag.
                    if (!mIsRequestPause) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        } else {
            resumeAd();
        }
    }

    /**
     * 暂停广告
     */
    @Override
    public void pauseAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");
        // Pausing is allowed only in PLAYING. The state itself stays PLAYING, so resumeAd can
        // restart playback.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "pauseAd, state error or mediaPlayer is null");
            return;
        }

        try {
            mMediaPlayer.pause();
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    /**
     * switch back to ad after from other page
     */
    private void resumeAd() {
        // Called from startAd for any state other than PREPARED. It restarts the player only in
        // PLAYING, with no landing page open and no pause requested.
        if (mAdState != AdState.AD_STATE_PLAYING || mMediaPlayer == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, state error or mediaPlayer is null, state: " + mAdState);
            return;
        }

        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "resumeAd, mIsRequestPause:" +mIsRequestPause);
        // A missing AdView also blocks resuming.
        if (mAdView == null || mAdView.hasLandingView()) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, have midPage, return");
            return;
        }

        try {
            if (!mIsRequestPause) {
                mMediaPlayer.start();  
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    /**
     * 注销广告监听，退出handler线程
     */
    @Override
    public void release() {
        // Drops the AdView, the listener, the handler thread and the context. mMediaPlayer and
        // mAdState are not touched, and mEventHandler keeps a handler whose looper has quit.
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

    /**
     * view destory，pause ad player
     */
    @Override
    public void closeAdVideoBySurfaceDestroy() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy");
        // Marks the countdown as paused so the next tick stops rescheduling itself;
        // onSurfaceCreate or resumeCountdown clears the flag.
        try {
            mIsPausedCountdown = true;
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        } catch (Exception e) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy\uff0c pause exception:" +e.toString());
        }
    }

    /**
     * close current ad
     */
    @Override
    public void closeAd() {
        // The lock keeps two closes from interleaving. Only a call that finds an active ad reports
        // USER_RETURN and stops the player, but Reset runs on every call.
        synchronized (this) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseVideo");
            if (mAdState != AdState.AD_STATE_DONE
                    && mAdState != AdState.AD_STATE_NONE) {
                mAdState = AdState.AD_STATE_DONE;

                if (mAdView != null) {
                    mAdView.informAdSkipped(SkipCause.USER_RETURN);
                }
                if (mAdCountdownView != null && PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
                    mAdCountdownView.close();
                }

                if (mMediaPlayer == null) {
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "CloseAd, mMediaPlayer is null");
                } else {
                    try {
                        // The player is stopped asynchronously and the reference dropped, so later
                        // calls see no player. If stopping throws, Reset runs here and again
                        // below.
                        mMediaPlayer.stopAsync();
                        mMediaPlayer = null;
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                        Reset();
                    }
                }
            }
            Reset();
        }
    }

    /**
     * skip current ad
     */
    @Override
    public void skipAd() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");
        // Works like closeAd, with USER_SKIP as the cause but without the lock. It closes the
        // countdown view whenever one exists, whatever the strategy flag.
        if (mAdState != AdState.AD_STATE_DONE
                && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;

            if (mAdView != null) {
                mAdView.informAdSkipped(SkipCause.USER_SKIP);
            }
            if (mAdCountdownView != null) {
                mAdCountdownView.close();
            }

            if (mMediaPlayer == null) {
                QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "SkipAd, mMediaPlayer is null");
            } else {
                try {
                    mMediaPlayer.stopAsync();
                    mMediaPlayer = null;
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                }
            }
        }
        Reset();
    }

    @Override
    public void onSurfaceCreate() {
        ///继续倒计时
        mIsPausedCountdown = false;

        /**
         * 如果倒计时已结束则直接播放，否则继续处理surface创建并开始倒计时
         */
        if (mMediaPlayer != null
                && !mIsNeedContinuePlay) {
            // Acts only when a player exists and no resume after surface loss is pending. A
            // countdown already at zero starts the ad after 200 ms; otherwise dealOnSurfaceCreate
            // runs after 200 ms and the countdown starts right away.
            if (isReadyToStart()) {
                QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                  "OnSurfaceCreate, start mediaplayer directly");
                try {
                    mEventHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAd();
                            }
                        }, 200);
                } catch (Exception e) {
                    QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                                      "OnSurfaceCreate, start exception");
                }
            } else {
                if (mEventHandler != null) {
                    mEventHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // doplay or continuePlay(暂停,分屏,后台切换)
                                dealOnSurfaceCreate();
                            }
                        }, 200);
                }
                
                startCountdown();
            }
        }
    }

    /**
     * 判断是否满足开始播放条件
     */
    @Override
    public boolean isReadyToStart() {
        // Ready means the countdown has reached zero, so a config countdown of 0 makes the ad
        // ready from the start.
        if (mMidPlayCountdownTimes <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 广告播放倒计时开启
     */
    final void startCountdown() {
        // Ticks need the handler; after Reset, or after a failed constructor, nothing is posted.
        if (mEventHandler != null) {
            mEventHandler.postDelayed(mMidAdCountdownThread, 200);
        }
    }

    /**
     * 恢复广告倒计时
     */
    @Override
    public void resumeCountdown() {
        // Restarts only ticks that were paused and still have time left; a countdown already at
        // zero stays stopped.
        if (mIsPausedCountdown) {
            mIsPausedCountdown = false;
            if (mMidPlayCountdownTimes > 0) {
                startCountdown();                    
            }
        }
    }

    /**
     * 暂停广告倒计时
     */
    @Override
    public void pauseCountdown() {
        // Takes effect at the next tick, which then returns without rescheduling.
        mIsPausedCountdown = true;
    }

    /**
     * 主线程上释放view引用
     */
    static class Reset  implements Runnable {
        /**
         * A weak reference lets the posted runnable run without keeping the ad object alive.
         */
        WeakReference<VideoMidAdImpl> mWeakMidAd = null;

        public Reset(VideoMidAdImpl adImpl) {
            mWeakMidAd = new WeakReference<VideoMidAdImpl>(adImpl);
        }

        @Override
        public void run() {
            // Clears mBaseView again on the main thread, after Reset has already nulled it on the
            // calling thread.
            VideoMidAdImpl adImpl = mWeakMidAd.get();
            if (adImpl != null) {
                adImpl.mBaseView = null;
            }
        }
    }

    /**
     * 释放useless变量
     */
    final void Reset() {
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "MidAd reset");
        // Stops every download listed in mDwUrlList through the play manager, then clears the
        // manager's ad download listener.
        if (mDwUrlList != null) {
            for (VideoAdUtils.DwReturnVInfo value : mDwUrlList) {
                if (FactoryManager.getPlayManager() != null) {
                    FactoryManager.getPlayManager().stopPlay(Utils.optInt(value.getDataID(), 0));
                }
            }
        }
        if (FactoryManager.getPlayManager() != null){
            FactoryManager.getPlayManager().setAdvDownloadListener(null);
        }

        ThreadUtil.postRunnableOnMainThread(new Reset(this));

        // The state becomes DONE even if no ad was ever loaded, so later doPlay calls, closeAd,
        // skipAd and onPrepared all treat the ad as finished.
        mAdState = AdState.AD_STATE_DONE;
        mHaveStartAd = false;
        mIsHls = false;
        // Quitting the looper drops pending delayed runnables, which stops the countdown and any
        // queued start. With mEventHandler null, loadAd and startCountdown do nothing afterwards.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mEventHandler = null;
        mBaseView = null;
    }

    /**
     * 联合播放
     */
    final void doPlayForJointPlay() {
        // Refuses to play once the ad is DONE, or while a resume after surface loss is pending.
        // Otherwise it moves to PREPARING, replaces any existing player and opens mPlayUrl from
        // position 0. Any failure ends the break with error 2012.
        if (mAdState == AdState.AD_STATE_DONE) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, is closed");
            return;
        }

        //surface destory
        if (mIsNeedContinuePlay) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForJointPlay, surface destory, don't play");
            return;
        }

        //开始播放广告
        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;

            if (TextUtils.isEmpty(mPlayUrl)) {
                throw new Exception("url is NULL");
            }
            // Any previous player is stopped first. Failures are ignored, including there being no
            // player yet, because a new player replaces it.
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {

            }
            
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrl, null, 0, 0);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForJointPlay, exception happed " + e.toString());
            int playPos = 0;
            if (mAdView != null) {
                playPos = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, playPos);
            }
        }
    }

    /**
     * 拆分播放，按序号逐个播放
     */
    final void doPlayForSinglePlay() {

        // Follows the same flow as doPlayForJointPlay for the segment at mCurPlayIndex. An index
        // past the end of the list, or no list at all, ends the break with error 2012 before any
        // player work.
        if (mAdState == AdState.AD_STATE_DONE) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, is closed");
            return;
        }

        //surface destory
        if (mIsNeedContinuePlay) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, surface destory, don't play");
            return;
        }

        if (mPlayUrlList == null || mCurPlayIndex > mPlayUrlList.size() - 1) {
            QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "doPlayForSinglePlay, index error, cur:"
                    + mCurPlayIndex);
            int playPos = 0;
            if (mAdView != null) {
                playPos = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, playPos);
            }
            return;
        }

        //开始播放广告
        try {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, Ad doPlay");
            mAdState = AdState.AD_STATE_PREPARING;
            // An empty URL in the list ends the whole break instead of skipping to the next
            // segment.
            if (TextUtils.isEmpty(mPlayUrlList.get(mCurPlayIndex).getPlayUrl())) {
                throw new Exception("url is NULL");
            }
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {

            }
            
            createPlayer();
            mMediaPlayer.openPlayerByURL(mPlayUrlList.get(mCurPlayIndex).getPlayUrl(), null, 0, 0);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay, exception happed " + e.toString());
            int playPos = 0;
            if (mAdView != null) {
                playPos = mAdView.getAdPlayedDuration();
                mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);
            }

            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, playPos);
            }
        }
    }

    /**
     * 判断播放器类型：1系统播放器，2自研播放器，3自研软解播放器
     */
    private int selectPlayer() {
        // The config string is matched case-insensitively, and unknown values fall back to type 2.
        // When the self-developed player is unavailable, the config is ignored and the system
        // player is used.
        int videoPlayer = 2;
        // 优先使用自研内核
        if (PlayerStrategy.isSelfPlayerAvailable(mContext)) {
            if ("system".equalsIgnoreCase(MediaPlayerConfig.AdConfig.mid_ad_player)) {
                videoPlayer = 1;
            } else if ("self".equalsIgnoreCase(MediaPlayerConfig.AdConfig.mid_ad_player)) {
                videoPlayer = 2;
            } else if ("soft_self".equalsIgnoreCase(MediaPlayerConfig.AdConfig.mid_ad_player)) {
                videoPlayer = 3;
            } else {
                videoPlayer = 2;
            }
        } else {
            videoPlayer = 1;
        }
        return videoPlayer;
    }

    /**
     * 播放器创建
     */
    private void createPlayer() throws Exception {
        // Always builds a new player bound to mDispView and mPlayerBaseCallBack. mVideoInfo must
        // be non-null for the config lookup below.
        int playerType = selectPlayer();
        if (1 == playerType) {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player");
            mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mPlayerBaseCallBack, mDispView);
            // The system player loses hardware acceleration only when the ad config forbids it;
            // the soft type always has it disabled.
            if (!MediaPlayerConfig.PlayerConfig.is_ad_use_ha) {
                mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
            } 
        } else if (3 == playerType) {
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mDispView); 
            mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
        } else {
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player");
            mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mPlayerBaseCallBack, mDispView);
        }

        AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());

        mMediaPlayer.setExtraParameters(14, MediaPlayerConfig.PlayerConfig.buffer_pool_ad);
        // Timeout seconds from the ad config are multiplied by 1000 * 1000 before being passed, so
        // 10 becomes 10000000. The buffering times below are multiplied by 1000 only.
        mMediaPlayer.setExtraParameters(45, adConfig.max_adplay_timeout * 1000 * 1000, adConfig.max_adretry_times, 0);
        mMediaPlayer.setExtraParameters(44, 0, adConfig.max_adplay_timeout * 1000 * 1000, 0);
        mMediaPlayer.setExtraParameters(3, 99);
        mMediaPlayer.setExtraParameters(1, 0, MediaPlayerConfig.PlayerConfig.min_buffering_time * 1000, 0);
        mMediaPlayer.setExtraParameters(2, 0, MediaPlayerConfig.PlayerConfig.max_buffering_time * 1000, 0);
        mMediaPlayer.setExtraParameters(6, MediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times); //主播放url重试次数
        mMediaPlayer.setExtraParameters(7, MediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times); //备播放url重试次数
        mMediaPlayer.setExtraParameters(8, MediaPlayerConfig.PlayerConfig.ad_max_retry_times_once); //一次尝试重试

        if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0) {
            mMediaPlayer.setExtraParameters(21, MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking); 
        }

        if (MediaPlayerConfig.PlayerConfig.hls_keep_alive) {
            mMediaPlayer.setExtraParameters(31, 1); 
        }
        if (MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff) {
            mMediaPlayer.setExtraParameters(40, 1); 
        }

        // This check applies to every player type, so turning off hardware acceleration for mid
        // ads overrides the system-player choice above.
        if (!MediaPlayerConfig.PlayerConfig.is_mid_ad_use_ha) {
            mMediaPlayer.isForcedToShutdownHardwareAcceleration(true);
        }

        // Mute and gain chosen before this player existed are applied here. The default gain of
        // 1.0 is not sent again.
        if (mIsOutputMute) {
            mMediaPlayer.setOutputMute(mIsOutputMute);
        }

        if (mAudioGain != 1.0f) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    /**
     * 时长
     */
    @Override
    public long getDuration() {
        // Returns the value last delivered by onInfo; it is 0 before any info arrives and after
        // release.
        return mAllDuration;
    }

    /**
     * Ticks once every 200 ms on the handler thread and reschedules itself, holding the ad only
     * weakly.
     */
    static class MidAdCountdown implements Runnable {
        public MidAdCountdown(VideoMidAdImpl adImpl) {
            this.mWeakMidAd = new WeakReference<VideoMidAdImpl>(adImpl);
        }

        WeakReference<VideoMidAdImpl> mWeakMidAd = null;

        @Override
        public void run() {
            VideoMidAdImpl obj = mWeakMidAd.get();
            if (obj != null) {
                // A paused countdown returns without rescheduling, so resumeCountdown or
                // onSurfaceCreate must post it again.
                if (obj.mIsPausedCountdown) {
                    return;
                }
                // With no player, the countdown ends the break: the state becomes DONE and the app
                // is told the ad was skipped. This happens only once, because a DONE state skips
                // the callback.
                if (obj.mMediaPlayer == null) {
                    if (obj.mAdState != AdState.AD_STATE_DONE) {
                        obj.mAdState = AdState.AD_STATE_DONE;
                        if (obj.mVideoAdListener != null) {
                            obj.mVideoAdListener.onPlayVideoByAdSkipped();
                        }
                    }
                    return;
                }

                // Clamped so the value never goes below 0: from 300, one tick gives 100 and the
                // next gives 0 rather than -100. Ticks keep running at 0 and keep reporting 0.
                obj.mMidPlayCountdownTimes -= 200;
                if (obj.mMidPlayCountdownTimes <= 0) {
                    obj.mMidPlayCountdownTimes = 0;
                }

                /**
                 * 自定义时间轴显示
                 */
                if (PlayerStrategy.IS_USE_OWN_MIDAD_COUNTDOWN) {
                    if (obj.mAdCountdownView != null) {
                        if (obj.mAdCountdownView.isShowing()) {
                            obj.mAdCountdownView.updateTime();
                        } else {
                            //如果已经退出纵向状态
                            if (PlayerDeviceUtil.isScreenOrientationLandscape(obj.mContext)) {
                                // The view opens on the display view with the second argument
                                // false in landscape and true otherwise. It needs mVideoInfo
                                // non-null for its config map.
                                obj.mAdCountdownView.open(obj.mDispView, false, obj.mVideoInfo.getAdConfigMap());
                            } else {
                                obj.mAdCountdownView.open(obj.mDispView, true, obj.mVideoInfo.getAdConfigMap());
                            }
                        }
                    }
                }

                //Ad countdown
                if (obj.mVideoAdListener != null) {
                    // The app gets the remaining milliseconds on every tick, on the handler
                    // thread.
                    obj.mVideoAdListener.onCountdownUpdate(obj.mMidPlayCountdownTimes);
                }
                // schedule next tick
                if (obj.mEventHandler != null) {
                    // Rescheduling stops only when the countdown is paused, when the player is
                    // gone, or once Reset has cleared the handler.
                    obj.mEventHandler.postDelayed(obj.mMidAdCountdownThread, 200);
                }
            }
        }
    }

    /**
     * Used only as a target for posted runnables; it handles no messages.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    ///interface

    /**
     * 是否还是用户选择播放
     */
    @Override
    public boolean isContinuePlaying() {
        // True both while a resumed play is running and while one is still waiting for a surface.
        return mIsContinuePlaying || mIsNeedContinuePlay;
    }

    /**
     * 是否第一次播放
     */
    @Override
    public boolean isFirstPlaying() {
        // True until startAd reaches PLAYING, and true again after Reset.
        return !mHaveStartAd;
    }

    /**
     * 中间页是否正在展示
     */
    @Override
    public boolean isAdMidPagePresent() {
        // Without an AdView no landing page can be open, so this returns false.
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null");
            return false;
        }
        return mAdView.hasLandingView();
    }

    /**
     * 关闭中间页并继续播放
     */
    @Override
    public void removeAdMidPage() {
        if (mAdView == null) {
            QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null");
            return;
        }
        // Closing the landing page restarts the player directly, without checking mIsRequestPause
        // or the state as resumeAd would.
        if (mAdView.hasLandingView()) {
            mAdView.closeLandingView();
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                QLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 根据播放器提供播放状态
     */
    @Override
    public boolean isPauseState() {
        // No player counts as not paused.
        if (mMediaPlayer == null) {
            return false;
        } else {
            return mMediaPlayer.isPauseing();
        }
    }

    /**
     * whether ad player is plaing
     */
    @Override
    public boolean isPlayState() {
        try {
            // Asks the player only in an active state. DONE, NONE, no player or an exception all
            // give false.
            if (mMediaPlayer != null && mAdState != AdState.AD_STATE_DONE
                    && mAdState != AdState.AD_STATE_NONE) {
                return mMediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 中间页返回
     */
    @Override
    public void onClickReturn() {
        // Reports only when mIsNeedCallAdReport is set; otherwise the return from the landing page
        // is ignored.
        if (mAdView != null && mIsNeedCallAdReport) {
            QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickReturn");
            mAdView.informAdSkipped(SkipCause.USER_RETURN);
        }
    }

    /**
     * 中间页继续播放
     */
    @Override
    public void onClickPlay() {
        // Tells AdView that the video played, under the same mIsNeedCallAdReport gate as
        // onClickReturn.
        if (mAdView != null && mIsNeedCallAdReport) {
            QLogUtil.printTag(FILE_NAME, 0, 50, TAG, "onClickPlay");
            mAdView.informVideoPlayed();
        }
    }

    /**
     * 获得当前广告的播放位置
     */
    @Override
    public long getAdCurrentPosition() {
        int curSum = 0;
        int i;
        long position = 0;
        // Joint play returns the player position directly. Split play adds the durations of all
        // earlier segments to the current position: durations 5000 and 7000 with index 2 at 1200
        // give 13200. Split play needs mPlayUrlList to be non-null.
        if (USE_JOINT_PLAY) {
            if (mMediaPlayer != null) {
                position = mMediaPlayer.getCurrentPostion();
            }
        } else {
            // The sum is held as an int, and each earlier segment adds its listed duration even if
            // that segment ended early.
            for (i = 0; i < mCurPlayIndex; i++) {
                curSum += mPlayUrlList.get(i).getDuration();
            }
            position = curSum;
            if (mMediaPlayer != null) {
                position += (int)mMediaPlayer.getCurrentPostion();
            }
        }

        return position;
    }

    /**
     * 获得request id
     */
    @Override
    public String getRequestID() {
        // A null or empty id is reported as NONE.
        return (TextUtils.isEmpty(mRequestID)?"NONE":mRequestID);
    }

    /**
     * capture ad image
     */
    @Override
    public int captureImageInTime(int w, int h) throws IllegalAccessException {
        //capture only during mediaplayer running
        if (mAdState != AdState.AD_STATE_PLAYING
                || mMediaPlayer == null) {
            // Capture needs a live player in PLAYING. Otherwise an unchecked IllegalStateException
            // is thrown, not the declared IllegalAccessException.
            QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                              "CaptureImageInTime, mediaplayer is not running");
            throw new IllegalStateException("ad mediaplayer is not running");
        }

        long capPostion = mMediaPlayer.getCurrentPostion();
        QLogUtil.printTag(FILE_NAME, 0, 40, TAG,
                          "CaptureImageInTime, width:" +w +" height:" +h + " position: " +capPostion);
        // A non-positive width or height makes both come from the video itself, so w=0, h=480
        // captures at the video's own size.
        if (w <= 0 || h <= 0) {
            w = mMediaPlayer.getVideoWidth();
            h = mMediaPlayer.getVideoHeight();
        }
        String playURL;
        // The capture gets the same URL the player is using, together with the current position;
        // in split play that is the current segment's URL.
        if (USE_JOINT_PLAY) {
            playURL = mPlayUrl;
        } else {
            playURL = mPlayUrlList.get(mCurPlayIndex).getPlayUrl();
        }

        // A null capture instance and a negative request ID are both reported as
        // IllegalAccessException.
        IPlayerImageCapture playerImageCaptureIns = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
        if (playerImageCaptureIns == null) {
            throw new IllegalAccessException("Device not support");
        }
        View objInfo = null;
        if( mDispView != null ){
        	objInfo = mDispView.getCurrentDisplayView();
        }

        int reqID = -1;

        // The image is delivered through capImageLis; the returned ID names this request.
        reqID = playerImageCaptureIns.CaptureImageWithPosition(capImageLis,
                objInfo,
                playURL,
                99,
                capPostion,
                w,
                h,
                MediaPlayerConfig.PlayerConfig.post_seek_search_range);
        if (reqID < 0) {
            throw new IllegalAccessException("Create capture image class failed");
        }

        return reqID;
    }

    @Override
    public boolean setOutputMute(boolean bIsMute) {
        // Stored first so that a player created later gets it in createPlayer. Returns true
        // whether or not a player exists.
        mIsOutputMute = bIsMute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setOutputMute(bIsMute);
            return true;
        }
        return true;
    }

    @Override
    public void setAudioGainRatio(float fGain) {
        // Stored for createPlayer, which applies again any gain other than 1.0.
        mAudioGain = fGain;
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioGainRatio(mAudioGain);
        }
    }

    @Override
    public boolean getOutputMute() {
        return mIsOutputMute;
    }

    /**
     * 切换surface时使用
     */
    @Override
    public void updatePlayerView(IVideoViewBase videoView) {
        //重新挂载广告view
        if (mAdState == AdState.AD_STATE_PLAYING
                && mAdView != null) {
            // Only while PLAYING, the AdView is moved from its current parent onto mDispView. Any
            // exception is ignored so that the view switch below still happens. mDispView itself
            // is not replaced by videoView.
            try {
                if (mDispView != null && (mDispView instanceof ViewGroup)) {
                    if (mAdView.getParent() != null) {
                        ((ViewGroup)mAdView.getParent()).removeView(mAdView);
                    }
                    mAdView.attachTo((ViewGroup)mDispView);
                }
            } catch (Exception e) {
            }
        }

        //完成切换videoview
        if (mMediaPlayer != null) {
            // The player draws to the new view from here on; with no player, nothing changes.
            mMediaPlayer.updateVideoView(videoView);
        }
    }

    /**
     * 设置广告是否可以点击
     * @param bEnable true允许点击，false 不允许点击
     */
    @Override
    public void setEnableClick(boolean bEnable) {
        // Without an AdView the setting is dropped rather than stored.
        if (mAdView != null) {
            mAdView.setEnableClick(bEnable);
        }
    }
    
    /**
     * 触发广告的实时UI策略
     */
    @Override
    public void setRealTimeStrategy(Map<String, Object> map) {
        // Without an AdView the strategy map is dropped.
        if (mAdView != null) {
            mAdView.triggerInstantUIStrategy(map);
        }
    }
    
    /*
     *check whether has right for warner,boolean,true-has right,false-has not right
     */
    @Override
    public boolean isCopyRightForWarner(){
    	// False when no AdView exists; otherwise whatever AdView reports.
    	boolean hasRight = false;
    	if (mAdView != null){
    		hasRight = mAdView.isWarnerVideo();
    	}	
    	return hasRight;
    }
}
