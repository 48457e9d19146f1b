package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKConfigProcess;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogReporter;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// This file holds one section of the manager class. The section handles play-info
// results: it routes the returned video info to the logo, quick-play, subtitle and
// dolby-preview helpers, applies forced definition limits, and starts playback or
// the ad wait once the info is ready. The members below are declared elsewhere in
// the class and are used by this section:
//   private synchronized void handlePlayVideoAfterAd(boolean z)
//   private void handleOnPlayInfoDataForSwitchAudioTrack(int i, TVKVideoInfo mVodSwitchAudioTrackVinfoRet)
//   private void handleOnPlayInfoDataForSwitchDef(int i, TVKVideoInfo mVodSwitchDefnVinfoRet)
//   private void dealQuickPlayer(TVKVideoInfo info)
//   private void dealLogo(TVKVideoInfo info)
//   private void dealSubTitle(TVKVideoInfo info)
//   private void dealPrePlay(TVKVideoInfo info)
//   private void handleOnPlayInfoError(int i, int i1, Object o)
//   final void playVideoWithGetVInfoRet(TVKVideoInfo info, boolean z)
//   final void callOnErrorCB(int i, int i1, int i2, int i3, String s, Object o)
//   private void switchDefinitionInner(String s, long l) throws IllegalStateException, IllegalArgumentException
//   final void pushEvent(int i, int i1, int i2, String s, Object o)
//   private void pushEvent(int i, int i1, int i2, String s, Object o, boolean z, List<ITVKPluginBase> list)
//   class EventHandler extends Handler
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {
    static int mReportSerialNo = 0;
    HashMap<String, TVKVideoInfo> getvinfoHashMap;
    private long mStartTimeStmp;
    ITVKVideoPreAdBase mVideoPreAdBase;
    TVKVideoInfo mVodGetVInfoRet;
    EventHandler mWorkThreadHandler;
    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    int mPreAdState = 200001;
    boolean mAdIsDownloadDone = false;
    int mMgrState = 100001;
    volatile int mLastestMgrState = 100001;
    private TVKNetVideoInfo mNetVInfo = null;
    TVKPlayerVideoInfo mVideoInfo = null;
    TVKPlayerVideoInfo mNextLoopVideoInfo = null;
    private int mVodSwitchDefDwID = -1;
    int mVodPlayDWID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    boolean mIsPreparedDownload = false;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGetUrlResult = 1;
    private TVKLogReporter mLogReporter = new TVKLogReporter();
    String mReqPlayDef = "";
    long mStartPosition = 0L;
    private boolean mIsForceH264 = false;
    private int mMediaFormat = 0;
    private int mLastVideoEnc = -1;
    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;
    private String mCurAudioTrack = null;
    private int mVodSwitchAudioTrackDwID = -1;
    Context mContext;
    TVKListenerManager mLisMgr;
    private TVKPlayerEnumUtil mPlayerEnumUtil;
    TVKPlayerQualityReport mReport;

    /**
     * Handles a play-info result for the current play request or a definition switch. It is
     * synchronized so results and state changes are applied one at a time. Results whose id
     * matches neither request are logged and dropped.
     */
    private synchronized void handleOnPlayInfoData(int playId, TVKVideoInfo data) {
        if (playId != mVodPlayDWID && playId != mVodSwitchDefDwID) {
            TVKLogUtil.e(TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
            return;
        }

        // 设置了 previd 时，以返回的vid为准
        if (null != data && null != mVideoInfo && !TextUtils.isEmpty(mVideoInfo.getConfigMapValue("vinfo_key_previd", "")))
        {
            // When a previd is configured, the returned vid replaces the requested one, in the
            // report as well.
            mVideoInfo.setVid(data.getVid());
            mReport.setEpisodeId(data.getVid());
        }

        if (data != null && mVideoInfo != null) {
            // The session id is taken from every result before the HEVC check, even one that is
            // re-requested.
            mVideoInfo.setSessionId(data.getAdsid());
        }

        // hevc切换时检测
        if (null == data || null == data.getCurDefinition()
                || TextUtils.isEmpty(data.getCurDefinition().getDefn()) || !data.isHevc()) {
            // no nothing 不判断
        } else {
            int hevcCap = 0;
            if (null != mVideoInfo) {
                String hevcCapString = mVideoInfo.getConfigMapValue("sysplayer_hevc_cap", "");
                hevcCap = TVKUtils.optInt(hevcCapString, 0);
            }

            // Capability 1 and 2 are mapped to the values getDefnHevcLevel expects. Any other
            // value, including the default 0 for a missing or non-numeric config, is passed
            // through as is.
            if (1 == hevcCap) {
                hevcCap = 28;
            } else if (2 == hevcCap) {
                hevcCap = 33;
            }

            // A definition whose HEVC level is not positive for this capability is re-requested as
            // H264. Offline play (type 3) is never downgraded. The return skips all later handling
            // of this result; the re-request delivers a new one.
            if (TVKPlayerUtils.getDefnHevcLevel(data.getCurDefinition().getDefn(), hevcCap)
                    <= 0 && (null == mVideoInfo || mVideoInfo.getPlayType() != 3)) {
                // mLastestMgrState is only ever raised here, so it keeps the highest state reached
                // before the re-request.
                if (mLastestMgrState < mMgrState)
                    mLastestMgrState = mMgrState;
                // 强制降级为H264
                mIsForceH264 = true;
                switchDefinitionInner(mReqPlayDef, mStartPosition);
                return;
            }
        }

        if (data != null) {
            TVKLogUtil.i(TAG, "Audio trackName:" + mCurAudioTrack);
            // 为空取默认码流
            if (TextUtils.isEmpty(mCurAudioTrack)||data.getCurAudioTrack()==null) {
                data.setCurAudioTrack(null);
            }
            else {
                mReport.setDolbyAudioType(data.getCurAudioTrack().getAudioType());
                mReport.setDolbyAudioPreViewTime(data.getCurAudioTrack().getAudioPrePlayTime());
            }
        }

        // These helpers run for every accepted result, including null data and switch results.
        dealLogo(data);
        dealQuickPlayer(data);
        dealSubTitle(data);

        // dolby prePlay
        if (TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue()) {
            dealPrePlay(data);
        }
        // report first cdn info
        if (null != data && null != mLisMgr) {
            // Info 52 carries the first CDN server and info 51 its id as a string.
            mLisMgr.onInfo(this, 52,
                    data.getFirstCdnServer());
            mLisMgr.onInfo(this, 51,
                    String.valueOf(data.getFirstCdnId()));
        }
        // A switch-definition id with null data falls through to the branches below.
        if (mVodSwitchDefDwID == playId && data != null) {
            handleOnPlayInfoDataForSwitchDef(playId, data);
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                    && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
                // mLastVideoEnc is 2 for HEVC and 1 otherwise. It is recorded only when the new
                // switch is used without resetting the decoder.
                mLastVideoEnc = (!data.isHevc() ? 1 : 2);
            }
        } else {
            // A null result leaves mLastVideoEnc unchanged.
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue()
                    && !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue() && data != null) {
                mLastVideoEnc = (data.isHevc() ? 2 : 1);
            }
            if (mVodSwitchAudioTrackDwID == playId) {
                handleOnPlayInfoDataForSwitchAudioTrack(playId, data);
            } else if (mMgrState == 100006 && null != mNextLoopVideoInfo
                    && 8 == mNextLoopVideoInfo.getPlayType()) { // 轮播
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, lunbo");
                if (data == null) {

                    TVKLogUtil.e(TAG, "handleOnPlayInfoData data is null, return error");

                    // The proxy play is stopped only for a positive id before the error is raised.
                    if (mVodPlayDWID > 0 && mIDownloadProxy != null) {
                        TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                        mIDownloadProxy.stopPlay(mVodPlayDWID);
                    }

                    callOnErrorCB(200, 111007, 0, 0, "", null);
                    return;
                }

                try {
                    this.mNetVInfo = data;
                    // 按 force_definition 去掉更高的清晰度
                    try {
                        // Drops every definition ranked above force_definition. Listeners get info
                        // 45 once, only when something was removed. Exceptions only log, leaving
                        // the list as it was.
                        if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                            ArrayList<TVKNetVideoInfo.DefnInfo> arrayList = mNetVInfo.getDefinitionList();
                            if (null != arrayList && !arrayList.isEmpty()) {
                                Iterator<TVKNetVideoInfo.DefnInfo> it = arrayList.iterator();
                                boolean isChanged = false;
                                while (it.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo defnInfo = it.next();
                                    if (TVKUtils.defLevelCompare(defnInfo.getDefn(),
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                        it.remove();
                                        isChanged = true;
                                    }
                                }
                                if (isChanged) {
                                    mLisMgr.onInfo(this, 45,
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                    }

                    if (null != mNextLoopVideoInfo && null != mNextLoopVideoInfo.getVid()) {
                        // The result is cached by the next loop item's vid.
                        getvinfoHashMap.put(mNextLoopVideoInfo.getVid(), data);
                    }

                    // 兼容原方法
                    if (mLisMgr != null) {
                        mLisMgr.onOriginalLogoPosition(this, data.getLogX(), data.getLogY(),
                                data.getLogHeight(), data.getLogWidth(), data.ismIsLogShow());

                        // 打印
                        StringBuffer stringBuffer = new StringBuffer();
                        if (null != mNetVInfo && null != mNetVInfo.getDefinitionList()) {
                            for (TVKNetVideoInfo.DefnInfo info : mNetVInfo.getDefinitionList()) {
                                stringBuffer.append(info.getDefn());
                                stringBuffer.append(" ");
                                stringBuffer.append(info.getFileSize());
                                stringBuffer.append(",");
                            }
                            TVKLogUtil.i(TAG,
                                    "handleOnPlayInfoData, curDef: " + mNetVInfo.getCurDefinition().getDefn()
                                            + " list: " + stringBuffer.toString());
                        }
                        mLisMgr.onNetVideoInfo(this, mNetVInfo);
                    }

                } catch (Exception e) {
                    TVKLogUtil.w(TAG, "handleOnPlayInfoData, getNetVInfo throw exception:" + e.toString());
                }
            } else {
                if (data != null) {
                    this.mNetVInfo = data;
                    // 按 force_definition 去掉更高的清晰度
                    try {
                        if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                            ArrayList<TVKNetVideoInfo.DefnInfo> arrayList = mNetVInfo.getDefinitionList();
                            if (null != arrayList && !arrayList.isEmpty()) {
                                Iterator<TVKNetVideoInfo.DefnInfo> it = arrayList.iterator();
                                boolean isChanged = false;
                                while (it.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo defnInfo = it.next();
                                    if (TVKUtils.defLevelCompare(defnInfo.getDefn(),
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                        it.remove();
                                        isChanged = true;
                                    }
                                }
                                if (isChanged) {
                                    mLisMgr.onInfo(this, 45,
                                            TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                    }
                }

                // The result is stored even in the wrong state, but nothing else is done with it
                // then.
                mVodGetVInfoRet = data;
                if (mMgrState != 100002) {
                    TVKLogUtil.e(TAG,
                            "handleOnPlayInfoData, state error: " + mMgrState + " playId: " + playId + ", data is null: "
                                    + (data == null));
                } else { // 正常播放逻辑
                    TVKLogUtil.i(TAG,
                            "handleOnPlayInfoData, adState: " + mPreAdState + " playId: " + playId + ", data is: "
                                    + (data == null));

                    // State 100003 is set before the null check, so a failed result also leaves
                    // state 100002.
                    mMgrState = 100003; // 标识已获取VINFO

                    // 上报
                    if (null != data) {
                        mReport.setGetvinfoResult(data);
                    }
                    // The URL is looked up by mVodPlayDWID, and the report is updated only when it
                    // is non-empty.
                    String url = TVKFactoryManager.getPlayManager().getCurrentPlayCDNURL(mVodPlayDWID);
                    if (!TextUtils.isEmpty(url)) {
                        mReport.setPlayUrl(url);
                    }
                    // A null result is reported as get-url result 3 with media format 6 and raised
                    // as error 10005.
                    if (null == data) {
                        mReportTypeGetUrlResult = 3;

                        mMediaFormat = 6;

                        handleOnPlayInfoError(playId, 10005, "");
                    } else {
                        //go player
                        if (mLisMgr != null) {
                            mLisMgr.onInfo(this, 26,
                                    mVodGetVInfoRet.getDuration());
                        }

                        mReportTypeGetUrlResult = 2;

                        int serverPreferredFormat = TVKPlayerStrategy.getServerPreferredFormat(data);
                        TVKLogUtil.i(TAG, String.format("handleOnPlayInfoData(playId=%d) format=(Svr=%s)",
                                mVodPlayDWID,
                                mPlayerEnumUtil.enumKey2Value(2,
                                        serverPreferredFormat)));
                        mMediaFormat = serverPreferredFormat;

                        // Event 0 carries the raw result before the reports and the play decision.
                        pushEvent(0, 0, 0, "",
                                data);

                        int videoType = 0;
                        if (null != this.mNetVInfo && null != this.mNetVInfo.getCurDefinition()) {
                            videoType = this.mNetVInfo.getCurDefinition().getDefnId();
                        }
                        // 填充drm信息
                        if (data.getDrm() == 2) {
                            mReport.setDrm_isDrmVideo(1);
                        } else {
                            mReport.setDrm_isDrmVideo(0);
                        }

                        // 正片信息获取后 上报vv
                        if (!mIsSwitchDef) {
                            TVKLogUtil.e("播放量上报", "获取正片信息结束上报播放量");
                            mReport.reportVV(mContext, null, mReportTypeGetUrlResult, 8, mGetVinfoCompleteReport,
                                    mReportTypePlayStatus, mReportSerialNo);
                            mGetVinfoCompleteReport = 1;
                        }
                        TVKLogUtil.i(TAG,
                                "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: "
                                        + mIsPreparedDownload);

                        // 付费类型，下面的判断都不命中时保持为1
                        int payType = 1;
                        // Failures in logging and reporting here are only logged, so the getvinfo
                        // event and playback below still run. payType stays 1 if the failure comes
                        // before it is set.
                        try {
                            // 兼容原方法
                            StringBuffer stringBuffer = new StringBuffer();
                            if (null != mNetVInfo && null != mNetVInfo.getDefinitionList()) {
                                for (TVKNetVideoInfo.DefnInfo info : mNetVInfo.getDefinitionList()) {
                                    stringBuffer.append(info.getDefn());
                                    stringBuffer.append(" ");
                                    stringBuffer.append(info.getFileSize());
                                    stringBuffer.append(" ");
                                }

                                TVKNetVideoInfo.DefnInfo defnInfo = mNetVInfo.getCurDefinition();
                                if (null != defnInfo) {
                                    if (null != mReport) {
                                        mReport.setVideoFormat(defnInfo.getDefnId());
                                    }
                                }

                                TVKLogUtil.i(TAG,
                                        "handleOnPlayInfoData 1, curDef: " + mNetVInfo.getCurDefinition().getDefn()
                                                + " list: " + stringBuffer.toString() + ", previewtime: "
                                                + mNetVInfo.getPrePlayTime() + ", duration: "
                                                + mNetVInfo.getDuration() + ", st: " + mNetVInfo.getSt());
                            }

                            // 上报付费类型
                            if (null != mNetVInfo && null != mReport) {
                                if (null != data.getJceResponse()) {
                                    if (data.getStatus() != 8) {
                                        payType = 0;
                                    } else if (data.getLimit() == 0) {
                                        payType = 2;
                                    } else if (data.getLimit() != 1) {
                                        payType = 9;
                                    }
                                } else {
                                    int payCh = mNetVInfo.getPayCh();
                                    int st = mNetVInfo.getSt();
                                    if (8 != st) {
                                        if (payCh > 0 && 2 == st) {
                                            payType = 2;
                                        } else if (payCh == 0 && 2 == st) {
                                            payType = 0;
                                        } else {
                                            payType = 9;
                                        }
                                    }
                                }
                                mReport.setPayType(payType);

                                // 上报视频编码类型
                                if (mNetVInfo.isHevc()) {
                                    mLogReporter.setVideoEncodeType(2);
                                } else {
                                    mLogReporter.setVideoEncodeType(1);
                                }
                            }

                            if (mLisMgr != null) {
                                // 兼容原方法
                                mLisMgr.onOriginalLogoPosition(this, data.getLogX(), data.getLogY(), data.getLogHeight(),
                                        data.getLogWidth(), data.ismIsLogShow());
                                mLisMgr.onNetVideoInfo(this, mNetVInfo);
                            }
                        } catch (Exception e1) {
                            TVKLogUtil.e(TAG, e1);
                        }

                        // 上报getvinfo结果
                        pushEvent(201, 0, 0, "",
                                new TVKHashMapBuilder()
                                        .put("getvinfoetime", Long.valueOf(System.currentTimeMillis()))
                                        .put("videoformatid", Integer.valueOf(videoType))
                                        .put("vid", data.getVid())
                                        .put("paytype", Integer.valueOf(payType)).readOnly());

                        // mPreAdState 200002 means the ad request is still pending. The wait
                        // window is measured from mStartTimeStmp, and the ad timeout config is in
                        // seconds.
                        long useTime = System.currentTimeMillis() - mStartTimeStmp;
                        if (mPreAdState == 200002) {
                            TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess
                                    .getAdConfig(mVideoInfo.getCid());
                            int timeout = 1000 * adConfig.get_ad_timeout;
                            // 脱机播放使用离线的广告超时配置
                            if (null != mVideoInfo && mVideoInfo.getPlayType() == 3) {
                                timeout = 1000 * adConfig.offline_get_ad_timeout;
                            }
                            TVKLogUtil.i(TAG, "handleOnPlayInfoData, ad cgiing, timeout: " + timeout + ", use time: "
                                    + useTime);

                            // Waits out the rest of the ad window before playing. For example,
                            // get_ad_timeout 3 gives 3000 ms; if vinfo came back after 1200 ms,
                            // playback is posted 1800 ms later.
                            if (useTime < timeout) {
                                TVKLogUtil.i(TAG, "handleOnPlayInfoData vod cgi reach，need wait:" + (timeout - useTime));
                                // The delayed task reads mVodGetVInfoRet when it runs, not the
                                // data captured now. A later result stored in that field is the
                                // one that plays.
                                mWorkThreadHandler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            playVideoWithGetVInfoRet(mVodGetVInfoRet, true);
                                        }
                                    }, timeout - useTime);
                            } else {
                                // 已超过配置的等待时间，关掉广告直接播放正片
                                if (200002 == mPreAdState && mVideoPreAdBase != null) {
                                    // The ad is closed and released once its window has passed.
                                    // Exceptions are only logged, so the main video still plays.
                                    try {
                                        mVideoPreAdBase.closeAdForTimeout();
                                        mVideoPreAdBase.release();
                                        mVideoPreAdBase = null;
                                    } catch (Exception e) {
                                        TVKLogUtil.e(TAG, e);
                                    }
                                }
                                // The state is marked 200006 even when no ad object exists, so
                                // later results take the direct-play path.
                                mPreAdState = 200006;
                                playVideoWithGetVInfoRet(data, true);
                            }
                        } else if (mPreAdState == 200006 || mPreAdState == 200001) {
                            // onVideoPreparing fires only after an ad finished. During an inner
                            // definition switch, it also needs the last state to be 100002.
                            if (mLisMgr != null && mPreAdState == 200006
                                    && (!mIsInnerSwitchDef || mLastestMgrState == 100002)) {
                                mLisMgr.onVideoPreparing(this);
                            }
                            // 广告完成播放vinfo返回
                            playVideoWithGetVInfoRet(data, true);
                        } else {
                            // Any other ad state leaves playback to the ad flow. The result is
                            // kept for it to use.
                            mVodGetVInfoRet = data;
                            // getvinfo cgi return, maybe ad download need some time
                            if (mAdIsDownloadDone) {
                                // 广告下载完毕，但是getvinfo cgi很慢
                                TVKLogUtil.i(TAG,
                                        "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: "
                                                + mIsPreparedDownload);
                                // If the ad is already downloaded, the MP4 is prepared once,
                                // guarded by mIsPreparedDownload. The video is also preloaded when
                                // preloading is allowed and the self player is available.
                                if (!mIsPreparedDownload && mIDownloadProxy != null) {
                                    mIsPreparedDownload = true;
                                    mIDownloadProxy.prepareMP4(playId);
                                    if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue()
                                        && TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) {
                                        handlePlayVideoAfterAd(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
