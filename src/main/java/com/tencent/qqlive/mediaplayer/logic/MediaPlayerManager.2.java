package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.irui.IRuiDauReport;
import com.tencent.qqlive.mediaplayer.plugin.PluginManager;
import com.tencent.qqlive.mediaplayer.report.LivePlayerQualityReport;
import com.tencent.qqlive.mediaplayer.report.PlayerQualityReportBase;
import com.tencent.qqlive.mediaplayer.report.ReportFactoryProducer;
import com.tencent.qqlive.mediaplayer.utils.HashMapBuilder;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;
import java.util.Map;
import java.util.UUID;

@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager
  implements TVK_IMediaPlayer
{
  // Ad states are numbered from 200001 and manager states from 100001, so the two sets never share
  // a value.
  public static int AD_STATE_NONE = 200001;
  public static int AD_STATE_DONE = 200006;
  public static int STATE_IDLE = 100001;
  public static int STATE_CGIING = 100002;
  public static int STATE_CGIED = 100003;
  public static int STATE_PREPARING = 100004;
  String TAG = "MediaPlayerMgr";
  private String[] mExtendBackUrl;
  EventHandler mWorkThreadHandler;
  private HandlerThread mHandlerThread = null;

  TVK_PlayerVideoInfo mVideoInfo = null;
  TVK_UserInfo mUserInfo = null;

  long mStartPosition = 0L;

  long mSkipEndMilsec = 0L;

  Context mContext = null;
  private Map<String, String> mHttpHeaders = null;
  String mReqPlayDef = "";
  private boolean mIsSwitchDef = false;
  boolean mIsInnerSwitchDef = false;

  int mMgrState = STATE_IDLE;
  int mPreAdState = AD_STATE_NONE;
  int mPostrollAdState = AD_STATE_NONE;
  int mMidAdState = AD_STATE_NONE;

  boolean mAdIsDownloadDone = false;
  boolean mIsPreparedDownload = false;
  private boolean mIsDolby2Aac = false;
  String mLastUrl = null;
  private String[] mLastBakUrl = null;
  private String mCaptureUrl = null;
  private boolean mIsSuccessReportVV = false;

  IVideoViewBase mVideoView = null;
  PlayerQualityReport mReport = null;
  ListenerManager mLisMgr;
  PluginManager mPluginManager;
  long mCurrentTime = 0L;
  private LivePlayerQualityReport mLivePlayerQualityReport = null;
  private PlayerQualityReportBase mReportV1 = null;
  private int mMgrStateBeforeInterrupt;

  private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack()
  {
    // The callback is removed when the surface goes away and added again on the next open.
    public void onSurfaceDestroy() {
      if (mVideoView != null)
        mVideoView.removeViewCallBack(this);
    }

    // A new surface on a view that reports itself invalid releases both ad and video. A null or
    // valid view leaves playback alone.
    public void onSurfaceCreated()
    {
      if ((mVideoView == null) || (mVideoView.isValid())) {
        return;
      }
      MediaPlayerManager.this.releaseAd();
      MediaPlayerManager.this.releaseVideo();
    }

    public void onSurfaceChanged(int format, int width, int height)
    {
    }
  };

  // The flow id joins a random UUID, nanoTime and the platform, so each open gets a new one. On a
  // definition switch, event 15 carries null while the listener still gets the new id through
  // onInfo 50. Events are pushed in this order: flow id, video info, user info, start position,
  // enter time.
  private final String openMediaPlayerEvent(boolean isSwitchDef, long startPositionMs, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
  {
    String flowId = UUID.randomUUID().toString() + String.valueOf(System.nanoTime()) + "_" + PlayerStrategy.getPlatform();
    // a definition switch keeps the previous flow id
    String newFlowId = isSwitchDef ? null : flowId;
    if ((!TextUtils.isEmpty(flowId)) && (this.mLisMgr != null)) {
      this.mLisMgr.onInfo(this, 50, flowId);
    }
    if (!TextUtils.isEmpty(flowId)) {
      pushEvent(15, 0, 0, "", newFlowId);
    }
    pushEvent(12, 0, 0, "", videoInfo);
    pushEvent(11, 0, 0, "", userInfo);
    pushEvent(4001, 0, 0, "", new HashMapBuilder<>().put("skip_start_pos", startPositionMs).put("action_type", 1).readOnly());
    if (!isSwitchDef) {
      String enterTime = videoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
      // The page-enter time is pushed only when optLong reads it as a positive number.
      if ((!TextUtils.isEmpty(enterTime)) && (Utils.optLong(enterTime, 0L) > 0L)) {
        pushEvent(10, 0, 0, "", Long.valueOf(enterTime));
      }
    }
    return flowId;
  }

  @Override
  public synchronized void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoinfo, String vedioDef, long startPositionMs, long endPositionMs)
  {
    // Authorization is checked before state, so an unauthorized call reports 105 even while the
    // manager is busy.
    if (!SDKMgrWrapper.isAuthorized_()) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayer fail, because unAuthorized or authorized failed!");

      callOnErrorCB(123, 105, 0, 0, "", null);

      return;
    }

    // Only STATE_IDLE accepts an open. Any other state reports error 102.
    if (this.mMgrState != STATE_IDLE) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayer, state error: " + this.mMgrState);

      callOnErrorCB(123, 102, 0, 0, "", null);

      return;
    }

    // Only the application context is kept. A null context leaves the previous mContext in place.
    if (context != null) {
      this.mContext = context.getApplicationContext();
    }
    // Start of the open, used to log the CGI cost.
    this.mCurrentTime = System.currentTimeMillis();

    // For live play (type 1), a live_playbacktime config value is moved into the playbacktime
    // request parameter. Values longer than 10 digits are taken as milliseconds and divided by
    // 1000, e.g. "1500000000123" becomes "1500000000". Ten-digit values pass through unchanged. A
    // longer non-numeric value makes Long.parseLong throw.
    if ((videoinfo != null) && (videoinfo.getPlayType() == 1) && (!TextUtils.isEmpty(videoinfo.getConfigMapValue("live_playbacktime", ""))))
    {
      videoinfo.getExtraRequestParamsMap().remove("playbacktime");
      String startTime = videoinfo.getConfigMapValue("live_playbacktime", "");
      if (startTime.length() > 10) {
        startTime = String.valueOf(Long.parseLong(startTime) / 1000L);
      }
      QLogUtil.printTag("MediaPlayerManager.java", 0, 20, this.TAG, "configmap playbacktime ==" + startTime);
      videoinfo.addExtraRequestParamsMap("playbacktime", startTime);
      // The config key is removed so a later open with the same info does not apply it again.
      videoinfo.removeConfigMap("live_playbacktime");
    }

    // The handler must exist before validation, because the check below rejects a null
    // mWorkThreadHandler.
    createWorkHandler();
    if (userInfo != null) {
      this.mHttpHeaders = userInfo.getCdnHttpHeader();
    }
    // The open is also rejected when no video-prepared listener is registered.
    if ((!PlayerUtils.isValidForInParam(this.mContext, videoinfo, vedioDef, startPositionMs)) || (this.mWorkThreadHandler == null) || (this.mLisMgr == null) || (!this.mLisMgr.isHaveOnVideoPreparedListener()))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayer fail, because param is invalid!");

      callOnErrorCB(123, 101, 0, 0, "", null);

      return;
    }
    if (userInfo == null) {
      userInfo = new TVK_UserInfo();
    }

    // Negative positions are clamped to 0.
    this.mStartPosition = (startPositionMs > 0L ? startPositionMs : 0L);
    this.mSkipEndMilsec = (endPositionMs > 0L ? endPositionMs : 0L);
    this.mVideoInfo = videoinfo;
    this.mUserInfo = userInfo;
    // Report plugins are created once per manager and never during a switch, so a definition
    // switch keeps the same reports.
    if ((this.mLivePlayerQualityReport == null) && (!this.mIsSwitchDef) && (!this.mIsInnerSwitchDef) && (this.mPluginManager != null))
    {
      this.mLivePlayerQualityReport = ReportFactoryProducer.createLiveReportFactory().createLiveReportV2(this.mContext, null);

      this.mLivePlayerQualityReport.setListerner(new PlayerQualityReportBase.IQualityReportResponseListerner()
      {
        public void onSuccess(String ip)
        {
          if (MediaPlayerManager.this.mLisMgr != null)
        	  MediaPlayerManager.this.mLisMgr.onInfo(MediaPlayerManager.this, 18, ip);
        }

        public void onFailure()
        {
        }
      });
      this.mPluginManager.addPlugin(this.mLivePlayerQualityReport);
    }
    if ((this.mReportV1 == null) && (!this.mIsSwitchDef) && (!this.mIsInnerSwitchDef) && (this.mPluginManager != null)) {
      // Live is 1, vod is 2 to 5 and loop is 8. Types 6 and 7 create no V1 report.
      switch (this.mVideoInfo.getPlayType())
      {
      case 1:
        this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_live");
        break;
      case 2:
      case 3:
      case 4:
      case 5:
        this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_vod");
        break;
      case 8:
        this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_loop");
      case 6:
      case 7:
      }this.mPluginManager.addPlugin(this.mReportV1);
    }

    String eventId = openMediaPlayerEvent(this.mIsSwitchDef || this.mIsInnerSwitchDef, startPositionMs, this.mUserInfo, this.mVideoInfo);

    this.mReqPlayDef = PlayerStrategy.getPlayerDef(this.mContext, videoinfo, vedioDef);
    this.mAdIsDownloadDone = false;
    this.mIsPreparedDownload = false;
    mMgrStateBeforeInterrupt = STATE_IDLE;
    this.mHttpHeaders = null;
    // An inner definition switch that happens after the VV report succeeded is promoted to
    // mIsSwitchDef.
    if ((!this.mIsSwitchDef) && (this.mIsInnerSwitchDef) && (this.mIsSuccessReportVV)) {
      this.mIsSwitchDef = true;
    }
    if (this.mVideoView != null) {
      this.mVideoView.addViewCallBack(this.mViewCallBack);
      if ("true".equalsIgnoreCase(this.mVideoInfo.getConfigMapValue("keep_last_frame", "")))
      {
        if (this.mVideoView != null) {
          this.mVideoView.resetView(true);
        }
      }
    }

    // An empty cid falls back to the vid.
    if (TextUtils.isEmpty(this.mVideoInfo.getCid())) {
      this.mVideoInfo.setCid(this.mVideoInfo.getVid());
    }
    IRuiDauReport.reportDau(this.mContext);
    setReportInternalUserAndVideoInfo(this.mUserInfo, this.mVideoInfo, this.mReqPlayDef, this.mStartPosition, this.mSkipEndMilsec);

    // A play_window of hot_video gives 1, mini_video gives 2, and anything else gives 0.
    int hotPlayFlag = 0;
    if ("hot_video".equalsIgnoreCase(videoinfo.getConfigMapValue("play_window", "")))
      hotPlayFlag = 1;
    else if ("mini_video".equalsIgnoreCase(videoinfo.getConfigMapValue("play_window", ""))) {
      hotPlayFlag = 2;
    }
    this.mReport.setHotPlayFlag(hotPlayFlag);
    this.mPreAdState = AD_STATE_NONE;
    this.mMidAdState = AD_STATE_NONE;
    this.mPostrollAdState = AD_STATE_NONE;
    // The state leaves STATE_IDLE before the CGI task is posted, so a second synchronized open is
    // rejected with 102.
    this.mMgrState = STATE_CGIING;
    // The start position is sent in seconds, e.g. 2500 ms gives 2.
    pushEvent(5, 0, 0, this.mReqPlayDef, new HashMapBuilder().put("DolbyToAAC", this.mIsDolby2Aac).put("hotvideoflag", hotPlayFlag).put("startposition", startPositionMs / 1000L).readOnly());

    // The login cookie is logged only as "***".
    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "OpenMediaPlayer, vid: " + this.mVideoInfo.getVid() + " lastDef: " + this.mReqPlayDef + " startpos: " + startPositionMs + " endpos: " + endPositionMs + " vip: " + this.mUserInfo.isVip() + ", upc: " + TencentVideo.mOriginalUpc + ",cookie:" + (TextUtils.isEmpty(this.mUserInfo.getLoginCookie()) ? "" : "***") + ", uin: " + this.mUserInfo.getUin());

    final String str = eventId;
    this.mWorkThreadHandler.post(new Runnable()
    {
      public void run() {
        // At most two CGI attempts are made. The retry happens only for live play with error
        // 100306, after a 1 s sleep. If cgi returns false, the runnable ends without sending any
        // events.
        for (int i = 0; i < 2; i++)
        {
          if (!MediaPlayerManager.this.cgi(MediaPlayerManager.this.mVideoInfo, MediaPlayerManager.this.mHttpHeaders)) {
            return;
          }
          QLogUtil.i(QLogUtil.TAG_CGI, "c211_Net_api_cost:" + (System.currentTimeMillis() - MediaPlayerManager.this.mCurrentTime));

          QLogUtil.w(QLogUtil.TAG_CGI, MediaPlayerManager.this.mErrorInfo);

          if ((MediaPlayerManager.this.mVideoInfo.getPlayType() == 1) && (MediaPlayerManager.this.mErrorInfo.errorCode == 100306))
          {
            QLogUtil.e(MediaPlayerManager.this.TAG, "error 100306, will repeat cgi, cur count: " + (i + 1));
            if (i == 0) {
              SystemClock.sleep(1000L);
              continue;
            }
          }
          break;
        }
        if (MediaPlayerConfig.SET_PLAY_TIME.booleanValue()) {
          MediaPlayerManager.this.mVideoInfo.setCDNPlayStartTime(System.currentTimeMillis());
        }

        if (MediaPlayerManager.this.mLisMgr != null) {
          MediaPlayerManager.this.mLisMgr.dealVideoSwitchVid(MediaPlayerManager.this, MediaPlayerManager.this.mVideoInfo, MediaPlayerManager.this.mIsSwitchDef, MediaPlayerManager.this.mReport);
        }

        // If the error text is empty, it is filled in from the error code.
        if (TextUtils.isEmpty(MediaPlayerManager.this.mErrorInfo.errorInfo)) {
          MediaPlayerManager.this.mErrorInfo.errorInfo = MediaPlayerMgr.geterrorInfoByCode(MediaPlayerManager.this.mErrorInfo.errorCode, 0);
        }

        MediaPlayerManager.this.setReportInternalErrorInfo(MediaPlayerManager.this.mUserInfo, MediaPlayerManager.this.mErrorInfo);

        MediaPlayerManager.this.pushEvent(6, 0, 0, "", MediaPlayerManager.this.mErrorInfo);
        // Error 101005 stops here, after event 6, so neither event 16 nor cgiedSuccess is reached.
        if (MediaPlayerManager.this.mErrorInfo.errorCode == 101005) {
          return;
        }

        // Error 100311 triggers exactly one more CGI call. Its result is reported again as event 6
        // before the flow goes on.
        if (MediaPlayerManager.this.mErrorInfo.errorCode == 100311)
        {
          if (!MediaPlayerManager.this.cgi(MediaPlayerManager.this.mVideoInfo, MediaPlayerManager.this.mHttpHeaders)) {
            return;
          }
          QLogUtil.i(QLogUtil.TAG_CGI, "c211_Net_api_cost:" + (System.currentTimeMillis() - MediaPlayerManager.this.mCurrentTime));

          QLogUtil.w(QLogUtil.TAG_CGI, MediaPlayerManager.this.mErrorInfo);
          MediaPlayerManager.this.setReportInternalErrorInfo(MediaPlayerManager.this.mUserInfo, MediaPlayerManager.this.mErrorInfo);
          MediaPlayerManager.this.pushEvent(6, 0, 0, "", MediaPlayerManager.this.mErrorInfo);
        }
        MediaPlayerManager.this.pushEvent(16, 0, 0, "", MediaPlayerManager.this.mErrorInfo);
        // str is a final copy of the flow id so the inner runnable can read it.
        MediaPlayerManager.this.cgiedSuccess(str);
      }
    });
  }

  @Override
  public void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long endPositionMs)
  {
    openMediaPlayerByUrl(context, url, startPositionMs, endPositionMs, null, null);
  }

  @Override
  public void openMediaPlayerByUrl(Context context, String url, long startPositionMs, long endPositionMs, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
  {
    openMediaPlayerByUrl(context, url, startPositionMs, endPositionMs, null, userInfo, videoInfo);
  }

  @Override
  public void openMediaPlayerByUrl(Context context, String[] urlArr, long startPositionMs, long endPositionMs, TVK_PlayerVideoInfo videoInfo, TVK_UserInfo userInfo)
  {
    // The first entry is the primary URL, and the whole array is kept as backups. An empty array
    // throws ArrayIndexOutOfBoundsException.
    this.mExtendBackUrl = urlArr;
    openMediaPlayerByUrl(context, urlArr[0], startPositionMs, endPositionMs, null, userInfo, videoInfo);
  }

  @Override
  public synchronized void openMediaPlayerByUrl(Context context, String url, long startpos, long endpos, Map<String, String> httpHeaders, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo)
  {
    if (!SDKMgrWrapper.isAuthorized_()) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");

      callOnErrorCB(123, 105, 0, 0, "", null);

      return;
    }

    if (this.mMgrState != STATE_IDLE) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayerByUrl, state error: " + this.mMgrState);

      callOnErrorCB(123, 102, 0, 0, "", null);

      return;
    }
    if (TextUtils.isEmpty(url))
    {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "OpenMediaPlayerByUrl fail, because param is invalid!");

      callOnErrorCB(123, 101, 0, 0, "", null);
      return;
    }

    createWorkHandler();

    // Unlike openMediaPlayer, this path requires a non-null context.
    this.mContext = context.getApplicationContext();
    this.mHttpHeaders = httpHeaders;
    if (this.mVideoView != null) {
      this.mVideoView.addViewCallBack(this.mViewCallBack);
    }
    this.mUserInfo = userInfo; this.mVideoInfo = videoInfo;
    if (this.mUserInfo == null) {
      this.mUserInfo = new TVK_UserInfo();
    }
    if (this.mVideoInfo == null) {
      this.mVideoInfo = new TVK_PlayerVideoInfo();
    }

    // Play types other than live become 5 when HttpUtils.isUrl accepts the url, and 4 otherwise.
    if (this.mVideoInfo.getPlayType() != 1)
    {
      if (HttpUtils.isUrl(url))
        this.mVideoInfo.setPlayType(5);
      else {
        this.mVideoInfo.setPlayType(4);
      }
    }
    IRuiDauReport.reportDau(this.mContext);

    if ((this.mReportV1 == null) && (!this.mIsSwitchDef) && (!this.mIsInnerSwitchDef) && (this.mPluginManager != null))
    {
      // The URL path always uses the vod report.
      this.mReportV1 = ReportFactoryProducer.createReportV1Factory().createReportV1(this.mContext, "boss_cmd_vod");

      this.mPluginManager.addPlugin(this.mReportV1);
    }
    openMediaPlayerEvent(this.mIsSwitchDef || this.mIsInnerSwitchDef, startpos, this.mUserInfo, this.mVideoInfo);

    setReportExternalUserAndVideoInfo(this.mUserInfo, this.mVideoInfo, url);
    pushEvent(5, 0, 0, "", null);

    setReportExternalUserAndVideoInfo(this.mUserInfo, this.mVideoInfo, url);

    this.mPreAdState = AD_STATE_NONE;
    this.mMidAdState = AD_STATE_NONE;
    this.mPostrollAdState = AD_STATE_NONE;
    // No CGI is needed here, so the state passes through STATE_PREPARING straight to STATE_CGIED.
    this.mMgrState = STATE_PREPARING;

    this.mLastUrl = url;
    this.mLastBakUrl = null;
    this.mCaptureUrl = this.mLastUrl;
    this.mStartPosition = startpos;
    this.mSkipEndMilsec = endpos;

    QLogUtil.printTag("MediaPlayerManager.java", 0, 40, this.TAG, "OpenMediaPlayerByUrl, url: " + url + " startpos: " + startpos);

    this.mMgrState = STATE_CGIED;

    if ((this.mPreAdState == AD_STATE_NONE) || (this.mPreAdState == AD_STATE_DONE))
    {
      if (this.mLisMgr != null) {
        this.mLisMgr.onVideoPreparing(this);
      }
      playVideoWithUrl();
    }
    else {
      // The ad timeout is configured in seconds, e.g. 5 gives 5000 ms. adCompleted runs only if
      // the pre-roll ad has not reached AD_STATE_DONE by then.
      int timeout = MediaPlayerConfig.getAdConfig(this.mVideoInfo.getCid()).offline_get_ad_timeout * 1000;
      this.mWorkThreadHandler.postDelayed(new Runnable()
      {
        public void run()
        {
          if (MediaPlayerManager.this.mPreAdState == MediaPlayerManager.AD_STATE_DONE)
            return;
          MediaPlayerManager.this.adCompleted();
        }
      }
      , timeout);
    }

    startStatTimer();
  }

  @Override
  @TargetApi(12)
  public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPositionMs, long endPositionMs)
  {
    // A null pfd returns without any error callback.
    if (pfd == null) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "openMediaPlayerByPfd, pfd is null");

      return;
    }

    // detachFd needs API level 12.
    if (Build.VERSION.SDK_INT < 12) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "Current API level " + Build.VERSION.SDK_INT + " doesn't support open by ParcelFileDescriptor");

      return;
    }

    int fd = pfd.detachFd();
    try
    {
      pfd.close();
    } catch (Exception ex) {
      QLogUtil.printTag("MediaPlayerManager.java", 0, 10, this.TAG, "PFD close exception:" + ex.getMessage());
    }

    String fileFd = "file://#tencent#video#file#provider#fd#" + fd;

    TVK_PlayerVideoInfo videoInfo = new TVK_PlayerVideoInfo();
    videoInfo.addConfigMap("file_type", "3");
    openMediaPlayerByUrl(context, fileFd, startPositionMs, endPositionMs, null, null, videoInfo);
  }

  // The worker thread is created only once, and later opens reuse it. If thread creation fails,
  // the calling thread's looper is used instead, and failing that the main looper.
  private void createWorkHandler()
  {
    if (this.mHandlerThread == null)
      try {
        this.mHandlerThread = new HandlerThread("TVK_MediaPlayerMgr");
        this.mHandlerThread.start();
        this.mWorkThreadHandler = new EventHandler(this.mHandlerThread.getLooper());
        return;
      }
      catch (Throwable e)
      {
        QLogUtil.e(this.TAG, e);
        try
        {
          Looper tempLooper = Looper.myLooper();
          Looper.prepare();
          this.mWorkThreadHandler = new EventHandler(tempLooper);
          Looper.loop();
        }
        catch (Throwable t)
        {
          QLogUtil.e(this.TAG, t);
          this.mWorkThreadHandler = new EventHandler(Looper.getMainLooper());
        }
      }
  }
}
