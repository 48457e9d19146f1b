package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr$ICallBackListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnFreeNewWorkFlowListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyUtils;
import com.tencent.qqlive.mediaplayer.report.HttpHelper;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
    String TAG = "MediaPlayerMgr";

    Context mContext = null;

    PlayerQualityReport mReport;// 打点实例

    ListenerManager mLisMgr;

    public static int STATE_CGIED = 100003;

    public static int STATE_PREPARING = 100004;


    int mMgrState = STATE_IDLE;

    long mCurrentTime = 0;
    ReportTime mReportTime = null;// 打点实例
    String    mReportDetailError = "";


    IPlayerBase mMediaPlayer;
    PlayerEnumUtil mPlayerEnumUtil;

    private LogReporter mLogReporter = new LogReporter();

    /**
     * 开始加载视频的时间
     */
    long mVideoLoadingStartTime = 0;

    private TVK_IMediaPlayer$OnFreeNewWorkFlowListener mOnFreeNewWorkFlowListener;

    int mVodPlayDWID = -1;
    IPlayManager mIDownloadProxy = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    private int mMediaFormat = 0;
    long mStartPosition = 0;
    long mSkipEndMilsec = 0;
    private boolean mIsSwitchDef = false;
    boolean mIsContinuePlay = false;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;
    TVK_NetVideoInfo mNetVInfo = null;

    private TVK_IDownloadMgr$ICallBackListener mDownloadCallback = new MediaPlayerDownloadCallback(this);


    final void playVideoWithUrl() {

        try {
            if (TextUtils.isEmpty(mLastUrl)) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "playVideoWithUrl, build url is null");
                int errCode = 0;
                int subCode = 0;
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    String errMsg = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay mPlayID=" + mVodPlayDWID + ", errorcode: " + errMsg);
                    String[] errs;
                    if (!TextUtils.isEmpty(errMsg)) {
                        // The error string is "code;sub", and the sub code may carry a fraction.
                        // For example "1401;12.5" gives errCode 1401 and subCode 12, while
                        // mReportDetailError keeps the unstripped "12.5". Fewer than two fields
                        // leaves both codes at 0.
                        errs = errMsg.split(";");
                        if (errs != null && errs.length >= 2) {
                            errCode = Utils.optInt(errs[0], 0);
                            mReportDetailError = errs[1];
                            // 再处理一下，为了避免后面有小数点的情况，将子错误码小数点去掉
                            if (!TextUtils.isEmpty(errs[1])) {
                                if (errs[1].contains(".")) {
                                    errs[1] = errs[1].split("[.]")[0];
                                }
                            }
                            subCode = Utils.optInt(errs[1], 0);
                        }
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }

                // Any nonzero code from the download proxy is reported as type 230. Without one,
                // the generic 123/107 error is raised.
                if (errCode != 0) {
                    callOnErrorCB(230, errCode, subCode, 0, "", null);
                } else {
                    callOnErrorCB(123, 107, 0, 0, "", null);
                }

                return;
            }

            if (!mIsSwitchDef) {
                int isStartPosValid = mStartPosition > 0 ? 1 : 0;
                int mPlayMode = mReport.getPlayMode();
                mReport.startPlay(isStartPosValid, mPlayMode);
            }
            mMgrState = STATE_PREPARING;

            // The state is set to STATE_PREPARING before the player is created. If creation or
            // opening throws, the state stays STATE_PREPARING and only the error callback is
            // raised.
            createPlayer(choosePlayer());
            if (MediaPlayerConfig$PlayerConfig.is_shouq) {
                String shouquUrl = VideoProxyUtils.getProxyThirdPartUrl(mContext, mVideoInfo, mLastUrl, mExtendBackUrl, mDownloadCallback);
                if (!TextUtils.isEmpty(shouquUrl)) {
                    mLastUrl = shouquUrl;
                }
            }
            mMediaPlayer.openPlayerByURL(mLastUrl, null, mStartPosition, mSkipEndMilsec);

        }

        catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }

    }


    private String[] mExtendBackUrl;

    final void playVideoWithGetVInfoRet(VideoInfo vinfo) {

        // Runs only while the manager is in STATE_CGIED. The state moves to STATE_PREPARING before
        // the null check, so a second result arriving for the same request is ignored.
        if (this.STATE_CGIED != mMgrState) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + mMgrState);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet");

        mMgrState = STATE_PREPARING;

        if (vinfo == null) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet data is null, return error");
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(123, 107, 0, 0, "", null);
            return;
        }

        // When the net info has st 8 or a positive exem, the play type is 2 or 3, and no preview
        // time is left, playback is reported complete without ever opening a player.
        if (null != mNetVInfo
                && (mNetVInfo.getSt() == 8 || mNetVInfo.getmExem() > 0)
                && (2 == this.mVideoInfo.getPlayType() || 3 == this.mVideoInfo.getPlayType())
                && mNetVInfo.getPrePlayTime() <= 0) {

            handleComplete(null);
            return;
        }

        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayVideoWithGetVInfoRet, The final streaming format: "
                + this.mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));

        String backURL[] = null;
        String url = null;
        String httpProxyUrl = "";

        if (null != mIDownloadProxy) {
            boolean isForceOnline = false;
            String isOnlineStr = mVideoInfo.getConfigMapValue("isForceOnline", "");
            // Only a case-insensitive "true" forces online; any other value, or a missing key,
            // leaves it off.
            if ("true".equalsIgnoreCase(isOnlineStr)) {
                isForceOnline = true;
            }
            url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, isForceOnline);
            httpProxyUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, false);
            backURL = mIDownloadProxy.buildPlayURLMP4Back(mVodPlayDWID);
            // Maps the streaming format to the report download type: 6→1, 5→3, 7→5, 8→6, anything
            // else→0. Only formats 6 and 5 with download type 3 let the listener rewrite the URL.
            if (mMediaFormat == 6) {
                mReport.setDlType(1);
                if (mOnFreeNewWorkFlowListener != null && mIDownloadProxy.getDWType() == 3) {
                    url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                }
            } else if (mMediaFormat == 5) {
                mReport.setDlType(3);
                if (mOnFreeNewWorkFlowListener != null && mIDownloadProxy.getDWType() == 3) {
                    url = mOnFreeNewWorkFlowListener.onFreeNewWorkFlow(this, url);
                }
            } else if (mMediaFormat == 7) {
                mReport.setDlType(5);
            } else if (mMediaFormat == 8) {
                mReport.setDlType(6);
            } else {
                mReport.setDlType(0);
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "Unknown media type:" + mMediaFormat);
            }
        } else {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "download proxy is null");
        }

        // The report session is started before the URL is checked, so it also starts when the URL
        // turns out to be empty. While switching definition, no new session is started.
        if (!mIsSwitchDef)
        {
            int isStartPosValid = mStartPosition > 0 ? 1 : 0;
            int mPlayMode = mReport.getPlayMode();
            mReport.startPlay(isStartPosValid, mPlayMode);
        }

        try {
            if (TextUtils.isEmpty(url)) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet, url is null");
                int errCode = 0;
                int subCode = 0;
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    String errMsg = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
                    String[] errs;
                    if (!TextUtils.isEmpty(errMsg)) {
                        errs = errMsg.split(";");
                        if (errs != null && errs.length >= 2) {
                            errCode = Utils.optInt(errs[0], 0);
                            mReportDetailError = errs[1];
                            // 再处理一下，为了避免后面有小数点的情况，将子错误码小数点去掉
                            if (!TextUtils.isEmpty(errs[1])) {
                                if (errs[1].contains(".")) {
                                    errs[1] = errs[1].split("[.]")[0];
                                }
                            }
                            subCode = Utils.optInt(errs[1], 0);
                        }
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }

                // Only a positive proxy code is reported as type 230. Zero or negative falls back
                // to the generic 123/107 error.
                if (errCode > 0) {
                    callOnErrorCB(230, errCode, subCode, 0, "", null);
                } else {
                    callOnErrorCB(123, 107, 0, 0, "", null);
                }
                return;
            }

            mLastUrl = url;
            mLastBakUrl = backURL;

            // The capture URL falls back to the play URL when the proxy gives no capture URL.
            if (TextUtils.isEmpty(httpProxyUrl))
                this.mCaptureUrl = mLastUrl;
            else

            {
                mCaptureUrl = httpProxyUrl;
            }
            int playerType = choosePlayer();
            mReport.setPlayerType(playerType);
            mLogReporter.setCurrentPlayerType(playerType);
            if (PlayerStrategy.IS_TV && mLisMgr != null) {
                // The CGI play URL is preferred for the TV info event; the built URL is only the
                // fallback.
                if (!TextUtils.isEmpty(vinfo.getPlayUrl())) {
                    mLisMgr.onInfo(this, 54, vinfo.getPlayUrl());
                } else {
                    mLisMgr.onInfo(this, 54, mLastUrl);
                }
            }
            long startPos = mStartPosition;
            // Play types 1 and 8 always open from 0, whatever start position was requested.
            // mStartPosition itself is left unchanged.
            if (mVideoInfo.getPlayType() == 1
                    || mVideoInfo.getPlayType() == 8) {
                startPos = 0;
            }
            boolean ishevc = false;
            if (mNetVInfo != null) {
                ishevc = mNetVInfo.isHevc();
            }

            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format="
                    + this.mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                    + " | startPos=" + startPos + " | ishevc=" + ishevc
                    + " | url=" + mLastUrl);

            createPlayer(playerType);
            if (MediaPlayerConfig$PlayerConfig.is_shouq) {
                if (mReportTime != null) {
                    // Records the time since mCurrentTime, then moves the mark forward so the next
                    // interval starts from here.
                    long cT = System.currentTimeMillis();
                    mReportTime.setmVidtoUrlTime(cT - mCurrentTime);
                    mCurrentTime = cT;
                }

                // The proxy URL replaces mLastUrl only when it is non-empty; otherwise the
                // original URL is opened.
                String shouquUrl = VideoProxyUtils.getProxyUrl(mContext, mVideoInfo, vinfo, mLastUrl, mDownloadCallback);
                if (!TextUtils.isEmpty(shouquUrl)) {
                    mLastUrl = shouquUrl;
                }
            }

            if (!mIsSwitchDef) {
                pushEvent(600, 0, 0, "", new HashMapBuilder<>().put("stime", System.currentTimeMillis()).readOnly());
            }

            // Taken right before opening, on the monotonic clock, so wall-clock changes do not
            // skew the loading time.
            mVideoLoadingStartTime = SystemClock.elapsedRealtime();
            mMediaPlayer.openPlayerByURL(
                    mLastUrl,
                    backURL,
                    startPos,
                    mSkipEndMilsec);

            // Playing state and the stat timer are set only after openPlayerByURL returns without
            // throwing.
            if (mIDownloadProxy != null) {
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
            }
            startStatTimer();

        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());

            // Only this exception path stops the download task. The generic Exception path below
            // reports 123/102 and leaves the task running.
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }

    }


    final void playLiveVideoWithCGIRet(LiveProgInfo mLpInfo) {
        // Runs only in STATE_CGIED. On a null result or a CGI error the state stays STATE_CGIED.
        if (this.STATE_CGIED != mMgrState) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "PlayLiveVideoWithCGIRet, mMgrState: " + mMgrState);
            return;
        }

        if (mLpInfo == null) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet, param is null");
            callOnErrorCB(123, 100, 0, 0, "", null);
            return;
        }


        if (mLpInfo.getRetCode() != 0) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet, return err:" + mLpInfo.getRetCode());
            int errType = 123;
            int errCode = 103;
            // Errors from module 10001 keep their own return code under type 104. All other CGI
            // errors become the generic 123/103.
            if (mLpInfo.getErrModule() == 10001) {
                errType = 104;
                errCode = mLpInfo.getRetCode();
            }
            callOnErrorCB(errType, errCode, 0, 0, "", null);
            return;
        }


        mMgrState = STATE_PREPARING;


        String liveUrl = mLpInfo.getPlayUrl();
        // The general key is added only when no original upc is set.
        if (TextUtils.isEmpty(TencentVideo.mOriginalUpc)) {
            liveUrl = HttpHelper.urlAddGeneralKey(liveUrl);
        }
        String[] lBakUrls = mLpInfo.getBackPlayUrl();
        // The URL fields are assigned before the empty check, so they are overwritten even when
        // playback fails here.
        mLastUrl = liveUrl;
        this.mCaptureUrl = mLastUrl;
        this.mLastBakUrl = lBakUrls;
        if (TextUtils.isEmpty(liveUrl)) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet, url is null");
            callOnErrorCB(123, 107, 0, 0, "", null);
            return;
        }

        try {
            int playerType = choosePlayer();
            mReport.setPlayerType(playerType);
            mLogReporter.setCurrentPlayerType(playerType);
            int mPlayMode = mReport.getPlayMode();

            // A new report session starts only when this is neither a continued play nor a
            // definition switch.
            if (!mIsContinuePlay && !mIsSwitchDef) {
                mReport.startPlay(0, mPlayMode);
            }
            // The report gets the CGI's original URL, not the keyed URL that is played.
            mReport.setPlayUrl(mLpInfo.getOriginalPlayUrl());
            // Backup URLs are dropped for a localhost URL, and only the local address is opened.
            if (Utils.isLocalHost(liveUrl)) {
                mLastBakUrl = null;
            }
            // Live always opens from 0. The field is reset too, so the 0 persists after this call.
            mStartPosition = 0L;
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + liveUrl
                    + " | format=" + this.mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                    + " | startPos=" + mStartPosition);

            createPlayer(playerType);
            // The 600 load-start event is skipped during a definition switch, so that event is not
            // sent again for the same play.
            if (!mIsSwitchDef) {
                pushEvent(600, 0, 0, "", new HashMapBuilder<>().put("stime", System.currentTimeMillis()).readOnly());
            }
            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mStartPosition, mSkipEndMilsec);
            startStatTimer();
        } catch (InternException e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet error: " + e.getErrDetail());
            callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            QLogUtil.e(TAG, e);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "PlayLiveVideoWithCGIRet,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }

    }


}
