package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.ITVKPluginBase;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.TVKPluginManager;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.TVKAdBreakTimeInfo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer {
    String TAG = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    
    TVKListenerManager mLisMgr;
    ITVKMediaPlayer.OnGetUserInfoListener mOnGetUserInfoListener;

    List<TVKAdBreakTimeInfo> mMidAdBreakTimeList;

    private TVKPluginManager mPluginManager;
    private StringBuilder mChooseSysPlayerReason;
    private int mHevcLevel;
    private int mSwitchDefTrigger = 0;
    private float mSpeedRatio = -1.0f;

    Context mContext;
    TVKVideoInfo mVodGetVInfoRet;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    ArrayList<Integer> mPlayerTryList;

    ITVKPlayerBase mMediaPlayer;
    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;
    private boolean mIsLoopback = false;
    boolean mIsOutputMute = false;
    private float mAudioGain = 1.0f;
    private boolean mIsForceH264 = false;

    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;

    private boolean mIsUserSwitchDef = false;
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;
    String mReqPlayDef = "";
    ITVKPlayManager mIDownloadProxy = null;
    private int mVodSwitchDefDwID = -1;
    private ITVKPluginBase mLogoPlugin = null;
    private ITVKPluginBase mDynamicsLogoPlugin = null;
    int mVodPlayDWID = -1;

    int mPreAdState = 200001;
    int mMgrState = 100001;
    volatile int mMgrStateBeforeSwitchPlayer = 100001;
    ITVKPlayerBase.PlayerState mPlayerStateBeforeSwitchPlayer = ITVKPlayerBase.PlayerState.IDLE;

    volatile boolean mIsProcessPlayError = false;

    // dolby
    private boolean mIsDolby2Aac = false;


    // multi audio track
    private String mCurAudioTrack = null;
    // start proxy for online play audio track
    private int mVodSwitchAudioTrackDwID = -1;
    private long mAudioTrackPreviewStartPos = 0;

    // record current play time
    private int mPlayTime = 0;

    /**
     * 内部播放核心切清晰度<br>
     *
     * @param defName 清晰度名
     * @param position 切换清晰度时的播放位置
     * @throws IllegalStateException 播放器状态非法错误
     * @throws IllegalArgumentException 入参非法错误
     */
    final void switchDefinitionInner(String defName, long position) throws IllegalStateException,
            IllegalArgumentException {
        TVKLogUtil.i(TAG, "switchDefinitionInner, switch to: " + defName + " ," + "position = " +
                position);
        // save last state
        Context tmpContext = mContext;
        TVKUserInfo userInfo = mUserInfo;
        TVKPlayerVideoInfo videoInfo = mVideoInfo;

        // "defnsrc" is added only when the definition really changes. An empty or unchanged name
        // leaves the request params as they were.
        if (videoInfo != null && !TextUtils.isEmpty(defName) && !defName.equals(mReqPlayDef)) {
            videoInfo.addExtraRequestParamsMap("defnsrc", String.valueOf(10));
        }

        // The listener may supply fresher user info. If it returns null, the reopen still uses the
        // snapshot taken above, though mUserInfo now holds null.
        if (mOnGetUserInfoListener != null) {
            // get lastest user info at first
            mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
            if (mUserInfo != null) {
                userInfo = mUserInfo;
            }
        }

        // deal with Event: ONINFO --->
        if (mLisMgr != null) {

            mLisMgr.onInfo(TVKMediaPlayerManager.this, 40, defName);

            mLisMgr.onInfo(TVKMediaPlayerManager.this,
                    21,
                    null
            );
        }
        // deal with Event: ONINFO <---

        pushEvent(800, 0, 0, "", new TVKHashMapBuilder().put(
                "switchdefpstime", getCurrentPosition() / 1000).put("switchdefauto",
                0).put("forceh264", String.valueOf(mIsForceH264)).readOnly());

        // A negative position means "continue from where playback is now".
        long startPosition = position;
        if (startPosition < 0L) {
            // get current position
            startPosition = getCurrentPosition();
        }

        if (videoInfo != null && (8 == videoInfo.getPlayType()
                || 1 == videoInfo.getPlayType())) {
            // these play types always start from 0
            startPosition = 0;
        }
        long endPos = mSkipEndMilsec;
        ArrayList<Integer> tmpPlayerList = mPlayerTryList;
        StringBuilder tmpChooseSysPlayerReason = mChooseSysPlayerReason;

        boolean isForceH264 = mIsForceH264;
        ITVKPlayerBase.PlayerState tmpPlayerState = mPlayerStateBeforeSwitchPlayer;
        int tmpMgrState = mMgrStateBeforeSwitchPlayer;
        float speedRatio = mSpeedRatio;
        boolean isLoopback = mIsLoopback;
        boolean isOutputMute = mIsOutputMute;
        float audioGain = mAudioGain;

        ITVKPluginBase logoPlugin = mLogoPlugin;
        ITVKPluginBase dynamicsLogoPlugin = mDynamicsLogoPlugin;
        pause();
        stop(true);
        mPlayerTryList = tmpPlayerList;
        mChooseSysPlayerReason = tmpChooseSysPlayerReason;
        // Marks the reopen as an internal definition switch and clears any play-error handling
        // left from the torn-down player.
        mIsInnerSwitchDef = true;
        mIsProcessPlayError = false;
        mIsForceH264 = isForceH264;
        mSkipEndMilsec = endPos;
        mIsOutputMute = isOutputMute;
        mIsLoopback = isLoopback;
        mAudioGain = audioGain;
        mSpeedRatio = speedRatio;

        mLogoPlugin = logoPlugin;
        mDynamicsLogoPlugin = dynamicsLogoPlugin;
        // The logo plugins are registered again with the plugin manager after stop(true), so logos
        // keep showing on the new player.
        if (mPluginManager != null && mLogoPlugin != null) {
            mPluginManager.addPlugin(mLogoPlugin);
        }

        if (mPluginManager != null && mDynamicsLogoPlugin != null) {
            mPluginManager.addPlugin(mDynamicsLogoPlugin);
        }

        mPlayerStateBeforeSwitchPlayer = tmpPlayerState;
        mMgrStateBeforeSwitchPlayer = tmpMgrState;
        openMediaPlayer(tmpContext, userInfo, videoInfo, defName, startPosition, endPos);
    }

    private void switchToAac(long position) {
        TVKLogUtil.i(TAG, "switchToAac, position: " + position);
        // save last state
        Context tmpContext = mContext;
        TVKUserInfo userInfo = mUserInfo;
        TVKPlayerVideoInfo videoInfo = mVideoInfo;
        long endPos = mSkipEndMilsec;
        String defName = mReqPlayDef;

        ITVKPlayerBase.PlayerState tmpPlayerState = mPlayerStateBeforeSwitchPlayer;
        int tmpMgrState = mMgrStateBeforeSwitchPlayer;
        boolean isLoopback = mIsLoopback;
        boolean isOutputMute = mIsOutputMute;
        float audioGain = mAudioGain;
        float speedRatio = mSpeedRatio;
        // pause old and release it
        pause();
        stop(true);

        mPlayerStateBeforeSwitchPlayer = tmpPlayerState;
        mMgrStateBeforeSwitchPlayer = tmpMgrState;
        // The definition stays mReqPlayDef. Only the Dolby-to-AAC flag differs from the state
        // before the reopen.
        mIsDolby2Aac = true;
        mIsProcessPlayError = false;
        mIsOutputMute = isOutputMute;
        mAudioGain = audioGain;
        mSpeedRatio = speedRatio;
        mSkipEndMilsec = endPos;
        mIsLoopback = isLoopback;

        // reopen with the saved state
        openMediaPlayer(tmpContext, userInfo, videoInfo, defName, position, endPos);
    }

    final void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String defName, boolean isForce,
            int trigger) {

        // 100001 is the manager's not-running state, the same value mMgrState starts with.
        if (mMgrState == 100001) {
            throw new IllegalStateException("state error, player not running");
        }

        if (videoInfo == null) {
            throw new IllegalArgumentException("argument error, videoInfo is null");
        }

        // Play types 2 and 3 need the vinfo result to choose a definition from.
        if (mVodGetVInfoRet == null && (2 == videoInfo
                .getPlayType() || 3 == videoInfo.getPlayType())) {
            throw new IllegalStateException("state error, none definition to choose");
        }

        TVKLogUtil.i(TAG, "switchDefinition, switch to: " + defName + ", isForce: " + isForce
                + ", " + "use_new: "
                + TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue());

        // The "switchdefpstime" value is in whole seconds, e.g. 125400 ms gives 125. Here
        // "switchdefauto" is 1, while switchDefinitionInner sends 0.
        if (1 != videoInfo.getPlayType()) {
            pushEvent(800, 0, 0, "", new TVKHashMapBuilder().put(
                    "switchdefpstime", getCurrentPosition() / 1000).put("switchdefauto",
                    1).put("forceh264", String.valueOf(mIsForceH264)).readOnly());
        }

        // switching from or to audio is never seamless
        int is_seamless_switch_def_info;
        if (((!TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("audio")) ||
                (!TextUtils.isEmpty(defName) && defName.equals("audio")))) {
            is_seamless_switch_def_info = 0;
        } else {
            is_seamless_switch_def_info = 1;
        }

        // mReqPlayDef and mVideoInfo take the new values before either path runs. Both paths and
        // the seamless check below read them.
        mReqPlayDef = defName;
        mVideoInfo = videoInfo;// 主要是清晰度发生变化
        // A player whose description id is 3 never switches seamlessly to "fhd", even when neither
        // side is "audio".
        if (mMediaPlayer != null &&
                mMediaPlayer.getPlayerDescriptionId() == 3
                        && !TextUtils.isEmpty(mReqPlayDef) && mReqPlayDef.equals("fhd")) {
            is_seamless_switch_def_info = 0;
        }

        mSwitchDefTrigger = trigger;

        // Seamless path: a second proxy play is started for the new definition while the current
        // player keeps running. Every condition must hold: the config flag is on, play type is not
        // 1, vinfo is present with download type 3 or 8, the switch is not forced, neither side is
        // "audio", and the player description id is 2 or 3.
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                && 1 != videoInfo.getPlayType() && mVodGetVInfoRet != null &&
                (3 == mVodGetVInfoRet.getDownloadType() || 8 == mVodGetVInfoRet.getDownloadType()) &&
                !isForce && is_seamless_switch_def_info != 0 &&
                mMediaPlayer != null &&
                (mMediaPlayer.getPlayerDescriptionId() == 3 ||
                        mMediaPlayer.getPlayerDescriptionId() == 2)) {
            // choose first format id to download, add extra map before start play
            int realType = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
                    mReqPlayDef);

            int activeFlag = TVKUtils.optInt(mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);

            // stop old proxy
            if (mVodSwitchDefDwID != mVodPlayDWID && mVodSwitchDefDwID != -1) {
                TVKLogUtil.i(TAG, "switchDefinition, stop old proxy, vodPlayerID: " +
                        mVodSwitchDefDwID);
                mIDownloadProxy.stopPlay(mVodSwitchDefDwID);
                mVodSwitchDefDwID = -1;
            }

            // 切清晰度：touch seek
            mVideoInfo.addProxyExtraMap("play_start_time",
                    String.valueOf(getCurrentPosition() / 1000));

            // 支持多音轨
            if (TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()
                    && !TextUtils.isEmpty(mCurAudioTrack)) {
                mVideoInfo.addExtraRequestParamsMap("atime",
                        String.valueOf(getCurrentPosition() / 1000));
                mVideoInfo.addExtraRequestParamsMap("track", mCurAudioTrack);
            }
            if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
                mVideoInfo.addExtraRequestParamsMap("atime", String
                        .valueOf(getCurrentPosition() / 1000));
            }

            // trigger 1 reports event 65 with the definition name; any other trigger reports 46
            // with 1. Event 48 says whether vinfo download type is 8.
            if (mLisMgr != null) {
                if (trigger == 1) {
                    
                    mLisMgr.onInfo(this, 65, defName);
                } else {
                    mLisMgr.onInfo(this, 46, 1);
                }

                int isEnableCodec = (mVodGetVInfoRet.getDownloadType() == 8) ? 1 : 0;
                mLisMgr.onInfo(this, 48, isEnableCodec);
            }

            // hevc whether to decode
            mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
            mIsForceH264 = false;

            if (mMediaPlayer != null) {
            }

            TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);

            // pass self_adaptive to the proxy as adaptive_type
            if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase("true")) {
                mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(1));
            } else {
                mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(0));
            }

            // A failure is only logged. mVodSwitchDefDwID keeps its earlier value, and the code
            // does not fall back to the stop-and-reopen path.
            try {
                mVodSwitchDefDwID = mIDownloadProxy.startOnlineOrOfflinePlay(mContext, realType,
                        mVideoInfo.getCid(), mVideoInfo.getVid(), mReqPlayDef,
                        mVideoInfo.isNeedCharge(), false, activeFlag, mGetVideoInfoWrapper,
                        mVideoInfo.getProxyExtraMap(), mVideoInfo.getExtraRequestParamsMap());

                setPreloadInfo2Download(mVodSwitchDefDwID);

                TVKLogUtil.i(TAG, "switchDefinition seamless, " + "new vodPlayerID: " +
                        mVodSwitchDefDwID + ", " + "dltype: " + mVodGetVInfoRet
                        .getDownloadType());

            } catch (Throwable t) {
                TVKLogUtil.e(TAG, t);
            }

        } else {
            long startPos = getCurrentPosition();
            // Play types 8 and 1 always restart at 0, whatever the current position.
            if (8 == videoInfo.getPlayType()
                    || 1 == videoInfo.getPlayType()) {
                // these play types always start from 0
                startPos = 0;
            }

            if (mLisMgr != null) {
                mLisMgr.onInfo(this, 46, 0);
            }

            // save last state
            long endPos = mSkipEndMilsec;
            float speedRatio = mSpeedRatio;
            Context tmpContext = mContext;

            boolean isForceH264 = mIsForceH264;
            boolean isLoopback = mIsLoopback;
            boolean isOutputMute = mIsOutputMute;
            float audioGain = mAudioGain;

            ITVKPlayerBase.PlayerState tmpPlayerState = mPlayerStateBeforeSwitchPlayer;
            int tmpMgrState = mMgrStateBeforeSwitchPlayer;

            ITVKPluginBase logoPlugin = mLogoPlugin;
            ITVKPluginBase dynamicsLogoPlugin = mDynamicsLogoPlugin;

            List<TVKAdBreakTimeInfo> breakTimeInfoList = mMidAdBreakTimeList;
            int preAdState = mPreAdState;

            int playTime = mPlayTime;
            pause();
            stop(true);

            mMidAdBreakTimeList = breakTimeInfoList;

            // Both switch flags are set after stop(true), so they apply to the player being
            // opened.
            mIsSwitchDef = true;

            mIsUserSwitchDef = true;
            mSpeedRatio = speedRatio;
            mIsLoopback = isLoopback;
            mAudioGain = audioGain;
            mIsOutputMute = isOutputMute;
            mSkipEndMilsec = endPos;
            mIsForceH264 = isForceH264;

            mLogoPlugin = logoPlugin;
            mDynamicsLogoPlugin = dynamicsLogoPlugin;
            if (mPluginManager != null && mLogoPlugin != null) {
                mPluginManager.addPlugin(mLogoPlugin);
            }

            if (mPluginManager != null && mDynamicsLogoPlugin != null) {
                mPluginManager.addPlugin(mDynamicsLogoPlugin);
            }

            mPlayerStateBeforeSwitchPlayer = tmpPlayerState;
            mMgrStateBeforeSwitchPlayer = tmpMgrState;

            mPlayTime = playTime;

            // The reopen uses the userInfo argument, not a listener refresh as in
            // switchDefinitionInner.
            openMediaPlayer(tmpContext, userInfo, videoInfo, defName, startPos, endPos);
        }
    }

    @Override
    public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) throws
            IllegalStateException, IllegalArgumentException {

        // The same preconditions as switchDefinition apply. Multi-audio-track support must also be
        // enabled in config, or the call throws.
        if (mMgrState == 100001) {
            throw new IllegalStateException("state error, player not running");
        }

        if (videoInfo == null) {
            throw new IllegalArgumentException("argument error, videoInfo is null");
        }

        if (mVodGetVInfoRet == null && (2 == videoInfo
                .getPlayType() || 3 == videoInfo.getPlayType())) {
            throw new IllegalStateException("state error, can not choose dolby audio");
        }

        if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()) {
            throw new IllegalStateException("state error, not support mutliaudiotrack");
        }

        // The track name comes from the stored mVideoInfo config, not from the videoInfo argument.
        String audioTrackName = mVideoInfo.getConfigMapValue("track", "");

        // nothing to do when the requested track is the current one
        if ((TextUtils.isEmpty(mCurAudioTrack) && TextUtils.isEmpty(audioTrackName)) ||
                (!TextUtils.isEmpty(audioTrackName) && audioTrackName.equals(mCurAudioTrack))) {
            TVKLogUtil.i(TAG, "switchAudioTrack, current AudioTrack is same : " + audioTrackName);
            return;
        }

        TVKLogUtil.i(TAG, "switchAudioTrack, switch to " + audioTrackName);
        // mCurAudioTrack is updated before any switch is tried, and it stays set even if a switch
        // below throws.
        mCurAudioTrack = audioTrackName;

        // Play type 1 reports no audio-track switch event, as with definition switches.
        if (1 != videoInfo.getPlayType()) {
            pushEvent(5800, 0, 0, "", new TVKHashMapBuilder().put(
                    "pstime", getCurrentPosition() / 1000).put("atrack", audioTrackName));
        }

        // An empty track name means returning to the default track. The player gets nulls, and the
        // current track in vinfo is cleared.
        if (TextUtils.isEmpty(audioTrackName)) {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.switchAudioTrackForURL(null, null, null);
                    if (mVodGetVInfoRet != null) {
                        // for cur audio list, set null!
                        mVodGetVInfoRet.setCurAudioTrack(null);
                    }
                }
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
                TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
            }
        } else {
            TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = null;
            if (mVodGetVInfoRet != null) {
                audioTrackInfo = mVodGetVInfoRet.getAudioTrackByTrackName(audioTrackName);
            }

            // A track unknown to vinfo, or any track when vinfo is null, is only logged.
            if (audioTrackInfo != null) {
                // A track with its own play URL is switched inside the running player without a
                // new proxy play.
                if (!TextUtils.isEmpty(audioTrackInfo.getAudioPlayUrl())) {
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.switchAudioTrackForURL(audioTrackName, audioTrackInfo
                                    .getAudioPlayUrl(), audioTrackInfo.getAudioBakUrlList());
                        }
                        mVodGetVInfoRet.setCurAudioTrack(audioTrackInfo);

                    } catch (Exception e) {
                        TVKLogUtil.e(TAG, e);
                        TVKLogUtil.e(TAG, "switchAudioTrack, has exception: " + e.toString());
                    }
                } else {
                    // No play URL and a pre-play time of 0 means the track cannot be played
                    // without payment. Nothing is switched; only an error is logged.
                    if (audioTrackInfo.getAudioPrePlayTime() == 0) {
                        TVKLogUtil.e(TAG, "switchAudioTrack, the audio need pay, please login and" +
                                " " +
                                "switch it again! ");
                    } else {
                        // start proxy for online play audio track
                        int realType = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext,
                                mVideoInfo, mReqPlayDef);
                        int activeFlag = TVKUtils.optInt(mVideoInfo.getConfigMapValue
                                ("usecacheflag", ""), 0);

                        // stop old vodPlayerID
                        if (mVodSwitchAudioTrackDwID != mVodPlayDWID &&
                                mVodSwitchAudioTrackDwID != -1) {
                            TVKLogUtil.i(TAG, "switchAudioTrack, stop old proxy" + ", " +
                                    "vodPlayerID: " + mVodSwitchAudioTrackDwID);
                            mIDownloadProxy.stopPlay(mVodSwitchAudioTrackDwID);
                        }

                        // 切音轨：touch seek
                        mVideoInfo.addProxyExtraMap("play_start_time",
                                String.valueOf(getCurrentPosition() / 1000));
                        // 支持预览试听
                        if (audioTrackInfo.getAudioPrePlayTime() != -1) {
                            mAudioTrackPreviewStartPos = getCurrentPosition();
                        }
                        mVideoInfo.addExtraRequestParamsMap("atime",
                                String.valueOf(mAudioTrackPreviewStartPos / 1000));
                        mVideoInfo.addExtraRequestParamsMap("track",
                                mCurAudioTrack);

                        // hevc whether to decode
                        mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef,
                                mIsForceH264);
                        mIsForceH264 = false;

                        try {
                            mVodSwitchAudioTrackDwID = mIDownloadProxy.startOnlineOrOfflinePlay
                                    (mContext, realType, mVideoInfo.getCid(), mVideoInfo.getVid(),
                                            mReqPlayDef, mVideoInfo.isNeedCharge(), false,
                                            activeFlag, mGetVideoInfoWrapper, mVideoInfo
                                            .getProxyExtraMap(), mVideoInfo
                                            .getExtraRequestParamsMap());

                            setPreloadInfo2Download(mVodSwitchAudioTrackDwID);

                            TVKLogUtil.i(TAG, "switchAudioTrack seamless, new vodPlayerID: " +
                                    mVodSwitchAudioTrackDwID);

                        } catch (Throwable t) {
                            TVKLogUtil.e(TAG, t);
                        }
                    }
                }
            } else {
                TVKLogUtil.e(TAG, "switchAudioTrack, track list is not include track ");
            }
        }
    }

}
