package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.videoad.IVideoPreAdBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
    String TAG = "MediaPlayerMgr";

    // 获取拉流信息过程中，大状态
    public static int STATE_CGIING = 0X186A2;
    public static int STATE_CGIED = 0X186A3;
    public static int STATE_RUNNING = 0X186A6;

    // 前贴广告状态
    public static int AD_STATE_NONE = 0X30D41;
    public static int AD_STATE_CGIING = 0X30D42;
    public static int AD_STATE_DONE = 0X30D46;

    static int mReportSerialNo = 0;

    Context mContext;

    int mVodSwitchDefDwID = -1; // VOD 切换defn call id
    int mVodPlayDWID = -1; // VOD 播放 call id
    IPlayManager mIDownloadProxy = null;
    TVK_PlayerVideoInfo mVideoInfo = null;
    TVK_PlayerVideoInfo mNextLoopVideoInfo = null;
    private int mMediaFormat = 0;
    long mStartPosition = 0;
    String mReqPlayDef = "";
    private boolean mIsSwitchDef = false;
    boolean mIsInnerSwitchDef = false;
    volatile int mMgrStateBeforeSwitchPlayer = STATE_IDLE;
    int mMgrState = STATE_IDLE;
    int mPreAdState = AD_STATE_NONE;
    int mGetVinfoCompleteReport = 0;
    int mReportTypePlayStatus = 0;
    int mReportTypeGeturlResult =  1;
    boolean mAdIsDownloadDone = false;
    boolean mIsPreparedDownload = false;
    TVK_NetVideoInfo mNetVInfo = null;
    VideoInfo mVodGetVInfoRet;
ListenerManager mLisMgr;
    PlayerEnumUtil mPlayerEnumUtil;
    PlayerQualityReport mReport;
    ArrayList<Integer> mPlayerTryList;
    MediaPlayerManager.EventHandler mWorkThreadHandler;
HashMap<String, VideoInfo> getvinfoHashMap;
    boolean mIsForceH264 = false;
    // 日志上报
    private LogReporter mLogReporter = new LogReporter();
    private long mStartTimeStmp;
// 前贴广告
    IVideoPreAdBase mVideoPreAdBase;

    /**
     * Handles a stream-info response for the play call or the definition-switch call. It is
     * synchronized so that state checks and moves such as CGIING to CGIED are not interleaved with
     * other synchronized members.
     */
    final synchronized void handleOnPlayInfoData(int playId, VideoInfo data)
    {
        // Only responses whose id matches the current play call or switch call are handled. Late
        // replies from earlier calls are dropped here, before they can touch any state.
        if ((this.mVodPlayDWID != playId)&&(mVodSwitchDefDwID != playId))
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
            return;
        }
        // When the request carried a "previd" extra param, the vid in the response replaces the
        // requested one, so later reporting uses the vid that was actually served.
        if ((null != data) && null != mVideoInfo && !TextUtils.isEmpty(mVideoInfo.getExtraRequestparamValue("previd", "")))
        {
            mVideoInfo.setVid(data.getVid());
            if (null != mReport)
            {
                mReport.setEpisodeId(data.getVid());
            }
        }
        // HEVC response check. If the device cannot hard-decode this definition, the request is
        // redone as H264 and nothing below runs for this response.
        if (data != null && data.getCurDefinition() != null && !TextUtils.isEmpty(data.getCurDefinition().getmDefn()) && data.isHevc())
        {
            int hevcCap = 0;
            if (mVideoInfo != null)
            {
                hevcCap = Utils.optInt(mVideoInfo.getConfigMapValue("sysplayer_hevc_cap", ""), 0);
            }
            // The configured value only works as an on/off switch. Any positive value is replaced
            // by the same fixed level, while 0 or an unparsable value stays 0.
            if (hevcCap > 0)
            {
                hevcCap = 28;
            }
            int hevcLevel = VcSystemInfo.getDefnHevcLevel(data.getCurDefinition().getmDefn(), hevcCap);
            // Play type 3 is exempt and keeps the HEVC stream even when the level is 0 or less.
            if (hevcLevel <= 0 && (mVideoInfo == null || mVideoInfo.getPlayType() != 3))
            {
                // res不支持硬解，就本地h264二级切
                if (mMgrStateBeforeSwitchPlayer < mMgrState)
                {
                    mMgrStateBeforeSwitchPlayer = mMgrState;
                }
                // Clears the player try list so player selection starts again for the H264
                // request.
                mPlayerTryList = null;
                mIsForceH264 = true;
                switchDefinitionInner(mReqPlayDef, mStartPosition);
                return;
            }
        }

        // These run for every accepted response, including a null one, before the branch for
        // switch, loop or normal play.
        dealLogo(data);
        dealQuickPlayer(data);
        dealSubTitle(data);
		if (null != data && null != mLisMgr)
        {
            mLisMgr.onInfo(this, 52, data.getFirstCdnServer());
            mLisMgr.onInfo(this, 51, String.valueOf(data.getFirstCdnId()));
        }

        // Definition-switch responses are handed off whole and do not move mMgrState.
        if (mVodSwitchDefDwID == playId)
       {
            handleOnPlayInfoDataForSwitchDef(playId, data);
        }
        else if ((mMgrState == STATE_RUNNING) && (mNextLoopVideoInfo != null) && (8 == mNextLoopVideoInfo.getPlayType()))
        {
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "handleOnPlayInfoData, lunbo");
            if (data == null)
            {
                int nErrorCode = 107;
                String extra = "";
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "handleOnPlayInfoData data is null, return error");
                // A null prefetch result stops the current download call and reports an error
                // instead of caching null.
                if ((mVodPlayDWID > 0) && (mIDownloadProxy != null))
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "mIDownloadProxy.stopPlay(mPlayID=%d)", new Object[] { Integer.valueOf(this.mVodPlayDWID) });
                    mIDownloadProxy.stopPlay(mVodPlayDWID);
                }
                callOnErrorCB(123, nErrorCode, 0, 0, extra, null);
                return;
            }
            try
            {
                if (data != null)
                {
                    mNetVInfo = data;
                    try
                    {
                        if ((mNetVInfo != null) && !(TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_definition)))
                        {
                            ArrayList<TVK_NetVideoInfo.DefnInfo> defnInfoArrayList = mNetVInfo.getDefinitionList();
                            if (( defnInfoArrayList!= null) && (!defnInfoArrayList.isEmpty()))
                            {
                                Iterator<TVK_NetVideoInfo.DefnInfo> it = defnInfoArrayList.iterator();
                                boolean isDefChange = false;
                                while (it.hasNext())
                                {
                                    TVK_NetVideoInfo.DefnInfo def = it.next();
								// Definitions ranked above force_definition are removed through
								// the iterator, which avoids ConcurrentModificationException.
								// Listeners get code 45 once, and only if something was removed.
								if (Utils.defLevelCompare(def.getmDefn(), MediaPlayerConfig.PlayerConfig.force_definition) > 0)
									{
                                        it.remove();
                                        isDefChange = true;
                                    }
                                }
                                if (isDefChange)
                                {
								mLisMgr.onInfo(this, 45, MediaPlayerConfig.PlayerConfig.force_definition);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleOnPlayInfoData, " + e.toString());
                    }

                }
                if ((mNextLoopVideoInfo != null) && (mNextLoopVideoInfo.getVid() != null))
                {
                    // Cached under the next item's vid so it can be used when that item starts.
                    getvinfoHashMap.put(mNextLoopVideoInfo.getVid(), data);
                }
                if (null != mLisMgr)
                {
                    mLisMgr.onOriginalLogoPosition(MediaPlayerManager.this, data.getmLogX(), data.getmLogY(), data.getmLogHeight(), data.getmLogWidth(), data.ismIsLogShow());
                    if (mNetVInfo != null && mNetVInfo.getDefinitionList() != null)
                    {
                        String deflists = "";
                        for (TVK_NetVideoInfo.DefnInfo defnInfo : mNetVInfo.getDefinitionList())
                        {
                            deflists += (defnInfo.getmDefn() + " ");
                            deflists += (defnInfo.getFileSize()+",");
                        }
                        QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG,
                                "handleOnPlayInfoData, curDef: " + mNetVInfo.getCurDefinition().getmDefn() + " list: " + deflists);
                    }
                    this.mLisMgr.onNetVideoInfo(this, this.mNetVInfo);
                }
            }
            catch (Exception e)
            {
                String errorMsg = "handleOnPlayInfoData, getNetVInfo throw exception:" + e.toString();
                QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, errorMsg);
            }
            return;
        }
        else
        {
            if (data != null)
            {
                mNetVInfo = data;
                try
                {
                    if ((mNetVInfo != null) && !(TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_definition)))
                    {
                        ArrayList<TVK_NetVideoInfo.DefnInfo> defnInfoList = this.mNetVInfo.getDefinitionList();
                        if ((defnInfoList != null) && (!defnInfoList.isEmpty()))
                        {
                            boolean isDefChange = false;
                            Iterator<TVK_NetVideoInfo.DefnInfo> defiter = defnInfoList.iterator();
                            while (defiter.hasNext())
                            {
                                TVK_NetVideoInfo.DefnInfo def = defiter.next();
							if (Utils.defLevelCompare(def.getmDefn(), MediaPlayerConfig.PlayerConfig.force_definition) > 0)
                                {
                                    defiter.remove();
                                    isDefChange = true;
                                }
                            }
                            if (isDefChange)
                            {
							mLisMgr.onInfo(this, 45, MediaPlayerConfig.PlayerConfig.force_definition);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 20, TAG, "handleOnPlayInfoData, " + e.toString());
                }

            }

            // Stored before the state check, so the result is kept even when this response does
            // not advance the state.
            this.mVodGetVInfoRet = data;
            // Only a response that arrives while in CGIING advances to playback. In any other
            // state it is logged and ignored.
            if (this.mMgrState != STATE_CGIING)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, TAG, "handleOnPlayInfoData, state error: " + this.mMgrState + " playId: " + playId + ", data is null: " + (data == null));

                return;
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, adState: " + this.mPreAdState + " playId: " + playId + ", data is: " + (data == null));

            // The state is moved before reporting, so a second response for the same call fails
            // the check above.
            this.mMgrState = STATE_CGIED;

            mReport.finishGetVInfo(0, 0, 0, 0, 0, 0);
            if (null != data)
            {
                mReport.setGetvinfoResult(data);
            }
            String cdnUrl = FactoryManager.getPlayManager().getCurrentPlayCDNURL(mVodPlayDWID);
            if (!TextUtils.isEmpty(cdnUrl))
            {
                mReport.setPlayUrl(cdnUrl);
            }
            // A null result marks the URL fetch as failed (3, per the code list below) and goes to
            // the error path with 10005.
            if (data == null)
            {
                this.mReportTypeGeturlResult = 3;
                this.mMediaFormat = 6;
                handleOnPlayInfoError(playId, 10005, "");

                return;
            }
            if (mLisMgr != null)
            {
                mLisMgr.onInfo(this, 26, this.mVodGetVInfoRet.getDuration());
            }
            // 2 is the success code in the URL-result codes noted below.
            this.mReportTypeGeturlResult = 2; // success
            int serverPreferredFormat = PlayerStrategy.getServerPreferredFormat(data);
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "handleOnPlayInfoData(playId=%d) format=(Svr=%s)", new Object[]{Integer.valueOf(this.mVodPlayDWID), this.mPlayerEnumUtil.enumKey2Value(2, serverPreferredFormat)});
            this.mMediaFormat = serverPreferredFormat;
            pushEvent(0,0,0,"", mNetVInfo);
            int videoFormatId = 0;

            if (this.mNetVInfo != null && this.mNetVInfo.getCurDefinition() != null)
            {
                videoFormatId = this.mNetVInfo.getCurDefinition().getmDefnId();
            }

            // 获取播放url结果：1-初始，2-成功，3-失败
            mReport.setFetchPlayUrlStatusCode(this.mReportTypeGeturlResult);
            if (2 == data.getDrm()) {
                mReport.setDrm_isDrmVideo(1);
            } else {
                mReport.setDrm_isDrmVideo(0);
            }
            // Play count is reported when this is not a definition switch. After the first report
            // the flag passed in becomes 1.
            if (!mIsSwitchDef)
            {
                QLogUtil.printTag("MediaPlayerManager.java", 0, 10, "播放量上报","获取正片信息结束上报播放量");
                mReport.reportVV(this.mContext, null, this.mReportTypeGeturlResult, 8, this.mGetVinfoCompleteReport, this.mReportTypePlayStatus,mReportSerialNo);
                this.mGetVinfoCompleteReport = 1;
            }
            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData(), start prepared download, mIsPreparedDownload: " + this.mIsPreparedDownload);

            // Stays 1 if mNetVInfo or mReport is null or an exception is thrown before payType is
            // set. It is still sent in event 201.
            int payType = 1;
            try
            {
                if (this.mNetVInfo != null  && this.mNetVInfo.getDefinitionList() != null)
                {
                    String deflists = "";
                    for (TVK_NetVideoInfo.DefnInfo defnInfo : this.mNetVInfo.getDefinitionList())
                    {
                        deflists += (defnInfo.getmDefn() + " ");
                        deflists += (defnInfo.getFileSize()+",");
                    }

                    TVK_NetVideoInfo.DefnInfo defnInfo = this.mNetVInfo.getCurDefinition();
                    if (null != defnInfo && null != mReport)
                    {
                        mReport.setVideoFormat(defnInfo.getmDefnId());
                    }

                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG,
                            "handleOnPlayInfoData 1, curDef: " + mNetVInfo.getCurDefinition().getmDefn() + " list: " + deflists+", previewtime: "+mNetVInfo.getPrePlayTime()+", duration: "+mNetVInfo.getDuration()+", st: "+mNetVInfo.getSt());
                }


                // 按鉴权结果确定上报的付费类型
                if (this.mNetVInfo != null && null != mReport)
                {
                    // Pay type comes from the auth result. With a Jce response: status 8 gives 1
                    // for limit 1, 2 for limit 0, otherwise 9; any other status gives 0. Without
                    // one, st and payCh decide: st 8 gives 1, st 2 with payCh 3 gives 2, st 2 with
                    // payCh 0 gives 0, anything else gives 9.
                    if (null != data && null != data.getJceresponse()) {
                        if (data.getStatus() == 8) {
                            if (1 == data.getmLimit()) {
                                payType = 1;
                            } else if (0 == data.getmLimit()) {
                                payType = 2;
                            } else {
                                payType = 9;
                            }
                        } else {
                            payType = 0;
                        }

                    } else {
                        int payCh = this.mNetVInfo.getPayCh();
                        int st = this.mNetVInfo.getSt();

                        if (8 == st) {
                            payType = 1;
                        } else if (payCh > 0 && 2 == st) {
                            payType = 2;
                        } else if (payCh == 0 && 2 == st) {
                            payType = 0;
                        } else {
                            payType = 9;
                        }
                    }

                    mReport.setPayType(payType);
                    if (this.mNetVInfo.isHevc())
                    {
                        mReport.setVideoEncodeType(2);
                        mLogReporter.setVideoEncodeType(2);
                    }
                    else
                    {
                        mReport.setVideoEncodeType(1);
                        mLogReporter.setVideoEncodeType(1);
                    }
                }
                if (null != this.mLisMgr)
                {
                    this.mLisMgr.onOriginalLogoPosition(MediaPlayerManager.this, data.getmLogX(), data.getmLogY(), data.getmLogHeight(), data.getmLogWidth(), data.ismIsLogShow());
                    this.mLisMgr.onNetVideoInfo(this, this.mNetVInfo);
                }
            }
            catch (Exception e)
            {
                QLogUtil.e(TAG, e);
            }

            // Built after the try block, so the event is still pushed when reporting throws. The
            // map is read-only.
            pushEvent(201, 0, 0, "", new HashMapBuilder<String, Object>()
                    .put("etime", System.currentTimeMillis())
                    .put("videoformatid", videoFormatId)
                    .put("vid", data.getVid())
                    .put("paytype",payType)
                    .readOnly());

            // Time spent since mStartTimeStmp, compared below with the ad timeout.
            long nCostTimeMs = System.currentTimeMillis() - this.mStartTimeStmp;
            // The pre-roll ad request is still running. Playback waits for it, but no longer than
            // the configured timeout.
            if (this.mPreAdState == AD_STATE_CGIING)
            {
                MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(this.mVideoInfo.getCid());
                // The config holds seconds. For example, a timeout of 5 gives 5000 ms; after 3200
                // ms spent, the wait left is 1800 ms.
                int nTotalWait = adConfig.get_ad_timeout * 1000;

                // 设置点播、离线AD超时时长
                if (this.mVideoInfo != null && this.mVideoInfo.getPlayType() == 3)
                {
                    nTotalWait = adConfig.offline_get_ad_timeout * 1000;
                }
                QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, ad cgiing, timeout: " + nTotalWait + ", use time: " + nCostTimeMs);
                if (nTotalWait > nCostTimeMs)
                {
                    long remainMillSecond = nTotalWait - nCostTimeMs;
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "handleOnPlayInfoData vod cgi reach，need wait:" + remainMillSecond);
                    // Runs later on the work-thread handler. If the ad finished in the meantime
                    // (DONE), that path has already moved on, so this returns. Otherwise it marks
                    // the ad done and plays the result that is stored in mVodGetVInfoRet when it
                    // fires.
                    this.mWorkThreadHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mPreAdState == MediaPlayerManager.AD_STATE_DONE)
                            {
                                return;
                            }
                            QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData vod cgi stop ad wait,callback time: "+System.currentTimeMillis());
                            mPreAdState = MediaPlayerManager.AD_STATE_DONE;
                            playVideoWithGetVInfoRet(mVodGetVInfoRet);
                        }
                    }, remainMillSecond);
                }
                else
                {
                    // The timeout has already passed, so the ad is closed and released, and the
                    // reference is nulled before playback starts.
                    if ((AD_STATE_CGIING == this.mPreAdState ) && (null != mVideoPreAdBase))
                    {
                        try
                        {
                            mVideoPreAdBase.closeAdForTimeout();
                            mVideoPreAdBase.release();
                            mVideoPreAdBase = null;
                        }
                        catch (Exception e)
                        {
                            QLogUtil.e(TAG, e);
                        }

                    }
                    this.mPreAdState = AD_STATE_DONE;
                    playVideoWithGetVInfoRet(mVodGetVInfoRet);
                }
                return;
            }

            // Any other in-progress ad state: the video waits for the ad. Once the ad download is
            // done, MP4 download is prepared only once, guarded by mIsPreparedDownload, and
            // playback may be preloaded.
            if ((this.mPreAdState != AD_STATE_DONE) && (this.mPreAdState != AD_STATE_NONE))
            {
                this.mVodGetVInfoRet = data;
                if (this.mAdIsDownloadDone)
                {
                    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, TAG, "handleOnPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: " + mIsPreparedDownload);
                    if ((!mIsPreparedDownload) && (mIDownloadProxy != null))
                    {
                        mIsPreparedDownload = true;
                        mIDownloadProxy.prepareMP4(playId);
                        if ((MediaPlayerConfig.PlayerConfig.is_allow_preload_video) && PlayerStrategy.isSelfPlayerAvailable(mContext))
                        {
                            handlePlayVideoAfterAd(true);
                        }
                    }
                }
                return;
            }

            if (mLisMgr != null && this.mPreAdState == AD_STATE_DONE)
            {
                // onVideoPreparing is not sent for an internal definition switch that began
                // outside CGIING.
                if (!(this.mIsInnerSwitchDef && (mMgrStateBeforeSwitchPlayer != STATE_CGIING)))
                {
                    mLisMgr.onVideoPreparing(this);
                }
            }

            // Reached only when the ad state is NONE or DONE.
            playVideoWithGetVInfoRet(data);
        }
    }
}
