/*
 * Connects the video-info and download layer back to the player manager. Video-info results and
 * errors are timestamped to the listener manager and posted to the work thread. The getters report
 * position, buffer, clip number and ad time back to the caller. onPlayError chooses between
 * retrying the player, reopening a loop stream, switching definition or reporting an error. The
 * loop callbacks chain ad and video downloads and drive play-count reports. Every method reads and
 * writes the manager's fields directly, sharing all of that state with it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class VideoInfoCallback extends ITVKGetVideoVInfo {

    /**
     * Owning manager; every field read or changed in this class lives on it.
     */
    final TVKMediaPlayerManager manager;

    VideoInfoCallback(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    /**
     * Success path for a video-info request: the listener gets the same info code and timestamp as
     * on failure, then the result goes to the work thread with the play id as the first argument.
     */
    public void onPlayInfoDataPlayer(int nPlayId, TVKVideoInfo videoInfo) {
        TVKLogUtil.i(manager.TAG,
                "onPlayInfoDataPlayer (playId:" + nPlayId);
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(manager,
                    34,
                    System.currentTimeMillis());
        }

        TVKThreadUtil.sendMessage(
                manager.mWorkThreadHandler,
                900004,
                nPlayId, 0, videoInfo);
    }

    /**
     * Failure path: unlike the live listener, the play id and the global error code are both
     * forwarded as message arguments, with the error payload as the object.
     */
    public void onPlayInfoErrorPlayer(int nPlayId,
                                      int nGlobalError,
                                      Object ojb) {
        TVKLogUtil.i(manager.TAG,
                "onPlayInfoErrorPlayer (playId:" + nPlayId);
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(manager,
                    34,
                    System.currentTimeMillis());
        }
        TVKThreadUtil.sendMessage(
                manager.mWorkThreadHandler,
                900005,
                nPlayId, nGlobalError, ojb);
    }

    public long getCurrentPosition() {
        return manager.getCurrentPosition();
    }

    /**
     * Returns 0 while no media player exists, so callers get a zero buffer instead of an
     * exception.
     */
    public long getPlayerBufferLength() {
        return (manager.mMediaPlayer != null) ? manager.mMediaPlayer
                .getPlayerBufferLenMs() : 0;
    }

    /**
     * Same null rule as the buffer length: 0 before a player exists.
     */
    public int getCurrentPlayClipNo() {
        return (manager.mMediaPlayer != null) ? manager.mMediaPlayer
                .getPlayingSliceNO() : 0;
    }

    /**
     * Remaining ad time is given only while the pre-ad object exists and the pre-ad state equals
     * the value PreAdRunnable sets just before starting the ad; otherwise 0.
     */
    public long getAdvRemainTime() {
        return (manager.mVideoPreAdBase != null && 200005 == manager.mPreAdState) ? manager.mVideoPreAdBase
                .getRemainTime() : 0;
    }

    /**
     * Handles a playback error from the download side. It acts only in three manager states, and
     * mIsProcessPlayError is set before any recovery and checked first, so one recovery runs at a
     * time.
     */
    @Override
    public void onPlayError(int playId, int errorGlobalCode, String errorCode) {
        TVKLogUtil.i(manager.TAG, "onPlayError, playId = "
                + playId
                + ", errorGlobalCode="
                + errorGlobalCode
                + ", errorCode"
                + errorCode
                + "Current mMgrState: "
                + manager.mMgrState);
        // Defaults are a model code of 0 and the global code as detail; they stay when errorCode
        // is empty or lacks a second part.
        int modelCode = 0;
        int detailCode = errorGlobalCode;
        if (!TextUtils.isEmpty(errorCode)) {
            // 从播放器传上来的errorCode格式为"modelCode;detailCode"，有可能为空
            String[] errorArray = errorCode.split(";");
            // For "12;3456" the pieces are "12" and "3456", giving the model and detail codes; for
            // "12" only the model code is read and detailCode keeps errorGlobalCode.
            if (errorArray != null && errorArray.length > 0) {
                modelCode = TVKUtils.optInt(errorArray[0], 0);
                if (errorArray.length > 1)
                    detailCode = TVKUtils.optInt(errorArray[1],
                            detailCode);
            }
        }

        // In any other manager state the error is only logged and dropped.
        if (100004 == manager.mMgrState
                || 100005 == manager.mMgrState
                || 100006 == manager.mMgrState) {
            // An error arriving while a recovery is still flagged is ignored, so a burst of errors
            // starts only one recovery.
            if (manager.mIsProcessPlayError) {
                TVKLogUtil.e(manager.TAG, "onPlayError, mIsProcessPlayError = "
                        + manager.mIsProcessPlayError
                        + ", ignore it");
            } else if (TVKMediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times
                    .getValue() > manager.mProxyCheckExceptionPlayerRetryTimes) {
                // The counter rises before the play type is checked, so an unhandled type still
                // uses a retry. Example: with the config at 2, the first two errors past the flag
                // check take this branch (counter 1, then 2), and the third falls through to the
                // definition-switch branch.
                manager.mProxyCheckExceptionPlayerRetryTimes++;
                // Play type 2 with the proxy-check config enabled retries by reopening through an
                // inner definition switch.
                if (2 == manager.mVideoInfo
                        .getPlayType()
                        && TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception
                        .getValue()) {
                    // An error for a download id other than the current one is only logged, though
                    // the retry counter has already been raised.
                    if (playId != manager.mVodPlayDWID) {
                        TVKLogUtil.e(manager.TAG,
                                "onPlayError, id not equal error, returnID: "
                                        + playId);
                    } else {
                        TVKLogUtil
                                .e(manager.TAG,
                                        "onPlayError, mProxyCheckExceptionPlayerRetryTimes: "
                                                + manager.mProxyCheckExceptionPlayerRetryTimes);
                        TVKLogUtil.e(manager.TAG,
                                "onPlayError, mMgrStateBeforeSwitchPlayer: "
                                        + manager.mMgrStateBeforeSwitchPlayer);
                        manager.mIsProcessPlayError = true;
                        // Keeps the higher of the saved and current manager states; this
                        // assignment only ever raises it.
                        if (manager.mMgrStateBeforeSwitchPlayer < manager.mMgrState) {
                            manager.mMgrStateBeforeSwitchPlayer = manager.mMgrState;
                        }
                        // Paused is recorded only when a player exists and reports pausing; every
                        // other case, including no player, records idle.
                        if (manager.mMediaPlayer != null
                                && manager.mMediaPlayer.isPausing()) {
                            manager.mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.PAUSED;
                        } else {
                            manager.mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
                        }

                        // The report gets the detail code parsed from errorCode when one was
                        // present, not necessarily the raw global code.
                        manager.mReport.addPlayerRetryCode(String.valueOf(detailCode));
                        if (manager.mPlayerTryList != null) {
                            // The current player descriptor goes to the front of the try list; a
                            // null list is left null.
                            manager.mPlayerTryList.add(0, manager.mPlayerDescID); // 加入重试列表
                        }

                        // Retries at the definition the server info marks as current, keeping the
                        // current position; if that is missing or empty, the requested definition
                        // is used.
                        if (null != manager.mNetVInfo
                                && (null != manager.mNetVInfo.getCurDefinition())
                                && (!TextUtils.isEmpty(manager.mNetVInfo.getCurDefinition().getDefn()))) {
                            manager.switchDefinitionInner(
                                    manager.mNetVInfo.getCurDefinition().getDefn(),
                                    manager.getCurrentPosition());
                        } else {
                            manager.switchDefinitionInner(manager.mReqPlayDef,
                                    manager.getCurrentPosition());
                        }
                    }
                } else if (8 == manager.mVideoInfo
                        .getPlayType()) {
                    // Loop playback is recovered only from state 100006; the other two accepted
                    // states are just logged.
                    if (100006 != manager.mMgrState) {
                        TVKLogUtil.e(manager.TAG,
                                "onPlayError, state error: " + manager.mMgrState);
                    } else {
                        // A failing pause is swallowed so the teardown below still runs.
                        try {
                            manager.mMediaPlayer.pause();
                        } catch (Exception e) {
                            TVKLogUtil.e(manager.TAG, e.toString());
                        }

                        try {
                            TVKLogUtil.i(manager.TAG,
                                    "onPlayError, PLAYER_TYPE_LOOP_VOD");
                            manager.mIsProcessPlayError = true;
                            manager.mIsSwitchPlayer = true;
                            if (manager.mMgrStateBeforeSwitchPlayer < manager.mMgrState) {
                                manager.mMgrStateBeforeSwitchPlayer = manager.mMgrState;
                            }
                            // The old player is stopped and dropped before reopening, and the
                            // reopen passes position 0 rather than the current position.
                            manager.mMediaPlayer.stopAsync();
                            manager.mMediaPlayer = null;
                            manager.openPlayerWithPosition(
                                    manager.mPlayerDescID, 0);
                        } catch (Exception ex) {
                            TVKLogUtil.e(manager.TAG, "onPlayError, exception:"
                                    + ex.toString());
                        }
                    }
                } else {
                    TVKLogUtil.e(manager.TAG, "onPlayError, ignore propcess the play type:"
                            + manager.mVideoInfo.getPlayType());
                }

            } else if (TVKMediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception
                    .getValue()) {
                // Reached once the player retries are used up; here too the id must match the
                // current download.
                if (playId != manager.mVodPlayDWID) {
                    TVKLogUtil.e(manager.TAG,
                            "onPlayError, id not equal error, returnID: "
                                    + playId);
                } else {
                    manager.mIsProcessPlayError = true;
                    // nextDefinition stays null when either info object is missing, which leads to
                    // an error report rather than a switch.
                    String nextDefinition = null;
                    if (manager.mVideoInfo != null && manager.mNetVInfo != null)
                        nextDefinition = TVKPlayRetry.switchNextDefinition(
                                manager.mNetVInfo.getCurDefinition(),
                                manager.mNetVInfo.getDefinitionList(),
                                manager.mVideoInfo.getPlayType());
                    if (nextDefinition == null) {
                        // 下载模块给出的错误码
                        int[] data = null;
                        int downloadModelCode = 0;
                        int downloadDetailCode = 0;
                        // When the proxy exists and dealErrorCode returns data for this id, the
                        // first two entries become the download model and detail codes.
                        if (manager.mIDownloadProxy != null
                                && (data = manager.dealErrorCode(playId,
                                "")) != null) {
                            downloadModelCode = data[0];
                            downloadDetailCode = data[1];
                        }

                        TVKLogUtil.i(manager.TAG, "MODEL_DOWNLOAD_ERR, detailModel="
                                + downloadModelCode + ", errorCode" + downloadDetailCode);
                        // A nonzero download model code takes precedence; otherwise the codes
                        // parsed from errorCode are reported, with the current position cast to
                        // int.
                        if (0 != downloadModelCode)
                            manager.callOnErrorCB(downloadModelCode, downloadDetailCode,
                                    0,
                                    (int) manager.getCurrentPosition(),
                                    null, null);
                        else {
                            manager.callOnErrorCB(modelCode, detailCode,
                                    0,
                                    (int) manager.getCurrentPosition(),
                                    null, null);
                        }
                    } else {
                        TVKLogUtil
                                .e(manager.TAG,
                                        "onPlayError, mMgrStateBeforeSwitchPlayer: "
                                                + manager.mMgrStateBeforeSwitchPlayer);
                        // A definition switch resets the player-retry counter to 0 and clears the
                        // try list, giving the new definition a fresh retry budget.
                        manager.mProxyCheckExceptionPlayerRetryTimes = 0;
                        if (manager.mMgrStateBeforeSwitchPlayer < manager.mMgrState) {
                            manager.mMgrStateBeforeSwitchPlayer = manager.mMgrState;
                        }
                        manager.mPlayerTryList = null;

                        manager.mReport.addPlayerRetryCode(String.valueOf(detailCode));
                        manager.switchDefinitionInner(nextDefinition, manager.getCurrentPosition());
                    }

                }
            }
        } else {
            TVKLogUtil.e(manager.TAG, "onPlayError, MgrState = "
                    + manager.mMgrState
                    + ", ignore it");
        }
    }

    /**
     * Called when a whole download finishes. In the loop-ad state it chains the next ad URL or,
     * once ads run out, starts the next loop video; in any other state it only emits two info
     * codes.
     */
    @Override
    public void onCurrentVideoAllDownloadFinish(int playId) {
        TVKLogUtil.i(manager.TAG, "onCurrentVideoAllDownloadFinish, playId = " + playId);
        if (200005 == manager.mLoopAdState) {
            TVKLogUtil.i(manager.TAG,
                    "onCurrentVideoAllDownloadFinish, current ad download finished ");

            // ad download next url
            if (manager.mAdPlayUrlList != null && !manager.mAdPlayUrlList.isEmpty()) {
                TVKLogUtil.i(manager.TAG,
                        "onCurrentVideoAllDownloadFinish, continue to download ad");
                // Ad URLs are consumed from the head: the first is started, then removed, so each
                // finish event advances one ad. If no play manager is available, the entry is
                // kept.
                if (null != TVKFactoryManager.getPlayManager()) {
                    manager.mVodPlayDWID = TVKFactoryManager
                            .getPlayManager()
                            .StartPlayByUrl(
                                    0,
                                    3,
                                    3, "", "", 0, false,
                                    TVKCommParams.getStaGuid(),
                                    0,
                                    0,
                                    manager.mAdPlayUrlList.get(0).getPlayUrl());
                    manager.mAdPlayUrlList.remove(0);
                }
            } else {
                // download video
                try {
                    TVKLogUtil.i(manager.TAG,
                            "onCurrentVideoAllDownloadFinish, no ad to download, start download video");
                    // The loop-ad state changes before the download starts, so it stays changed
                    // even if the start throws.
                    manager.mLoopAdState = 200001;
                    // The usecacheflag config value becomes the max-duration argument, with 0 as
                    // the fallback.
                    int nMaxDuration = TVKUtils.optInt(
                            manager.mNextLoopVideoInfo
                                    .getConfigMapValue("usecacheflag", ""), 0);
                    manager.mVodPlayDWID = manager.mIDownloadProxy
                            .startOnlineOrOfflinePlay(
                                    manager.mContext,
                                    3,
                                    manager.mNextLoopVideoInfo.getCid(),
                                    manager.mNextLoopVideoInfo.getVid(),
                                    manager.mReqPlayDef,
                                    manager.mNextLoopVideoInfo.isNeedCharge(),
                                    false,
                                    nMaxDuration, manager.mGetVideoInfoWrapper,
                                    manager.mVideoInfo.getProxyExtraMap(),
                                    manager.mNextLoopVideoInfo
                                            .getExtraRequestParamsMap());
                    // The new id is already stored in mVodPlayDWID, so later id checks in
                    // onPlayError match this video.
                    manager.setPreloadInfo2Download(manager.mVodPlayDWID);
                } catch (Throwable e) {
                    TVKLogUtil.e(manager.TAG,
                            "dealVideoRequest, download start failed, " + e.toString());
                    // Any Throwable, including a null next loop video info, is reported with fixed
                    // codes and the start position.
                    manager.callOnErrorCB(
                            200,
                            111001,
                            0,
                            (int) manager.mStartPosition, "", null);
                }
            }

        } else {
            TVKLogUtil.i(manager.TAG, "onCurrentVideoAllDownloadFinish, fetch next video");
            if (manager.mLisMgr != null) {
                // Two info codes are sent in order with no payload; nothing is sent without a
                // listener manager.
                manager.mLisMgr.onInfo(
                        manager,
                        36,
                        null);
                manager.mLisMgr.onInfo(
                        manager,
                        58,
                        null);
            }
        }
    }

    /**
     * mLoopStartPlayReport links this to onLoopAdvStartPlay, which leaves it at 1. A video right
     * after an ad skips finishReport and passes 1 to reportVV, and the flag is then reset to 0.
     */
    @Override
    public void onLoopVideoStartPlay(String vid) {
        TVKLogUtil.i(manager.TAG, "onLoopVideoStartPlay");
        if (null != manager.mReport) {
            if (1 != manager.mLoopStartPlayReport) {
                manager.finishReport();
            }
            TVKLogUtil.e("播放量上报", "轮播视频开始上报");
            manager.mReport.setEpisodeId(vid);
            // When the map exists, the video info stored under this vid is attached to the report.
            if (null != manager.getvinfoHashMap) {
                TVKVideoInfo netVideoInfo = manager.getvinfoHashMap.get(vid);
                manager.mReport.setGetvinfoResult(netVideoInfo);
            }
            manager.mReport.reportVV(manager.mContext, manager.mLastUrl,
                    manager.mReportTypeGetUrlResult,
                    14,
                    manager.mLoopStartPlayReport,
                    manager.mReportTypePlayStatus,
                    TVKMediaPlayerManager.mReportSerialNo);
            manager.mLoopStartPlayReport = 0;
        }
        // The vid reaches the listener even when no report object exists.
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(
                    manager,
                    38, vid);
        }
    }

    /**
     * Unlike the video path, the previous report is finished first whenever a report object
     * exists, and the flag is set to 1 after reporting so the next loop video sees that an ad
     * preceded it.
     */
    @Override
    public void onLoopAdvStartPlay(String aid) {
        TVKLogUtil.i(manager.TAG, "onLoopAdvStartPlay");
        if (null != manager.mReport) {
            manager.finishReport();
            TVKLogUtil.e("播放量上报", "轮播广告开始上报");
            manager.mReport.setEpisodeId(aid);
            manager.mReport.reportVV(manager.mContext, manager.mLastUrl,
                    manager.mReportTypeGetUrlResult, 13,
                    manager.mLoopStartPlayReport, manager.mReportTypePlayStatus,
                    TVKMediaPlayerManager.mReportSerialNo);
            manager.mLoopStartPlayReport = 1;
        }
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(manager,
                    37,
                    manager.mAdAllDuration);
        }

    }

    /**
     * Dispatches on the message number; only message 4 returns a value (Boolean.TRUE), and every
     * other message returns null.
     */
    @Override
    public Object onPlayCallback(int message, Object param1, Object param2,
                                 Object param3) {
        Object ret = null;

        TVKLogUtil.i(manager.TAG, "onPlayCallback, message:" + message);

        switch (message) {
            case 1:
                manager.mLisMgr.onInfo(manager,
                        39,
                        null);
                break;
            case 2:
                // param1 must be non-null; its string form is parsed as a JSON object and
                // flattened into a string map.
                String switchUrlInfo = param1.toString();
                Map<String, String> map = new HashMap<String, String>();
                try {
                    JSONObject jsonObj = new JSONObject(switchUrlInfo);
                    Iterator<?> keys = jsonObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        // Values are stored with toString, so nested JSON keeps its text:
                        // {"a":{"b":1}} maps a to {"b":1}.
                        map.put(key, jsonObj.get(key).toString());
                    }
                } catch (Throwable e) {
                    // A parse error is only logged; the event is still pushed with whatever keys
                    // were read, possibly none.
                    TVKLogUtil.e(manager.TAG, e);
                }
                TVKLogUtil.i(manager.TAG, "onPlayCallback, message:"
                        + message
                        + ",switchUrlInfo:"
                        + switchUrlInfo);
                manager.pushEvent(
                        5501,
                        0, 0, "", map);
                break;
            case 3:
                // Only a String parameter triggers the seamless switch; any other type is ignored.
                if (param1 instanceof String) {
                    String defn = (String) param1;
                    TVKLogUtil.i(manager.TAG,
                            "handle seamless switchdefition message from download module, def:"
                                    + defn);
                    manager.switchDefinition(manager.mUserInfo, manager.mVideoInfo, defn, false,
                            1);
                }
                break;
            case 4:
                TVKLogUtil.i(manager.TAG, "handle switchdefintion request.");
                return Boolean.TRUE;
            default:
                break;
        }

        return ret;

    }

    /**
     * Answers numeric queries as strings: 0 gives the seek count, 1 the pre-ad duration, 2 the
     * loading time as end minus start (start 1000 and end 1450 give "450"), 3 the player
     * descriptor; any other flag returns null.
     */
    @Override
    public String getPlayInfo(int flag) {
        if (0 == flag) {
            return String.valueOf(manager.mSeekCompleteCount); // 当前点播视频总得seek次数
        } else if (1 == flag) {
            return String.valueOf(manager.mPreAdDuration);
        } else if (2 == flag) {
            return String.valueOf(manager.mVideoLoadingEndTime
                    - manager.mVideoLoadingStartTime);
        } else if (3 == flag) {
            return String.valueOf(manager.mPlayerDescID);
        } else {
            return null;
        }

    }
}
