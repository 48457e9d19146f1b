package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayRetry;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKDynamicsLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogoMgr;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKErrorInfo;
import java.util.Iterator;

/**
 * Player manager that turns play-info, playback and live-info results into state changes, retries,
 * events and error callbacks.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    Context mContext = null;
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    TVKPlayerVideoView mVideoView = null;
    ITVKMediaPlayerWrapper mMediaPlayer = null;
    TVKListenerManager mLisMgr = null;
    ITVKVideoPreAdBase mVideoPreAdBase = null;
    int mPreAdState = 200001;
    int mMgrState = 100001;
    volatile int mLastestMgrState = 100001;
    private TVKNetVideoInfo mNetVInfo = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    private TVKPlayerEnumUtil mPlayerEnumUtil = null;
    private int mVodSwitchDefDwID = -1;
    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    private int mProxyCheckExceptionPlayerRetryTimes = 0;
    private ITVKPluginBase mLogoPlugin = null;
    private ITVKPluginBase mDynamicsLogoPlugin = null;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    /**
     * The serial number is static, so all instances share it.
     */
    static int mReportSerialNo = 0;
    String mReqPlayDef = "";
    long mStartPosition = 0;
    private int mMediaFormat = 0;
    private TVKPluginManager mPluginManager = null;
    boolean mIsInnerSwitchDef = false;

    private int mVodSwitchAudioTrackDwID = -1;
    private long mLiveStartPlayTime = 0;
    private boolean isPreView = false;

    private long mStartTimeStmp;

    TVKLiveVideoInfo mLiveVideoInfo;
    EventHandler mWorkThreadHandler;
    TVKPlayerQualityReport mReport;

    private void handleOnPlayInfoError(int dwID, int errorCode, Object pUserData) {

        // Definition and audio track switch requests take their own path, which sends no VV report
        // and reports position 0.
        if (dwID == this.mVodSwitchDefDwID || dwID == mVodSwitchAudioTrackDwID) {
            handleOnPlayInfoErrorForSwitchDef(dwID, errorCode, pUserData);
            return;
        }

        // Replies for an id other than the current play request are logged and dropped, so a late
        // reply raises no error.
        if (dwID != this.mVodPlayDWID) {
            TVKLogUtil.e(this.TAG, "handleOnPlayInfoData, id not equal error, returnID: " + dwID);
            return;
        }

        TVKLogUtil.e("播放量上报", "获取正片信息结束上报播放量");
        this.mReport.reportVV(this.mContext, null,
                errorCode,
                8,
                this.mGetVinfoCompleteReport,
                this.mReportTypePlayStatus,
                this.mReportSerialNo);
        // Only the first VV report here passes 0; every later report passes 1.
        this.mGetVinfoCompleteReport = 1;

        String drmErrCode = "";
        Object info = pUserData;
        if ((pUserData != null) && ((pUserData instanceof TVKErrorInfo))) {
            TVKErrorInfo errInfo = (TVKErrorInfo) pUserData;
            drmErrCode = errInfo.errCode;
            info = errInfo.info;
        }

        TVKLogUtil.e(this.TAG, "onPlayInfoError (playId:" + dwID + ", errorCode:" + this.mPlayerEnumUtil.enumKey2Value(5,
                errorCode) + ")");

        int downLoadModel = 0;
        int detail = 0;
        // The proxy error code is read before stopPlay is issued for that id, and only for a
        // positive id with a proxy present.
        if ((dwID > 0) && (this.mIDownloadProxy != null)) {
            int[] ptr = dealErrorCode(dwID, drmErrCode);
            if (ptr != null) {
                downLoadModel = ptr[0];
                detail = ptr[1];
            }
            this.mIDownloadProxy.stopPlay(dwID);
        }

        int model;
        if (errorCode == 10007) {
            // Without a proxy model, 10007 reports model 200 and detail 111010; otherwise the
            // proxy's model and detail are kept.
            model = downLoadModel == 0 ? 200 : downLoadModel;
            int ret = downLoadModel == 0 ? 111010 : detail;
            detail = ret;

        }
        else if (10006 == errorCode) {
            if (pUserData == null) {
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }
            else {
                // the whole original user data is handed on in this case
                info = pUserData;
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }

        }
        else if (10010 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else if (30001 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }

        TVKHashMapBuilder downloadInfo = new TVKHashMapBuilder();
        // The code is "model.detail", for example "200.111010".
        downloadInfo.put("getvinfocode", String.valueOf(model) + "." + String.valueOf(detail))
                .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()));

        pushEvent(201, 0, 0, "", downloadInfo.readOnly());
        // A String info goes into the message argument; any other object is passed as the extra
        // argument.
        if ((info != null) && ((info instanceof String))) {
            callOnErrorCB(model, detail, 0, (int) this.mStartPosition, (String) info, "");
        } else {
            callOnErrorCB(model, detail, 0, (int) this.mStartPosition, "", info);
        }
    }

    private void handleOnPlayInfoErrorForSwitchDef(int dwID, int errorCode, Object pUserData) {

        TVKLogUtil.e(this.TAG, "onPlayInfoError (playId:" + dwID + ", errorCode:" + this.mPlayerEnumUtil.enumKey2Value(5,
                errorCode) + ")");

        String drmErrCode = "";
        Object info = pUserData;
        if ((pUserData != null) && ((pUserData instanceof TVKErrorInfo))) {
            TVKErrorInfo errInfo = (TVKErrorInfo) pUserData;
            drmErrCode = errInfo.errCode;
            info = errInfo.info;
        }

        int downLoadModel = 0;
        int detail = 0;
        if ((dwID > 0) && (this.mIDownloadProxy != null)) {
            // The proxy error code is read before stopPlay is issued for that id.
            int[] ptr = dealErrorCode(dwID, drmErrCode);
            if (ptr != null) {
                downLoadModel = ptr[0];
                detail = ptr[1];
            }
            this.mIDownloadProxy.stopPlay(dwID);
        }

        int model;
        if (10006 == errorCode) {
            if (pUserData == null) {
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }
            else {
                // the whole original user data is handed on in this case
                info = pUserData;
                model = downLoadModel == 0 ? 200 : downLoadModel;
            }

        }
        else if (10010 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else if (30001 == errorCode) {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }
        else {
            model = downLoadModel == 0 ? 200 : downLoadModel;
        }

        TVKHashMapBuilder downloadInfo = new TVKHashMapBuilder();
        downloadInfo.put("getvinfocode", String.valueOf(model) + "." + String.valueOf(detail))
                .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()));
        pushEvent(201, 0, 0, "", downloadInfo.readOnly());
        // A String info goes into the message argument; any other object is passed as the extra
        // argument.
        if ((info != null) && ((info instanceof String))) {
            callOnErrorCB(model, detail, 0, 0, (String) info, null);
        } else {
            callOnErrorCB(model, detail, 0, 0, "", info);
        }
    }

    private void handleOnPlayError(int dwID, int errorCode, String message) {
        // Results for any id other than the current play or switch request are dropped.
        if ((dwID != this.mVodPlayDWID) && (dwID != this.mVodSwitchDefDwID)) {
            return;
        }

        TVKLogUtil.i(
                this.TAG,
                "onPlayError, playId = " + dwID + ", errorGlobalCode=" + errorCode +
                        ", errorCode" + message + "Current mMgrState: " + this.mMgrState);

        // message carries "model;code"
        int detailModel = 0;
        int detailCode = errorCode;

        // message is split as "model;code": "3;404" gives detailModel from "3" and detailCode from
        // "404", while "3" alone leaves detailCode at errorCode; 0 and errorCode are the fallbacks
        // handed to optInt.
        if ((!TextUtils.isEmpty(message)) && (message.split(";").length > 0)) {
            String[] sub = message.split(";");
            detailModel = TVKUtils.optInt(sub[0], 0);
            if (sub.length > 1) {
                detailCode = TVKUtils.optInt(sub[1], errorCode);
            }
        }

        // Errors are handled only in states 100004, 100005 and 100006; in any other state they are
        // logged and ignored.
        if ((this.mMgrState == 100004) ||
                (this.mMgrState == 100005) ||
                (this.mMgrState == 100006)) {

            // The config value is a retry budget checked against the counter: with 2, the first
            // two errors retry here and the third falls through to switching to the next
            // definition.
            if (TVKMediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times.getValue()
                    .intValue() > this.mProxyCheckExceptionPlayerRetryTimes) {

                this.mProxyCheckExceptionPlayerRetryTimes += 1;

                // Play type 8 reopens the player; any other type reaches a definition switch only
                // when it is 2 and is_allow_proxy_check_exception is on, and is otherwise just
                // logged.
                if (8 != this.mVideoInfo.getPlayType()) {
                    if ((2 != this.mVideoInfo.getPlayType()) ||
                            (!(TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue()
                                    .booleanValue()))) {
                        TVKLogUtil.e(this.TAG,
                                "onPlayError, ignore propcess the play type:" + this.mVideoInfo.getPlayType());
                    } else if (dwID != this.mVodPlayDWID) {
                        TVKLogUtil.e(this.TAG,
                                "onPlayError, id not equal error, returnID: " + dwID);
                    } else {
                        TVKLogUtil.e(this
                                .TAG, "onPlayError, mProxyCheckExceptionPlayerRetryTimes: " + this.mProxyCheckExceptionPlayerRetryTimes);
                        TVKLogUtil.e(this.TAG, "onPlayError, mLastestMgrState: " + this.mLastestMgrState);
                        // mLastestMgrState only ever moves upward to the current state; it is
                        // never lowered here.
                        if (this.mLastestMgrState < this.mMgrState) {
                            this.mLastestMgrState = this.mMgrState;
                        }
                        this.mReport.addPlayerRetryCode(String.valueOf(detailCode));
                        if ((this.mNetVInfo != null) &&
                                (this.mNetVInfo.getCurDefinition() != null) &&
                                (!(TextUtils.isEmpty(this
                                        .mNetVInfo.getCurDefinition().getDefn())))) {
                            // Retries the definition now playing, and falls back to the requested
                            // one when the server gave none.
                            switchDefinitionInner(this.mNetVInfo.getCurDefinition().getDefn(), getCurrentPosition());
                        } else {
                            switchDefinitionInner(this.mReqPlayDef, getCurrentPosition());
                        }
                    }
                    return;
                }

                // Reopening is done only from state 100006; from 100004 or 100005 the error is
                // logged and dropped.
                if (this.mMgrState != 100006) {
                    TVKLogUtil.e(this.TAG, "onPlayError, state error: " + this.mMgrState);
                    return;
                }

                // Pause failures are swallowed so that close and reopen still run.
                try {
                    if (this.mMediaPlayer != null)
                        this.mMediaPlayer.pause();
                } catch (Exception localException) {
                }
                if (this.mLastestMgrState < this.mMgrState) {
                    this.mLastestMgrState = this.mMgrState;
                }
                mediaplayerClose();
                // The player is reopened from position 0, not from the current position.
                openPlayerWithPosition(0L, true);
                return;
            }

            if (!(TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception.getValue()
                    .booleanValue())) {
                return;
            }

            if (dwID != this.mVodPlayDWID) {
                TVKLogUtil.e(this.TAG, "onPlayError, id not equal error, returnID: " + dwID);
                return;
            }

            String nextDefinition = null;
            if ((this.mVideoInfo != null) && (this.mNetVInfo != null)) {
                nextDefinition = TVKPlayRetry.switchNextDefinition(this.mNetVInfo
                        .getCurDefinition(), this.mNetVInfo.getDefinitionList(),
                        this.mVideoInfo.getPlayType());
            }

            // A null next definition ends the retry chain and the error is reported to the caller.
            if (nextDefinition == null) {
                int downLoadModel = 0;
                int downLoadDetail = 0;
                int[] ptr;
                if ((this.mIDownloadProxy != null) && ((ptr =
                        dealErrorCode(dwID, "")) != null)) {
                    downLoadModel = ptr[0];
                    downLoadDetail = ptr[1];
                }

                TVKLogUtil.i(this.TAG,
                        "MODEL_DOWNLOAD_ERR, detailModel=" + downLoadModel + ", errorCode" + downLoadDetail);

                // A nonzero model from the download proxy wins over the model and code parsed from
                // the message.
                if (downLoadModel != 0) {
                    callOnErrorCB(downLoadModel, downLoadDetail, 0, (int) getCurrentPosition(), null,
                            null);
                } else {
                    callOnErrorCB(detailModel, detailCode, 0, (int) getCurrentPosition(), null,
                            null);
                }

                return;
            }

            TVKLogUtil.e(this.TAG, "onPlayError, mLastestMgrState: " + this.mLastestMgrState);
            // The counter is reset so the newly chosen definition gets the full retry budget
            // again.
            this.mProxyCheckExceptionPlayerRetryTimes = 0;
            if (this.mLastestMgrState < this.mMgrState) {
                this.mLastestMgrState = this.mMgrState;
            }
            this.mReport.addPlayerRetryCode(String.valueOf(detailCode));
            switchDefinitionInner(nextDefinition, getCurrentPosition());
        } else {
            TVKLogUtil.e(this.TAG, "onPlayError, MgrState = " + this.mMgrState + ", ignore it");
        }

    }

    private synchronized void handleGetLiveInfoSucceed(TVKLiveVideoInfo info) {
        // Live info is accepted only in state 100002; the method is synchronized with the other
        // synchronized members.
        if (this.mMgrState != 100002) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoSucceed, state error: " + this.mMgrState);
            return;
        }

        if (info == null) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoSucceed, proginfo is null ");
            return;
        }

        // The logo plugin is added once and removed when the logo list turns empty; with
        // is_use_logo off and logos present, nothing changes.
        if (info.getLogoInfo() != null) {
            if ((TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()
                    .booleanValue())
                    && (info.getLogoInfo().size() > 0)) {
                if (this.mLogoPlugin == null) {
                    TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, add logo ");
                    try {
                        this.mLogoPlugin = new TVKLogoMgr(this.mContext);
                    } catch (Exception e) {
                        this.mLogoPlugin = null;
                    }
                    if ((this.mPluginManager != null) && (this.mLogoPlugin != null)) {
                        this.mPluginManager.addPlugin(this.mLogoPlugin);
                    }
                }
            } else if ((info.getLogoInfo().size() == 0) && (this.mLogoPlugin != null)) {
                TVKLogUtil.e(this.TAG, "onGetLiveInfoSucceed, logo size equal to zero ");
                // The event goes out before the plugin is removed from the manager.
                pushEvent(2002, 0, 0, "", this.mVideoView);
                if (this.mPluginManager != null) {
                    this.mPluginManager.removePlugin(this.mLogoPlugin);
                }
                this.mLogoPlugin = null;
            }

            TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, notify logo ");
        }

        if (info.getDynamicLogo() != null) {
            this.mDynamicsLogoPlugin = new TVKDynamicsLogoMgr(this.mContext, this);
            if ((this.mPluginManager != null) && (this.mDynamicsLogoPlugin != null))
                this.mPluginManager.addPlugin(this.mDynamicsLogoPlugin);
        }
        else if (this.mDynamicsLogoPlugin != null) {
            if (this.mPluginManager != null) {
                this.mPluginManager.removePlugin(this.mDynamicsLogoPlugin);
            }
            this.mDynamicsLogoPlugin = null;
        }

        pushEvent(1, 0, 0, "", info);
        this.mMediaFormat = TVKPlayerStrategy.getServerLiveFormat(info);

        if (info.getCdnId() != 0) {
            this.mReport.setCdnId(info.getCdnId());
        }

        this.mLiveVideoInfo = info;
        // The state moves on before the ad handling, so a repeated call is rejected by the state
        // check at the top.
        this.mMgrState = 100003;

        this.mLiveStartPlayTime = System.currentTimeMillis();

        // Preview is on only when there is a preview time, a positive daily preview count, no
        // prior payment, a need to pay and a play URL.
        if ((info.getPrePlayTime() == 0) ||
                (info.getPrePlayCountPerDay() <= 0) ||
                (info.getIsPay() == 1) ||
                (info.getNeedPay() != 1) ||
                (info.getPlayUrl() == null)) {
            this.isPreView = false;
        } else {
            this.isPreView = true;
        }

        try {
            this.mNetVInfo = info;

            // When the server reports a playback start of 0, a playbacktime request parameter is
            // dropped from the request map.
            if ((this.mNetVInfo.getPlayBackStart() == 0) &&
                    (this.mVideoInfo != null) &&
                    (!(TextUtils.isEmpty(this.mVideoInfo.getExtraRequestParamValue("playbacktime", ""))))) {
                this.mVideoInfo.getExtraRequestParamsMap().remove("playbacktime");
            }

            if (this.mLisMgr != null) {
                if ((this.mNetVInfo != null) && (this.mNetVInfo.getDefinitionList() != null)) {
                    Iterator localIterator = this.mNetVInfo.getDefinitionList().iterator();
                    String defList = "";

                    while (localIterator.hasNext()) {
                        TVKNetVideoInfo.DefnInfo defnInfo = (TVKNetVideoInfo.DefnInfo) localIterator
                                .next();
                        defList = defList + defnInfo.getDefn();
                        defList = defList + ",";
                    }

                    TVKLogUtil.i(this
                            .TAG, "PlayLiveVideoWithCGIRet 2, curDef: " + this.mNetVInfo.getCurDefinition().getDefn() + " list: " + defList + ", previewTime: " + this.mNetVInfo.getPrePlayTime() + ", st: " + this.mNetVInfo.getSt());
                }

                this.mLisMgr.onNetVideoInfo(this, this.mNetVInfo);

                this.mLisMgr.onOriginalLogoPosition(this, info.getBrandPosX(), info
                                .getBrandPosY(), info.getBrandPosHeight(), info.getBrandPosWidth(),
                        info
                                .getBrandPosShow() != 0);
            }

            int payType = 0;

            if ((this.mNetVInfo != null) && (this.mReport != null)) {
                int isPay = this.mNetVInfo.getIsPay();
                int needPay = this.mNetVInfo.getNeedPay();
                // payType is 1 for isPay 0 with needPay 1, 2 for isPay 1 with needPay 1, and 0
                // otherwise.
                if ((isPay == 0) && (1 == needPay))
                    payType = 1;
                else if ((1 == isPay) && (1 == needPay)) {
                    payType = 2;
                }
                this.mReport.setPayType(payType);
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.TAG, e);
            TVKLogUtil.i(this.TAG, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
        }

        long currentTimeStmp = System.currentTimeMillis();

        long timePassed = currentTimeStmp - this.mStartTimeStmp;

        String cid = "";
        if (this.mVideoInfo != null) {
            cid = this.mVideoInfo.getCid();
        }

        // get_ad_timeout is in seconds: a value of 5 gives 5000 ms, compared against the time
        // passed since mStartTimeStmp.
        int timeout = TVKConfigProcess.getAdConfig(cid).get_ad_timeout * 1000;

        TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, ad cgiing, timeout: " + timeout +
                ", use time: " + timePassed + ", format: " + this.mMediaFormat +
                ", havelogo: " + (this.mLiveVideoInfo.getLogoInfo() != null));

        // An audio definition closes and releases a pre ad that is already under way, and marks it
        // 200006.
        if ((this.mPreAdState != 200006) &&
                (this.mPreAdState != 200001) &&
                (this.mNetVInfo != null) && (!(TextUtils
                        .isEmpty(this.mNetVInfo.getCurDefinition().getDefn())))
                && (this.mNetVInfo.getCurDefinition().getDefn()
                        .equalsIgnoreCase("audio"))) {
            TVKLogUtil.i(this
                    .TAG, "onGetLiveInfoSucceed, audio, closead, queue: " + this.mNetVInfo.getQueueStatus());

            if (this.mVideoPreAdBase != null) {
                this.mVideoPreAdBase.closeAd();
                this.mVideoPreAdBase.release();
                this.mVideoPreAdBase = null;
            }

            this.mPreAdState = 200006;
        }

        // While the pre ad is still in 200002, playback waits for the ad timeout: with a timeout
        // of 5000 ms and 1200 ms passed, the start is posted 3800 ms later.
        if (this.mPreAdState == 200002) {
            if (timePassed >= timeout) {
                try {
                    if (200002 == this.mPreAdState) {
                        if (this.mVideoPreAdBase != null) {
                            this.mVideoPreAdBase.closeAdForTimeout();
                            this.mVideoPreAdBase.release();
                            this.mVideoPreAdBase = null;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(this.TAG, e);
                }

                this.mPreAdState = 200006;
                // onVideoPreparing is skipped for an inner definition switch unless the last state
                // was 100002.
                if ((this.mLisMgr != null) && ((!(this.mIsInnerSwitchDef)) || (this.mLastestMgrState == 100002))) {
                    this.mLisMgr.onVideoPreparing(this);
                }
                playLiveVideoWithCGIRet(this.mLiveVideoInfo, true);
            } else {
                TVKLogUtil.i(this.TAG, "onGetLiveInfoSucceed, live cgi reach，need wait:" + (timeout - timePassed));
                // the pre ad still runs: wait out the rest of the ad timeout before playing
                this.mWorkThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The state is checked again when the delayed task runs, since the ad may
                        // have ended during the wait.
                        if (200002 == mPreAdState) {
                            try {
                                if (mVideoPreAdBase != null) {
                                    mVideoPreAdBase.closeAdForTimeout();
                                    mVideoPreAdBase.release();
                                    mVideoPreAdBase = null;
                                }
                            } catch (Exception e) {
                                TVKLogUtil.e(TAG, e);
                            }
                        } else {
                            TVKLogUtil.i(TAG,
                                    "onGetLiveInfoSucceed, ad cgiing, run ad over after timeout, pre ad state:" + mPreAdState);
                        }

                        mPreAdState = 200006;
                        if ((mLisMgr != null)
                                && ((!(mIsInnerSwitchDef)) || mLastestMgrState == 100002)) {
                            mLisMgr.onVideoPreparing(TVKMediaPlayerManagerNew.this);
                        }

                        playLiveVideoWithCGIRet(mLiveVideoInfo, true);
                    }
                }, timeout - timePassed);
            }
        } else if ((this.mPreAdState == 200006) ||
                (this.mPreAdState == 200001)) {
            // With state 200001, or with no listener, playback starts without calling
            // onVideoPreparing.
            if (!(this.mLisMgr != null && this.mPreAdState == 200006)) {
            } else if (!(this.mIsInnerSwitchDef) || (this.mLastestMgrState == 100002)) {
                this.mLisMgr.onVideoPreparing(this);
            }
            playLiveVideoWithCGIRet(this.mLiveVideoInfo, true);
        }
    }

    private void handleGetLiveFailed(TVKLiveVideoInfo info) {
        if (this.mMgrState != 100002) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoFailed, state error: " + this.mMgrState);
            return;
        }

        if (info == null) {
            TVKLogUtil.e(this.TAG, "onGetLiveInfoFailed, programId is null: ");
            return;
        }

        TVKLogUtil.i(this.TAG, "onGetLiveInfoFailed, get live info failed, module: " + info
                        .getErrModule() + ", retCode: " + info.getRetCode());

        if (info.getCdnId() != 0) {
            this.mReport.setCdnId(info.getCdnId());
        }

        int errorType = 200;
        int errorCode = 0;
        if (info.getErrModule() == 10001) {
            errorType = 104;
            // Module 10001 errors get type 104 and the return code offset by 130000, so retCode 5
            // gives 130005; module 10000 keeps the return code with type 200, and any other module
            // reports 144000.
            errorCode = info.getRetCode() + 130000;
            this.mNetVInfo = info;
        } else if (info.getErrModule() == 10000) {
            errorCode = info.getRetCode();
        } else {
            errorCode = 144000;
        }

        // Listeners receive event 1 with null info before the error callback.
        pushEvent(1, 0, 0, "", null);

        callOnErrorCB(errorType, errorCode, 0, info.getIretDetailCode(), "", null);
    }
}
