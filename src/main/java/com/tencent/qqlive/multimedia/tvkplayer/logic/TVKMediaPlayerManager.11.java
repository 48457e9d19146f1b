package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKVcSystemInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import java.util.ArrayList;

/**
 * 1、 集合播放器各部分功能，管理状态机和 mPlayer 并进行相应操作，对外提供接口。 a) 状态机相关信息校验 b) 设置获取播放器相关参数 c) 设置转发外部事件的回调接口 d) 管理注册监听 e)
 * 中间层，管理播放事务，管理各事务间关系和切换。
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    Context mContext;
    TVKListenerManager mLisMgr;
    ITVKPlayerBase mMediaPlayer;

    ITVKVideoPostRollAdBase mPostRollAdBase;
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;

    int mMgrState = 100001;
    // 记录MP的状态，切换播放器后恢复
    volatile int mMgrStateBeforeSwitchPlayer = 100001;
    ITVKPlayerBase.PlayerState mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    TVKNetVideoInfo mNetVInfo = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKPlayerQualityReport mReport;
    ArrayList<Integer> mPlayerTryList;
    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    private String mReportDetailError = "";
    long mStartPosition = 0;
    private long mLastCheckPosition = 0L;
    private boolean mForceH264Record = false;
    private boolean mIsSwitchOffLine2OnLine = false;
    int mPlayerDescID = 1;
    boolean mIsSwitchPlayer = false;
    volatile boolean mIsProcessPlayError = false;
    private long mLiveStartPlayTime = 0L;
    private boolean isPreView = false;

    /**
     * Handles one system-player error at a time, and only while the current player's description
     * id is 1 and the manager state is 100004, 100005 or 100006. Other states and other player ids
     * are logged and dropped. Being synchronized keeps the check and set of mIsProcessPlayError
     * atomic.
     */
    private synchronized void handleSystemPlayerError(Message msg) {
        TVKLogUtil.i(TAG, "handleSystemPlayerError, msg.what=" + msg.what + ", msg.arg1=" + msg.arg1);
        if (mMediaPlayer == null) {
            TVKLogUtil.e(TAG, "onError, mediaplayer is null,: " + mMgrState);
            return;
        } else if (mMediaPlayer.getPlayerDescriptionId() != 1) {
            TVKLogUtil.e(TAG, "onError, mediaplayer error: " + mMgrState);
            return;
        }

        if ((mMgrState == 100004) || (mMgrState == 100005)
                || (mMgrState == 100006)) {
        } else {
            TVKLogUtil.e(TAG, "onError, state error: " + mMgrState);
            return;
        }

        if (this.mIsProcessPlayError) {
            TVKLogUtil.w(TAG, "handleSystemPlayerError, mIsProcessPlayError = " + mIsProcessPlayError
                    + ", ignore it");
            return;
        }
        this.mIsProcessPlayError = true;

        // arg1 carries the error position in ms. When it is zero or negative, resume from the last
        // checked position, or from the start position if none was recorded.
        long position = msg.arg1;
        if (position <= 0L) {
            if (mLastCheckPosition > 0) {
                position = mLastCheckPosition;
            } else {
                position = mStartPosition;
            }
        }

        if (mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "system player error, playDWID: " + mVodPlayDWID + ",isLocalVideo: "
                    + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) + ", network: "
                    + TVKVcSystemInfo.getNetWorkType(mContext) + ", isWitched: "
                    + mIsSwitchOffLine2OnLine + ", state: " + mMgrState + ", upc: "
                    + TVKCommParams.mOriginalUpc);
        }

        // Switch a local video to online playback only once. It needs network, the real-time
        // network type 1 or 5, or an original upc together with a free-flow request map. After the
        // switch, mIsSwitchOffLine2OnLine makes later errors fall through to the normal handling.
        if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)
                && TVKVcSystemInfo.isNetworkAvailable(mContext) && ((1 == TVKVcSystemInfo.getNetWorkTypeInRealTime(mContext) || 5 == TVKVcSystemInfo.getNetWorkTypeInRealTime(mContext))
                || (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && (TVKCommParams.mFreeNetFlowRequestMap != null)))) {
            if (!mIsSwitchOffLine2OnLine) {
                if (mLisMgr != null) {
                    mLisMgr.onInfo(this, 21, null);
                }
                openLocalVideoByOnline(mPlayerDescID, position);
                return;
            }
        }

        // Without network, retrying cannot help for play types 1, 5 and 2. So the download play is
        // stopped and an error is reported straight away.
        if (!TVKVcSystemInfo.isNetworkAvailable(mContext)
                && (mVideoInfo.getPlayType() == 1
                 || mVideoInfo.getPlayType() == 5 ||
                 mVideoInfo.getPlayType() == 2)) {
            int subType = 0;
            int type = 0;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                int[] errcode = dealErrorCode(mVodPlayDWID, "");
                if (null != errcode) {
                    type = errcode[0];
                    subType = errcode[1];
                }

                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                // Resetting the id to 0 makes every later "mVodPlayDWID > 0" guard skip a second
                // stopPlay.
                mVodPlayDWID/*内核记录的mPlayID*/ = 0;
            }
            if (mVideoInfo.getPlayType() == 1 && msg.what != 112112) {
                // For a live preview, seconds since start are compared with prePlayTime, which is
                // in seconds. For example, started 65 s ago with prePlayTime 60 ends as a
                // permission timeout rather than an error.
                if (mNetVInfo != null && ((System.currentTimeMillis() - mLiveStartPlayTime) / 1000L) > mNetVInfo.getPrePlayTime() && isPreView) {
                    this.isPreView = false;
                    handlePermissionTimeout(null);
                }else {
                    callOnErrorCB(type, subType, 0, (int) position, String.valueOf(subType), null);
                }
           
            } else {
                callOnErrorCB(200, msg.what, subType, (int) position,
                        String.valueOf(subType), null);
            }
            return;
        }

        if (this.isVodPrePlayTimeout(position)) {
            TVKLogUtil.i(TAG, "handleSysPlayerError2(), vod handlePermissionTimeout");
            handlePermissionTimeout(null);
            return;
        }
        
        if (mVideoInfo.getPlayType() == 1
                && mNetVInfo != null && ((System.currentTimeMillis() - mLiveStartPlayTime)/ 1000L) >
                mNetVInfo.getPrePlayTime() && isPreView) {
            this.isPreView = false;
            handlePermissionTimeout(null);
            return;
        }
        // prePlayTime is in seconds and position in ms. With prePlayTime 60 (60000 ms) and
        // position 58000, 60000 / 2000 = 30. If that exceeds duration_error_ignore_ratio, the
        // error is treated as completion instead of retried.
        long nPrePlayTime = mNetVInfo != null ? mNetVInfo.getPrePlayTime() * 1000 : 0;
        if (mNetVInfo != null && mNetVInfo.getPrePlayTime() > 0 && position > 0
                && ((nPrePlayTime == position)
                        || ((nPrePlayTime - position) > 0 && (nPrePlayTime
                        / (nPrePlayTime - position) > TVKMediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio
                                .getValue())))) {
            TVKLogUtil.i(TAG, "switched position is close to Duration,  oncomplete, prePlayTime: "
                    + mNetVInfo.getPrePlayTime());
            Message temMsg = Message.obtain();
            temMsg.what = 0;
            this.handleComplete(temMsg);
        } else {
            playRetry(msg, position, 1);

        }
    }

    /**
     * Picks a lower definition to retry on. With isSwitchPlayer true, an error is still reported
     * when no definition is left. The config value "decrease_def" disables this only when it is
     * exactly "false", ignoring case. A missing value defaults to "true".
     */
    private void switchDefTry(Message msg, long position, boolean isSwitchPlayer) {
        // 尝试重试其他清晰度上
        String strDefn = null;
        if (mVideoInfo != null && mNetVInfo != null) {
            String strDefOff = mVideoInfo.getConfigMapValue("decrease_def", "true");
            if (TextUtils.isEmpty(strDefOff) || !strDefOff.equalsIgnoreCase("false")) {
                if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue()
                        .booleanValue()) {
                    int speed = getDownloadSpeed(3);
                    TVKLogUtil.i(TAG, "switchDefinition ready, get download speed:" + speed);

                    strDefn = TVKPlayRetry.switchDefinition(speed, mNetVInfo.getCurDefinition(),
                            mNetVInfo.getDefinitionList(),
                            mVideoInfo.getPlayType(), mNetVInfo.getPrePlayTime());
                } else {
                    strDefn = TVKPlayRetry.switchNextDefinition(mNetVInfo.getCurDefinition(),
                            mNetVInfo.getDefinitionList(),
                            mVideoInfo.getPlayType());
                }

            }
        }

        if (strDefn != null || isSwitchPlayer) {

            // 是否不允许hevc转h264流畅
            if (!TVKMediaPlayerConfig.PlayerConfig.hevc_to_h264_to_sd.getValue().booleanValue()) {
                try {

                    if (null != mNetVInfo) {
                        if (mNetVInfo.getCurDefinition().getDefn().equalsIgnoreCase("hd")
                                && !mNetVInfo.isHevc() && mForceH264Record) {
                            strDefn = null;
                        }
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e.toString());
                }
            }

            int type = 0;
            int subType = 0;
            if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay(mPlayID="
                        + mVodPlayDWID);

                String strErr = mIDownloadProxy.getPlayErrorCodeStr(mVodPlayDWID);
                TVKLogUtil.i(TAG, "playRetry, FacadeFactory.getFacade().stopPlay mPlayID="
                        + mVodPlayDWID + ", errorcode: " + strErr);
                if (!TextUtils.isEmpty(strErr)) {
                    // The proxy error string has the form "type;subType". Only the part of subType
                    // before the first dot is parsed, while mReportDetailError keeps it whole. For
                    // example, "5;12.3" gives type 5, subType 12 and detail "12.3". Non-numeric
                    // parts become 0.
                    String[] code = strErr.split(";");
                    if (code.length >= 2) {
                        type = TVKUtils.optInt(code[0], 0);
                        this.mReportDetailError = code[1];

                        if (!TextUtils.isEmpty(code[1]) && code[1].contains(".")) {
                            code[1] = code[1].split("[.]")[0];
                        }
                        subType = TVKUtils.optInt(code[1], 0);
                    }
                }

                mIDownloadProxy.setPlayingState(mVodPlayDWID, 3);
                mIDownloadProxy.stopPlay(mVodPlayDWID);
                mVodPlayDWID /*内核记录的mPlayID*/ = 0;
            }

            if (strDefn != null) {
                mPlayerTryList = null;
                // The saved manager state is only ever raised here, so repeated retries keep the
                // furthest state reached for restoring after the switch.
                if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                    mMgrStateBeforeSwitchPlayer = mMgrState;
                }
                // arg2 holds a player state ordinal. States before STOPPED are restored as they
                // are, and STOPPED or later restore as IDLE.
                if (msg.arg2 < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.values()[msg.arg2];
                } else {
                    mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
                }

                mReport.addPlayerRetryCode(String.valueOf(msg.what));
                switchDefinitionInner(strDefn, position);
            } else {
                // Type 0 means the proxy gave no usable code, so 200 is reported with the player
                // state from arg2.
                if (type == 0) {
                    // 1、将正常提示播放器的错误原因
                    callOnErrorCB(200, msg.arg2, 0, (int) position,
                            String.valueOf(subType), null);
                } else {
                    callOnErrorCB(type, subType, 0, (int) position, String.valueOf(subType), null);
                }
            }
        }
    }

    /**
     * @param isSysPlayer 1 系统播放器；2 自有播放器
     */
    private void playRetry(Message msg, long position, int isSysPlayer) {

        if (msg == null) {
            TVKLogUtil.i(TAG, "playRetyr, msg=null");
            return;
        }

        // 切用户播放器类型重试
        int playerType;
        if (TVKMediaPlayerConfig.PlayerConfig.switch_def_strategy_optimize.getValue()
                .booleanValue()) {
            playerType = TVKPlayRetry.switchPlayerType(mPlayerTryList, msg);
        } else {
            playerType = TVKPlayRetry.switchNextPlayer(mPlayerTryList);
        }
        if (playerType >= 0) {
            mIsSwitchPlayer = true;
            if (mMgrStateBeforeSwitchPlayer < mMgrState) {
                mMgrStateBeforeSwitchPlayer = mMgrState;
            }
            if (msg.arg2 < ITVKPlayerBase.PlayerState.STOPPED.ordinal()) {
                mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.values()[msg.arg2];
            } else {
                mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;
            }

            pushEvent(5701, 0, 0, "", null);
            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 21, null);
            }            
            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 29,
                        ((isSysPlayer == 1) ? "sys" : "self") + " player retry, err code="
                                + msg.what);
            }

            TVKLogUtil.i(TAG, "Try to switchPlayer. Player: " + playerType + " | startPos:"
                    + position);

            // For errors 113009 and 113016, the system player moves on to the first backup URL.
            // The self player keeps mLastUrl.
            if ((113009 == msg.what
                    || 113016 == msg.what)
                    && mLastBakUrl != null && mLastBakUrl.length > 0) {
                if (isSysPlayer == 1) {
                    mLastUrl = mLastBakUrl[0];
                }

            }

            openPlayerWithPosition(playerType, position);
        } else {
            switchDefTry(msg, position, true);
        }
    }

    /**
     * States 100001, 100012 and 100007 ignore errors. The msg null check sits before the flag is
     * set, so a null msg never blocks later errors.
     */
    private synchronized void handleSelfPlayerError(Message msg) {
        if ((mMgrState == 100001) || (mMgrState == 100012) || (mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "handleSelfPlayerError, state error: " + mMgrState);
            return;
        }

        TVKLogUtil.i(TAG, "Current mMgrState: " + mMgrState);

        if (mMediaPlayer == null) {
            TVKLogUtil.e(TAG, "handleSelfPlayerError, mediaplayer is null,: " + mMgrState);
            return;
        }

        if (this.mIsProcessPlayError) {
            TVKLogUtil.w(TAG, "handleSelfPlayerError, mIsProcessPlayError = " + mIsProcessPlayError
                    + ", ignore it");
            return;
        }

        if (msg == null) {
            TVKLogUtil.e(TAG, "handleSelfPlayerError, msg is null,: " + mMgrState);
            return;
        }
        this.mIsProcessPlayError = true;

        long position = msg.arg1;
        if (position <= 0) {
            if (mLastCheckPosition > 0) {
                position = mLastCheckPosition;
            } else {
                position = mStartPosition;
            }
        }

        // For play type 1 with error 112107, audio is switched to AAC instead of retrying the
        // player.
        if ((mVideoInfo.getPlayType() == 1)
                    && (msg.what == 112107)) {
                if (mLisMgr != null) {
                    mLisMgr.onInfo(this, 27, null);
                }
                
                switchToAac(position);
                return;
            } else if ((mVideoInfo.getPlayType() == 1 && msg.what != 112112)) {
                if (mNetVInfo != null && ((System.currentTimeMillis() - mLiveStartPlayTime)/ 1000L) >
                mNetVInfo.getPrePlayTime() && isPreView) {
                    this.isPreView = false;
                    handlePermissionTimeout(null);
                }                  
            }else if (this.isVodPrePlayTimeout(position)) {
                TVKLogUtil.i(TAG, "handleSelfPlayerError(), vod handlePermissionTimeout");
                handlePermissionTimeout(null);
                return;
            }

            if (mIDownloadProxy != null) {
                TVKLogUtil.i(TAG, "player error, playDWID: " + mVodPlayDWID + ",isLocalVideo: "
                        + mIDownloadProxy.isPermitForceOnline(mVodPlayDWID) + ", network: "
                        + TVKVcSystemInfo.getNetWorkType(mContext) + ", isWitched: "
                        + mIsSwitchOffLine2OnLine + ", upc: " + TVKCommParams.mOriginalUpc);
            }

            if (mIDownloadProxy != null && mIDownloadProxy.isPermitForceOnline(mVodPlayDWID)
                    && TVKVcSystemInfo.isNetworkAvailable(mContext) && ((1 == TVKVcSystemInfo.getNetWorkType(mContext) || 5 == TVKVcSystemInfo.getNetWorkType(mContext))
                    || (!TextUtils.isEmpty(TVKCommParams.mOriginalUpc) && (TVKCommParams.mFreeNetFlowRequestMap != null)))) {
                if (!mIsSwitchOffLine2OnLine) {
                    if (mLisMgr != null) {
                        mLisMgr.onInfo(this, 21, null);
                    }
                    openLocalVideoByOnline(mPlayerDescID, position);
                    return;
                }
            }

            // While a pre-roll ad is active (state neither 200001 nor 200006), the current player
            // is put back at the head of the try list. The state drops to 100003, and the flag is
            // cleared so the next error is handled again.
            if ((mPreAdState != 200001)
                    && (mPreAdState != 200006)) {

                TVKLogUtil.i(TAG, "self player error, ad is playing, so wait");
                if (mPlayerTryList != null) {
                    mPlayerTryList.add(0, mPlayerDescID);
                }
                mMgrState = 100003;
                mIsProcessPlayError = false;

                return;
            }
            playRetry(msg, position, 2);
        }


    /**
     * True when a VOD preview (play type 2 or 3) is within 10 s of its end or past it. For
     * example, prePlayTime 300 gives 300000 ms, and position 291000 leaves 9000 < 10000. With
     * enable_dolby_preview, exem > 0 also qualifies, and the preview end position field is checked
     * as well as play_time.
     */
    private boolean isVodPrePlayTimeout(long position) {
        /**判断是否是vod试看体系**/
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue().booleanValue()) {
            if ((mVideoInfo.getPlayType() == 2 || mVideoInfo.getPlayType() == 3)
                    && mNetVInfo != null
                    && (mNetVInfo.getExem() > 0 ||  2 != mNetVInfo.getSt() )
                    && position >= 0
                    && (   /*视点试看结束时间字段*/ (mNetVInfo.getPrePlayEndPos() >= 0
                            && (mNetVInfo.getPrePlayEndPos() * 1000L - position) < 10000L)
                            ||  /*后台下发play_time字段*/ (mNetVInfo.getPrePlayTime() >= 0
                                    && (mNetVInfo.getPrePlayTime() * 1000L - position) < 10000L))) {
                return true;
            }
        } else {
            if ((mVideoInfo.getPlayType() == 2 || mVideoInfo.getPlayType() == 3)
                    && mNetVInfo != null
                    && 2 != mNetVInfo.getSt()
                    && position >= 0
                    && mNetVInfo.getPrePlayTime() >= 0
                    && (mNetVInfo.getPrePlayTime() * 1000L - position) < 10000L) {
                return true;
            }
        }

        return false;
    }

    /**
     * States 100001, 100012 and 100007 are ignored. Setting 100007 first makes a repeated timeout
     * return early.
     */
    private void handlePermissionTimeout(Message msg) {
        if ((mMgrState == 100001) || (mMgrState == 100012) || (mMgrState == 100007)) {
            TVKLogUtil.e(TAG, "ITVKPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: "
                    + mMgrState);
            return;
        }

        mMgrState = 100007;
        TVKHashMapBuilder<String, Object> builder = new TVKHashMapBuilder<>();
        // P2P info is collected while mVodPlayDWID still holds the play id, before it is reset to
        // 0.
        TVKPlayerUtils.getP2pInfo(mIDownloadProxy, mVodPlayDWID, builder.build());
        if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
            TVKLogUtil.i(TAG, "FacadeFactory.getFacade().stopPlay(mPlayID=" + mVodPlayDWID);
            mIDownloadProxy.stopPlay(mVodPlayDWID);
            mVodPlayDWID /*内核记录的mPlayID*/ = 0;
        }

        pushEvent(113, 0, 0, "",
                builder.put("currentposition", getCurrentPosition()).readOnly());

        finishReport();
        resetReport();

        // With a post-roll ad, a ready ad (200004) starts at once and the state moves to 200005.
        // Otherwise the state moves to 200003 and the ad is prepared.
        if (this.mPostRollAdBase != null) {
            mPostRollAdBase.informVideoFinish();
        }

        if ((mPostRollAdBase != null) && mPostRollAdBase.havePostRollAd()) {
            if (200004 == mPostRollAdState) {
                mPostRollAdBase.startAd();
                mPostRollAdState = 200005;
                if ((mLisMgr != null) && mLisMgr.hasOnPostrollAdPrepared()) {
                    mLisMgr.onPostrollAdPrepared(this, mPostRollAdBase.getAdDuration());
                    pushEvent(510, 0, 0, "", null);
                }
            } else {
                mPostRollAdState = 200003;
                if (mLisMgr != null) {
                    mLisMgr.onPostrollAdPreparing(this);
                }
                mPostRollAdBase.preparedAd();
            }
        } else {
            // Without a post-roll ad, the player is reset. Listeners get onPermissionTimeout if
            // registered, and onCompletion otherwise.
            reset();
            if (mLisMgr != null) {
                if (mLisMgr.hasOnPermissionTimeoutLis()) {
                    mLisMgr.onPermissionTimeout(this);
                } else {
                    mLisMgr.onCompletion(this);
                }
            }
        }
    }
    }
