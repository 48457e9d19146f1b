package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.TVKCommParams;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.ITVKGetVideoVInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVideoInfoWrapper;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKGetVodUrlFactory;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKListenerManager;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerEnumUtil;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerStrategy;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKPlayerUtils;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.TVKVideoNewAdFactory;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoMidAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPostRollAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;

/**
 * Tencent Video播放器控制中心
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManagerNew implements ITVKMediaPlayer {

    // 上报序列号
    static int mReportSerialNo = 0;

    String TAG = "MediaPlayerMgr[TVKTVKMediaPlayerManagerNew.java]";
    Context mContext;
    private int mHevcLevel; // hevc 超高清等级
    private long mStartTimeStmp;
    OnGetUserInfoListener mOnGetUserInfoListener;
    TVKPlayerVideoView mVideoView;
    TVKListenerManager mLisMgr;
    private TVKPlayerEnumUtil mPlayerEnumUtil;
    TVKPlayerQualityReport mReport;
    ITVKVideoPreAdBase mVideoPreAdBase;
    ITVKMediaPlayerWrapper mMediaPlayer;
    ITVKVideoMidAdBase mMidAdBase;
    ITVKVideoPostRollAdBase mPostRollAdBase;
    /**
     * Every ad state starts at 200001, which is also the value set when no ad plays.
     */
    int mPreAdState = 200001;
    int mPostRollAdState = 200001;
    int mMidAdState = 200001;
    int mMidAdLastStateBeforeInterrupt = 200001;
    int mMidAdPlayerType = 0;
    private int mMgrStateBeforeInterrupt;

    int mMgrState = 100001;

    /**
     * Volatile. Both result listeners compare it with 100002 before acting.
     */
    volatile int mLastestMgrState = 100001; // 最后的状态

    private ITVKLiveInfoGetter mGetLiveInfo = null;

    String mLastUrl = null;
    private String[] mLastBakUrl = null;
    private String mCaptureUrl = null;

    TVKGetVideoInfoWrapper mGetVideoInfoWrapper = null;

    TVKPlayerVideoInfo mVideoInfo = null;
    TVKUserInfo mUserInfo = null;
    /**
     * Stays -1 until the first VOD request returns an id.
     */
    int mVodPlayDWID = -1;
    private int mLivePlayID = -1;
    ITVKPlayManager mIDownloadProxy = null;
    private int mGetVinfoStartReport = 0;

    int mReportTypePlayStatus = 0;

    String mReqPlayDef = "";
    long mStartPosition = 0;
    private long mSkipEndMilsec = 0;

    private long mLastPlayingPosition = 0; // 缓存的last can play position
    boolean mIsOutputMute = false;
    private boolean mIsForceH264 = false;

    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;

    private boolean mIsDolby2Aac = false;
    private String mCurAudioTrack = null;
    private ITVKGetVideoVInfo mDownloadPlayListener = new ITVKGetVideoVInfo() {

        @Override
        public void onGetVideoInfoFinish(int requestId, int error, Object arg2) {
            // Play type 1 is handled by the live listener, so VOD results are ignored here.
            if (1 == mVideoInfo.getPlayType()) {
                return;
            }
            // A result counts only if it carries the id of the newest VOD request and the latest
            // manager state is still 100002. An answer to an earlier request is dropped here, so
            // it cannot start the wrong video or overwrite fields.
            if (requestId != mVodPlayDWID || mLastestMgrState != 100002) {
                TVKLogUtil.e(TAG, "onGetVideoInfoFinish, invalid requestId: " + requestId
                        + ", valid id: " + mVodPlayDWID);
                return;
            }
            TVKLogUtil.i(
                    TVKCommParams.TAG,
                    "onGetVideoInfoFinish, requestId=" + requestId + ", error=" + error
                            + " mIsAdExtraReady= ");
            // A nonzero error goes to the listener first, then the player is reset for the current
            // request id.
            if (error != 0) {
                mLisMgr.onError(TVKMediaPlayerManagerNew.this, error, 1);
                resetPlayer(mVodPlayDWID);
                return;
            }

            // 确保播放前come here才能播放
            if (0 != mGetVinfoStartReport) {
                // The end-of-request VV report is sent only after a start report has set
                // mGetVinfoStartReport, either here in dealVideoRequest or in dealPreAdRequest.
                TVKLogUtil.e("播放量上报", "点播结束上报中正片状态完成");
                // The flag defaults to 2. It becomes 3 when the selected track name matches TrueHD
                // and 4 when it matches Dolby, ignoring case. It is checked only when track info,
                // the list and a non-negative index all exist.
                int mReportVFlag = 2;
                if (TVKMediaPlayerManagerNew.this.mVideoInfo.getAudioTrackInfo() != null
                        && TVKMediaPlayerManagerNew.this.mVideoInfo.getAudioTrackInfo().mAudioTracks != null
                        && TVKMediaPlayerManagerNew.this.mVideoInfo.getAudioTrackInfo().mCurrentSelectIndex >= 0) {
                    String trackname = TVKMediaPlayerManagerNew.this.mVideoInfo
                            .getAudioTrackInfo().mAudioTracks
                            .get(TVKMediaPlayerManagerNew.this.mVideoInfo
                                    .getAudioTrackInfo().mCurrentSelectIndex).mName;
                    if (trackname.equalsIgnoreCase(TVKMediaPlayerConfig.AudioTrackType.isTrueHD)) {
                        mReportVFlag = 3;
                    } else if (trackname
                            .equalsIgnoreCase(TVKMediaPlayerConfig.AudioTrackType.isDolby)) {
                        mReportVFlag = 4;
                    }
                }
                mReport.reportVV(mContext, mUserInfo, mReportVFlag, 7,
                        mGetVinfoStartReport, mReportTypePlayStatus, mReportSerialNo);
            }
            String curVid = mVideoInfo.getVid();
            int curPlayType = mVideoInfo.getPlayType();

            com.tencent.qqlive.multimedia.tvkdownloadproxy.impl.TVKPlayVideoInfo vinfo = (com.tencent.qqlive.multimedia.tvkdownloadproxy.impl.TVKPlayVideoInfo) arg2;
            // An empty or different vid returns without an error callback and without a reset.
            if (TextUtils.isEmpty(vinfo.getVid()) || !curVid.equals(vinfo.getVid())) {
                TVKLogUtil.e(TVKCommParams.TAG,
                        "onGetVideoInfoFinish, invalid vinfo, vid: " + vinfo.getVid()
                                + ", cur vid: " + curVid);
                return;
            }

            mVideoInfo.setTitle(vinfo.getVplayTitle());
            if (!TextUtils.isEmpty(vinfo.getVid())) {
                mVideoInfo.addConfigMap(TVKMediaPlayerConfig.PlayerConfig.adaptive_id,
                        vinfo.getVid());
            }
            // user params
            mVideoInfo.setVodKey(vinfo.getVodKey());
            mVideoInfo.addExtraRequestParamsMap("former_keyid", vinfo.getFormerKeyId());
            mVideoInfo.addProxyExtraMap("former_url", vinfo.getFormerGetKeyUrl());
            mVideoInfo.setPayTimeOut(vinfo.getPayTimeOut());
            mVideoInfo.setIsVip(vinfo.getIsVip());
            mVideoInfo.setNeedCharge(vinfo.getNeedCharge());

            mVideoInfo.setIsSinaNewUser(vinfo.getIsSinaNewUser());
            mVideoInfo.setDestVideoInfoAllowToPay(vinfo.getDestVideoInfoAllowToPay());

            mVideoInfo.setAdaptiveType(vinfo.getAdaptiveType());
            mVideoInfo.setNeed61(vinfo.getNeed61());
            mVideoInfo.setNeedEncrypt(vinfo.getNeedEncrypt());
            mVideoInfo.setFlowId(vinfo.getFlowId());
            mVideoInfo.setRoutId(vinfo.getRouteId());

            mVideoInfo.setIsDynamicFormat(vinfo.getIsDynamicFormat());
            mVideoInfo.setExpNum(vinfo.getExpNum());

            mReport.saveHttpDispatchReportInfo(vinfo);
            mVideoInfo.addProxyExtraMap("real_play_definition", vinfo.getRealPlayDefinition());

            // The track is taken from the response only when config audiotrack_from_vinfo is "1".
            // A null track then clears the earlier one.
            if (mVideoInfo.getConfigMapValue("audiotrack_from_vinfo", "").equals("1")) {
                /**
                 * audio track from vinfo
                 */
                if (vinfo.getAudioTrackInfo() != null) {
                    TVKLogUtil.e("audio changed ", "mCurAudioTrack from vinfo="
                            + vinfo.getAudioTrackInfo().mName);
                    mCurAudioTrack = vinfo.getAudioTrackInfo().mName;
                    mVideoInfo.setAudioTrackInfo(vinfo.getAudioTrackInfo());
                } else {
                    mVideoInfo.setAudioTrackInfo(null);
                }
            }

            mVideoInfo.setAudioTrackField(vinfo.getAudioTrackList(), -1);
            // 杜比相关信息
            mReport.setDolbyInfo(vinfo.getDolbyTrackJsonStr(), vinfo.getDolbyTrackValue(), "");
            // 更新卡插urls
            mVideoInfo.addProxyExtraMap("kit_url", vinfo.getKitUrls());
            mVideoInfo.addProxyExtraMap("kit_host", vinfo.getKitHost());
            mVideoInfo.addProxyExtraMap("kit_format", vinfo.getKitFormat());
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_index,
                    String.valueOf(vinfo.getHevcIndex()));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_lv,
                    String.valueOf(vinfo.getHevcLv()));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_dynamic_format,
                    String.valueOf(vinfo.getHevcDynamicFormat() ? 1 : 0));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.hevc_opt_format_enable,
                    String.valueOf(vinfo.getHevcformatEnable()));
            mVideoInfo.addProxyExtraMap(TVKMediaPlayerConfig.PlayerConfig.use_helios_hevc_opt_info,
                    String.valueOf(vinfo.getUseProxyHevcInfo()));
            // need auth GDPR
            TVKLogUtil.i(TVKCommParams.TAG, "GDPR needAuthGDPR E=" + vinfo.getNeedAuthGDPR()
                    + " G=" + vinfo.getGDPRUrl());
            mVideoInfo.setNeedAuthGDPR(vinfo.getNeedAuthGDPR());
            mVideoInfo.setGDPRUrl(vinfo.getGDPRUrl());
            // The GDPR fields are stored on the video info before the error, so they can be read
            // after the reset. When auth is needed, no ad and no playback start.
            if (vinfo.getNeedAuthGDPR()) {
                TVKLogUtil.i(TVKCommParams.TAG, "needPlayAd=false needAuthGDPR");
                mLisMgr.onError(TVKMediaPlayerManagerNew.this, TVKPlayerEnumUtil.PLAYER_ERROR_EU,
                        0);
                resetPlayer(mVodPlayDWID);
                return;
            }

            // 记录
            mReport.setHttpQqliveData(vinfo.getHttpRspString());
            String playUrl = vinfo.getPlayUrl();
            int videoMd5Size = vinfo.getVideoMd5Size();
            int audioMd5Size = vinfo.getAudioMd5Size();

            // 设置渲染角度
            mVideoInfo.setDefaultRotVal(vinfo.getRotVal());
            mVideoInfo.setRotationStayCurVideo(vinfo.isRotationStayCurVideo());
            // 暂停广告
            if (!TextUtils.isEmpty(vinfo.getPauseAdUrl())) {
                mVideoInfo.addConfigMap(
                        TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd,
                        vinfo.getPauseAdUrl());
                TVKLogUtil.i(TVKCommParams.TAG, "Setgetvinfo pauseAdUrl:" + vinfo.getPauseAdUrl());
            } else {
                // The pause ad path is removed only while it still equals its _real copy. Both
                // keys are cleared so the next request starts without the old value.
                if (mVideoInfo != null && mVideoInfo.getConfigMapValue(
                        TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd_real)
                        != null
                        && mVideoInfo.getConfigMapValue(
                                TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd)
                                .equals(mVideoInfo.getConfigMapValue(
                                        TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd_real))) {
                    TVKLogUtil.i(TVKCommParams.TAG, "Clear host getvinfo pauseAdUrl");
                    mVideoInfo.removeConfigMap(
                            TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd);
                    // remove 防止新一次请求有效
                    mVideoInfo.removeConfigMap(
                            TVKMediaPlayerConfig.PlayerConfig.tencent_video_media_path_pauseAd_real);
                    TVKLogUtil.i(TVKCommParams.TAG, "Clear host real pauseAdUrl");
                }
            }

            if (null != mLisMgr) {
                mLisMgr.onGetVideoInfoFinish();
            }
            String saver = TVKCommParams.SMART_PLAYER_IDENTIFIER + "&sdtfrom="
                    + TVKCommParams.getTVKPlayerType();
            // The Referer key is always written, either as the identifier plus sdtfrom or as an
            // empty string, so any earlier value is overwritten.
            if (TVKMediaPlayerConfig.PlayerConfig.adjust_referer.getValue().booleanValue()) {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, saver);
            } else {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, "");
            }

            // 切换下载器后启动播放，只能从头播放
            if (mIDownloadProxy.getDWType() != vinfo.getDWTYpe()) {
                mStartPosition = 0;
                // mIsForceH264 is set once here and cleared by the next dealVideoRequest after
                // dealHevcLv reads it. That request also gets play_force_online=1.
                if (vinfo.getIsForceSetDWType()) {
                    mIsForceH264 = true;
                    mReqPlayDef = vinfo.getPlayDefinition();
                    mVideoInfo.setDownloadType(vinfo.getDWTYpe());
                    /**
                     * 续播,时移cgi强制切换, 需要加上新增的cgi参数
                     */
                    String rotationSpeedUpMode = vinfo.getRotationSpeedUpMode();
                    TVKLogUtil.i(TVKCommParams.TAG, "rotationspeedupmode=" + rotationSpeedUpMode);
                    if (rotationSpeedUpMode != null) {
                        mVideoInfo.addExtraRequestParamsMap("rotationspeedupmode",
                                rotationSpeedUpMode);
                    }
                }
                mVideoInfo.addProxyExtraMap("play_start_time",
                        String.valueOf(mStartPosition / 1000L));
                mVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(mSkipEndMilsec / 1000L));
                if (8 == curPlayType) {
                    mVideoInfo.addProxyExtraMap("tv_task_type", String.valueOf(1));
                }
                if (!mReqPlayDef.equals(vinfo.getPlayDefinition())) {
                    TVKLogUtil.e(TAG, "onGetVideoInfoFinish, change def:" + mReqPlayDef + "->"
                            + vinfo.getPlayDefinition());
                    // Only a non-VIP user whose anonymous VIP flag comes back true gets this
                    // error. Nothing is reset before returning. Every other user continues with
                    // the retry definition from the response.
                    if (false == mUserInfo.isVip()
                            && mUserInfo.isVip() != vinfo.getAnonymousUserVipFlag()) {
                        mLisMgr.onError(TVKMediaPlayerManagerNew.this,
                                TVKPlayerEnumUtil.PLAYER_ERROR_CHANGE_DEFINITION_WITHOUT_LOGIN, 0);
                        return;
                    }
                    mReqPlayDef = vinfo.getRetryRelationshipChainPlayDefinition();

                }
            }

            // Event 204 is published before the ad decision, so listeners get the response fields
            // even when an ad takes over.
            pushEvent(204, 0, 0, "",
                    new TVKHashMapBuilder()
                            .put("attach", vinfo.getAttach())
                            .put("videofmts", vinfo.getVideoInfo())
                            .put("vid", vinfo.getVid())
                            .put("payinfo", vinfo.getPayUrl())
                            .put("definition", vinfo.getPlayDefinition()).readOnly());

            // When maybePlayAD returns true it takes over, and nothing more happens here.
            // Otherwise a new request is issued through dealVideoRequest, carrying the response's
            // flow id as play_sequence_id and flowid.
            if (maybePlayAD(playUrl, videoMd5Size, audioMd5Size, vinfo))// 以下代码可以支持播放器播放广告
            {
                return;
            }

            dealVideoRequest(vinfo.getFlowId());
        }

        @Override
        public void onGetVideoInfoError(int requestId, int errType, int error, int httpCode,
                String errHint, Object arg5) {
            if (1 == mVideoInfo.getPlayType()) {
                return;
            }
            // 确保播放前come here才能播放
            if (0 != mGetVinfoStartReport) {
                TVKLogUtil.e("播放量上报", "点播结束上报中正片状态错误-1");
                mReport.reportVV(mContext, mUserInfo, 0, 7, mGetVinfoStartReport,
                        mReportTypePlayStatus, mReportSerialNo);
            }
            // The VV error report above runs before this check, so it is sent even for an answer
            // to an outdated request.
            if (requestId != mVodPlayDWID || mLastestMgrState != 100002) {
                TVKLogUtil.e(TAG, "onGetVideoInfoError, invalid requestId:" + requestId
                        + ", cur id: " + mVodPlayDWID);
                return;
            }
            TVKLogUtil.e(TVKCommParams.TAG,
                    "onGetVideoInfoError, requestId=" + requestId + ", type=" + errType + ", error="
                            + error + ", httpCode=" + httpCode + ", errHint=" + errHint);

            // 抛出错误码
            if (errType == 100000) {
                // OR keeps the low bits of the original code, so the VV error mask can be tested
                // and stripped again later.
                error = error | TVKPlayerEnumUtil.TVK_PLAYER_ERROR_VV_ERROR_MASK; // 标识为vv失败
            }
            // needInterruptError decides both whether the VV mask is added and whether the player
            // is reset.
            if (needInterruptError(requestId, error, errType)) {
                error = error | TVKPlayerEnumUtil.TVK_PLAYER_ERROR_VV_MASK;
            }
            if (needInterruptError(requestId, error, errType)) {
                resetPlayer(mVodPlayDWID);
            }
            mLisMgr.onError(TVKMediaPlayerManagerNew.this, error, errType);
        }
    };

    private ITVKLiveInfoGetter.OnGetLiveInfoListener mOnGetLiveInfoListener = new ITVKLiveInfoGetter.OnGetLiveInfoListener() {
        @Override
        public void onGetLiveInfoSuccess(TVKLiveVideoInfo vinfo) {
            TVKLogUtil.i(TVKCommParams.TAG,
                    "onGetLiveInfoSuccess, playerId: " + vinfo.getPlayId());

            // Live results are accepted only for play type 1, a matching play id and latest state
            // 100002.
            if (1 != mVideoInfo.getPlayType() || vinfo.getPlayId() != mLivePlayID
                    || mLastestMgrState != 100002) {
                TVKLogUtil.i(TVKCommParams.TAG, "onGetLiveInfoSuccess, not play live because"
                        + "  playId=" + mLivePlayID + " actualplayid=" + vinfo.getPlayId()
                        + " case1:" + (1 != mVideoInfo.getPlayType()) + " case2:"
                        + (vinfo.getPlayId() != mLivePlayID) + " case3:"
                        + (mLastestMgrState != 100002));
                return;
            }
            // 直播预加载
            vinfo.setLiveTimeShiftUrl(null);

            String curVid = mVideoInfo.getVid();

            // vinfo的params可能随时变化，不需要转移到videoinfo中
            // 不属于一话，直接返回
            if (TextUtils.isEmpty(vinfo.getVid()) || !vinfo.getVid().equals(curVid)) {
                TVKLogUtil.e(TVKCommParams.TAG, "onGetLiveInfoSuccess, invalid vinfo id:"
                        + vinfo.getVid() + ", cur id:" + curVid);
                return;
            }

            mVideoInfo.setIsVip(vinfo.getIsVip());

            mLisMgr.onGetVideoInfoFinish();

            // 增加flowid
            mVideoInfo.setFlowId(vinfo.getFlowId());

            String saver = TVKCommParams.SMART_PLAYER_IDENTIFIER + "&sdtfrom="
                    + TVKCommParams.getTVKPlayerType();
            if (TVKMediaPlayerConfig.PlayerConfig.adjust_referer.getValue().booleanValue()) {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, saver);
            } else {
                mVideoInfo.addExtraRequestParamsMap(TVKPlayerVideoInfo.VidInstant.Referer, "");
            }
            pushEvent(205, 0, 0, "",
                    new TVKHashMapBuilder()
                            .put("attach", vinfo.getAttach()).put("videofmts", vinfo.getAttach())
                            .get());
            // 判断有无广告，如果有，播放广告
            // 第二个参数为视频大小的md5，第三个参数为音频大小的md5
            if (maybePlayAD("111111111111", 1, 0, null)) {
                return;
            }
            openPlayerDo(vinfo);
        }

        @Override
        public void onGetLiveInfoFailed(TVKLiveVideoInfo vinfo) {
            TVKLogUtil.e(TAG, "onGetLiveInfoFailed, playerId: " + vinfo.getPlayId());
            if (1 != mVideoInfo.getPlayType() || vinfo.getPlayId() != mLivePlayID
                    || mLastestMgrState != 100002) {
                TVKLogUtil.e(TAG, "onGetLiveInfoFailed, normal tag");
                return;
            }
            // 直播预加载
            vinfo.setLiveTimeShiftUrl(null);

            int iErrType = vinfo.getErrType();
            int iErrHint = vinfo.getErrHint();
            int httpcode = vinfo.getHttpCode();
            String msg = vinfo.getMsg();
            TVKLogUtil.e(TVKCommParams.TAG, "onGetLiveInfoFailed, errhint=" + iErrHint
                    + ", errtype=" + iErrType + ", httpcode=" + httpcode + ", msg=" + msg);
            // Network and inner error types each OR their own status mask into the hint. Any other
            // type passes the hint through unchanged.
            if (iErrType == TVKLiveInfoGetter.ERR_TYPE_NETWORK_ERR) {
                iErrHint |= TVKPlayerEnumUtil.TVK_STATUS_MASK_LIVE_NET_ERROR;
            } else if (iErrType == TVKLiveInfoGetter.ERR_TYPE_INNER_ERR) {
                iErrHint |= TVKPlayerEnumUtil.TVK_STATUS_MASK_LIVE_INNER_ERROR;
            }
            // 抛出错误码
            if (needInterruptError(vinfo.getPlayId(), iErrHint, iErrType)) {
                resetPlayer(mLivePlayID);
            }
            mLisMgr.onError(TVKMediaPlayerManagerNew.this, iErrHint, iErrType);
            // After a token failure for a QQ VIP user, new user info is fetched from the host. A
            // null result keeps the old info.
            if (TVKPlayerUtils.isQQVipUser(mUserInfo)) {
                if (iErrHint == TVKLiveInfoGetter.GET_LIVE_INFO_REQUEST_TOKEN_FAIL) {
                    // 刷新QQ vip token
                    if (null != mOnGetUserInfoListener) {
                        TVKUserInfo userInfo = mOnGetUserInfoListener.onGetUserInfo(null);
                        if (null != userInfo) {
                            mUserInfo = userInfo;
                        }
                    }
                }
            }
        }
    };

    private ITVKVideoPreAdBase.VideoPreAdListener mPreAdListener = new ITVKVideoPreAdBase.VideoPreAdListener() {
    };

    /**
     * 请求视频信息
     */
    private boolean dealVideoRequest(String retryFlowId) {
        try {
            // 起播时间戳
            mStartTimeStmp = System.currentTimeMillis();
            if (null != mLisMgr) {
                mLisMgr.onInfo(this, 33, mStartTimeStmp);
            }

            // Seconds come from integer division, e.g. mStartPosition 125999 gives "125".
            mVideoInfo.addProxyExtraMap("play_start_time",
                    String.valueOf(mStartPosition / 1000L));
            mVideoInfo.addProxyExtraMap("play_end_time", String.valueOf(mSkipEndMilsec / 1000L));
            if (8 == mVideoInfo.getPlayType()) {
                mVideoInfo.addProxyExtraMap("tv_task_type", String.valueOf(1));
            }
            // spaudio is removed from live requests while live Dolby audio is switched off in
            // config.
            if (mVideoInfo.getPlayType() == 1) {
                if (!TVKMediaPlayerConfig.PlayerConfig.live_dolbyaudio_enable.getValue().booleanValue()) {
                    mVideoInfo.getExtraRequestParamsMap().remove("spaudio");
                }
                mGetLiveInfo = TVKLiveInfoGetter.create(mContext);
                mGetLiveInfo.setOnGetLiveInfoListener(mOnGetLiveInfoListener);

                int requestFormat = TVKPlayerStrategy.getLiveStreamingFormat(mContext, mVideoInfo);
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                // mIsForceH264 applies to one request only: it is cleared right after dealHevcLv
                // has read it.
                mIsForceH264 = false;

                // mLivePlayID is replaced by the id of this request. Live callbacks for any
                // earlier play id then fail the check in the live listener.
                mLivePlayID = mGetLiveInfo.getLiveInfo(mUserInfo, mVideoInfo, mReqPlayDef,
                        requestFormat, TVKPlayerStrategy.isNeedPlayDolbyForLive(mContext, mIsDolby2Aac));

                pushEvent(202, 0, 0, "", null);

                TVKLogUtil.i(TAG,
                        "Send out request... | vid=" + mVideoInfo.getVid() + " | def="
                                + mReqPlayDef + " | format=" + requestFormat + " playID = "
                                + mLivePlayID);
            } else {
                // With the proxy enabled, the shared play manager gets the user's cookie, open API
                // data and VIP flag before any request starts.
                if (TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue().booleanValue()) {
                    if (TVKFactoryManager.getPlayManager() != null) {
                        TVKFactoryManager.getPlayManager().setCookie(mUserInfo.getLoginCookie());
                        TVKFactoryManager.getPlayManager().setOpenApi(mUserInfo.getOpenId(),
                                mUserInfo.getAccessToken(), mUserInfo.getOauthConsumeKey(),
                                mUserInfo.getPf());
                        TVKFactoryManager.getPlayManager().setIsVip(mUserInfo.isVip());
                        TVKFactoryManager.getPlayManager().pushEvent(6);
                    }
                }
                mGetVideoInfoWrapper = new TVKGetVideoInfoWrapper(mDownloadPlayListener);
                mIDownloadProxy = TVKGetVodUrlFactory.getDownloadManager();

                // Without a download manager, error 111009 is reported and the request ends.
                if (mIDownloadProxy == null) {
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return false;
                }
                mIDownloadProxy.setIsVip(mUserInfo.isVip());
                // Play type 8 is refused with the same error when the download type is 3.
                if (8 == mVideoInfo.getPlayType()
                        && mIDownloadProxy.getDWType() == 3) {
                    callOnErrorCB(200, 111009, 0, 0, null, null);
                    return false;
                }
                mIDownloadProxy.setCookie(mUserInfo.getLoginCookie());
                mIDownloadProxy.setUpc(TVKCommParams.mOriginalUpc);
                mIDownloadProxy.setOpenApi(mUserInfo.getOpenId(), mUserInfo.getAccessToken(),
                        mUserInfo.getOauthConsumeKey(), mUserInfo.getPf());
                mHevcLevel = TVKPlayerUtils.dealHevcLv(mVideoInfo, mReqPlayDef, mIsForceH264);
                // play_force_online is added only for a forced request. Otherwise it is removed,
                // so a flag left from an earlier forced request does not carry over.
                if (mIsForceH264) {
                    mVideoInfo.addProxyExtraMap("play_force_online", "1");
                } else if (null != mVideoInfo.getProxyExtraMap()
                        && mVideoInfo.getProxyExtraMap().size() > 0) {
                    mVideoInfo.getProxyExtraMap().remove("play_force_online");
                }
                mIsForceH264 = false;
                mCurAudioTrack = mVideoInfo.getConfigMapValue("track", "");
                TVKPlayerUtils.dealRequestParams(mVideoInfo, mCurAudioTrack, mStartPosition);
                int requestFormat = TVKPlayerStrategy.getFirstTryFormatForVOD(mContext, mVideoInfo,
                        mReqPlayDef);

                setDWInfo();
                pushEvent(200, 0, 0, "",
                        new TVKHashMapBuilder()
                                .put("downloadkit",
                                        mIDownloadProxy.getDWType() == 3 ? 0 : 1)
                                .put("getvinfostime", System.currentTimeMillis())
                                .readOnly());

                try {
                    // A missing usecacheflag falls back to 0.
                    int usecacheflag = TVKUtils.optInt(
                            mVideoInfo.getConfigMapValue("usecacheflag", ""), 0);
                    mVideoInfo.addProxyExtraMap("play_sequence_id", retryFlowId);
                    mVideoInfo.addExtraRequestParamsMap("flowid", retryFlowId);
                    // Only "true", ignoring case, gives adaptive_type 1. Any other value gives 0.
                    if (mVideoInfo.getConfigMapValue("self_adaptive", "false").equalsIgnoreCase(
                            "true")) {
                        mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(1));
                    } else {
                        mVideoInfo.addProxyExtraMap("adaptive_type", String.valueOf(0));
                    }
                    // The new request id replaces mVodPlayDWID before any callback can arrive.
                    // Both VOD callbacks compare their requestId against it, so answers to earlier
                    // requests from now on fail the check.
                    mVodPlayDWID = mIDownloadProxy.startOnlineOrOfflinePlay(
                            mContext,
                            requestFormat,
                            mVideoInfo.getCid(),
                            mVideoInfo.getVid(),
                            mReqPlayDef,
                            mVideoInfo.isNeedCharge(),
                            false,
                            usecacheflag,
                            mGetVideoInfoWrapper,
                            mVideoInfo.getProxyExtraMap(),
                            mVideoInfo
                                    .getExtraRequestParamsMap());
                    // An id of -1 reports 111011, but execution goes on. setPreloadInfo2Download
                    // still runs and the method returns true.
                    if (mVodPlayDWID == -1) {
                        TVKLogUtil.e(TAG, "dealVideoRequest, mVodPlayDWID ==" + mVodPlayDWID);
                        callOnErrorCB(200, 111011, 0,
                                (int) mStartPosition, "", null);
                    }
                    // 设置prelaod数据给download
                    setPreloadInfo2Download(mVodPlayDWID);
                } catch (Throwable e) {
                    TVKLogUtil.e(TAG, e);
                    TVKLogUtil.e(TAG, "dealVideoRequest, download start failed, " + e.toString());
                    // Anything thrown while starting reports 111009, with the start position cast
                    // to int.
                    callOnErrorCB(200, 111009, 0,
                            (int) mStartPosition, "", null);
                    return false;
                }
                // The start VV report (step 6) is skipped during a definition switch. Setting
                // mGetVinfoStartReport to 1 enables the end reports sent from both VOD callbacks.
                if (!mIsSwitchDef) {
                    TVKLogUtil.e("播放量上报", "获取正片信息开始上报播放量");
                    mReport.reportVV(mContext, null, 0, 6, mGetVinfoStartReport,
                            mReportTypePlayStatus, mReportSerialNo);
                    mGetVinfoStartReport = 1;
                }
                TVKLogUtil.i(
                        TAG,
                        "Send out request... | vid="
                                + mVideoInfo.getVid()
                                + " | def="
                                + mReqPlayDef
                                + " | type="
                                + mPlayerEnumUtil.enumKey2Value(4,
                                        requestFormat) + " playDWID = " + mVodPlayDWID);

            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            TVKLogUtil.e(TAG, "dealVideoRequest, failed, " + e.toString());
            // Any other exception reports 111001 and returns false.
            callOnErrorCB(200, 111001, 0, 0, null, null);
            return false;
        }

        return true;
    }

    /**
     * 准备前贴片广告
     */
    private void dealPreAdRequest() {
        try {
            // An ad is requested only when ads are switched on. During either kind of definition
            // switch, it is requested only while the latest state is 100002.
            boolean isPlayAd = false;
            // 页内切清晰度时不走申请广告逻辑
            if (TVKMediaPlayerConfig.PlayerConfig.is_ad_on.getValue().booleanValue()
                    && (!mIsSwitchDef || mLastestMgrState == 100002) &&
                    (!mIsInnerSwitchDef || mLastestMgrState == 100002)) {
                isPlayAd = true;
            }
            if (isPlayAd) {
                TVKLogUtil.i(TAG, "Need play ad");

                if (null != mLisMgr) {
                    mLisMgr.onPreAdPreparing(this);
                }
                pushEvent(300, 0, 0, "", new TVKHashMapBuilder().readOnly());

                mVideoPreAdBase = TVKVideoNewAdFactory.CreateVideoPreAdBase(mContext, mVideoView,
                        mVideoInfo != null ? mVideoInfo.getPlayType() : 0);

                // If creation fails, the pre-roll state stays 200001, even though onPreAdPreparing
                // has already been sent.
                if (mVideoPreAdBase == null || mVideoInfo == null) {
                    TVKLogUtil.i(TAG, "create ad instance failed");
                    mPreAdState = 200001;
                    return;
                }
                try {
                    mVideoPreAdBase.setVideoAdListener(this.mPreAdListener);
                    // The state is set before loadAd, so if loadAd throws, it stays 200002.
                    mPreAdState = 200002;
                    mVideoPreAdBase.setOutputMute(mIsOutputMute);

                    mVideoPreAdBase.loadAd(mVideoInfo, mReqPlayDef, mUserInfo);
                    // 上报用的id
                    if (mVideoPreAdBase != null) {
                        mReport.setRequestId(mVideoPreAdBase.getRequestID());
                    }
                    TVKLogUtil.e("播放量上报", "获取广告信息开始上报播放量");
                    mReport.reportVV(mContext, null, 0, 5, mGetVinfoStartReport,
                            mReportTypePlayStatus, mReportSerialNo);
                    mGetVinfoStartReport = 1;
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                }
            } else {
                TVKLogUtil.i(TAG, "Need not play ad");
                mPreAdState = 200001;
                // onVideoPreparing is held back during an in-page switch unless the latest state
                // is 100002.
                if (null != mLisMgr
                        && (!mIsInnerSwitchDef || mLastestMgrState == 100002)) {
                    mLisMgr.onVideoPreparing(this);
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * 处理surfacecreate
     */
    final synchronized void handleSurfaceCreated() {
        try {
            // Pre-roll is checked first, then mid-roll, then post-roll. States 200002 to 200005
            // count as active for pre-roll and mid-roll, but only 200005 counts for post-roll.
            if (mPreAdState == 200005 || mPreAdState == 200002
                    || mPreAdState == 200003 || mPreAdState == 200004) {
                // 播放前贴片广告处理
                if (mVideoPreAdBase == null) {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, pread is null");
                    mPreAdState = 200006;
                } else {
                    TVKLogUtil.i(TAG,
                            "onSurfaceCreated, mgrStateBeforeInterrupt: "
                                    + mMgrStateBeforeInterrupt);
                    // If the surface was lost in state 100003, 100004 or 100005, the main state
                    // goes back to 100003.
                    if (mMgrStateBeforeInterrupt == 100003
                            || mMgrStateBeforeInterrupt == 100004
                            || mMgrStateBeforeInterrupt == 100005) {
                        mMgrState = 100003;
                    }

                    if (null != mOnGetUserInfoListener) {
                        mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                    }
                    mVideoPreAdBase.updateUserInfo(mUserInfo);
                    mVideoPreAdBase.onSurfaceCreate();

                }
            } else if (mMidAdState == 200005 || mMidAdState == 200002
                    || mMidAdState == 200003 || mMidAdState == 200004) {
                if (mMidAdBase == null) {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, mid is null");
                    mMidAdState = 200006;
                    // With no mid-roll instance, the ad is marked 200006 and main playback resumes
                    // if it was waiting in 100012.
                    if (mMgrState == 100012) {
                        continueLastPlay();
                    }
                    return;
                }
                if (null != mOnGetUserInfoListener) {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mMidAdBase.updateUserInfo(mUserInfo);
                // With player type 0, the ad surface is always resumed. Otherwise it resumes only
                // together with main playback that is waiting in 100012.
                if (mMidAdPlayerType == 0) {
                    mMidAdBase.onSurfaceCreate();
                    if (mMgrState == 100012) {
                        continueLastPlay();
                    }
                } else {
                    if (mMgrState == 100012) {
                        mMidAdBase.onSurfaceCreate();
                        continueLastPlay();
                    }
                }
            } else if (mPostRollAdState == 200005) {
                if (mPostRollAdBase == null) {
                    TVKLogUtil.e(TAG, "onSurfaceCreated, state is error");
                    mPostRollAdState = 200006;
                    return;
                }
                if (null != mOnGetUserInfoListener) {
                    mUserInfo = mOnGetUserInfoListener.onGetUserInfo(this);
                }
                mPostRollAdBase.updateUserInfo(mUserInfo);
                mPostRollAdBase.onSurfaceCreate();

            } else {
                // surface销毁时被打断的播放在这里恢复
                if (mMgrState == 100012) {
                    // Playback stopped when the surface was lost (state 100012) restarts here.
                    continueLastPlay();
                } else if (mMgrState == 100002) {
                    TVKLogUtil.i(TAG, "onSurfaceCreated, cgiing ,return");
                }
            }
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
        }
    }

    /**
     * 销毁surface
     */
    final synchronized void handleSurfaceDestroy() {
        // These saved states are read by handleSurfaceCreated to decide what to resume.
        this.mMgrStateBeforeInterrupt = mMgrState;
        this.mMidAdLastStateBeforeInterrupt = mMidAdState;
        if ((mPreAdState == 200005 || mPreAdState == 200002
                || mPreAdState == 200003 || mPreAdState == 200004)
                && mVideoPreAdBase != null) {
            try {
                TVKLogUtil.i(TAG, "mPreAdState:" + mPreAdState
                        + ", PreAd.getAdCurrentPosition():"
                        + mVideoPreAdBase.getAdCurrentPosition());
                mVideoPreAdBase.closeAdVideoBySurfaceDestroy();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            try {
                // The main video has not started during the pre-roll, so the resume point is the
                // requested start position.
                mLastPlayingPosition = mStartPosition;
                // States 100004 and 100005 drop back to 100003, and the stat timer is stopped.
                if (mMgrState == 100004
                        || mMgrState == 100005) {
                    stopStatTimer(); // 防止在预缓冲完成前surfacedestroy，缓冲超时
                    mMgrState = 100003;
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, pread, stop player, lastPosition: "
                            + mLastPlayingPosition + " isPaused: "
                            + mMediaPlayer.isPausing());
                } else {
                    TVKLogUtil.i(TAG, "OnSurfaceDestory, pread, stop player, mgrState: "
                            + mMgrState);
                }
            } catch (Exception e) {
                TVKLogUtil
                        .w(TAG,
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "
                                        + e.toString());
            }
        } else if ((mMidAdState == 200005 || mMidAdState == 200002
                || mMidAdState == 200003 || mMidAdState == 200004)
                && mMidAdBase != null) {
            try {
                mMidAdBase.closeAdVideoBySurfaceDestroy();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
            try {
                // In state 100005 the requested start is kept. Otherwise the player's current
                // position is cast to int. State 100012 makes the next surface creation resume.
                if (mMgrState == 100005) {
                    mLastPlayingPosition = mStartPosition;
                } else {
                    mLastPlayingPosition = (int) mMediaPlayer.getCurrentPositionMs();
                }
                stopStatTimer(); // 防止在预缓冲完成前surfacedestroy，缓冲超时
                mMgrState = 100012;
                TVKLogUtil.i(TAG, "OnSurfaceDestory, midad, stop player, lastPosition: "
                        + mLastPlayingPosition + " isPaused: " + mMediaPlayer.isPausing());
            } catch (Exception e) {
                TVKLogUtil
                        .w(TAG,
                                "OnSurfaceDestory,stop mediaplayer, Exception happened: "
                                        + e.toString());
            }
        } else if (mPostRollAdState == 200005 && mPostRollAdBase != null) {
            try {
                mPostRollAdBase.closeAdVideoBySurfaceDestroy();
            } catch (Exception e) {
                TVKLogUtil.e(TAG, e);
            }
        } else {
            // In state 100002 or 100003, the URLs are cleared so the next surface creation starts
            // over. It returns before stopStatTimer.
            if (mMgrState == 100002
                    || mMgrState == 100003) {
                // 清空地址, surfacecreate时重新开播
                mLastUrl = "";
                mLastBakUrl = null;
                mCaptureUrl = "";
                mMgrState = 100012;
                return;
            }

            stopStatTimer();
        }
    }
}
