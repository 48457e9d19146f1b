package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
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
import com.tencent.qqlive.multimedia.tvkplayer.logic.ITVKGetVideoVInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVodUrlFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayRetry;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

/**
 * Player manager that turns a fetched video info or live CGI result into an opened player.
 * mMgrState gates each step: the result handlers act only from 100003 and move to 100004 once
 * opening starts.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";

    Context mContext;

    TVKPlayerQualityReport mReport;

    TVKVideoInfo mVodGetVInfoRet;

    TVKLiveVideoInfo mLiveVideoInfo;

    ITVKMediaPlayerWrapper mMediaPlayer;

    ITVKVideoPreAdBase mVideoPreAdBase;

    int mPreAdState = 200001;

    int mMgrState = 100001;

    /**
     * Keeps the highest mMgrState reached before a definition switch; it is only ever raised,
     * never lowered.
     */
    volatile int mLastestMgrState = 100001;

    String mLastUrl = null;
    private String[] mLastBakUrl = null;

    private String mCaptureUrl = null;// use to get the capture picture when steam is hevc or onelink
    private TVKNetVideoInfo mNetVInfo = null;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;

    TVKPlayerVideoInfo mVideoInfo = null;

    TVKUserInfo mUserInfo = null;

    /**
     * Proxy play id. -1 until a play starts; every stop path checks for a value above 0, and the
     * retry path resets it to 0 after stopping.
     */
    int mVodPlayDWID = -1;

    ITVKPlayManager mIDownloadProxy = null;
    private String mReportDetailError = "";

    private TVKLogReporter mLogReporter = new TVKLogReporter();

    private TVKPlayerEnumUtil mPlayerEnumUtil;

    private int mHevcLevel;
    String mReqPlayDef = "";
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;
    private boolean mIsForceH264 = false;
    private boolean mForceH264Record = false;
    //get the video format and type
    private int mMediaFormat = 0;

    private boolean mIsSwitchDef = false;

    private String mCurAudioTrack = null;

    /**
     * play url
     */
    final void playVideoWithUrl(boolean isSkipAd) {
        try {
            // With no URL, any proxy play is stopped and an error is reported. A code from
            // dealErrorCode wins over the default 200/111007.
            if (TextUtils.isEmpty(mLastUrl)) {
                TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                int errorCode = 0;
                int errModule = 0;
                if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                    int[] errorData = dealErrorCode(mVodPlayDWID, "");
                    if (null != errorData) {
                        errorCode = errorData[0];
                        errModule = errorData[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                if (errorCode != 0) {
                    callOnErrorCB(errorCode, errModule, 0, 0, "", null);
                } else {
                    callOnErrorCB(200, 111007, 0, 0, "", null);
                }
            } else {
                // Set with no check of the current state, unlike the result handlers.
                mMgrState = 100004;
                if (null != mVideoInfo) {
                    String _playMode = mVideoInfo.getConfigMapValue("playmode", "");
                    TVKLogUtil.e(TAG, "playVideoWithUrl, playMode: " + _playMode);
                }

                // In gaotie_LAN mode the URL is rebuilt through the download proxy. mUserInfo must
                // be non-null here, because it is dereferenced without a check.
                if (null != mVideoInfo && ("gaotie_LAN".equals(mVideoInfo.getConfigMapValue("playmode", "")))) {
                    if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue() && null != TVKFactoryManager.getPlayManager()) {
                        TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                                mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                        TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                        TVKFactoryManager.getPlayManager().pushEvent(6);
                    }

                    mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                    mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();
                    if (mIDownloadProxy == null) {
                        callOnErrorCB(200, 111009, 0, 0, null,
                                null);
                        return;
                    }
                    mIDownloadProxy.setIsVip(mUserInfo.isVip());
                    mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                    mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                    mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                            mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());

                    // The HEVC level is computed before the request params are set and before the
                    // play starts, so the start call sees the final params.
                    mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                    // deal with video info params
                    TVKPlayerUtils.dealRequestParams(mVideoInfo, null, mStartPosition);
                    setDWInfo();

                    try {
                        int cacheFlag = TVKUtils.optInt(
                                mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                        mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext,
                                100, mVideoInfo.getCid(),
                                mVideoInfo.getVid(), mReqPlayDef,
                                mVideoInfo.isNeedCharge(), false, cacheFlag, mGetVideoInfoWrapper,
                                mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());

                        // -1 means the proxy refused the play. The start position goes out with
                        // the error.
                        if (mVodPlayDWID == -1) {
                            TVKLogUtil.e(TAG, "playVideoWithUrl, mVodPlayDWID ==" + mVodPlayDWID);
                            callOnErrorCB(200,
                                    111011, 0,
                                    (int) mStartPosition, "", null);
                            return;
                        }

                        // Replaces the incoming URL with the proxy-built one; an empty result is
                        // reported rather than opened.
                        mLastUrl = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, false);
                        TVKLogUtil.e(TAG, "playVideoWithUrl, build url is: " + mLastUrl);
                        if (TextUtils.isEmpty(mLastUrl)) {
                            TVKLogUtil.e(TAG, "playVideoWithUrl, build url is null");
                            callOnErrorCB(200,
                                    111007, 0, 0, "", null);
                            return;
                        }

                    } catch (Throwable e) {
                        TVKLogUtil.e(TAG, e);
                        TVKLogUtil.e(TAG, "playVideoWithUrl, download start failed, "
                                + e.toString());
                        callOnErrorCB(200,
                                111009, 0, (int) mStartPosition,
                                "", null);
                        return;
                    }
                }

                // Outside LAN mode mLastUrl is opened as given, with no backup URLs and with
                // mLiveVideoInfo as the info object.
                mediaplayerOpen(mVideoInfo, mLiveVideoInfo, mHevcLevel, mCurAudioTrack, mLastUrl,
                        null, mStartPosition, mSkipEndMilsec, isSkipAd);
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());

            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(200,
                    111003, 0, 0, "", null);
        }
    }

    /**
     * Runs only from state 100003; any other state makes the call a logged no-op.
     */
    final void playVideoWithGetVInfoRet(TVKVideoInfo data, boolean isSkipAd) {
        if (100003 != mMgrState) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + mMgrState);
            return;
        }
        TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet");
        // The state advances before the null check, so after a null result a repeated callback is
        // still ignored.
        mMgrState = 100004;
        if (null == data) {
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet data is null, return error");
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(200, 111007, 0,
                    0, "", null);
            return;
        }

        // preview with no preview time left for these play types: finish at once
        if (isPrePlay(mNetVInfo) && (2 == mVideoInfo.getPlayType() || 3 == mVideoInfo.getPlayType())) {
            if (0 >= mNetVInfo.getPrePlayTime()) {
                // The pre-ad is closed and released at most once. State 200006 marks it finished
                // so re-entry skips it.
                if (200006 != mPreAdState && null != mVideoPreAdBase) {
                    mVideoPreAdBase.closeAd();
                    mVideoPreAdBase.release();
                    mVideoPreAdBase = null;
                    mPreAdState = 200006;
                }

                handleComplete();
                return;
            }
        }

        String url = "";
        String captureUrl = "";
        String[] bakUrls = null;

        TVKLogUtil.i(TAG, "PlayVideoWithGetVInfoRet, The final streaming format: "
                + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat));
        if (null != mIDownloadProxy) {
            boolean isForceOnlineVal = "true".equalsIgnoreCase(mVideoInfo.getConfigMapValue("isForceOnline", ""));
            url = mIDownloadProxy.buildPlayURLMP4(mVodPlayDWID, isForceOnlineVal);
            captureUrl = mIDownloadProxy.buildCaptureImageURLMP4(mVodPlayDWID, false);
            bakUrls = mIDownloadProxy.buildPlayURLMP4Back(mVodPlayDWID);

            // Maps mMediaFormat to the report download type: 6→1, 5→3, 7→5, 8→6. Anything else
            // reports 0 and is logged.
            if (6 == mMediaFormat) {
                mReport.setDlType(1);
            } else if (5 == mMediaFormat) {
                mReport.setDlType(3);
            } else if (7 == mMediaFormat) {
                mReport.setDlType(5);
            } else if (8 == mMediaFormat) {
                mReport.setDlType(6);
            } else {
                mReport.setDlType(0);
                TVKLogUtil.e(TAG, "Unknown media type:" + mMediaFormat);
            }

        } else {
            TVKLogUtil.e(TAG, "download proxy is null");
        }

        try {
            if (TextUtils.isEmpty(url)) {
                TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet, url is null");
                int errorCode = 0;
                int errModule = 0;
                if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                    int[] errorData = dealErrorCode(mVodPlayDWID, "");
                    if (null != errorData) {
                        errorCode = errorData[0];
                        errModule = errorData[1];
                    }
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                // Only a positive code from dealErrorCode is passed through; zero or negative
                // falls back to 200/111007.
                if (errorCode > 0) {
                    callOnErrorCB(errorCode, errModule, 0, 0, "", null);
                } else {
                    callOnErrorCB(200,
                            111007, 0, 0, "", null);
                }
            } else {
                mLastUrl = url;
                mLastBakUrl = bakUrls;

                // With no separate capture URL, captures are taken from the play URL.
                if (TextUtils.isEmpty(captureUrl)) {
                    mCaptureUrl = mLastUrl;
                } else {
                    mCaptureUrl = captureUrl;
                }

                long videoStartPos = mStartPosition;
                // Play types 1 and 8 always open at 0, whatever mStartPosition holds.
                if (mVideoInfo.getPlayType() == 1
                        || mVideoInfo.getPlayType() == 8) {
                    videoStartPos = 0;
                }
                boolean ishevc = false;
                if (null != mNetVInfo) {
                    ishevc = mNetVInfo.isHevc();
                }
                // open url
                TVKLogUtil.i(TAG, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... format="
                        + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat) + " | " +
                        "startPos=" + videoStartPos + " | ishevc=" + ishevc
                        + " | url=" + mLastUrl);
                // The loading-time event marks only the first open, not a reopen caused by a
                // definition switch.
                if (!mIsSwitchDef) {
                    pushEvent(600, 0, 0, "",
                            new TVKHashMapBuilder().
                                    put("videoloadingstime", System.currentTimeMillis()).
                                    readOnly());
                }
                mediaplayerOpen(mVideoInfo, mVodGetVInfoRet, mHevcLevel, mCurAudioTrack, mLastUrl, bakUrls,
                        videoStartPos, mSkipEndMilsec, isSkipAd);
                // mMediaPlayer is read only after mediaplayerOpen, which must have set it; the id
                // feeds both reports.
                int type = mMediaPlayer.getPlayerDescriptionId();
                mReport.setPlayerType(type);
                mLogReporter.setCurrentPlayerType(type);

                if (null != mIDownloadProxy) {
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                }

                startStatTimer();
            }
        } catch (TVKInternException e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());

            // On a player-core exception the proxy play is stopped before the error goes out.
            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
            }

            callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "PlayVideoWithGetVInfoRet,open error: " + e.toString());
            callOnErrorCB(200, 111003,
                    0, 0, "", null);
        }
    }

    /**
     * playLiveVideoWithCGIRet
     *
     * @param data the live video return info data
     */
    final void playLiveVideoWithCGIRet(TVKLiveVideoInfo data, boolean isSkipAd) {
        // Unlike the VOD path, the state advances only after the CGI result passes validation, so
        // an error return leaves it at 100003.
        if (100003 != mMgrState) {
            TVKLogUtil.i(TAG, "PlayLiveVideoWithCGIRet, mMgrState: " + mMgrState);
            return;
        }

        if (null == data) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, param is null");
            callOnErrorCB(200, 111001,
                    0, 0, "", null);
            return;
        }

        // Detail code 1007 counts as a failure even when the return code is 0.
        if (data.getRetCode() != 0 || data.getIretDetailCode() == 1007) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, return err:" + data.getRetCode());

            int errCode = 144000;
            int errType = 200;

            // Errors from module 10001 become type 104 with code 130000 plus the return code, e.g.
            // retCode 5 gives 130005. All others report 200/144000. The detail code always goes in
            // the fourth argument.
            if (data.getErrModule() == 10001) {
                errType = 104;
                errCode = 130000 + data.getRetCode();
            }

            callOnErrorCB(errType, errCode, 0, data.getIretDetailCode(), "", null);
            return;

        }

        mMgrState = 100004;


        String url = data.getPlayUrl();
        // The general key is appended only when no original UPC is set.
        if (TextUtils.isEmpty(TVKCommParams.mOriginalUpc)) {
            url = TVKLiveInfoGetter.urlAddGeneralKey(url);
        }
        String[] bakUrls = data.getBackPlayUrl();

        // The fields are assigned before the empty check, so a failed call still overwrites the
        // last URL.
        mLastUrl = url;
        mCaptureUrl = mLastUrl;
        mLastBakUrl = bakUrls;

        if (TextUtils.isEmpty(url)) {
            TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet, url is null");
            callOnErrorCB(200, 111007,
                    0, 0, "", null);
        } else {
            try {
                mReport.setPlayUrl(data.getOriginalPlayUrl());
                // Backup URLs are dropped when the main URL points at localhost.
                if (TVKUtils.isLocalHost(url)) {
                    mLastBakUrl = null;
                }

                // Live always starts at 0. This overwrites the field, so later reads of
                // mStartPosition also see 0.
                mStartPosition = 0;

                TVKLogUtil.i(TAG, "playLiveVideoWithCGIRet, Open PlayerCore finally... url="
                        + url + " | format=" + mPlayerEnumUtil.enumKey2Value(2, mMediaFormat)
                        + " | startPos=" + mStartPosition);
                if (!mIsSwitchDef) {
                    pushEvent(600, 0, 0, "",
                            new TVKHashMapBuilder().
                                    put("videoloadingstime", System.currentTimeMillis()).
                                    readOnly());
                }
                mediaplayerOpen(mVideoInfo, mLiveVideoInfo, mHevcLevel, mCurAudioTrack, mLastUrl, mLastBakUrl,
                        mStartPosition, mSkipEndMilsec, isSkipAd);
                // just for report
                int type = mMediaPlayer.getPlayerDescriptionId();
                mReport.setPlayerType(type);
                mLogReporter.setCurrentPlayerType(type);

                startStatTimer();
            } catch (TVKInternException e) {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet error: " + e.getErrDetail());
                callOnErrorCB(200, e.getErrCode(), 0, 0, "", null);
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "PlayLiveVideoWithCGIRet,open error: " + e.toString());
                callOnErrorCB(200,
                        111003, 0, 0, "", null);
            }
        }
    }

    /**
     * Passed to the proxy wrapper; both callbacks ignore their results here.
     */
    private ITVKGetVideoVInfo mDownloadPlayListener = new ITVKGetVideoVInfo() {
        @Override
        public void onGetVideoInfoSuccess(int playId, TVKVideoInfo videoInfo) {
        }

        @Override
        public void onGetVideoInfoFailed(int playId, int errModule, int errCode, String detail) {
        }
    };

    /**
     * Serialized so that two switch messages cannot stop and restart the proxy play at once. arg1
     * carries the position.
     */
    private synchronized void handleSwitchDefinitionMsg(Message msg) {
        switchDefTry(msg, msg.arg1, false);
    }

    /**
     * retry switch definition
     */
    private void switchDefTry(Message msg, long pos, boolean isRetry) {
        // Picks the next definition, then stops the current proxy play. It either switches, or
        // reports an error when no definition is left.
        String nextDef = null;

        if (null != mVideoInfo && null != mNetVInfo) {
            // switch definition
            String desDefansle = mVideoInfo.getConfigMapValue("decrease_def", "true");
            // just only disable switch
            if (!TextUtils.isEmpty(desDefansle) && desDefansle.equalsIgnoreCase("false")) {
                nextDef = null;
            } else {
                if(TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue()){

                    int speed = getDownloadSpeed(3);
                    TVKLogUtil.i(TAG,"switchDefinition ready, get download speed:" + speed);
                    nextDef = TVKPlayRetry
                            .switchDefinition(speed,mNetVInfo.getCurDefinition(),
                                    mNetVInfo.getDefinitionList(), mVideoInfo.getPlayType(),
                                    mNetVInfo.getPrePlayTime());
                }else{
                    nextDef = TVKPlayRetry
                            .switchNextDefinition(mNetVInfo.getCurDefinition(),
                                    mNetVInfo.getDefinitionList(), mVideoInfo.getPlayType());
                }


            }
        }

        // continue to switch playing
        if (nextDef != null || isRetry) {
            // When isRetry is set the block runs even without a next definition, so the proxy play
            // is stopped and the error reported.
            int errorCode = 0;
            int innerCode = 0;

            // With hevc_to_h264_to_sd off, an HD H264 stream that was already forced from HEVC
            // goes no lower. Any exception during this check is only logged, and nextDef keeps its
            // value.
            boolean hevc_to_h264 = TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue();
            if (!hevc_to_h264) {
                try {
                    if (null != mNetVInfo &&
                            mNetVInfo.getCurDefinition().getDefn().equalsIgnoreCase("hd")
                            && !mNetVInfo.isHevc() && mForceH264Record) {
                        // no further switch
                        nextDef = null;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
            }

            if (mVodPlayDWID > 0 && null != mIDownloadProxy) {
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID=" +
                        mVodPlayDWID);
                String errStr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + errStr);

                if (!TextUtils.isEmpty(errStr)) {
                    // The proxy error string is "code;inner". For example "1401;12.3" gives
                    // errorCode 1401 and innerCode 12, and the full "12.3" is kept for reporting.
                    // Fewer than two parts leaves both codes at 0.
                    String[] errCode = errStr.split(";");
                    if (errCode.length >= 2) {
                        errorCode = TVKUtils.optInt(errCode[0], 0);

                        mReportDetailError = errCode[1];

                        if (!TextUtils.isEmpty(errCode[1]) && errCode[1].contains(".")) {
                            errCode[1] = errCode[1].split("[.]")[0];
                        }
                        innerCode = TVKUtils.optInt(errCode[1], 0);
                    }
                }
                // The playing state is marked before the stop.
                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                // Reset so later id>0 checks skip the play that was just stopped.
                mVodPlayDWID = 0;
            }

            if (nextDef == null) {
                // With no proxy code, the message's arg2 is reported under type 200.
                if (0 == errorCode) {
                    callOnErrorCB(200, msg.arg2, 0, (int) pos,
                            String.valueOf(innerCode), null);
                } else {
                    callOnErrorCB(errorCode, innerCode, 0, (int) pos, String.valueOf(innerCode), null);
                }
            } else {
                // Records the furthest state reached before the switch restarts the flow.
                if (mLastestMgrState < mMgrState) {
                    mLastestMgrState = mMgrState;
                }
                // The message's what value is logged as the retry reason.
                mReport.addPlayerRetryCode(String.valueOf(msg.what));
                // switch to next definition
                switchDefinitionInner(nextDef, pos);
            }
        }
    }

    /**
     * play retry if error
     */
    private void playRetry(Message msg, long curVideoDuration) {
        // A null message is only logged; no error callback is raised.
        if (msg == null) {
            TVKLogUtil.i(TAG, "playRetyr, msg=null");
        } else {
            switchDefTry(msg, curVideoDuration, true);
        }
    }


}
