package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;

/**
 * Player manager implementing ITVKMediaPlayer. The HandlerLeak warning is suppressed because
 * EventHandler is an inner class holding a reference to this manager.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    Context mContext;
    // 200001: ad not played, 200002: ad loading, 200006: ad complete
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;

    private TVKPlayerEnumUtil mPlayerEnumUtil;

    int mMgrState = 100001;
    /**
     * Volatile so a write in the error path is visible to readers on other threads.
     */
    volatile int mMgrStateBeforeSwitchPlayer = 100001;
    TVKPlayerVideoView mVideoView;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    TVKVideoInfo mVodGetVInfoRet;
    TVKNetVideoInfo mNetVInfo = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    private TVKVideoInfo mVodSwitchDefnVinfoRet;
    /**
     * -1 means no pending definition-switch task.
     */
    private int mVodSwitchDefDwID = -1;
    /**
     * -1 means no proxy task for current playback.
     */
    int mVodPlayDWID = -1;
    ITVKPlayerBase mMediaPlayer;
    ITVKPlayManager mIDownloadProxy = null;
    String mReqPlayDef = "";
    TVKListenerManager mLisMgr;
    private ITVKAdMgr mAdMgr;
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;
    private long mSkipEndMilsec = 0;
    boolean mIsOutputMute = false;
    /**
     * -1 until the first size-changed message arrives.
     */
    int mVideoHeight = -1;
    int mVideoWidth = -1;
    private boolean mIsForceH264 = false;

    ArrayList<Integer> mPlayerTryList;
    int mSeekCompleteCount = 0;
    int mPlayerDescID = 1;
    ITVKVideoPostRollAdBase mPostRollAdBase;

    private TVKVideoInfo mVodSwitchAudioTrackVinfoRet = null;
    private boolean mLiveBuffering = false;
    private ITVKVideoPostRollAdBase.VideoPostRollAdListener mVideoPostRollAdListener = new ITVKVideoPostRollAdBase.VideoPostRollAdListener() {

        @Override
        public void onVideoAdStarted() {
            TVKLogUtil.i(TAG, "VideoPostRollAdListener onVideoAdStarted");
        }

        @Override
        public void onVideoAdShown(long extend1, long extend2, String reason) {
            TVKLogUtil.i(TAG, "VideoPostRollAdListener onVideoAdShown extend1:" + extend1 + " extend2:" + extend2 + " reason:" + reason);
        }

        @Override
        public void onAfterVideoAdFinished() {
            // Finishing and failing both end in state 200006 and release the ad. The reference is
            // nulled so later calls never reach a released object.
            mPostRollAdState = 200006;
            if (mPostRollAdBase != null) {
                mPostRollAdBase.release();
                mPostRollAdBase = null;
            }
            TVKLogUtil.i(TAG, "VideoPostRollAdListener onAfterVideoAdFinished");
        }

        @Override
        public void onAfterVideoAdError(int errorType, int errorCode, int innerDetail, String extInfo) {
            TVKLogUtil.e(TAG, "VideoPostRollAdListener onAfterVideoAdError errorType:" + errorType + " errorCode:" + errorCode);

            mPostRollAdState = 200006;
            if (mPostRollAdBase != null) {
                mPostRollAdBase.release();
                mPostRollAdBase = null;
            }
        }

        @Override
        public void onAfterVideoAdComplete(long extend1, long extend2, String reason) {
            TVKLogUtil.i(TAG, "VideoPostRollAdListener onAfterVideoAdComplete extend1:" + extend1 + " extend2:" + extend2 + " reason:"
                    + reason);
        }
    };
    long mMidAdBreakPosition = 0;
    private int mSwitchDefTrigger = 0;


    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // message 27 arrives too often to be logged
            if (msg.what != 27) {
                TVKLogUtil.i(TAG, "PlayerCore msg arrives: " + mPlayerEnumUtil.enumKey2Value(1, msg.what) + ", value: " + msg.what
                        + ", arg1: " + msg.arg1 + ", arg2: " + msg.arg2);
            }

            switch (msg.what) {

            // playback complete
            case 0:
                handleComplete(msg);
                break;

            // seek complete
            case 1:
                if (mLisMgr != null) {
                    mLisMgr.onSeekComplete(TVKMediaPlayerManager.this);
                }
                // The position is reported in whole seconds; integer division truncates 4999 ms to
                // 4.
                pushEvent(110, 0, 0, "", new TVKHashMapBuilder().put("seekpetime",
                        getCurrentPosition() / 1000).put("seekletime", System.currentTimeMillis()).readOnly());

                if (null != mIDownloadProxy)
                    mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);

                // Counts every seek completion, including repeated seeks.
                mSeekCompleteCount++;
                break;

            // prepared
            case 2:
                handlePrepared(msg);
                break;

            // video size changed
            case 3:
                if (mLisMgr != null) {
                    mLisMgr.onVideoSizeChanged(TVKMediaPlayerManager.this, msg.arg1, msg.arg2);
                }
                mVideoWidth = msg.arg1;
                mVideoHeight = msg.arg2;

                // Width and height are always stored, but event 3000 is pushed only when no ad is
                // loading. Each ad state must be 200001 (not played) or 200006 (complete), so
                // 200002 holds the event back.
                if (mVideoWidth > 0 && mVideoHeight > 0 && mVideoView != null && mMediaPlayer != null
                        && (mPreAdState == 200006 || mPreAdState == 200001)
                        && (mMidAdState == 200006 || mMidAdState == 200001)
                        && (mPostRollAdState == 200006 || mPostRollAdState == 200001)) {
                        pushEvent(3000, mVideoWidth, mVideoHeight, "", mVideoView);
                }
                break;


            // permission timeout
            case 4:
                handlePermissionTimeout(msg);
                break;

            // These player messages are received but deliberately ignored.
            case 5:
            case 6:
            case 27:
            case 28:
            case 33:
            case 34:
                break;

            case 7:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 28, msg.arg1);
                }
                break;
            case 8:
                TVKLogUtil.i(TAG, "PLAYER_BASE_READY_TO_SWITCH_DEF, stop proxy: " + mVodPlayDWID + ", switchDefID: "
                        + mVodSwitchDefDwID);
                // The old proxy task is stopped only when a different switch task is pending (-1
                // means none). Resetting the pending id to -1 makes a repeated message 8 a no-op,
                // so the now-current task is never stopped.
                if (mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1) {
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                    mVodPlayDWID = mVodSwitchDefDwID;
                    mVodSwitchDefDwID = -1;
                }
                // Download type 8 maps to loading type 2, type 3 maps to 1, and any other type to
                // 0.
                int loadingType = 0;
                if (mVodGetVInfoRet.getDownloadType() == 8) {
                    loadingType = 2;
                } else if (mVodGetVInfoRet.getDownloadType() == 3) {
                    loadingType = 1;
                }
                pushEvent(700, 0, 0, "",
                        new TVKHashMapBuilder().put("switchloadingtype", loadingType).put("switchloadingstime",
                                System.currentTimeMillis()).readOnly());
                break;
            case 9:
                TVKLogUtil.i(TAG, "PLAYER_BASE_SWITCH_DEF_DONE, mVodPlayDWID: " + mVodPlayDWID + ", switchDefID: "
                        + mVodSwitchDefDwID);
                // The pending definition info is applied once, then cleared, so a repeated message
                // 9 cannot reapply stale info over the current one.
                if (null != mVodSwitchDefnVinfoRet) {
                    mVodGetVInfoRet = mVodSwitchDefnVinfoRet;
                    mNetVInfo = mVodSwitchDefnVinfoRet;
                    mVodSwitchDefnVinfoRet = null;
                }

                if (mLisMgr != null) {
                    // Listeners get 43 for a normal definition switch and 66 when
                    // mSwitchDefTrigger is 1.
                    int what = 43;
                    if (mSwitchDefTrigger == 1) {
                        what = 66;
                    }

                    mLisMgr.onInfo(TVKMediaPlayerManager.this, what, msg.arg1);
                }
                // Only a positive task id has a CDN URL to report; -1 means no proxy task.
                if (mVodPlayDWID > 0) {
                    pushEvent(14, 0, 0, "", mIDownloadProxy != null ? mIDownloadProxy
                            .getCurrentPlayCDNURL(mVodPlayDWID) : null);
                }
                if (mAdMgr != null) {
                    mAdMgr.updateDefinition(mReqPlayDef);
                }
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 701, new TVKHashMapBuilder<String, Object>().put(
                        "switchloadingetime", System.currentTimeMillis()).build());
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 801, new TVKHashMapBuilder<String, Object>().put(
                        "switchdefpetime", getCurrentPosition() / 1000).put("seconfbufferetime", System.currentTimeMillis()).build());
                break;
            case 10:
                handleLoopbackChanged();
                break;

            case 11:
                handleOneLoopComplete();
                break;

            case 12:
                handleOneLoopStart();
                break;
            case 13:
                TVKLogUtil.i(TAG, "PLAYER_BASE_SWITCH_AUDIOTRACK_DONE, mVodPlayDWID: " + mVodPlayDWID + ", audio track : "
                        + msg.obj);
                if (null != mVodSwitchAudioTrackVinfoRet) {
                    mVodGetVInfoRet = mVodSwitchAudioTrackVinfoRet;
                    mVodSwitchAudioTrackVinfoRet = null;
                }
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 59, msg.arg1);
                }
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 5801, new TVKHashMapBuilder<String, Object>().put(
                        "petime", getCurrentPosition() / 1000).put("seconfbufferetime", System.currentTimeMillis()).build());

                break;

            // buffering state changes
            case 20:
            case 21:
            case 22:
                try {
                    // Local or fully downloaded files skip buffering notifications and proxy state
                    // updates. The live-buffering flag below is still updated.
                    if (mIDownloadProxy != null && mIDownloadProxy.isLocalVideo(mVodPlayDWID)) {
                        TVKLogUtil.i(TAG, "Offline or Download-Completed files. No buffering...");
                    } else {
                        int event = 0;
                        // Proxy playing state 2 marks buffering start, and 0 marks normal playback
                        // again (as after a seek).
                        if (21 == msg.what) {
                            if (null != mIDownloadProxy)
                                mIDownloadProxy.setPlayingState(mVodPlayDWID, 2);
                            event = 21;
                        } else if (22 == msg.what) {
                            if (null != mIDownloadProxy)
                                mIDownloadProxy.setPlayingState(mVodPlayDWID, 0);
                            event = 22;
                        } else if (20 == msg.what) {
                            event = 20;
                        }

                        if (mLisMgr != null) {
                            mLisMgr.onInfo(TVKMediaPlayerManager.this, event, null);
                        }

                        if (msg.what == 21) {
                            pushEvent(5310, 0, 0, null,
                                                new TVKHashMapBuilder().put("stime", System.currentTimeMillis()).readOnly());
                        } else if (msg.what == 22) {
                            pushEvent(5311, 0, 0, null,
                                                new TVKHashMapBuilder().put("etime", System.currentTimeMillis()).readOnly());
                        }
                    }

                    // For play types 1 and 8 the flag changes only on a transition while video is
                    // playing. Repeated 21s or 22s leave it unchanged.
                    if (1 == mVideoInfo.getPlayType() || 8 == mVideoInfo.getPlayType()) {
                        if (!mLiveBuffering && isPlayingVideo() && 21 == msg.what) {
                            mLiveBuffering = true;
                        } else if (mLiveBuffering && isPlayingVideo() && 22 == msg.what) {
                            mLiveBuffering = false;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                break;
            case 23:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 23, null);
                }
                pushEvent(6200, 0, 0, "", null);
                break;
            case 24:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 24, msg.arg1);
                }
                pushEvent(5300, 0, 0, null, Integer.valueOf(msg.arg1));
                break;

            case 29:
                // arg1 is divided by 1000 and truncated, so 2500 becomes 2.
                pushEvent(5600, msg.arg1 / 1000, 0, "", null);
                break;

            case 30:

                // Integer division truncates: 1999 becomes 1.
                int timeLostMilSecInt = msg.arg1 / 1000;
                TVKLogUtil.i(TAG, "player get stream data time " + timeLostMilSecInt);
                pushEvent(5602, timeLostMilSecInt, 0, "", null);
                break;

            case 31:

                int timeLostMilSec = msg.arg1 / 1000;
                TVKLogUtil.i(TAG, "player get sync frame time " + timeLostMilSec);
                pushEvent(5601, timeLostMilSec, 0, "", null);
                break;
            case 35:
                int fps = msg.arg1;
                TVKLogUtil.i(TAG, "player get hw decode slow fps " + fps);
                break;

            case 36:
                pushEvent(5302, msg.arg1, msg.arg2, "", null);
                break;
            case 37:
                pushEvent(5301, 0, 0, "", null);
                break;

            case 38:
                if (mLisMgr != null) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 53, msg.obj);
                }
                pushEvent(6100, 0, 0, "", msg.obj);
                break;

            case 39:
                if (null != mLisMgr) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 61, null);
                }
                realTimeReport(mIDownloadProxy, mVodPlayDWID, 6201, new TVKHashMapBuilder<String, Object>()
                        .put("videofirstframeetime", System.currentTimeMillis()).build());

                break;

            case 40:
                if (null != mLisMgr) {
                    mLisMgr.onInfo(TVKMediaPlayerManager.this, 62, null);
                }
                break;

            // self player errors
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
            case 112160:
            case 112161:
            case 112162:
            case 112163:
                try {
                    handleSelfPlayerError(msg);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                break;

            // from play type 3 on this is an error, otherwise retry with H.264 forced
            case 112108:

                if (mVideoInfo != null && mVideoInfo.getPlayType() >= 3) {
                    try {
                        handleSelfPlayerError(msg);
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }

                    break;
                }

                // Record the furthest manager state reached before the player is switched. This
                // value is only ever raised here, so a second 112108 during the retry cannot lower
                // it to the retry's earlier state.
                if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                    mMgrStateBeforeSwitchPlayer = mMgrState;
                }
                // Clearing the try list and forcing H.264 makes switchDefinitionInner reopen the
                // same requested definition with H.264. msg.arg1 is passed through unchanged.
                mPlayerTryList = null;
                mIsForceH264 = true;
                switchDefinitionInner(mReqPlayDef, msg.arg1);
                break;

            // system player errors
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
            case 113015:
            case 113016:
            case 113017:
                handleSystemPlayerError(msg);
                break;

            // load the post-roll ad
            case 900001:
                mPostRollAdBase = TVKVideoNewAdFactory.createVideoPostrollAdBase(mContext,mVideoView);
                try {
                    if (mPostRollAdBase != null) {
                        mPostRollAdBase.setVideoAdListener(mVideoPostRollAdListener);
                        // User info is refreshed only when a listener is set; otherwise the
                        // previously stored mUserInfo is used.
                        if (null != mOnGetUserInfoListener) {
                            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(TVKMediaPlayerManager.this);
                        }
                        // The loading state is set before loadAd. If the listener reports finish
                        // or error during loadAd, its 200006 is the value that remains.
                        mPostRollAdState = 200002;

                        mPostRollAdBase.setOutputMute(mIsOutputMute);
                        mPostRollAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    } else {
                        // With no ad object the state stays "not played", so size events are not
                        // held back by a post-roll that never loads.
                        mPostRollAdState = 200001;
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
                break;
            case 900004:
                handleOnPlayInfoData(msg.arg1, (TVKVideoInfo)msg.obj);
                break;
            case 900005:
                // A null payload is replaced by an empty string before reaching the error handler.
                if (msg.obj != null) {
                    handleOnPlayInfoError(msg.arg1, msg.arg2, msg.obj);
                } else {
                    handleOnPlayInfoError(msg.arg1, msg.arg2, "");
                }
                break;
            case 900006:
                handleGetLiveInfoSucceed((TVKLiveVideoInfo)msg.obj);
                break;
            case 900007:
                handleGetLiveFailed((TVKLiveVideoInfo)msg.obj);
                break;

            case 900008:
                // Only arg1 == 1 means true; any other value means false.
                handlePlayVideoAfterAd(msg.arg1 == 1 ? true : false);
                break;

            // recreate the player and continue from the mid-ad break position
            case 900009:
                // The old player is dropped even when stop() throws, so a new one is always
                // created for the continuation.
                if (mMediaPlayer != null) {
                    try {
                        mMediaPlayer.stop();
                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                    }
                    mMediaPlayer = null;
                }

                createPlayer(mPlayerDescID);

                // The surface is attached before opening, and the state is set before opening, so
                // callbacks during open see state 100004.
                mMediaPlayer.updateRenderSurface(mVideoView);

                mMgrState = 100004;
                TVKLogUtil.i(TAG, "mid continue play, position:" + mMidAdBreakPosition);
                try {
                    // Reopens the last URL and backup URLs at the mid-ad break position, keeping
                    // the same skip-end time.
                    mMediaPlayer.openPlayerByURL(mLastUrl, mLastBakUrl, mMidAdBreakPosition, mSkipEndMilsec);
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
                break;

            case 900010:
                // The switch handler receives the STARTED ordinal in arg2 and the current position
                // in milliseconds in arg1. Without a player, arg1 keeps the sender's value.
                msg.arg2 = ITVKPlayerBase.PlayerState.STARTED.ordinal();
                if (mMediaPlayer != null) {
                    msg.arg1 = (int) mMediaPlayer.getCurrentPositionMs();
                }
                handleSwitchDefinitionMsg(msg);
                break;
            default:
                TVKLogUtil.w(TAG, "TVKMediaPlayerManager.handleMessage() doesn't handle this msg!!");
                break;
            }
        }

    }



}
