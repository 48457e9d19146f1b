/*
 * Routes each message posted to the given looper, whether from the player core or from internal
 * info and ad loaders, to the owning MediaPlayerManager. A case does one of four things: calls a
 * handler method on the manager, forwards an info code to the listener manager mLisMgr when it
 * exists, queues a report through pushEvent or realtimeReport, or updates manager fields directly
 * (video size, download play ID, definition info, ad states). The handler keeps no state of its
 * own, and every case returns once its work is done. Codes no case matches are logged and dropped.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.videoad.VideoAdFactory;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Queued messages point to this handler, and the handler holds the manager strongly, so the
 * manager stays reachable until its pending messages have been processed.
 */
@SuppressLint("HandlerLeak")
class EventHandler extends Handler {
    /**
     * Owning manager whose fields every case reads or writes; it is assigned once, in the
     * constructor.
     */
    final MediaPlayerManager mManager;

	/**
	 * Binding to the given looper makes handleMessage run on that looper's thread, whatever thread
	 * posted the message.
	 */
	public EventHandler(MediaPlayerManager manager, Looper looper) {
		super(looper);
		mManager = manager;
	}
	
	@Override
        public void handleMessage(Message msg) {
            // Declared before the switch because the definition-switch case assigns it. bufferType
            // stays 0 when a buffering message matches none of the raw codes 20, 21 or 22.
            int dType;
            int bufferType = 0;

            // Every message except code 27 is logged with its readable name, which comes from
            // enumKey2Value(1, what).
            if (msg.what != 27) {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "PlayerCore msg arrives: " + mManager.mPlayerEnumUtil.enumKey2Value(1, msg.what) + ", value: " + msg.what + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);
            }
            switch (msg.what) {
                case IPlayerBase.PLAYER_BASE_COMPLETE:
                    mManager.handleComplete(msg);
                    return;
                // Steps run in order: report, listener, event 110 with the position divided by
                // 1000 (65400 becomes 65) and wall-clock ms, proxy playing state 0, then the seek
                // counter.
                case IPlayerBase.PLAYER_BASE_SEEK_COMPLETED:
                    mManager.mReport.onSeekCompleted();
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onSeekComplete(mManager);
                    }
                    mManager.pushEvent(110, 0, 0, "", new HashMapBuilder<>().put("petime", mManager.getCurrentPostion() / 1000L).put("letime", System.currentTimeMillis()).readOnly());
                    if (mManager.mIDownloadProxy != null) {
                        mManager.mIDownloadProxy.setPlayingState(mManager.mVodPlayDWID, 0);
                    }
                    // Counts finished seeks across the session; nothing in this handler resets it.
                    mManager.mSeekCompleteCount = mManager.mSeekCompleteCount + 1;
                    return;
                case IPlayerBase.PLAYER_BASE_PREPARED:
                    // Prepare timings are recorded only when mReportTime exists and
                    // PlayerConfig.is_shouq is set.
                    if (!(mManager.mReportTime == null || !MediaPlayerConfig.PlayerConfig.is_shouq)) {
                        // Without a player or a recorded start time, both timings are written as 0
                        // rather than left unset.
                        if (mManager.mMediaPlayer == null || mManager.mCurrentTime <= 0) {
                            mManager.mReportTime.setmPrePareFrameTime(0);
                            mManager.mReportTime.setmGetMp4HeaderTime(0);
                        } else {
                            // Worked case: start 1500 ms ago and getOpenFileTime() 400000 give
                            // ftime 400, so prepare-frame time is 1100 and header time is 400.
                            long ftime = mManager.mMediaPlayer.getOpenFileTime() / 1000;
                            mManager.mReportTime.setmPrePareFrameTime((System.currentTimeMillis() - mManager.mCurrentTime) - ftime);
                            mManager.mReportTime.setmGetMp4HeaderTime(ftime);
                            // Clearing the start time means a later prepare with no fresh start
                            // records zeros, not a stale interval.
                            mManager.mCurrentTime = 0;
                        }
                    }
                    mManager.handlePrepared(msg);
                    return;
                case IPlayerBase.PLAYER_BASE_SIZE_CHANGE:
                    // The listener receives the raw size before the fields are stored, even when a
                    // dimension is 0.
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onVideoSizeChanged(mManager, msg.arg1, msg.arg2);
                    }
                    mManager.mVideoWidth = msg.arg1;
                    mManager.mVideoHeight = msg.arg2;
                    // Event 3000 carrying the view is sent only when both dimensions are positive,
                    // the view and player exist, and each of the pre, mid and postroll ad states
                    // is DONE or NONE.
                    if (mManager.mVideoWidth > 0 && mManager.mVideoHeight > 0 && mManager.mVideoView != null && mManager.mMediaPlayer != null && ((mManager.mPreAdState == MediaPlayerManager.AD_STATE_DONE || mManager.mPreAdState == MediaPlayerManager.AD_STATE_NONE) && ((mManager.mMidAdState == MediaPlayerManager.AD_STATE_DONE || mManager.mMidAdState == MediaPlayerManager.AD_STATE_NONE) && (mManager.mPostrollAdState == MediaPlayerManager.AD_STATE_DONE || mManager.mPostrollAdState == MediaPlayerManager.AD_STATE_NONE)))) {
                        mManager.pushEvent(3000, mManager.mVideoWidth, mManager.mVideoHeight, "", (ViewGroup) mManager.mVideoView);
                        return;
                    }
                    return;
                case 4:
                    mManager.handlePermissionTimeout(msg);
                    return;
                // Subtitle finish and error both forward arg1 and differ only in the success flag.
                case IPlayerBase.PLAYER_BASE_SUB_FINISH:
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onExternalSubtitleInfo(mManager, true, msg.arg1);
                        return;
                    }
                    return;
                case IPlayerBase.PLAYER_BASE_SUB_ERROR:
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onExternalSubtitleInfo(mManager, false, msg.arg1);
                        return;
                    }
                    return;
                case IPlayerBase.PLAYER_BASE_SKIP_LOTS_OF_FRAMES:
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onInfo(mManager, 28, msg.arg1);
                        return;
                    }
                    return;
                case IPlayerBase.PLAYER_BASE_READY_TO_SWITCH_DEF:
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "PLAYER_BASE_READY_TO_SWITCH_DEF, stop proxy: " + mManager.mVodPlayDWID + ", switchDefID: " + mManager.mVodSwitchDefDwID);
                    // A distinct switch ID (not the current one and not -1) means a separate
                    // download task. The old task is stopped and the new ID becomes the play ID.
                    if (!(mManager.mVodSwitchDefDwID == mManager.mVodPlayDWID || mManager.mVodSwitchDefDwID == -1)) {
                        mManager.mIDownloadProxy.stopPlay(mManager.mVodPlayDWID);
                        mManager.mVodPlayDWID = mManager.mVodSwitchDefDwID;
                    }
                    // Maps download type to the event type: 8 gives 2, 3 gives 1, any other gives
                    // 0. Event 700 carries that type with the start time in ms.
                    if (mManager.mVodGetVInfoRet.getDownloadType() == 8) {
                        dType = 2;
                    } else if (mManager.mVodGetVInfoRet.getDownloadType() == 3) {
                        dType = 1;
                    } else {
                        dType = 0;
                    }
                    mManager.pushEvent(700, 0, 0, "", new HashMapBuilder<>().put("type", dType).put("stime", System.currentTimeMillis()).readOnly());
                    return;
                case IPlayerBase.PLAYER_BASE_SWITCH_DEF_DONE:
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "PLAYER_BASE_SWITCH_DEF_DONE, mVodPlayDWID: " + mManager.mVodPlayDWID + ", switchDefID: " + mManager.mVodSwitchDefDwID);
                    if (mManager.mReport != null) {
                        mManager.mReport.AddSwitchDef(false);
                    }
                    // The pending definition's video info becomes current and is cleared, so a
                    // repeated done message keeps the info already applied.
                    if (mManager.mVodSwitchDefnVinfoRet != null) {
                        mManager.mVodGetVInfoRet = mManager.mVodSwitchDefnVinfoRet;
                        mManager.mVodSwitchDefnVinfoRet = null;
                    }
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onInfo(mManager, 43, msg.arg1);
                    }
                    // The CDN URL event 14 is sent only for a positive play ID. The URL is null
                    // when there is no download proxy.
                    if (mManager.mVodPlayDWID > 0) {
                        String playUrl = null;
                        if (mManager.mIDownloadProxy != null) {
                            playUrl = mManager.mIDownloadProxy.getCurrentPlayCDNURL(mManager.mVodPlayDWID);
                        }
                        mManager.pushEvent(14, 0, 0, "", playUrl);
                    }
                    // Real-time report 701 carries the end time; 801 adds the position divided by
                    // 1000. Both use build() instead of readOnly().
                    mManager.realtimeReport(mManager.mIDownloadProxy, mManager.mVodPlayDWID, 701, new HashMapBuilder<>().put("etime", System.currentTimeMillis()).build());
                    mManager.realtimeReport(mManager.mIDownloadProxy, mManager.mVodPlayDWID, 801, new HashMapBuilder<>().put("petime", mManager.getCurrentPostion() / 1000L).put("etime", System.currentTimeMillis()).build());
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_UNKNOW:
                case IPlayerBase.PLAYER_BASE_INFO_START_BUFFERING:
                case IPlayerBase.PLAYER_BASE_INFO_ENDOF_BUFFERING:
                    try {
                        // With no download proxy the video counts as non-local. Local or fully
                        // downloaded files skip all buffering handling.
                        if (mManager.mIDownloadProxy == null || !mManager.mIDownloadProxy.isLocalVideo(mManager.mVodPlayDWID)) {
                            // Raw code 21 sets proxy playing state 2 and 22 sets it back to 0; 20
                            // only sets the buffer type passed to the listener.
                            if (21 == msg.what) {
                                bufferType = 21;
                                if (mManager.mIDownloadProxy != null) {
                                    mManager.mIDownloadProxy.setPlayingState(mManager.mVodPlayDWID, 2);
                                }
                            } else if (22 == msg.what) {
                                bufferType = 22;
                                if (mManager.mIDownloadProxy != null) {
                                    mManager.mIDownloadProxy.setPlayingState(mManager.mVodPlayDWID, 0);
                                }
                            } else if (20 == msg.what) {
                                bufferType = 20;
                            }
                            if (mManager.mLisMgr != null) {
                                mManager.mLisMgr.onInfo(mManager, bufferType, null);
                            }
                            // For play types 1 and 8 while video plays, 21 starts live buffering
                            // timing only if it is not already running, and 22 ends it only if it
                            // is. This keeps start and finish paired.
                            if ((1 == mManager.mVideoInfo.getPlayType() || 8 == mManager.mVideoInfo.getPlayType()) && !mManager.mReport.isLiveBufferingStatus() && mManager.isPlayingVideo() && 21 == msg.what) {
                                mManager.mReport.startBufferForLive();
                            } else if ((1 == mManager.mVideoInfo.getPlayType() || 8 == mManager.mVideoInfo.getPlayType()) && mManager.mReport.isLiveBufferingStatus() && mManager.isPlayingVideo() && 22 == msg.what) {
                                mManager.mReport.finishBufferForLive();
                            }
                            // Buffering start and end go out as events 5310 and 5311 with ms
                            // timestamps; code 20 queues no event.
                            if (msg.what == 21) {
                                mManager.pushEvent(5310, 0, 0, null, new HashMapBuilder<>().put("stime", System.currentTimeMillis()).readOnly());
                                return;
                            } else if (msg.what == 22) {
                                mManager.pushEvent(5311, 0, 0, null, new HashMapBuilder<>().put("etime", System.currentTimeMillis()).readOnly());
                                return;
                            } else {
                                return;
                            }
                        } else {
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "Offline or Download-Completed files. No buffering...");
                            return;
                        }
                    } catch (Exception e) {
                        QLogUtil.e(mManager.TAG, e);
                        return;
                    }
                case IPlayerBase.PLAYER_BASE_INFO_START_RENDERING:
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onInfo(mManager, 23, null);
                        return;
                    }
                    return;
                // The decoder mode in arg1 reaches both the listener (info 24) and event 5300.
                case IPlayerBase.PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE:
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onInfo(mManager, 24, msg.arg1);
                    }
                    mManager.pushEvent(5300, 0, 0, null, msg.arg1);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_REDIRECT_IPADDR:
                    // msg.obj is taken as the redirect URL. Its host becomes the report's server
                    // IP only when it is non-empty.
                    String liveUrl = (String) msg.obj;
                    try {
                        String liveDefHost = Uri.parse(liveUrl).getHost();
                        if (!TextUtils.isEmpty(liveDefHost)) {
                            mManager.mReport.setServerIp(liveDefHost);
                            return;
                        }
                        return;
                    } catch (Exception e2) {
                        // A URL that fails to parse is logged at level 20 and leaves the server IP
                        // unchanged.
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, mManager.TAG, "parse liveurl throws exceptions");
                        return;
                    }
                // Both codes are accepted with no action, so they avoid the default-case log.
                case IPlayerBase.PLAYER_BASE_INFO_RETRY_CONNECT:
                case IPlayerBase.PLAYER_BASE_INFO_SKIP_CURRENT_TS:
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_TCP_CONNECT_TIME:
                    // Integer division truncates: arg1 2500 becomes 2 in event 5600.
                    mManager.pushEvent(5600, msg.arg1 / 1000, 0, "", null);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_GET_STREAM_DATA_TIME:
                    // Stored on the report and sent as event 5602, after dividing by 1000 as
                    // above.
                    int time = msg.arg1 / 1000;
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "player get stream data time " + time);
                    mManager.mReport.setGetStreamDataDuration(time);
                    mManager.pushEvent(5602, time, 0, "", null);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_GET_SYNC_FRAME_TIME:
                    // Same conversion as the stream-data time, but stored as sync-frame duration
                    // and sent as event 5601.
                    int time2 = msg.arg1 / 1000;
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "player get sync frame time " + time2);
                    mManager.mReport.setGetSyncFrameDuration(time2);
                    mManager.pushEvent(5601, time2, 0, "", null);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_SW_DECODE_SLOW_FPS:
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "player get sw decode slow fps " + msg.arg1);
                    mManager.mReport.setVideoSWDecodeSlowFps(msg.arg1);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_NATIVE_SET_DECODER_MODE:
                    mManager.pushEvent(5302, msg.arg1, msg.arg2, "", null);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_SKIP_MANY_FRAMES:
                    mManager.pushEvent(5301, 0, 0, "", null);
                    return;
                case IPlayerBase.PLAYER_BASE_INFO_PRIVATE_HLS_M3U8_TAG:
                    if (mManager.mLisMgr != null) {
                        mManager.mLisMgr.onInfo(mManager, 53, msg.obj);
                        return;
                    }
                    return;
                // Every system-player error code goes through one handler, which reads the code
                // from msg itself.
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_UNKNOW:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_PREPARE_TIMEOUT:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_PREPARED_BUT_NODATA:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_MALFORMED:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_UNSUPPORTED:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_TIMEOUT:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_SVR_DIED:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_EARLY_ONCOMPLETE:
                case IPlayerBase.PLAYER_BASE_ERR_SYSPLAYER_ON_ERROR_NET_ERR:
                    mManager.handleSystemPlayerError(msg);
                    return;
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_UNKNOW:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_DECODER_FAILED:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_DOLBY_FAILED:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_START_EXCE:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_BUFFERING_TIMEOUT:
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_SYS_CLOCK_BIG_JUMP:
                    // Self-player errors share one path. Exceptions it throws are logged rather
                    // than passed to the looper.
                    try {
                        mManager.handleSelfPlayerError(msg);
                        return;
                    } catch (Exception e3) {
                        QLogUtil.e(mManager.TAG, e3);
                        return;
                    }
                case IPlayerBase.PLAYER_BASE_ERR_SELFPLAYER_HEVC_FAILED:
                    // With no video info or a play type below 3, an HEVC failure retries the
                    // requested definition with H.264 forced instead of being treated as an error.
                    if (mManager.mVideoInfo == null || mManager.mVideoInfo.getPlayType() < 3) {
                        // Only raises the saved state, so repeated fallbacks keep the highest
                        // manager state seen before switching players.
                        if (mManager.mMgrStateBeforeSwitchPlayer < mManager.mMgrState) {
                            mManager.mMgrStateBeforeSwitchPlayer = mManager.mMgrState;
                        }
                        // Clearing the try list lets switchDefinitionInner rebuild the player
                        // choice under the forced H.264 flag.
                        mManager.mPlayerTryList = null;
                        mManager.mIsForceH264 = true;
                        mManager.switchDefinitionInner(mManager.mReqPlayDef, msg.arg1);
                        return;
                    }
                    // Other play types take the generic self-player error path.
                    try {
                        mManager.handleSelfPlayerError(msg);
                        return;
                    } catch (Exception e4) {
                        QLogUtil.e(mManager.TAG, e4);
                        return;
                    }
                case 900001:
                    // Builds the postroll ad on the video view. A null result, or any exception
                    // while loading, leaves the postroll state NONE.
                    mManager.mPostrollAdBase = VideoAdFactory.CreateVideoPostrollAdBase(mManager.mContext, mManager.mVideoView);
                    try {
                        if (mManager.mPostrollAdBase != null) {
                            mManager.mPostrollAdBase.setVideoAdListener(mManager.mVideoPostrollAdListener);
                            if (mManager.mOnGetUserInfoListener != null) {
                                // User info is refreshed from the listener before each load when a
                                // listener is set; otherwise the last stored value is used.
                                mManager.mUserInfo = mManager.mOnGetUserInfoListener.onGetUserInfo(mManager);
                            }
                            // CGIING is set before loadAd, so the size-change check above
                            // withholds event 3000 while the load is pending.
                            mManager.mPostrollAdState = MediaPlayerManager.AD_STATE_CGIING;
                            mManager.mPostrollAdBase.setOutputMute(mManager.mIsOutputMute);
                            mManager.mPostrollAdBase.loadAd(mManager.mVideoInfo, mManager.mReqPlayDef, mManager.mUserInfo);
                            return;
                        }
                        mManager.mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
                        return;
                    } catch (Exception e5) {
                        QLogUtil.e(mManager.TAG, e5);
                        mManager.mPostrollAdState = MediaPlayerManager.AD_STATE_NONE;
                        return;
                    }
                case 900003:
                    // Without a video view no mid ad is built, and mMidAdState is set to NONE.
                    if (mManager.mVideoView == null) {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 10, mManager.TAG, "INTERNAL_Main_MSG_Load_IvbAd, view is null:");
                        mManager.mMidAdState = MediaPlayerManager.AD_STATE_NONE;
                        return;
                    }
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, mManager.TAG, "INTERNAL_Main_MSG_Load_IvbAd, start create mid ad");
                    // The ad attaches to the video info's extra object when it is a View, and to
                    // the video view otherwise.
                    if (mManager.mVideoInfo.getExtraObject() instanceof View) {
                        mManager.mIvbAdBase = VideoAdFactory.CreateVideoIvbAdBase(mManager.mContext, (View) mManager.mVideoInfo.getExtraObject());
                    } else {
                        mManager.mIvbAdBase = VideoAdFactory.CreateVideoIvbAdBase(mManager.mContext, mManager.mVideoView);
                    }
                    // Live play (type 1) with a live break time loads with index -1 and the live
                    // start break time. Any other case uses the current break time's own index and
                    // time.
                    if (mManager.mVideoInfo != null && 1 == mManager.mVideoInfo.getPlayType() && mManager.mLiveIVBBreakTime != null) {
                        try {
                            if (mManager.mIvbAdBase == null || mManager.mLiveIVBBreakTime == null) {
                                mManager.mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
                                return;
                            }
                            if (mManager.mOnGetUserInfoListener != null) {
                                mManager.mUserInfo = mManager.mOnGetUserInfoListener.onGetUserInfo(mManager);
                            }
                            mManager.mIvbAdBase.setVideoIvbAdLisntener(mManager.mVideoIvbAdListener);
                            mManager.mIvbAdState = MediaPlayerManager.AD_STATE_CGIING;
                            mManager.mIvbAdBase.loadAd(-1, mManager.mLiveIVBBreakTime.requestAdType, mManager.mLiveIVBBreakTime.startBreakTime, mManager.mVideoInfo, mManager.mReqPlayDef, mManager.mUserInfo);
                            return;
                        } catch (Exception e6) {
                            QLogUtil.e(mManager.TAG, e6);
                            return;
                        }
                    } else {
                        try {
                            // A missing ad base or break time leaves the IVB state NONE and loads
                            // nothing.
                            if (mManager.mIvbAdBase == null || mManager.mCurIvbAdBreakTime == null) {
                                mManager.mIvbAdState = MediaPlayerManager.AD_STATE_NONE;
                                return;
                            }
                            if (mManager.mOnGetUserInfoListener != null) {
                                mManager.mUserInfo = mManager.mOnGetUserInfoListener.onGetUserInfo(mManager);
                            }
                            mManager.mIvbAdBase.setVideoIvbAdLisntener(mManager.mVideoIvbAdListener);
                            mManager.mIvbAdState = MediaPlayerManager.AD_STATE_CGIING;
                            mManager.mIvbAdBase.loadAd(mManager.mCurIvbAdBreakTime.index, mManager.mCurIvbAdBreakTime.requestAdType, mManager.mCurIvbAdBreakTime.adBreakTime, mManager.mVideoInfo, mManager.mReqPlayDef, mManager.mUserInfo);
                            return;
                        } catch (Exception e7) {
                            QLogUtil.e(mManager.TAG, e7);
                            return;
                        }
                    }
                case 900004:
                    mManager.handleOnPlayInfoData(msg.arg1, (VideoInfo) msg.obj);
                    return;
                case 900005:
                    // A null error object is replaced by an empty string before it reaches the
                    // error handler.
                    if (msg.obj != null) {
                        mManager.handleOnPlayInfoError(msg.arg1, msg.arg2, msg.obj);
                        return;
                    } else {
                        mManager.handleOnPlayInfoError(msg.arg1, msg.arg2, "");
                        return;
                    }
                case 900006:
                    mManager.handleGetLiveInfoSucceed((LiveProgInfo) msg.obj);
                    return;
                case 900007:
                    mManager.handleGetLiveFailed((LiveProgInfo) msg.obj);
                    return;
                case 900008:
                    // arg1 is a flag: only the value 1 passes true.
                    mManager.handlePlayVideoAfterAd(msg.arg1 == 1);
                    return;
                default:
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, mManager.TAG, "MediaPlayerManager.handleMessage() doesn't handle this msg!!");
                    return;
            }
        }
	}
