package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;

import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callbacks from the download proxy. Info results and errors are posted to the work thread as
 * handler messages instead of being handled on the calling thread.
 */
class PlayInfoListener extends IGetVideoVinfo {
    final MediaPlayerManager outer;

    PlayInfoListener(MediaPlayerManager manager) {
        this.outer = manager;
    }

    @Override
    public void onPlayInfoDataPlayer(int dwId, VideoInfo videoInfo) {
        // Info 34 with a timestamp is sent before the result is posted, for both success and
        // failure.
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 34, System.currentTimeMillis());
        }
        // Message 900004 carries the play id in arg1 and the VideoInfo as the object.
        Utils.sendMessage(this.outer.mWorkThreadHandler, 900004, dwId, 0, videoInfo);
    }

    @Override
    public void onPlayInfoErrorPlayer(int dwId, int errCode, Object dbJceObj) {
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 34, System.currentTimeMillis());
        }
        // Message 900005 carries the play id in arg1, the error code in arg2 and the raw error
        // object.
        Utils.sendMessage(this.outer.mWorkThreadHandler, 900005, dwId, errCode, dbJceObj);
    }

    @Override
    public long getCurrentPosition() {
        return this.outer.getCurrentPostion();
    }

    @Override
    public long getPlayerBufferLength() {
        // Returns 0 while no player exists.
        return this.outer.mMediaPlayer != null ? this.outer.mMediaPlayer.getPlayerBufferLen() : 0;
    }

    @Override
    public int getCurrentPlayClipNo() {
        return this.outer.mMediaPlayer != null ? this.outer.mMediaPlayer.getPlayingSliceNO() : 0;
    }

    @Override
    public long getAdvRemainTime() {
        // Remaining time is reported only while the pre-roll ad is playing. Otherwise it is 0.
        if (this.outer.mVideoPreAdBase != null && MediaPlayerManager.AD_STATE_PLAYING == this.outer.mPreAdState) {
            return this.outer.mVideoPreAdBase.getRemainTime();
        }
        return 0;
    }

    @Override
    public void onPlayError(int dwId, int errCode, String description) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onPlayError, playId = " + dwId + ", errorGlobalCode=" + errCode + ", errorCode" + description + "Current mMgrState: " + this.outer.mMgrState);
        // The description has the form "inner;error". For example, "1001;20" gives innerCode 1001
        // and errorCode 20. A non-numeric field falls back to 0 or errCode, and fields after the
        // second are ignored.
        int innerCode = 0;
        int errorCode = errCode;
        if (!TextUtils.isEmpty(description)) {
            String[] codes = description.split(";");
            if (codes != null && codes.length > 0) {
                innerCode = Utils.optInt(codes[0], 0);
                if (codes.length > 1) {
                    errorCode = Utils.optInt(codes[1], errCode);
                }
            }
        }
        // Errors are acted on only while preparing, prepared or running. In any other state they
        // are logged and dropped.
        if (this.outer.mMgrState == MediaPlayerManager.STATE_PREPARING || this.outer.mMgrState == MediaPlayerManager.STATE_PREPARED || this.outer.mMgrState == MediaPlayerManager.STATE_RUNNING) {
            // While one error is already being handled, later errors are ignored.
            if (this.outer.mIsProcessPlayError) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, mIsProcessPlayError = " + this.outer.mIsProcessPlayError + ", ignore it");
            } else if (this.outer.mProxyCheckExceptionPlayerRetryTimes < MediaPlayerConfig.PlayerConfig.proxy_check_exception_player_retry_times) {
                this.outer.mProxyCheckExceptionPlayerRetryTimes = this.outer.mProxyCheckExceptionPlayerRetryTimes + 1;
                // Play type 2 reopens the current definition at the current position. Play type 8
                // rebuilds the player from position 0. Other types are not retried.
                if (2 == this.outer.mVideoInfo.getPlayType() && MediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception) {
                    // Errors from an earlier play id are ignored.
                    if (this.outer.mVodPlayDWID == dwId) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, mProxyCheckExceptionPlayerRetryTimes: " + this.outer.mProxyCheckExceptionPlayerRetryTimes);
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, mMgrStateBeforeSwitchPlayer: " + this.outer.mMgrStateBeforeSwitchPlayer);
                        this.outer.mIsProcessPlayError = true;
                        // Keeps the furthest state reached, so the reopened player can be brought
                        // back to it.
                        if (this.outer.mMgrStateBeforeSwitchPlayer < this.outer.mMgrState) {
                            this.outer.mMgrStateBeforeSwitchPlayer = this.outer.mMgrState;
                        }
                        // Records whether the player was paused, so the restarted player keeps
                        // that state.
                        if (this.outer.mMediaPlayer == null || !this.outer.mMediaPlayer.isPauseing()) {
                            this.outer.mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.IDLE;
                        } else {
                            this.outer.mPlayerStateBeforeSwithcPlayer = IPlayerBase.PlayerState.PAUSED;
                        }
                        this.outer.mReport.addPlayerSwitchCode(String.valueOf(errorCode));
                        this.outer.mReport.addPlayerRetryCode(String.valueOf(errorCode));
                        if (this.outer.mPlayerTryList != null) {
                            // The current player id is inserted at index 0, ahead of earlier
                            // entries.
                            this.outer.mPlayerTryList.add(0, Integer.valueOf(this.outer.mPlayerDescID));
                        }
                        // Falls back to the requested definition when the current one is missing
                        // or empty.
                        if (this.outer.mNetVInfo == null || this.outer.mNetVInfo.getCurDefinition() == null || TextUtils.isEmpty(this.outer.mNetVInfo.getCurDefinition().getmDefn())) {
                            this.outer.mReport.addInnerDefiSwitchSeq(this.outer.mReqPlayDef);
                            this.outer.switchDefinitionInner(this.outer.mReqPlayDef, this.outer.getCurrentPostion());
                        } else {
                            this.outer.mReport.addInnerDefiSwitchSeq(this.outer.mNetVInfo.getCurDefinition().getmDefn());
                            this.outer.switchDefinitionInner(this.outer.mNetVInfo.getCurDefinition().getmDefn(), this.outer.getCurrentPostion());
                        }
                    } else {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, id not equal error, returnID: " + dwId);
                    }
                } else if (8 != this.outer.mVideoInfo.getPlayType()) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, ignore propcess the play type:" + this.outer.mVideoInfo.getPlayType());
                } else if (this.outer.mMgrState != MediaPlayerManager.STATE_RUNNING) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, state error: " + this.outer.mMgrState);
                } else {
                    // A failure to pause is ignored so that the stop and reopen still run.
                    try {
                        this.outer.mMediaPlayer.pause();
                    } catch (Exception e) {
                    }
                    try {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onPlayError, PLAYER_TYPE_LOOP_VOD");
                        this.outer.mIsProcessPlayError = true;
                        this.outer.mReport.addPlayerSwitchSeq(String.valueOf(this.outer.mPlayerDescID));
                        this.outer.mReport.addPlayerSwitchCode(String.valueOf(errorCode));
                        this.outer.mIsSwitchPlayer = true;
                        if (this.outer.mMgrStateBeforeSwitchPlayer < this.outer.mMgrState) {
                            this.outer.mMgrStateBeforeSwitchPlayer = this.outer.mMgrState;
                        }
                        // The old player is stopped and cleared before a new one is opened at
                        // position 0.
                        this.outer.mMediaPlayer.stopAsync();
                        this.outer.mMediaPlayer = null;
                        this.outer.openPlayerWithPosition(this.outer.mPlayerDescID, 0);
                    } catch (Exception e2) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, exception:" + e2.toString());
                    }
                }
            } else if (MediaPlayerConfig.PlayerConfig.is_allow_proxy_check_exception) {
                if (this.outer.mVodPlayDWID == dwId) {
                    this.outer.mIsProcessPlayError = true;
                    TVK_NetVideoInfo.DefnInfo nextDef = null;
                    if (!(this.outer.mVideoInfo == null || this.outer.mNetVInfo == null)) {
                        nextDef = PlayRetry.switchNextDefinition(this.outer.mNetVInfo.getCurDefinition(),
                                this.outer.mNetVInfo.getDefinitionList(), this.outer.mVideoInfo.getPlayType(),
                                this.outer.mNetVInfo.getPrePlayTime());
                    }
                    int errorModel;
                    if (nextDef != null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, mMgrStateBeforeSwitchPlayer: " + this.outer.mMgrStateBeforeSwitchPlayer);
                        // The retry count is reset and the try list is dropped, so the new
                        // definition starts with a full retry budget.
                        this.outer.mProxyCheckExceptionPlayerRetryTimes = 0;
                        if (this.outer.mMgrStateBeforeSwitchPlayer < this.outer.mMgrState) {
                            this.outer.mMgrStateBeforeSwitchPlayer = this.outer.mMgrState;
                        }
                        this.outer.mPlayerTryList = null;
                        this.outer.mReport.addPlayerSwitchCode(String.valueOf(errorCode));
                        this.outer.mReport.addPlayerRetryCode(String.valueOf(errorCode));
                        this.outer.mReport.addInnerDefiSwitchSeq(nextDef.getmDefn());
                        this.outer.switchDefinitionInner(nextDef.getmDefn(), this.outer.getCurrentPostion());
                        // Switching succeeded, so no error callback is raised.
                        return;
                    }
                    // The proxy's string has the form "model;detail", and detail is cut at its
                    // first '.'. For example, "12;1401.3" gives errorModel 12 and errTitle 1401,
                    // while mReportDetailError keeps "1401.3".
                    int errTitle = 0;
                    String tempStr = "";
                    if (this.outer.mIDownloadProxy != null) {
                        tempStr = this.outer.mIDownloadProxy.getPlayErrorCodeStr(dwId);
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "MODEL DOWNLOAD ERR, :: = " + tempStr);
                        if (!TextUtils.isEmpty(tempStr)) {
                            String[] tempArr = tempStr.split(";");
                            if (tempArr == null || tempArr.length < 2) {
                                errorModel = 0;
                                errTitle = 0;
                            } else {
                                errorModel = Utils.optInt(tempArr[0], 0);
                                this.outer.mReportDetailError = tempArr[1];
                                if (!TextUtils.isEmpty(tempArr[1]) && tempArr[1].contains(".")) {
                                    tempArr[1] = tempArr[1].split("[.]")[0];
                                }
                                errTitle = Utils.optInt(tempArr[1], 0);
                            }
                        } else {
                            errorModel = 0;
                            errTitle = 0;
                        }
                    } else {
                        errorModel = 0;
                    }
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG,
                            "MODEL_DOWNLOAD_ERR, detailModel=" + errorModel + ", errorCode" + errTitle);
                    // The proxy's codes are reported when they give a nonzero model. Otherwise the
                    // codes parsed from the description are reported.
                    if (errorModel != 0) {
                        this.outer.callOnErrorCB(230, errorModel, errTitle, (int) this.outer.getCurrentPostion(), null, null);
                        return;
                    } else {
                        this.outer.callOnErrorCB(230, innerCode, errorCode, (int) this.outer.getCurrentPostion(), null, null);
                        return;
                    }
                }
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, id not equal error, returnID: " + dwId);
            }
        } else {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "onPlayError, MgrState = " + this.outer.mMgrState + ", ignore it");
        }
    }

    @Override
    public void onCurrentVideoAllDownloadFinish(int id) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onCurrentVideoAllDownloadFinish, playId = " + id);
        // A loop ad finished downloading. The next queued ad is started, or the next loop video
        // once the queue is empty.
        if (MediaPlayerManager.AD_STATE_PLAYING == this.outer.mLoopAdState) {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onCurrentVideoAllDownloadFinish, current ad download finished ");
            if (this.outer.mAdPlayUrlList == null || this.outer.mAdPlayUrlList.isEmpty()) {
                try {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onCurrentVideoAllDownloadFinish, no ad to download, start download video");
                    // The ad state is reset before the video starts, so its later finish event
                    // goes to the "fetch next video" branch.
                    this.outer.mLoopAdState = MediaPlayerManager.AD_STATE_NONE;
                    this.outer.mVodPlayDWID = this.outer.mIDownloadProxy.startOnlineOrOfflinePlay(this.outer.mContext, 3, this.outer.mNextLoopVideoInfo.getCid(), this.outer.mNextLoopVideoInfo.getVid(), this.outer.mReqPlayDef, this.outer.mNextLoopVideoInfo.isNeedCharge(), false, Utils.optInt(this.outer.mNextLoopVideoInfo.getConfigMapValue("usecacheflag", ""), 0), this.outer.mGetVideoInfoWrapper, this.outer.mVideoInfo.getProxyExtraMap(), this.outer.mNextLoopVideoInfo.getExtraRequestParamsMap());
                    return;
                } catch (Throwable ex) {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.outer.TAG, "dealVideoRequest, download start failed, " + ex.toString());
                    // A failed start is reported as error 123/100 at the start position.
                    this.outer.callOnErrorCB(123, 100, 0, (int) this.outer.mStartPosition, "", null);
                    return;
                }
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onCurrentVideoAllDownloadFinish, continue to download ad");
            // The list is non-empty here. Without a play manager, nothing is started and the list
            // is left unchanged.
            if (FactoryManager.getPlayManager() != null) {
                this.outer.mVodPlayDWID = FactoryManager.getPlayManager().StartPlayByUrl(0, 3, 3, "", "", 0, false, TencentVideo.getStaGuid(), 0, 0, this.outer.mAdPlayUrlList.get(0).getPlayUrl());
                // The head is removed only after it starts, so each URL is started once.
                this.outer.mAdPlayUrlList.remove(0);
                return;
            }
            return;
        }
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onCurrentVideoAllDownloadFinish, fetch next video");
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 36, null);
        }
    }

    @Override
    public void onLoopVideoStartPlay(String vid) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onLoopVideoStartPlay");
        if (this.outer.mReport != null) {
            // onLoopAdvStartPlay already finished the report and set this flag to 1. A video that
            // follows an ad therefore skips finishing it again. The flag is passed to reportVV and
            // then reset to 0.
            if (1 != this.outer.mLoopStartPlayReport) {
                this.outer.finishReport();
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "轮播视频开始上报");
            this.outer.mReport.setEpisodeId(vid);
            if (this.outer.getvinfoHashMap != null) {
                // Attaches the VideoInfo stored under this vid, or null when none is stored.
                this.outer.mReport.setGetvinfoResult(this.outer.getvinfoHashMap.get(vid));
            }
            this.outer.mReport.reportVV(this.outer.mContext, this.outer.mLastUrl, this.outer.mReportTypeGeturlResult, 14, this.outer.mLoopStartPlayReport, this.outer.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
            this.outer.mLoopStartPlayReport = 0;
            this.outer.mReport.startPlaySucess(0, this.outer.mContext);
        }
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 38, vid);
        }
    }

    @Override
    public void onLoopAdvStartPlay(String vid) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onLoopAdvStartPlay");
        if (this.outer.mReport != null) {
            // The start of an ad always closes the previous report.
            this.outer.finishReport();
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报", "轮播广告开始上报");
            this.outer.mReport.setEpisodeId(vid);
            this.outer.mReport.reportVV(this.outer.mContext, this.outer.mLastUrl, this.outer.mReportTypeGeturlResult, 13, this.outer.mLoopStartPlayReport, this.outer.mReportTypePlayStatus, MediaPlayerManager.mReportSerialNo);
            this.outer.mLoopStartPlayReport = 1;
        }
        if (this.outer.mLisMgr != null) {
            this.outer.mLisMgr.onInfo(this.outer, 37, this.outer.mAdAllDuration);
        }
    }

    @Override
    public Object onPlayCallback(int msg, Object arg1, Object arg2, Object arg3) {
        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onPlayCallback, message:" + msg);
        // Message 1 forwards info 39. Message 2 is handled below. Other messages are ignored, and
        // null is always returned.
        switch (msg) {
            case 1:
                this.outer.mLisMgr.onInfo(this.outer, 39, null);
                break;
            case 2:
                String switchUrlInfo = arg1.toString();
                Map<String, String> map = new HashMap<>();
                try {
                    // arg1 is flattened from a JSON object into a string map. If parsing fails,
                    // the map keeps whatever was read before the failure and event 5501 is still
                    // pushed.
                    JSONObject object = new JSONObject(switchUrlInfo);
                    Iterator it = object.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        map.put(key, object.get(key).toString());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.outer.TAG, "onPlayCallback, message:" + msg + ",switchUrlInfo:" + switchUrlInfo);
                this.outer.pushEvent(5501, 0, 0, "", map);
                break;
        }
        return null;
    }

    @Override
    public String getPlayInfo(int type) {
        // Type 0 is the seek completion count, 1 is the pre-roll ad duration, and 2 is loading end
        // minus loading start. Unknown types return null.
        if (type == 0) {
            return String.valueOf(this.outer.mSeekCompleteCount);
        }
        if (type == 1) {
            return String.valueOf(this.outer.mPreAdDuration);
        }
        if (type == 2) {
            return String.valueOf(this.outer.mVideoLoadingEndTime - this.outer.mVideoLoadingStartTime);
        }
        return null;
    }
}
