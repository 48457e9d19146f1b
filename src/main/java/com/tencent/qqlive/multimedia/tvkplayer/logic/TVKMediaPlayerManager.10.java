package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.Date;

/**
 * 播放管理类
 * 作用：获取播放Url，点播从下载模块获取，直播从直播CGI获取
 * 选择播放器内核，并调用播放器内核的openPlayerByURL等接口
 */
@SuppressLint({"HandlerLeak"})
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    Context mContext;
    ITVKPlayerBase mMediaPlayer;
    int mPreAdState = 200001;    // 预贴片广告状态
    ITVKVideoPreAdBase mVideoPreAdBase;

    int mMgrState = 100001;    // 播放器管理类状态

    String mLastUrl = null;
    private String[] mLastBakUrl = null;            // 备份地址
    private String mCaptureUrl = null;

    // 播放源数据
    TVKNetVideoInfo mNetVInfo = null;
    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;

    int mVodPlayDWID = -1;

    // 下载模块接口
    ITVKPlayManager mIDownloadProxy = null;

    private TVKLogReporter mLogReporter = new TVKLogReporter();

    String mReqPlayDef = "";
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;
    private boolean mIsForceH264 = false;
    private int mHevcLevel;
    private TVKPlayerEnumUtil mPlayerEnumUtil;

    TVKPlayerVideoView mVideoView;
    TVKPlayerQualityReport mReport;
    private int mMediaFormat = 0;
    long mVideoLoadingStartTime = 0L;

    private boolean mIsSwitchDef = false;      // 切换清晰度
    boolean mIsPreload = false;        // 预加载标志位

    private ITVKGetVideoVInfo mDownloadPlayListener = new ITVKGetVideoVInfo() {

        @Override
        public void onRetErrorHandle(long dwID, int mErrorno, int remcode, byte[] playurl, long audiotime, long videotime,
                String keyid, String drm_params, String subCode, String buisnessCode) {
            TVKLogUtil.i(TAG, "onRetErrorHandle, msgWaht: " + mErrorno + ", msgArg1: " + remcode);
            // Callbacks carry the download request id, and any that do not match the current
            // request are dropped so a stale reply cannot affect a newer play.
            if (mVodPlayDWID != dwID) {
                return;
            }
            // Clearing the id makes a repeated callback for this request be ignored, and the
            // "mVodPlayDWID > 0" guards elsewhere skip stopPlay for it.
            mVodPlayDWID = -1;

            // Errors are acted on only in state 100003; in any other state the reply is logged and
            // discarded.
            if (mMgrState != 100003) {
                TVKLogUtil.e(TAG, "handleDownloadMsg, state Error, mMgrState: " + mMgrState);
                return;
            }

            int remErrNo, detailInfo, msgWhat;
            // For 40432, remErrNo is -1, so no error callback is raised and playback goes on.
            if (mErrorno == 40432) {
                TVKLogUtil.e(TAG, "handleDownloadMsgErrorHandleMP4, Free flow detection error, but we still continue play video");
                msgWhat = 0;
                remErrNo = -1;
                detailInfo = remcode;
            } else if (mErrorno == -4066) {// 错误码-4066的处理方式:先上报下载监控，然后按照播放器的方式上报播放
                TVKLogUtil.e(TAG, "handleDownloadMsgErrorHandleMP4, Cannot receive the error report");
                TVKReportThirdPartyDispatcher.getInstance().reportDownloadOrPlayerIssues(subCode, buisnessCode);
                remErrNo = 200;
                detailInfo = remcode;
                msgWhat = TVKErrorHandler.Error.GET_VINFO_CGI_ERROR * 10000;
            } else if (mErrorno != 40489) {
                TVKLogUtil.e(TAG, "handleDownloadMsgErrorHandleMP4, get vinfo error, stop download");
                // The pair 40456 with remcode 20 switches the app key and its version through
                // static setters, so every later request uses the backup key, not just this one.
                if (mErrorno == 40456 && remcode == 20) {
                    // 特定处理，容灾处理
                    TVKCommParams.setAppkey(TVKCommParams.APPKEY_BACKUP);
                    TVKCommParams.setAppkeyVersion(TVKCommParams.APPKEY_BACKUP_VSERION);
                }
                remErrNo = 200;
                detailInfo = remcode;
                // Packs the module code above the raw error number, so the receiver can recover
                // both from one value.
                msgWhat =
                        TVKErrorHandler.Error.GET_VINFO_CGI_ERROR * TVKErrorHandler.Error.ERRORCODE_ARG2 + mErrorno;
            } else {
                // error 40489
                if (mSkipEndMilsec > 0L) {
                    // All three 40489 branches set remErrNo to -1, so none raises an error; only
                    // the last one logs.
                    detailInfo = remcode;
                    msgWhat = 0;
                    remErrNo = -1;
                } else {
                    if (mVideoInfo.isNeedTransferLocal()) {
                        detailInfo = remcode;
                        msgWhat = 0;
                        remErrNo = -1;
                    } else {
                        TVKLogUtil.e(TAG, "handleDownloadMsgErrorHandleMP4, Open the file from net, " + "error 40489");
                        detailInfo = remcode;
                        msgWhat = 0;
                        remErrNo = -1;
                    }
                }
            }
            // Only a positive remErrNo is reported; -1 means keep playing.
            if (remErrNo > 0) {
                callOnErrorCB(remErrNo, msgWhat, -1, detailInfo, "", null);
            }

        }

        // 下载模块返回CGI帐号错误
        public void onRetAccountEffectiveHandle(long dwID) {
            TVKLogUtil.i(TAG, "onRetCgiFailHandle, accountEffective Error msgWht: "
                    + TVKErrorHandler.Error
                    .GET_VINFO_ACCOUNT_EFFECTIVE_ERROR + ", msgArg1" + TVKErrorHandler.Error.GET_VINFO_CGI_ERROR);

            // Same stale-request filter and one-shot reset as in onRetErrorHandle.
            if (mVodPlayDWID != dwID) {
                return;
            }
            mVodPlayDWID = -1;

            if (mMgrState != 100003) {
                TVKLogUtil.e(TAG, "handleDownloadMsg, state Error, mMgrState: " + mMgrState);
                return;
            }

            callOnErrorCB(TVKErrorHandler.Error.ERROR_MP4_VIP_NEED_LOGIN_TVIDEO,
                    TVKErrorHandler.Error.GET_VINFO_CGI_ERROR * TVKErrorHandler.Error.ERRORCODE_ARG2,
                    0, 0, "", null);
        }

        @Override
        public void onRetOK(long dwID, TVKVideoInfo videoInfo) {
            // 来自下载模块
            if (mVodPlayDWID != dwID) {
                return;
            }
            TVKLogUtil.i(TAG, "Receive the Download Manager at the end of the process StartDownload message: "
                    + new Date().toString());
            // Unlike the error callbacks, the id is not cleared here, because
            // playVideoWithGetVInfoRet still needs it to build URLs and to stop the download.
            TVKLogUtil.e(TAG, "msg arg1: " + TVKErrorHandler.Error.ERROR_OK + ", msgArg2: " + null);
            playVideoWithGetVInfoRet(videoInfo);
        }

        @Override
        public void onRetUnicomHttpFlowFreeError() {
            TVKLogUtil.e(TAG, "onRetUnicomHttpFlowFreeError");
        }
    };

    // 播放视频
    final void playVideoWithUrl() {

        try {
            if (TextUtils.isEmpty(mLastUrl)) {
                TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                int remErrNo = 0, msgWhat = 0;
                // When the URL is empty and a download request is live, its own error code is
                // preferred, and the download is stopped before reporting.
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    int[] rets = dealErrorCode(mVodPlayDWID, "");
                    if (rets != null) {
                        remErrNo = rets[0];
                        msgWhat = rets[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                // Any nonzero remErrNo from dealErrorCode is used; otherwise the fallback error is
                // 200/111007.
                if (remErrNo != 0) {
                    callOnErrorCB(remErrNo, msgWhat, 0, 0, "", null);
                } else {
                    callOnErrorCB(200, 111007, 0, 0, "", null);
                }
                return;
            }

            if (mIsSwitchDef == false) {
                mReport.getPlayMode();
            }
            // State moves to 100004 before the player is created, so later download replies
            // checked against 100003 are ignored.
            mMgrState = 100004;

            // 选择内核
            int playerType = choosePlayer();

            // 设置播放器类型
            createPlayer(playerType);
            // 设置渲染View
            if (!mIsPreload) {
                // A preloaded player keeps its surface; the flag is cleared after one open so the
                // next open sets the view again.
                mMediaPlayer.updateRenderSurface(mVideoView);
            }
            mIsPreload = false;

            if (mVideoInfo != null) {
                TVKLogUtil
                        .e(TAG, "playVideoWithUrl, playMode: " + mVideoInfo.getConfigMapValue("playmode", ""));
            }
            // 局域网串流特殊处理
            if (mVideoInfo != null && "gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", ""))) {
                // 设置用户信息及VIP状态
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
                    // The user's cookie, open-API credentials and VIP flag go to the shared play
                    // manager only when use_proxy is on and a manager exists.
                    if (TVKFactoryManager.getPlayManager() != null) {
                        TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(),
                                mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                        TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                        TVKFactoryManager.getPlayManager().pushEvent(6);
                    }
                }

                // 通过下载模块获取串流播放地址
                mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                // In the "gaotie_LAN" play mode, the URL checked above is replaced by one the
                // download module builds; mUserInfo and mVideoInfo must be non-null here.
                mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();
                if (mIDownloadProxy == null) {
                    // With no download manager there is nothing to build a URL from, so this
                    // reports 200/111009.
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return;
                }
                mIDownloadProxy.setIsVip(mUserInfo.isVip());
                mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                        mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());

                // The HEVC level and request parameters are prepared before the play request is
                // started.
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                TVKPlayerUtils.dealRequestParams(mVideoInfo, null, mStartPosition);
                setDWInfo();
                try {
                    // Defaults to 0 when the config map has no usecacheflag entry.
                    int usecacheflag = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                    mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
                            100,
                            mVideoInfo.getCid(),
                            mVideoInfo.getVid(), mReqPlayDef, mVideoInfo.isNeedCharge(),
                            false,
                            usecacheflag, mGetVideoInfoWrapper,
                            mVideoInfo.getProxyExtraMap(),
                            mVideoInfo.getExtraRequestParamsMap());

                    // -1 means the download module refused the request; the start position goes
                    // out as the detail value.
                    if (mVodPlayDWID == -1) {
                        TVKLogUtil.e(TAG, "playVideoWithUrl, mVodPlayDWID ==" + mVodPlayDWID);
                        callOnErrorCB(200, 111011,
                                0, (int) mStartPosition, "", null);
                        return;
                    }
                    mLastUrl =
                            mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, false);
                    TVKLogUtil.e(TAG, "playVideoWithUrl, build url is: " + mLastUrl);

                    if (TextUtils.isEmpty(mLastUrl)) {
                        TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                        callOnErrorCB(200,
                                111007, 0, 0, "", null);
                        return;
                    }
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "playVideoWithUrl, download start failed, " + e.toString());
                    callOnErrorCB(200, 111009,
                            0, (int) mStartPosition, "", null);
                    return;
                }
            }
            // No backup URLs are passed on this path.
            mMediaPlayer.openPlayerByURL(mLastUrl, null, mStartPosition, mSkipEndMilsec);
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(200, 111003, 0, 0, "", null);
        }

    }

    // 下载拿到播放串处理
    final void playVideoWithGetVInfoRet(TVKVideoInfo data) {
        if (100003 != mMgrState) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + mMgrState);
            return;
        }
        TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet");
        // State changes before the null check, so even a failed reply closes the window for
        // further 100003 replies.
        mMgrState = 100004;
        if (data == null) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet data is null, return error");
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, 111007, 0, 0, "",
                    null);
            return;
        }
        // A preview with play type 2 or 3 and no preview time left is treated as finished at once:
        // the ad is closed and completion is signalled instead of opening a player.
        if (isPrePlay(mNetVInfo)
                && (2 == mVideoInfo.getPlayType() || 3
                == mVideoInfo.getPlayType())
                && 0 >= mNetVInfo.getPrePlayTime()) {
            // 关闭广告
            if (mPreAdState != 200006 && mVideoPreAdBase != null) {
                mVideoPreAdBase.closeAd();
                mVideoPreAdBase.release();
                mVideoPreAdBase = null;
                mPreAdState = 200006;
            }
            handleComplete(null);
            return;
        }

        // 获取下载模块url等信息
        String url = "";
        int subtype = mMediaFormat;
        TVKLogUtil.i(TAG, "PlayVideoWithGetVInfoRet, The final streaming format: " + mPlayerEnumUtil.enumKey2Value(2,
                subtype));

        String url_capture = "";
        String[] bakurls = null;
        // Without a download proxy, url stays empty and flow falls into the 111007 error branch
        // below.
        if (mIDownloadProxy != null) {
            // Compared case-insensitively, so "TRUE" also forces online.
            boolean isForceOnline = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
            url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, isForceOnline);
            url_capture = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, false);
            bakurls = mIDownloadProxy.buildPlayURLMP4Back(mVodPlayDWID);
            // Media format to report type: 6 gives 1, 5 gives 3, 7 gives 5, 8 gives 6, and
            // anything else gives 0 with a log.
            if (6 == subtype) {
                mReport.setDlType(1);
            } else if (5 == subtype) {
                mReport.setDlType(3);
            } else if (7 == subtype) {
                mReport.setDlType(5);
            } else if (8 == subtype) {
                mReport.setDlType(6);
            } else {
                mReport.setDlType(0);
                TVKLogUtil.e(TAG, "Unknown media type:" + subtype);
            }
        } else {
            TVKLogUtil.e(TAG, "download proxy is null");
        }

        // 上报播放模式
        if (mIsSwitchDef == false) {
            mReport.getPlayMode();
        }

        // 设置播放url
        try {
            if (TextUtils.isEmpty(url)) {
                TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, url is null");
                int remErrNo = 0, msgWhat = 0;
                if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                    int[] rets = dealErrorCode(mVodPlayDWID, "");
                    if (rets != null) {
                        remErrNo = rets[0];
                        msgWhat = rets[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                // Here only a positive code from dealErrorCode is used; zero or negative falls
                // back to 200/111007.
                if (remErrNo > 0) {
                    callOnErrorCB(remErrNo, msgWhat, 0, 0, "", null);
                } else {
                    callOnErrorCB(200,
                            111007, 0, 0, "", null);
                }
            } else {
                mLastUrl = url;
                mLastBakUrl = bakurls;

                if (TextUtils.isEmpty(url_capture)) {
                    // With no separate capture URL, frames are captured from the play URL.
                    mCaptureUrl = mLastUrl;
                } else {
                    mCaptureUrl = url_capture;
                }
                int playerType = choosePlayer();
                mReport.setPlayerType(playerType);

                mLogReporter.setCurrentPlayerType(playerType);

                long startPosition = mStartPosition;
                // Play types 1 and 8 always open at 0; mStartPosition itself is left unchanged.
                if (mVideoInfo.getPlayType() == 1 || mVideoInfo.getPlayType() == 8) {
                    startPosition = 0;
                }

                boolean isHevc = mNetVInfo != null ? mNetVInfo.isHevc() : false;

                TVKLogUtil
                        .i(TAG, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format=" + mPlayerEnumUtil
                                .enumKey2Value(2, subtype)
                                + " | startPos=" + startPosition + " | ishevc=" + isHevc
                                + " | url=" + mLastUrl);

                // 设置播放器类型
                createPlayer(playerType);
                // 设置渲染View
                if (!mIsPreload) {
                    mMediaPlayer.updateRenderSurface(mVideoView);
                }
                mIsPreload = false;

                if (!mIsSwitchDef) {
                    // The load-start event is sent only on a first open, not on a definition
                    // switch; it carries wall-clock time, while the duration base uses
                    // elapsedRealtime, which is not affected by clock changes.
                    pushEvent(600, 0, 0, "", new TVKHashMapBuilder()
                            .put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).readOnly());
                }
                mVideoLoadingStartTime = SystemClock.elapsedRealtime();
                mMediaPlayer.openPlayerByURL(mLastUrl, bakurls, startPosition, mSkipEndMilsec);

                // 播放器核已开始播放，设置状态
                if (mIDownloadProxy != null) {
                    // The download module is told the core has opened only after openPlayerByURL
                    // returns without throwing.
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }

                // 获取播放缓冲数据
                startStatTimer();
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            // Only this branch stops the download before reporting; the generic branch below does
            // not.
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            callOnErrorCB(200, 111003, 0, 0, "", null);
        }

    }

    // 直播聚合出url
    final void playLiveVideoWithCGIRet(TVKLiveVideoInfo cgiJsonVal) {
        if (100003 != mMgrState) {
            TVKLogUtil.i(TAG, "PlayLiveVideoWithCGIRet, mMgrState: " + mMgrState);
            return;
        }
        if (cgiJsonVal == null) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, param is null");
            callOnErrorCB(200, 111001, 0, 0, "", null);
            return;
        }

        // 接口返回错误
        if (cgiJsonVal.getRetCode() != 0 || cgiJsonVal.getIretDetailCode() == 1007) {
            int remErrNo;
            int msgWhat;

            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, return err:" + cgiJsonVal.getRetCode());
            if (cgiJsonVal.getErrModule() == 10001) {
                remErrNo = 104;
                // An error from module 10001 keeps its return code, e.g. retCode 5 becomes 130005
                // with remErrNo 104; all others become 200/144000.
                msgWhat = 130000 + cgiJsonVal.getRetCode();
            } else {
                remErrNo = 200;
                msgWhat = 144000;
            }
            callOnErrorCB(remErrNo, msgWhat, 0, cgiJsonVal.getIretDetailCode(), "", null);
            return;
        }

        // Set before the URL checks, so an empty URL still leaves the state at 100004.
        mMgrState = 100004;

        // 拿到播放串地址
        String url = cgiJsonVal.getPlayUrl();
        // The general key is appended only when no original upc string is set.
        if (TextUtils.isEmpty(TVKCommParams.mOriginalUpc)) {
            // 未带通用参数串，需要添加
            url = TVKLiveInfoGetter.urlAddGeneralKey(url);
        }
        // 获取备份地址
        String[] bakurls = cgiJsonVal.getBackPlayUrl();
        // Assigned before the empty check, so the fields hold the empty URL when the error path
        // returns.
        mLastUrl = url;
        mCaptureUrl = mLastUrl;
        mLastBakUrl = bakurls;
        if (TextUtils.isEmpty(url)) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, url is null");
            callOnErrorCB(200, 111007, 0, 0, "",
                    null);
            return;
        }

        // 获取播放器核
        try {
            int playerType = choosePlayer();
            mReport.setPlayerType(playerType);

            mLogReporter.setCurrentPlayerType(playerType);

            mReport.setPlayUrl(cgiJsonVal.getOriginalPlayUrl());

            if (TVKUtils.isLocalHost(url)) {
                // Backup URLs are dropped when the main URL is local.
                mLastBakUrl = null;
            }

            // Live streams always open at 0, overwriting any requested start position.
            mStartPosition = 0;

            TVKLogUtil.i(TAG, "playLiveVideoWithCGIRet, Open PlayerCore finally... url=" + url
                    + " | format=" + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                    + " | startPos=" + mStartPosition);

            // 设置播放器类型
            createPlayer(playerType);
            // 设置渲染View
            if (!mIsPreload) {
                mMediaPlayer.updateRenderSurface(mVideoView);
            }
            mIsPreload = false;

            if (!mIsSwitchDef) {
                pushEvent(600, 0, 0, "", new TVKHashMapBuilder()
                        .put("videoloadingstime", Long.valueOf(System.currentTimeMillis())).readOnly());
            }
            mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mStartPosition, mSkipEndMilsec);

            // 获取播放缓冲数据
            startStatTimer();
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet error: " + e.getErrDetail());
            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet,open error: " + e.toString());
            callOnErrorCB(200, 111003, 0, 0, "", null);

        }
    }

    // Synchronized on this manager, so definition switches run one at a time.
    private synchronized void handleSwitchDefinitionMsg(Message msg) {
        switchDefTry(msg, msg.arg1, false);
    }
}
