package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnGetUserInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase$PlayerState;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.IVideoMidAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPauseAdBase$VideoPauseAdListener;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPostrollAdBase;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Coordinates the content player with pre-roll, mid-roll, pause and post-roll ads, and drives
 * playback and view-count reporting. The public calls shown here log exceptions instead of
 * throwing them.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    String TAG = "MediaPlayerMgr";

    int mVodPlayDWID = -1;
    IPlayManager mIDownloadProxy = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    TVK_UserInfo mUserInfo = null;
    Context mContext;
    IVideoViewBase mVideoView;
    private int mMediaFormat = 0;

    private boolean mIsSwitchDef = false;

    boolean mIsSwitchPlayer = false;
    boolean mIsInnerSwitchDef = false;
    private boolean mIsUserSwitchDef = false;
    /**
     * Volatile, so writes to it are visible to other threads.
     */
    volatile int mMgrStateBeforeSwitchPlayer = MediaPlayerManager.STATE_IDLE;
    IPlayerBase$PlayerState mPlayerStateBeforeSwithcPlayer = IPlayerBase$PlayerState.IDLE;

    public static int STATE_RUNNING = 100006;
    public static int STATE_COMPLETE = 100007;
    int mMgrState = MediaPlayerManager.STATE_IDLE;

    /**
     * Ad states use the 2000xx range, apart from manager states such as STATE_RUNNING.
     */
    public static int AD_STATE_NONE = 200001;
    public static int AD_STATE_CGIING = 200002;
    public static int AD_STATE_PREPARING = 200003;
    public static int AD_STATE_PREPARED = 200004;
    public static int AD_STATE_PLAYING = 200005;
    public static int AD_STATE_DONE = 200006;

    int mPreAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
    int mMidAdState = MediaPlayerManager.AD_STATE_NONE;
    int mPauseAdState = MediaPlayerManager.AD_STATE_NONE;

    IVideoPreAdBase mVideoPreAdBase;
    IVideoMidAdBase mMidAdBase;
    IVideoPauseAdBase mPauseAdBase;
    IVideoPostrollAdBase mPostrollAdBase;

    IPlayerBase mMediaPlayer;
    boolean mIsContinuePlay = false;
    /**
     * Starts at 0 and becomes 1 after the first view report. It is passed along with every later
     * report.
     */
    private int mStartPlayReport = 0;
    VideoInfo mVodGetVInfoRet;
    int mReportTypePlayStatus = 0;
    int mReportTypeGeturlResult = 1;
    PlayerQualityReport mReport;
    /**
     * Static, so every manager instance shares this serial number.
     */
    static int mReportSerialNo = 0;
    String mLastUrl = null;
    private String mCaptureUrl = null;
    int mVideoHeight = -1;
    int mVideoWidth = -1;

    TVK_IMediaPlayer$OnGetUserInfoListener mOnGetUserInfoListener;

    private boolean mIsPlaySuccess = false;

    private boolean mIsSuccessReportVV = false;
    private IVideoPauseAdBase$VideoPauseAdListener mPauseAdListener = new MediaPlayerManager$16(this);

    String mReqPlayDef = "";

    MediaPlayerManager$EventHandler mWorkThreadHandler;
    private IPlayerImageCapture mImageCap;

    /**
     * Pauses the content first, then may load a pause ad into viewGroup. Any exception is logged,
     * not thrown.
     */
    @Override
    public void onClickPause(ViewGroup viewGroup) {
        try {
            if (mMediaPlayer == null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "OnClickPause, mMediaPlayer is null ");
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "OnClickPause");
                mMediaPlayer.pause();
                mReport.onPause();
                // During a player or definition switch, paused is recorded as the state held
                // across the switch.
                if ((mIsSwitchPlayer) || (mIsInnerSwitchDef)) {
                    mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                    mPlayerStateBeforeSwithcPlayer = IPlayerBase$PlayerState.PAUSED;
                }

                pushEvent(104, 0, 0, "", null);
                // No pause ad is requested while a pre-roll ad is loading or playing, a mid-roll
                // ad is prepared or playing, or a post-roll ad is playing. The content pause above
                // has already taken effect.
                if (mPreAdState == AD_STATE_PLAYING || mPreAdState == AD_STATE_CGIING || mPreAdState == AD_STATE_PREPARING || mPreAdState == AD_STATE_PREPARED || mMidAdState == AD_STATE_PREPARED || mMidAdState == AD_STATE_PLAYING || mPostrollAdState == AD_STATE_PLAYING) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OnClickPause, state is error, preAd: " + mPreAdState + ", midAd: " + mMidAdState + ", postrallAd: " + mPostrollAdState);
                } else {
                    // A new pause ad is created only when ads are enabled and a container is
                    // given. Otherwise any earlier mPauseAdBase is reused.
                    if ((MediaPlayerConfig$PlayerConfig.is_ad_on) && (viewGroup != null)) {
                        mPauseAdBase = VideoAdFactory.CreateVideoPauseAdBase(mContext, viewGroup);
                    }

                    if (mPauseAdBase != null) {
                        mPauseAdBase.setVideoPauseAdLisntener(mPauseAdListener);
                        if (mOnGetUserInfoListener != null) {
                            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                        }

                        int width = mMediaPlayer.getVideoWidth();
                        int height = mMediaPlayer.getVideoHeight();
                        long position = mMediaPlayer.getCurrentPostion();
                        View view = null;
                        if (mVideoView != null) {
                            view = mVideoView.getCurrentDisplayView();
                        }

                        // Frame capture is skipped on TV, but the ad is still loaded.
                        if (!PlayerStrategy.IS_TV) {
                            mPauseAdBase.startCaptureImage(view, mCaptureUrl, mMediaFormat, position, width, height);
                        }

                        mPauseAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    }
                }
            }
        } catch (Exception e) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "Pause, Exception happened: " + e.toString());
        }
    }

    @Override
    public void onClickPause() {
        // A new pause ad is possible only when the video view is itself a ViewGroup. Otherwise
        // null is passed.
        if ((mVideoView instanceof ViewGroup)) {
            onClickPause((ViewGroup) mVideoView);
        } else {
            onClickPause(null);
        }
    }

    /**
     * Reports play status 2, then starts whichever ad or content is due.
     */
    public void startVideo() {
        try {
            mReportTypePlayStatus = 2;
            mReport.setPlayStatus(mReportTypePlayStatus);

            // The branches run in the order pre-roll, mid-roll, post-roll, then content, so one
            // call starts at most one of them. The pre-roll ad starts once it is prepared, or
            // while it is still preparing if its ad base reports an ad selector.
            if ((mPreAdState == AD_STATE_PREPARED) || ((mPreAdState == AD_STATE_PREPARING) && (mVideoPreAdBase != null) && (mVideoPreAdBase.isAdSelector()))) {
                mPreAdState = AD_STATE_PLAYING;
                if (mVideoPreAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, adbase is null");
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "StartVideo pre ad");
                    // stays true if the ad base fails before answering
                    boolean firstPlaying = true;
                    try {
                        firstPlaying = mVideoPreAdBase.isFirstPlaying();
                        if (mOnGetUserInfoListener != null) {
                            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                        }
                        mVideoPreAdBase.updateUserInfo(mUserInfo);

                        mVideoPreAdBase.startAd();
                        pushEvent(502, 0, 0, "", null);
                    } catch (Exception ex) {
                        QLogUtil.e(TAG, ex);
                    }
                    // A definition switch is closed out here instead of counting a view. Otherwise
                    // a view is counted only on the ad's first play, and mStartPlayReport becomes
                    // 1, so later reportVV calls pass 1 instead of 0.
                    if (true == mIsSwitchDef) {
                        mReport.finishedSwitchDefinition(true);
                    } else if (firstPlaying)
                    {
                        mReport.setDlType(-1);
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪开始播放上报播放量");
                        mReport.reportVV(mContext, mLastUrl, mReportTypeGeturlResult, 11, mStartPlayReport,
                                mReportTypePlayStatus, mReportSerialNo);
                        mReport.startPlaySucess(0L, mContext);
                        mIsSuccessReportVV = true;
                        mStartPlayReport = 1;
                    }
                }
            }
            else if (((AD_STATE_PREPARED == mMidAdState) || (AD_STATE_PLAYING == mMidAdState)) && mMidAdBase != null && mMidAdBase.isReadyToStart()) {
                mMidAdState = AD_STATE_PLAYING;
                if (mMidAdBase == null)
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, mibad is null");
                else {
                    mMidAdBase.startAd();
                }
            }
            else if ((AD_STATE_PREPARED == mPostrollAdState) && (mMgrState == STATE_COMPLETE)) {
                mPostrollAdState = AD_STATE_PLAYING;
                if (mPostrollAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, adbase is null");
                } else {
                    boolean firstPlaying = mPostrollAdBase.isFirstPlaying();

                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "StartVideo postroll ad");

                    if (mOnGetUserInfoListener != null) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mPostrollAdBase.updateUserInfo(mUserInfo);

                    mPostrollAdBase.startAd();

                    if (firstPlaying)
                        mReport.setDlType(-1);
                }
            }
            else if ((mPreAdState == AD_STATE_NONE) || (mPreAdState == AD_STATE_DONE)) {
                try {
                    if (mMediaPlayer == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, mMediaPlayer is null");
                    } else {
                        if (mVideoPreAdBase != null)
                            mVideoPreAdBase.onClickPlay();
                        if (mPauseAdBase != null) {
                            mPauseAdState = AD_STATE_NONE;
                            mPauseAdBase.closeAd();
                        }
                        if (mMidAdBase != null) {
                            mMidAdBase.resumeCountdown();
                        }

                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "StartVideo");
                        // resumeVideo resumes content only while the state is STATE_RUNNING. The
                        // state is set here, before start() is called.
                        mMgrState = STATE_RUNNING;
                        mMediaPlayer.start();
                        if ((this.mVideoView != null) && (this.mMediaPlayer != null)) {
                            pushEvent(3000, this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoHeight(), "", (ViewGroup) this.mVideoView);
                        }
                        // During a player or definition switch, started is recorded as the state
                        // held across the switch.
                        if ((mIsInnerSwitchDef) || (mIsSwitchPlayer)) {
                            mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                            mPlayerStateBeforeSwithcPlayer = IPlayerBase$PlayerState.STARTED;
                        }
                        int width = this.mMediaPlayer.getVideoWidth();
                        int height = this.mMediaPlayer.getVideoHeight();
                        // The size fields are updated only when the player reports both dimensions
                        // as positive. Otherwise the view is sized from the video info, and the
                        // size fields keep their earlier values, initially -1.
                        if ((height > 0) && (width > 0)) {
                            mVideoWidth = width;
                            mVideoHeight = height;
                        } else if ((mVideoView != null) && mVodGetVInfoRet != null) {
                            if ((mVodGetVInfoRet.getWidth() > 0) && (mVodGetVInfoRet.getHeight() > 0)) {
                                mVideoView.setFixedSize(mVodGetVInfoRet.getWidth(), mVodGetVInfoRet.getHeight());
                            }
                        }
                        pushEvent(103, 0, 0, "", new HashMapBuilder<>().put("playstatus", mReportTypePlayStatus).readOnly());

                        mWorkThreadHandler.post(new MediaPlayerManager$8(this));

                        // Only a user-requested definition switch is closed out here. An inner
                        // switch with mIsSwitchDef set falls through to the view-count check.
                        if ((true == mIsSwitchDef) && (mIsUserSwitchDef)) {
                            mReport.finishedSwitchDefinition(true);
                        }
                        else if ((!mIsContinuePlay) && (!mIsPlaySuccess)) {
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪开始播放上报播放量");
                            mReport.reportVV(mContext, mLastUrl, mReportTypeGeturlResult, 12, mStartPlayReport,
                                    mReportTypePlayStatus, mReportSerialNo);
                            mReport.startPlaySucess(0L, mContext);
                            mIsPlaySuccess = true;
                            mIsSuccessReportVV = true;
                            mStartPlayReport = 1;
                        }
                        else {
                            mIsContinuePlay = false;
                        }

                        // Whichever branch ran above, the continue-play flag is used up by this
                        // start.
                        if (true == mIsContinuePlay)
                            mIsContinuePlay = false;
                    }
                } catch (IllegalStateException e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "StartVideo, IllegalStateException happened: " + e.toString());
                    // The pause has its own try block, so a failure there does not prevent the
                    // capture stop and stopAsync. The error callback comes after both blocks.
                    try {
                        if (mMediaPlayer != null)
                            mMediaPlayer.pause();
                    }
                    catch (Exception e1)
                    {
                    }
                    try {
                        if (mImageCap != null)
                            mImageCap.stopCaptureImage();
                        if (mMediaPlayer != null)
                            mMediaPlayer.stopAsync();
                    } catch (Exception e1) {
                        QLogUtil.e(TAG, e1);
                    }
                    callOnErrorCB(123, 100, 0, 0, "", null);
                } catch (Exception e) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "StartVideo, Exception happened: " + e.toString());
                    QLogUtil.e(TAG, e);
                }
            }
            else
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "StartVideo, ad state is error, state: " + mPreAdState);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    /**
     * Resumes an active ad if there is one, and returns without touching the content. Otherwise it
     * resumes the content.
     */
    public void resumeVideo() {
        try {
            // While a pre-roll ad is loading, prepared or playing, resume restarts the ad and
            // never the content.
            if ((mPreAdState == AD_STATE_PLAYING) || (mPreAdState == AD_STATE_CGIING) || (mPreAdState == AD_STATE_PREPARING) || (mPreAdState == AD_STATE_PREPARED)) {
                if (mVideoPreAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ResumeVideo, mVideoPreAdBase is null");
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo pre ad");
                    mVideoPreAdBase.startAd();
                }
                return;
            }
            else if (mMidAdState == AD_STATE_PLAYING) {
                if (mMidAdBase == null) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ResumeVideo, mMidAdBase is null");
                } else {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo mid ad");

                    if (mPauseAdBase != null) {
                        mPauseAdState = AD_STATE_NONE;
                        mPauseAdBase.closeAd();
                    }
                    mMidAdBase.startAd();
                }
                return;
            }
            else {
                // A prepared mid-roll ad only has its countdown resumed, and execution continues
                // to the content resume below.
                if (mMidAdState == AD_STATE_PREPARED) {
                    if (mMidAdBase != null) {
                        mMidAdBase.resumeCountdown();
                    }
                }
                // A playing post-roll ad is resumed instead of the content.
                if (mPostrollAdState == AD_STATE_PLAYING) {
                    if (mPostrollAdBase == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "ResumeVideo,  PostrollAd state is error");
                    } else {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo PostrollAd ad");
                        mPostrollAdBase.startAd();
                    }
                    return;
                }
            }

        }
        catch (Exception e)
        {
            // If the ad checks throw, resume still goes on to the content block below.
            QLogUtil.e(TAG, e);
        }
        try {
            // Content resumes only from STATE_RUNNING. In any other state, such as STATE_COMPLETE,
            // this only logs.
            if ((mMediaPlayer == null) || (STATE_RUNNING != mMgrState)) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "ResumeVideo, mMediaPlayer is null or state error: " + mMgrState);
            } else {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "ResumeVideo");

                // Unlike startVideo, this detaches the pause ad listener before closing the ad.
                if (mPauseAdBase != null) {
                    mPauseAdState = AD_STATE_NONE;
                    mPauseAdBase.setVideoPauseAdLisntener(null);
                    mPauseAdBase.closeAd();
                }

                mMediaPlayer.start();
                if ((mVideoView != null) && (mMediaPlayer != null)) {
                    pushEvent(3000, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), "", (ViewGroup) mVideoView);
                }
                // Tells the proxy that playback resumed for download id mVodPlayDWID, which is
                // initially -1.
                if (mIDownloadProxy != null) {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }

                if ((mIsInnerSwitchDef) || (mIsSwitchPlayer)) {
                    mMgrStateBeforeSwitchPlayer = STATE_RUNNING;
                    mPlayerStateBeforeSwithcPlayer = IPlayerBase$PlayerState.STARTED;
                }
                if (mReport != null) {
                    mReport.onResume();
                }

                pushEvent(105, 0, 0, "", null);
            }
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

}
