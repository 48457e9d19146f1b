package com.tencent.qqlive.multimedia.tvkplayer.logic;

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
import com.tencent.qqlive.multimedia.tvkplayer.report.TVKPlayerQualityReport;
import com.tencent.qqlive.multimedia.tvkplayer.videoad.ITVKVideoPreAdBase;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The handler warning is suppressed for the whole class; the handler is held in
 * mWorkThreadHandler.
 */
@SuppressLint("HandlerLeak")
public class TVKMediaPlayerManager implements ITVKMediaPlayer
{
    int mPreAdState                                                            = 200001;
    int mMgrState                                                              = 100001;
    private long mStartTimeStmp;

    EventHandler                                                               mWorkThreadHandler;
    TVKListenerManager                                                         mLisMgr;
    TVKVideoInfo                                                               mVodGetVInfoRet;
    ITVKVideoPreAdBase                                                         mVideoPreAdBase;
    TVKPlayerQualityReport                                                     mReport;
    ArrayList<Integer>                                                         mPlayerTryList;
    HashMap<String, TVKVideoInfo>                                              getvinfoHashMap;
    /**
     * A value of -1 means no definition switch request is in flight, and it matches no real play
     * id.
     */
    private int                                                                mVodSwitchDefDwID       = -1;
    int                                                                        mVodPlayDWID            = -1;
    ITVKPlayManager                                                            mIDownloadProxy         = null;
    
    boolean                                                                    mIsPreparedDownload     = false;
    boolean                                                                    mAdIsDownloadDone       = false;
    int                                                                        mGetVinfoCompleteReport = 0;
    int                                                                        mReportTypePlayStatus   = 0;
    int                                                                        mReportTypeGetUrlResult = 1;
    boolean                                                                    mIsPreload              = false;
    /**
     * This is volatile because it is read from the delayed ad task on the handler thread as well
     * as here.
     */
    volatile int                                                               mMgrStateBeforeSwitchPlayer = 100001;
    String                                                                     TAG                     = "MediaPlayerMgr[TVKMediaPlayerManager.java]";
    private TVKLogReporter                                                     mLogReporter            = new TVKLogReporter();
    TVKNetVideoInfo                                                            mNetVInfo               = null;
    TVKPlayerVideoInfo                                                         mVideoInfo              = null;
    TVKPlayerVideoInfo                                                         mNextLoopVideoInfo      = null;
    /**
     * The serial number is static, so it is shared by all manager instances.
     */
    static int                                                                 mReportSerialNo         = 0;
    private TVKPlayerEnumUtil                                                  mPlayerEnumUtil;
    Context                                                                    mContext;

    private int                                                                mMediaFormat            = 0;

    String                                                                     mReqPlayDef             = "";
    long                                                                       mStartPosition          = 0;
    private boolean                                                            mIsForceH264            = false;

    private int                                                                mLastVideoEnc           = -1;
    private boolean                                                            mIsSwitchDef            = false;
    boolean                                                                    mIsInnerSwitchDef       = false;
    private String                                                             mCurAudioTrack          = null;
    private int                                                                mVodSwitchAudioTrackDwID = -1;


    
    /**
     * Handles the video info result for a play id. It is synchronized because results and the
     * delayed ad task below change the same manager state.
     */
    private synchronized void handleOnPlayInfoData(int id, TVKVideoInfo data)
    {

        // Results for any id other than the current play or definition-switch request are stale
        // and are dropped before they touch state.
        if (id != mVodPlayDWID && id != mVodSwitchDefDwID)
        {
            TVKLogUtil.e(TAG, "handleOnPlayInfoData, id not equal error, returnID: " + id);
            return;
        }
        
        if (data != null && mVideoInfo != null) {
            // When a previd is configured, the vid from the server replaces the requested one,
            // both for playback and in the report.
            String previd = mVideoInfo.getConfigMapValue("vinfo_key_previd", "");
            if (!TextUtils.isEmpty(previd)) {
                mVideoInfo.setVid(data.getVid());
                if (mReport != null) {
                    mReport.setEpisodeId(data.getVid());
                }
            }
        }

        if (data != null && mVideoInfo != null) {
            mVideoInfo.setSessionId(data.getAdsid());
        }

        if(data != null && data.getCurDefinition() != null
            && !TextUtils.isEmpty(data.getCurDefinition().getDefn())) {

            if(data.isHevc()){
                int hcap = 0;
                if(mVideoInfo != null){
                    hcap = TVKUtils.optInt(mVideoInfo.getConfigMapValue(
                                               "sysplayer_hevc_cap", ""), 0);
                }

                // map the system player's hevc capability to a hevc level
                if (1 == hcap)
                    hcap = 28;
                else if (2 == hcap) hcap = 33;

                int hevcLevel = TVKPlayerUtils.getDefnHevcLevel(data.getCurDefinition().getDefn(), hcap);
                // hevc not supported and not an offline play: fall back to h264
                if (hevcLevel <= 0
                    && (mVideoInfo == null || mVideoInfo.getPlayType() != 3))
                {
                    // Keep the furthest state reached before the player switch, so a later switch
                    // cannot lower it; code that checks it for 100002 after an inner definition
                    // switch depends on this.
                    if (mMgrStateBeforeSwitchPlayer < mMgrState)
                        mMgrStateBeforeSwitchPlayer = mMgrState;
                    mPlayerTryList = null;
                    mIsForceH264 = true;
                    // Fall back to H264 by re-requesting the same definition from the same start
                    // position. Returning here means this result is never reported, played or
                    // cached; the new request brings its own result.
                    switchDefinitionInner(mReqPlayDef, mStartPosition);
                    return;
                }
            }
        }

        if(data != null) {
            TVKLogUtil.i(TAG, "Audio trackName:" + mCurAudioTrack);
            // The returned audio track is kept only when a track was asked for. It is also dropped
            // when mReport is null, so later steps never see a track that was not reported.
            if(!TextUtils.isEmpty(mCurAudioTrack) && data.getCurAudioTrack() != null && mReport != null) {
                mReport.setDolbyAudioType(data.getCurAudioTrack().getAudioType());
                mReport.setDolbyAudioPreViewTime(data.getCurAudioTrack().getAudioPrePlayTime());
            } else {
                data.setCurAudioTrack(null);
            }
        }

        // data may still be null here, on a failed request.
        dealLogo(data);
        dealQuickPlayer(data);
        dealSubTitle(data);
        if(TVKMediaPlayerConfig.PlayerConfig.enable_dolby_preview.getValue())
            dealPrePlay(data);

        if (data != null && mLisMgr != null)
        {
            // Listener code 52 carries the first CDN server and code 51 the first CDN id as a
            // string.
            mLisMgr.onInfo(this, 52, data.getFirstCdnServer());
            mLisMgr.onInfo(this, 51, String.valueOf(data.getFirstCdnId()));
        }
        
        
        // A definition-switch result goes to its own handler. Its codec is recorded only in the
        // new switch mode without a decoder reset, so the next switch can tell whether the codec
        // changed (2 = HEVC, 1 = H264).
        if(mVodSwitchDefDwID == id && data != null)
        {
            handleOnPlayInfoDataForSwitchDef(id, data);
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() &&
                    !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue())
                mLastVideoEnc = data.isHevc() ? 2 : 1;
        }
        else 
        {
            if (TVKMediaPlayerConfig.PlayerConfig.is_use_new_def_switch.getValue() &&
                    !TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue())
            {
                if(data != null)
                {
                    mLastVideoEnc = data.isHevc() ? 2 : 1;
                }
            }
            
            // An audio track switch result goes to its own handler, even when data is null.
            if(mVodSwitchAudioTrackDwID == id)
            {
                handleOnPlayInfoDataForSwitchAudioTrack(id, data);
            }
            else if (mMgrState == 100006 && mNextLoopVideoInfo != null && 8 == mNextLoopVideoInfo.getPlayType())
            {
                // The next video in the loop play (type 8) is being fetched while the current one
                // plays (100006).
                TVKLogUtil.i(TAG, "handleOnPlayInfoData, lunbo");
                // On a failed loop result the running proxy task stops before error 111007 is
                // reported. A play id of 0 or below means no task is running.
                if (data == null)
                {
                    TVKLogUtil.e(TAG, "handleOnPlayInfoData data is null, return error");
                    if (mVodPlayDWID > 0)
                    {
                        if (mIDownloadProxy != null)
                        {
                            TVKLogUtil.i(TAG, "mIDownloadProxy.stopPlay(mPlayID=" + mVodPlayDWID);
                            mIDownloadProxy.stopPlay(mVodPlayDWID);
                        }
                    }
                    callOnErrorCB(200, 111007, 0, 0, "", null);
                }
                else
                {

                    try {
                        if(data != null)
                        {
                            mNetVInfo = data;
                            try {
                                // With force_definition set, every definition ranked above it is
                                // removed from the list held by data itself, since mNetVInfo is
                                // data. Listener code 45 is sent once, and only if something was
                                // removed.
                                if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                    boolean removeDef = false;
                                    ArrayList<TVKNetVideoInfo.DefnInfo> defList = mNetVInfo.getDefinitionList();
                                    if (defList != null && !defList.isEmpty()) {
                                        Iterator<TVKNetVideoInfo.DefnInfo> it = defList.iterator();
                                        while (it.hasNext()) {
                                            TVKNetVideoInfo.DefnInfo info = it.next();
                                            if (TVKUtils.defLevelCompare(info.getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                                                it.remove();
                                                removeDef = true;
                                            }
                                        }
                                        if (removeDef)
                                            mLisMgr.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                    }
                                }
                            } catch (Exception e) {
                                TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                            }

                        }
                        
                        if ((mNextLoopVideoInfo != null)
                                && (mNextLoopVideoInfo.getVid() != null))
                        {
                            // The result is cached under the next loop vid, so switching to that
                            // video needs no new request.
                            getvinfoHashMap.put(mNextLoopVideoInfo.getVid(), data);
                        }
                        
                        if (mLisMgr != null) {
                            mLisMgr.onOriginalLogoPosition(this, data.getLogX(), data.getLogY(),
                                                           data.getLogHeight(), data.getLogWidth(), data.ismIsLogShow());

                            StringBuffer sb = new StringBuffer();
                            if (mNetVInfo != null
                                    && mNetVInfo.getDefinitionList() != null) {
                                Iterator<TVKNetVideoInfo.DefnInfo> itInfo = mNetVInfo
                                        .getDefinitionList().iterator();
                                while (itInfo.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo in = (TVKNetVideoInfo.DefnInfo) itInfo
                                            .next();
                                    sb.append(in.getDefn());
                                    sb.append(' ');
                                    sb.append(in.getFileSize());
                                    sb.append(',');
                                }
                                TVKLogUtil.i(
                                        TAG,
                                        "handleOnPlayInfoData, "
                                        + "curDef: "
                                        + mNetVInfo
                                                .getCurDefinition()
                                                .getDefn()
                                        + " list: " + sb.toString());
                            }

                            mLisMgr.onNetVideoInfo(this, mNetVInfo);
                        }
                    }
                    catch (Exception e)
                    {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, getNetVInfo throw exception:" +
                                e.toString());
                    }
                }
            }
            else
            {
                if (data != null) {
                    mNetVInfo = data;
                    try {
                        if (mNetVInfo != null) {
                            // This is the same definition cap as the loop branch, applied to
                            // results for a normal play.
                            if (!TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
                                boolean removeDef = false;
                                ArrayList<TVKNetVideoInfo.DefnInfo> defList = mNetVInfo.getDefinitionList();
                                if (defList != null && !defList.isEmpty()) {
                                    Iterator<TVKNetVideoInfo.DefnInfo> it = defList.iterator();
                                    while (it.hasNext()) {
                                        TVKNetVideoInfo.DefnInfo info = it.next();
                                        if (TVKUtils.defLevelCompare(info.getDefn(), TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0)
                                        {
                                            it.remove();
                                            removeDef = true;
                                        }
                                    }
                                    if (removeDef)
                                        mLisMgr.onInfo(this, 45, TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue());
                                }
                            }
                        }
                    } catch (Exception e) {
                        TVKLogUtil.w(TAG, "handleOnPlayInfoData, " + e.toString());
                    }
                }
                
                long getvinfoCostTime;
                int payType = 1;
                // This is stored even when the state check below rejects the result, so later
                // ad-driven playback sees the newest result.
                mVodGetVInfoRet = data;
                // A result is processed only while the manager waits for it (100002). Any other
                // state is logged and ignored, but mVodGetVInfoRet has already been overwritten
                // above.
                if (100002 != mMgrState)
                {
                    TVKLogUtil.e(TAG, "handleOnPlayInfoData, state error: " + mMgrState +
                            " playId: " + id + ", data is null: " + (data == null));
                }
                else
                {

                    TVKLogUtil.i(TAG, "handleOnPlayInfoData, adState: " + mPreAdState + 
                            " playId: " + id +  ", data is: " + (data == null));
                    // The state moves to 100003 before any callback, so a repeated result for this
                    // id is rejected by the check above.
                    mMgrState = 100003;
                    if (data != null)
                    {
                        mReport.setGetvinfoResult(data);
                    }

                    // The CDN URL comes from the shared play manager for this play id. An empty
                    // URL leaves the report unchanged.
                    String playUrl = TVKFactoryManager.getPlayManager().getCurrentPlayCDNURL(mVodPlayDWID);
                    if (!TextUtils.isEmpty(playUrl))
                        mReport.setPlayUrl(playUrl);

                    // A null result counts as a failed URL fetch: report type 3, format 6, then
                    // error 10005.
                    if (data == null)
                    {
                        mReportTypeGetUrlResult = 3;
                        mMediaFormat = 6;
                        handleOnPlayInfoError(id, 10005, "");
                    }
                    else
                    {
                        if (mLisMgr != null)
                        {
                            mLisMgr.onInfo(this, 26, mVodGetVInfoRet.getDuration()); 
                        }
                        
                        // Report type 2 means the fetch succeeded; it is passed to reportVV below.
                        mReportTypeGetUrlResult = 2;
                        int format = TVKPlayerStrategy.getServerPreferredFormat(data);
                        {
                            TVKLogUtil.i(TAG, String.format("handleOnPlayInfoData(playId=%d) format=(Svr=%s)",
                                    mVodPlayDWID, mPlayerEnumUtil.enumKey2Value(2, format)));
                        }
                        mMediaFormat = format;

                        // Event 0 passes the whole result on before the report and listener steps
                        // below.
                        pushEvent(0, 0, 0, "", data);

                        
                        
                        // defId stays 0 when there is no current definition; it is sent as
                        // videoformatid below.
                        int defId = 0;
                        if (mNetVInfo != null)
                        {
                            if (mNetVInfo.getCurDefinition() != null)
                            {
                                defId = mNetVInfo.getCurDefinition().getDefnId();
                            }
                        }
                        
                        // Only DRM type 2 marks the report as a DRM video.
                        if (data.getDrm() == 2) {
                            mReport.setDrm_isDrmVideo(1);
                        } else {
                            mReport.setDrm_isDrmVideo(0);
                        }

                        // The play count is reported only outside a definition switch. The first
                        // report sends mGetVinfoCompleteReport as 0, and every later report for
                        // this manager sends 1.
                        if (!mIsSwitchDef)
                        {
                            TVKLogUtil.e("播放量上报", "获取正片信息结束上报播放量");
                            mReport.reportVV(mContext, null, mReportTypeGetUrlResult,
                                    8, mGetVinfoCompleteReport,
                                    mReportTypePlayStatus, mReportSerialNo);
                            mGetVinfoCompleteReport = 1;
                            
                        }
                        
                        TVKLogUtil.i(TAG, "handleOnPlayInfoData(), start prepared download, "
                                + "mIsPreparedDownload: "
                                + mIsPreparedDownload);

                        try {
                            StringBuffer sb = new StringBuffer();
                            if (this.mNetVInfo != null
                                    && this.mNetVInfo.getDefinitionList() != null) {
                                Iterator<TVKNetVideoInfo.DefnInfo> itInfo = mNetVInfo
                                        .getDefinitionList().iterator();
                                while (itInfo.hasNext()) {
                                    TVKNetVideoInfo.DefnInfo in = (TVKNetVideoInfo.DefnInfo) itInfo
                                            .next();
                                    sb.append(in.getDefn());
                                    sb.append(' ');
                                    sb.append(in.getFileSize());
                                    sb.append(' ');
                                }
                                
                                TVKNetVideoInfo.DefnInfo curDef = mNetVInfo.getCurDefinition();
                                if (curDef != null) {
                                    if (mReport != null) {
                                        mReport.setVideoFormat(curDef.getDefnId());
                                    }
                                }

                                TVKLogUtil.i(
                                        TAG,
                                        "handleOnPlayInfoData 1, "
                                                + "curDef: "
                                                + this.mNetVInfo
                                                        .getCurDefinition()
                                                        .getDefn()
                                                + " list: "
                                                + sb.toString()
                                                + ", previewtime: "
                                                + this.mNetVInfo
                                                        .getPrePlayTime()
                                                + ", duration: "
                                                + this.mNetVInfo.getDuration()
                                                + ", st: "
                                                + this.mNetVInfo.getSt());
                            }
                            
                            // payType defaults to 1. With a JCE response: status 8 with limit 1
                            // gives 1, limit 0 gives 2, any other limit gives 9, and any status
                            // other than 8 gives 0.
                            if (this.mNetVInfo != null) {
                                if (mReport != null) {
                                    if (data.getJceResponse() != null) 
                                    {
                                        if (data.getStatus() == 8) {
                                            
                                            if (data.getLimit() == 1) {
                                                payType = 1;
                                            }else if (data.getLimit() == 0){
                                                payType = 2;
                                            }else{
                                                payType = 9;
                                            }
                                        }
                                        else
                                        {
                                            payType = 0;
                                        }
                                    }
                                    else 
                                    {
                                        // Without a JCE response: st 2 with payCh above 0 gives 2,
                                        // st 2 with payCh 0 gives 0, and any other st except 8
                                        // gives 9. An st of 8 keeps the default 1.
                                        int payChType = this.mNetVInfo.getPayCh();
                                        int status = this.mNetVInfo.getSt();
                                
                                        if (8 != status)  
                                        {
                                                                             
                                            if( payChType > 0 && 2 == status) 
                                            {
                                                payType = 2;
                                            }
                                            else if (payChType == 0 && 2 == status) 
                                            {
                                                payType = 0;
                                            }
                                            else 
                                            {
                                                payType = 9;
                                            }
                                        }
                                            
                                        
                                    }

                                    mReport.setPayType(payType);
                                    
                                    // The encode type is 2 for HEVC and 1 otherwise, but it is set
                                    // only when mReport exists.
                                    if(this.mNetVInfo.isHevc()) {
                                        mLogReporter.setVideoEncodeType(2);
                                    } else {
                                        mLogReporter.setVideoEncodeType(1);
                                    }
                                }
                                
                                if (null != mLisMgr) {
                                    mLisMgr.onOriginalLogoPosition(this,
                                                                   data.getLogX(), data.getLogY(), data.getLogHeight(), data.getLogWidth(), data.ismIsLogShow());
                                    mLisMgr.onNetVideoInfo(this, mNetVInfo);
                                
                                }
                            }

                        } catch (Exception e) {
                            TVKLogUtil.e(TAG, e);
                        }


                        // Event 201 marks the end of the request, with the chosen definition id,
                        // vid and pay type in a read-only map.
                        pushEvent(201, 0, 0, "",
                                new TVKHashMapBuilder()
                                .put("getvinfoetime", System.currentTimeMillis())
                                .put("videoformatid", defId)
                                .put("vid", data.getVid())
                                .put("paytype", payType)
                                .readOnly());

                        // Time since mStartTimeStmp; it decides how much of the ad timeout is
                        // left.
                        getvinfoCostTime = System.currentTimeMillis() - mStartTimeStmp;

                        if (mPreAdState == 200002)
                        {
                            // the pre-roll ad request is still running
                            TVKMediaPlayerConfig.AdConfig adConfig = TVKConfigProcess.getAdConfig(mVideoInfo.getCid());
                            int coverTimeout = adConfig.get_ad_timeout * 1000;
                            if (mVideoInfo != null && mVideoInfo.getPlayType() == 3)
                            {
                                coverTimeout = adConfig.offline_get_ad_timeout * 1000;
                            }
                            TVKLogUtil.i(TAG, "handleOnPlayInfoData, ad cgiing, timeout: " + coverTimeout + 
                                    ", use time: " + getvinfoCostTime);
                            // The timeout config is in seconds and the elapsed time in
                            // milliseconds. For example, with get_ad_timeout 5 and 1200 ms already
                            // spent on this request, playback waits another 3800 ms for the ad.
                            if (getvinfoCostTime < coverTimeout) 
                            {
                                TVKLogUtil.i(TAG, "handleOnPlayInfoData vod cgi reach，need wait:" + (coverTimeout - getvinfoCostTime));

                                // The delayed task checks the ad state again, because the ad may
                                // finish or fail before the wait ends. It plays mVodGetVInfoRet as
                                // it is when the task runs, not the data captured now.
                                mWorkThreadHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (200002 == mPreAdState) {
                                            if (mVideoPreAdBase != null) {
                                                try {
                                                    mVideoPreAdBase.closeAdForTimeout();
                                                    mVideoPreAdBase.release();
                                                    mVideoPreAdBase = null;
                                                } catch (Exception e) {
                                                    TVKLogUtil.e(TAG, e);
                                                }
                                            }
                                            mPreAdState = 200006;
                                            mIsPreload = false;
                                            playVideoWithGetVInfoRet(mVodGetVInfoRet);
                                        }
                                    }

                                }, coverTimeout - getvinfoCostTime);
                            } 
                            else
                            {
                                // The ad wait is already used up, so the ad is closed now and the
                                // video starts at once.
                                if (200002 == mPreAdState && mVideoPreAdBase != null) {
                                    try 
                                    {
                                        mVideoPreAdBase.closeAdForTimeout();
                                        mVideoPreAdBase.release();
                                        mVideoPreAdBase = null;
                                    } catch (Exception e) {
                                        TVKLogUtil.e(TAG, e);
                                    }
                                }

                                mPreAdState = 200006;
                                mIsPreload = false;
                                playVideoWithGetVInfoRet(data);
                            }
                        } 
                        else if(mPreAdState == 200006 || mPreAdState == 200001)
                        {
                            // Preparing is announced only after a finished ad (200006). During an
                            // inner definition switch it is announced only if the state before the
                            // switch was 100002, which avoids a second callback for the same play.
                            if (mLisMgr != null && mPreAdState == 200006 && (!mIsInnerSwitchDef || mMgrStateBeforeSwitchPlayer == 100002)) {
                                mLisMgr.onVideoPreparing(this);
                            }
                            mIsPreload = false;
                            playVideoWithGetVInfoRet(data);
                        } 
                        else 
                        {
                            // In any other ad state the result is only stored. It is played later
                            // by the ad path, unless the ad download is already done.
                            mVodGetVInfoRet = data;
                            if (mAdIsDownloadDone)
                            {
                                TVKLogUtil.i(TAG, "handleOnPlayInfoData, start prepared "
                                        + "download ,getvinfo cig too late, mIsPreparedDownload: " + mIsPreparedDownload);
                                // mIsPreparedDownload makes sure prepareMP4 runs only once for
                                // this play. Preloading also needs the config switch and an
                                // available self player.
                                if (!mIsPreparedDownload && mIDownloadProxy != null)
                                {
                                    mIsPreparedDownload = true;
                                    mIDownloadProxy.prepareMP4(id);
                                    if (TVKMediaPlayerConfig.PlayerConfig.is_allow_preload_video.getValue() 
                                            && TVKPlayerStrategy.isSelfPlayerAvailable(mContext)) 
                                    {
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
