/*
 * Drives one native player through a state machine held in mState. The states run idle (10001),
 * preparing (10002) on openPlayerByURL, prepared (10003) when the event handler sees the prepared
 * event, started (10004) on start and paused (10005) on pause, with stopped (10006) on stop or
 * error. Settings given before open are cached in fields and in mExtraParamMap, and
 * setConfigToPlayer pushes them into each new native player id; most settings given later also go
 * straight to the native player. Native events arrive through SelfNativeCallBack, are handled on a
 * pooled thread by SelfEventHandler, and leave through sendMsg2Callback. Reset ends every session
 * and clears the listener, so a later session needs setPlayerCallBack again.
 */
package com.tencent.qqlive.mediaplayer.player.self;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.IPlayerBaseCallBack;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

import java.util.Map;

public class SelfNewMediaPlayerAdapter
  implements IPlayerBase
{
  private static final int CODEC_CAP = 1;
  private static final int CODEC_NOT_SUPPORT = 0;
  private static final String FILE_NAME = "SelfNewMediaPlayerAdapter.java";
  private static final int MEDIACODEC_SUPPORT = 1;
  private static final int PLAYERSTATE_IDLE = 10001;
  private static final int PLAYERSTATE_PAUSED = 10005;
  private static final int PLAYERSTATE_PREPARED = 10003;
  private static final int PLAYERSTATE_PREPARING = 10002;
  private static final int PLAYERSTATE_STARTED = 10004;
  private static final int PLAYERSTATE_STOPPED = 10006;
  private static final int SOFTCODEC_SUPPORT = 2;
  private static final String TAG = "MediaPlayerMgr";
  /**
   * Created together with the handler thread in openPlayerByURL and set to null by Reset.
   * stopAsync does nothing while it is null.
   */
  SelfEventHandler mEventHandler;
  /**
   * Maps each key to the last values given to setExtraParameters, so a repeated key replaces the
   * earlier entry. Reset does not clear it, so these settings carry into the next open.
   */
  private SparseArray<SelfExtraParameters> mExtraParamMap;
  /**
   * Id returned by InitPlayer and passed to every native call. A negative id aborts open.
   * setExtraParameters and setPlaySpeedRatio send their values at once only when the id is above
   * 0.
   */
  int mPlayerID = 0;
  /**
   * Obtained in the constructor, set to null by Reset, and obtained again by the next
   * openPlayerByURL.
   */
  PlayerNative mNativePlayer = null;
  private Map<String, String> mHttpHeader = null;
  private boolean mIsForcedToSoftware = false;
  private boolean mIsOutputMute = false;
  private float mGainRatio = 1.0F;
  private float mSpeedRatio = 1.0F;
  private boolean mIsLoopback = false;
  /**
   * Loop range kept for setConfigToPlayer, so loopback set before open still applies.
   */
  private long mStartPosition = 0L;
  private long mEndPostiont = 0L;
  /**
   * Cached duration, where 0 means not known yet.
   */
  long mBaseDuration = 0L;
  /**
   * Holds the requested start position while preparing, and later the last valid position seen by
   * getCurrentPostion. It is -1 before any open.
   */
  long mBasePosition = -1L;
  int mWidth = 0;
  int mHeight = 0;
  boolean mIsSetTCPConnectTime = false;
  /**
   * Set by start or updateVideoView when the surface is not ready.
   * SelfViewCallBack.onSurfaceCreated consumes them.
   */
  boolean mIsNeedStartWhenSurfaceCreated = false;
  boolean mIsNeedUpdateViewSurfaceCreated = false;
  /**
   * 0 renders to the view. 1 and 2 select different key 32 values in setConfigToPlayer, and any
   * value above 0 makes initDecoder skip decoder setup.
   */
  private int mVideoFrameOutputFormat = 0;
  private int mAudioFrameOutputFormat = 0;
  private HandlerThread mHandlerThread = null;
  /**
   * Updated by the decoder-mode event. With the initial value 6, getPlayerDescriptionId returns 2.
   */
  int mCurrentDecoderMode = 6;
  private boolean mIsOfflinePlay = false;
  /**
   * Created once per adapter and reused across sessions, so removeViewCallBack and addViewCallBack
   * always refer to the same object.
   */
  private IVideoViewBase.IVideoViewCallBack mViewCallBack = new SelfViewCallBack(this);
  IPlayerNativeCallBack mNativeCallback = new SelfNativeCallBack(this);
  IPlayerBase.IPlayerBaseCallBack mPlayerBaseCallback;
  IVideoViewBase mViewBase;
  /**
   * The Surface wrapped around the view's SurfaceTexture. Keeping it means the same texture is not
   * wrapped twice; it is released by Reset or when the texture changes.
   */
  private SurfaceTexture mSurfaceTexture = null;
  private Surface mTextureSurface = null;
  private Context mContext;
  int mState;
  
  /**
   * A null callback or a failed native instance throws. A constructed adapter therefore starts
   * idle with a native player, and the handler thread is not created until open.
   */
  public SelfNewMediaPlayerAdapter(Context context, IPlayerBase.IPlayerBaseCallBack callBack, IVideoViewBase viewBase)
    throws Exception
  {
    if (callBack == null)
    {
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "SelfDevelopedMediaPlayer cb is null");
      throw new NullPointerException("cb is null");
    }
    mNativePlayer = PlayerNative.GetPlayerInstance(context);
    if (mNativePlayer == null) {
      throw new Exception("SelfDevelopedMediaPlayer, get player instance failed");
    }
    mPlayerBaseCallback = callBack;
    mViewBase = viewBase;
    mContext = context;
    mState = 10001;
    mIsOfflinePlay = false;
  }
  
  public void setExtraParameters(int key, int param1)
  {
    setExtraParameters(key, param1, 0L, 0L);
  }
  
  /**
   * Always cached, so setConfigToPlayer can replay it. It is sent at once only when a player id
   * above 0 exists, so calls made before open take effect at open time.
   */
  public void setExtraParameters(int key, int param1, long param2, long param3)
  {
    if (mExtraParamMap == null) {
      mExtraParamMap = new SparseArray<SelfExtraParameters>();
    }
    SelfExtraParameters parameters = new SelfExtraParameters(param1, param2, param3);
    mExtraParamMap.put(key, parameters);
    if ((mNativePlayer != null) && (mPlayerID > 0)) {
      mNativePlayer.setExtraParameters(mPlayerID, key, param1, param2, param3);
    }
  }
  
  public void setVideoFrameOutput(int format)
  {
    // Read only when a player is configured (in setConfigToPlayer and initDecoder), so it must be
    // set before open. Reset sets it back to 0.
    mVideoFrameOutputFormat = format;
  }
  
  public void setAudioPcmOutput(int format)
  {
    mAudioFrameOutputFormat = format;
  }
  
  public void openPlayerByURL(String url, String[] backupUrls, long startPosition, long endPosition)
    throws Exception
  {
    openPlayerByURL(url, backupUrls, startPosition, endPosition, false);
  }
  
  /**
   * Open is allowed only from idle or stopped. Order matters: the event handler must exist before
   * native events can arrive, the player id must exist before setConfigToPlayer replays settings,
   * and the data source and range must be set before prepareAsync. Every failure path calls Reset
   * before throwing, so after an exception the adapter is idle and its listener is cleared.
   */
  public void openPlayerByURL(String url, String[] backupUrls, long startPosition, long endPosition, boolean option)
    throws Exception
  {
    if ((mState != 10001) && (mState != 10006))
    {
      // Opening while a session is live tears that session down before throwing.
      Reset();
      throw new Exception("player error state: " + mState);
    }
    if (TextUtils.isEmpty(url))
    {
      Reset();
      throw new Exception("url is null");
    }
    // Obtained again here because Reset sets it to null.
    if (mNativePlayer == null) {
      mNativePlayer = PlayerNative.GetPlayerInstance(mContext);
    }
    if (mHandlerThread == null) {
      try
      {
        mHandlerThread = HandlerThreadPool.getInstance().obtain("TVK_SelfMediaPlayerAdapter");
        mEventHandler = new SelfEventHandler(this, mHandlerThread.getLooper());
      }
      catch (Throwable localThrowable)
      {
        Reset();
        throw new Exception("thread start failed");
      }
    }
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL enter");
    // The state must be PLAYERSTATE_PREPARING before native events can arrive, because the
    // prepared and open-failure handlers accept only that state.
    mState = 10002;
    mBasePosition = startPosition;
    // The InitPlayer mode follows the source: 2 for text starting with "<?xml", 4 when extra key 3
    // holds 5, otherwise 1. For example, setExtraParameters(3, 5) before open selects mode 4 for
    // an ordinary URL.
    if (url.startsWith("<?xml")) {
      mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 2);
    } else if (getExtraIntParam(3, 0) == 5) {
      mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 4);
    } else {
      mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, 1);
    }
    if (mPlayerID < 0)
    {
      Reset();
      throw new Exception("apply player id failed, may be so error !!");
    }
    setConfigToPlayer();
    mNativePlayer.setDataSource(mPlayerID, url, backupUrls, option);
    // The range is sent only when either end is positive; 0 and 0 send nothing.
    if ((startPosition > 0L) || (endPosition > 0L)) {
      mNativePlayer.setStartAndEndPosition(mPlayerID, startPosition, endPosition);
    }
    // A non-zero return means failure. Success only starts preparing, and the prepared event moves
    // the state on later.
    if (mNativePlayer.prepareAsync(mPlayerID) != 0)
    {
      Reset();
      throw new Exception("prepareAsync failed!!");
    }
    if (PlayerStrategy.isEnabledHWDec(mContext)) {
      HWUtils.initHWCodecSurportListAsync();
    }
  }
  
  /**
   * No state check: the URLs go to the current player id whatever mState is.
   */
  public void switchDefForURL(String url, String[] backupUrls)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "switchDefForURL, state: " + mState);
    if (mNativePlayer != null) {
      mNativePlayer.switchDefDataSource(mPlayerID, url, backupUrls);
    }
  }
  
  /**
   * The callback is first detached from the old view, so only the new view can trigger deferred
   * work. When the new view's surface is not ready, the surface swap waits for onSurfaceCreated. A
   * null view clears the native surface at once, and with no native player only mViewBase changes.
   */
  public void updateVideoView(IVideoViewBase viewBase)
  {
    if (mViewBase != null) {
      mViewBase.removeViewCallBack(mViewCallBack);
    }
    mViewBase = viewBase;
    if (mNativePlayer != null)
    {
      if (mViewBase != null)
      {
        setViewFixSize(mViewBase);
        if (!mViewBase.isSurfaceReady())
        {
          mIsNeedUpdateViewSurfaceCreated = true;
          QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "updateVideoView, surface not ready, so wait, : " + mState);
          mViewBase.addViewCallBack(mViewCallBack);
        }
        else
        {
          updateVideoView_native(mViewBase);
        }
      }
      else
      {
        updateVideoView_native(mViewBase);
      }
    }
  }
  
  /**
   * Replays all cached settings into a freshly created player id. Cached extra parameters go
   * first, and the fixed keys written below (32, 62, 57, 18, 63, 64, 67, the key 33 headers and
   * 17) are sent after them.
   */
  private void setConfigToPlayer()
  {
    if ((mExtraParamMap != null) && (mExtraParamMap.size() > 0)) {
      for (int index = 0; index < mExtraParamMap.size(); index++)
      {
        int key = mExtraParamMap.keyAt(index);
        SelfExtraParameters parameters = mExtraParamMap.get(key);
        if (parameters != null) {
          mNativePlayer.setExtraParameters(mPlayerID, key, parameters.param1, parameters.param2, parameters.param3);
        }
      }
    }
    // Formats 1 and 2 both set key 62 to 4 and differ only in key 32 (3 versus 2). Format 0 sets
    // only key 32, to 2.
    if (mVideoFrameOutputFormat == 1)
    {
      mNativePlayer.setExtraParameters(mPlayerID, 62, 4, 0L, 0L);
      mNativePlayer.setExtraParameters(mPlayerID, 32, 3, 0L, 0L);
    }
    else if (mVideoFrameOutputFormat == 2)
    {
      mNativePlayer.setExtraParameters(mPlayerID, 62, 4, 0L, 0L);
      mNativePlayer.setExtraParameters(mPlayerID, 32, 2, 0L, 0L);
    }
    else
    {
      mNativePlayer.setExtraParameters(mPlayerID, 32, 2, 0L, 0L);
    }
    if (mAudioFrameOutputFormat > 0) {
      mNativePlayer.setExtraParameters(mPlayerID, 57, 1, 0L, 0L);
    }
    if (MediaPlayerConfig.PlayerConfig.enable_multi_decode_thread) {
      mNativePlayer.setExtraParameters(mPlayerID, 18, VcSystemInfo.getNumCores(), 0L, 0L);
    }
    if ((MediaPlayerConfig.PlayerConfig.skip_max_frame > 0) && (MediaPlayerConfig.PlayerConfig.skip_internal_time > 0))
    {
      // Both limits must be positive or neither key is sent. skip_internal_time is multiplied by
      // 1000, so 2 is sent as 2000.
      mNativePlayer.setExtraParameters(mPlayerID, 64, 0, MediaPlayerConfig.PlayerConfig.skip_internal_time * 1000, 0L);
      mNativePlayer.setExtraParameters(mPlayerID, 63, MediaPlayerConfig.PlayerConfig.skip_max_frame, 0L, 0L);
    }
    if (MediaPlayerConfig.PlayerConfig.enable_ffmpeg_cache) {
      mNativePlayer.setExtraParameters(mPlayerID, 67, 1, MediaPlayerConfig.PlayerConfig.max_cache_size_byte, 0L);
    } else {
      mNativePlayer.setExtraParameters(mPlayerID, 67, 0, MediaPlayerConfig.PlayerConfig.max_cache_size_byte, 0L);
    }
    setHttpHeaderParam();
    // Speed, mute, gain and loopback are sent only when they differ from the field defaults of
    // 1.0, false, 1.0 and false.
    if (mSpeedRatio != 1.0F) {
      mNativePlayer.setPlaySpeedRatio(mPlayerID, mSpeedRatio);
    }
    if (mIsOutputMute) {
      mNativePlayer.setAudioOutputMute(mPlayerID, mIsOutputMute);
    }
    if (mGainRatio != 1.0F) {
      mNativePlayer.setAudioVolumeGain(mPlayerID, mGainRatio);
    }
    if (mIsLoopback) {
      mNativePlayer.setExtraParameters(mPlayerID, 17, mIsLoopback ? 1 : 0, mStartPosition, mEndPostiont);
    }
  }
  
  public void setDisplay(Object display) {}
  
  /**
   * Needs at least PLAYERSTATE_PREPARED, so idle and preparing throw. If the view's surface is not
   * ready, the start is deferred to onSurfaceCreated and this returns without error. Otherwise
   * start_inner runs now.
   */
  public void start()
    throws Exception
  {
    if (mState <= 10002)
    {
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "Start failed, state error: " + mState);
      throw new Exception("Start failed, state error: " + mState);
    }
    if ((mViewBase != null) && (!mViewBase.isSurfaceReady()))
    {
      mIsNeedStartWhenSurfaceCreated = true;
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "start, surface not ready, so wait, : " + mState);
      mViewBase.addViewCallBack(mViewCallBack);
    }
    else
    {
      start_inner();
    }
  }
  
  /**
   * Acts only from paused. In any other state it logs and returns without throwing, which is what
   * start_inner relies on for states other than prepared.
   */
  private void Resume()
    throws Exception
  {
    if (mState != 10005)
    {
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "Resume, state error, state: " + mState);
      return;
    }
    if (mNativePlayer.resume(mPlayerID) != 0) {
      throw new Exception("Resume failed!!");
    }
    mState = 10004;
  }
  
  /**
   * Synchronized on the adapter, since both start and onSurfaceCreated reach it. From prepared it
   * sets the surface and decoder options through initDecoder, sizes the view and starts the native
   * player; every other state goes to Resume.
   */
  final synchronized void start_inner()
    throws Exception
  {
    if (mState == 10003)
    {
      initDecoder();
      setViewFixSize(mViewBase);
      if (mNativePlayer.start(mPlayerID) != 0) {
        throw new Exception("start failed!!");
      }
      mState = 10004;
    }
    else
    {
      Resume();
    }
  }
  
  /**
   * Acts only when started. A negative native result or a throw leaves the state unchanged, so
   * isPauseing stays false.
   */
  public void pause()
  {
    if (mState == 10004)
    {
      int result;
      try
      {
        result = mNativePlayer.pause(mPlayerID);
      }
      catch (Throwable localThrowable)
      {
        QLogUtil.e("MediaPlayerMgr", localThrowable);
        return;
      }
      if (result < 0) {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "pause, fail, ret= " + result);
      } else {
        mState = 10005;
      }
    }
  }
  
  public void stop()
  {
    handleStop();
  }
  
  /**
   * Runs handleStop on the event thread, where SelfStopTask swallows its state error. With no
   * handler, before open or after Reset, nothing happens.
   */
  public void stopAsync()
  {
    if (mEventHandler != null) {
      mEventHandler.post(new SelfStopTask(this));
    }
  }
  
  /**
   * Throws IllegalStateException when the state is already stopped or idle, which includes any
   * call after Reset or before open. Otherwise it stops the native player and then resets, which
   * leaves the state idle.
   */
  final void handleStop()
  {
    if ((mState == 10006) || (mState == 10001)) {
      throw new IllegalStateException("stop, error state: " + mState);
    }
    mState = 10006;
    mNativePlayer.stop(mPlayerID);
    Reset();
  }
  
  /**
   * Allowed in prepared, started or paused. A duration still at 0 is loaded before the state
   * check. This method never changes mState, so on a negative result the state stays as it was.
   */
  public void seekTo(int position, int mode)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "In selfplayer SeekTo, value= " + position + " mode= " + mode + ", mState = " + mState);
    if ((mBaseDuration == 0L) && (mNativePlayer != null)) {
      mBaseDuration = mNativePlayer.getDuration(mPlayerID);
    }
    int lastState = mState;
    if ((mState != 10004) && (mState != 10005) && (mState != 10003)) {
      throw new IllegalStateException("error state: " + mState);
    }
    int result = mNativePlayer.seekTo(mPlayerID, position, mode);
    if (result < 0)
    {
      mState = lastState;
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "seekTo, fail, ret= " + result);
    }
  }
  
  public void seekToNextClip()
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "In selfplayer seekToNextClip, mState = " + mState);
    if ((mBaseDuration == 0L) && (mNativePlayer != null)) {
      mBaseDuration = mNativePlayer.getDuration(mPlayerID);
    }
    int lastState = mState;
    if ((mState != 10004) && (mState != 10005) && (mState != 10003)) {
      throw new IllegalStateException("error state: " + mState);
    }
    if (mNativePlayer != null)
    {
      int result = mNativePlayer.seekToNextClip(mPlayerID);
      if (result < 0)
      {
        mState = lastState;
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "seekToNextClip, fail, ret= " + result);
      }
    }
  }
  
  /**
   * The ratio is cached for the next open. Returns -1 when there is no live player id.
   */
  public int setPlaySpeedRatio(float speedRatio)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "setPlaySpeedRatio:" + speedRatio);
    mSpeedRatio = speedRatio;
    if ((mNativePlayer != null) && (mPlayerID > 0)) {
      return mNativePlayer.setPlaySpeedRatio(mPlayerID, speedRatio);
    }
    return -1;
  }
  
  /**
   * A cached positive duration is returned in any state. Otherwise the native player is asked only
   * in prepared, started or paused; idle, preparing and stopped report 0.
   */
  public long getDuration()
  {
    if (mBaseDuration > 0L) {
      return mBaseDuration;
    }
    if ((mState != 10001) && (mState != 10002) && (mState != 10006))
    {
      if (mNativePlayer != null) {
        mBaseDuration = mNativePlayer.getDuration(mPlayerID);
      }
    }
    else
    {
      mBaseDuration = 0L;
    }
    return mBaseDuration;
  }
  
  /**
   * With no native player, or in idle, preparing, prepared or stopped, it returns mBasePosition,
   * which holds the requested start position while preparing. A throwing native call leaves
   * position at -1, so the last good value is returned. With duration 60000, a native 61000 keeps
   * the old value, while 30000 is stored and returned.
   */
  public long getCurrentPostion()
  {
    long position = -1L;
    try
    {
      if ((mNativePlayer == null) || (mState == 10001) || (mState == 10002) || (mState == 10006) || (mState == 10003)) {
        return mBasePosition;
      }
      position = mNativePlayer.getCurrentPosition(mPlayerID);
    }
    catch (Throwable localThrowable) {}
    // a position past the known duration is treated as invalid and the last good one is kept
    if ((position > mBaseDuration) && (mBaseDuration > 0L))
    {
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "getCurrentPostion, postion Error=" + position + ", use lastpostion: " + mBasePosition + ", duration: " + mBaseDuration);
      return mBasePosition;
    }
    if (position >= 0L) {
      mBasePosition = position;
    }
    return mBasePosition;
  }
  
  public String getHlsTagInfo(String tag)
  {
    if (mNativePlayer != null) {
      return mNativePlayer.getHlsTagInfo(mPlayerID, tag);
    }
    return "";
  }
  
  public long getPlayerBufferLen()
  {
    if (mNativePlayer != null) {
      return mNativePlayer.getPlayerBufferLen(mPlayerID);
    }
    return 0L;
  }
  
  public int getPlayingSliceNO()
  {
    if (mNativePlayer != null) {
      return mNativePlayer.getPlayingSliceNO(mPlayerID);
    }
    return 0;
  }
  
  public String getCurrentSubText()
  {
    return "";
  }
  
  public int getLastErrNO()
  {
    if (mNativePlayer != null) {
      return mNativePlayer.getLastErrNO(mPlayerID);
    }
    return 0;
  }
  
  public int getVideoWidth()
  {
    return mWidth;
  }
  
  public int getVideoHeight()
  {
    return mHeight;
  }
  
  public boolean isPlaying()
  {
    return mState == 10004;
  }
  
  public boolean isPauseing()
  {
    return 10005 == mState;
  }
  
  public int getPlayerDescriptionId()
  {
    return mCurrentDecoderMode == 1 ? 3 : 2;
  }
  
  public void setPlayerCallBack(IPlayerBase.IPlayerBaseCallBack callBack)
  {
    mPlayerBaseCallback = callBack;
  }
  
  /**
   * Ends the session whatever the state. It makes the state idle, releases and drops the native
   * player and texture surface, clears the listener, returns the handler thread to the pool, and
   * detaches and drops the view. Extra parameters, speed, gain, mute, loopback and the audio
   * format survive into the next open; the video output format and the forced-software and offline
   * flags are reset.
   */
  final void Reset()
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Reset ");
    mState = 10001;
    // unInitPlayer must run before mNativePlayer is set to null, because the id cannot be released
    // afterwards.
    if (mNativePlayer != null) {
      mNativePlayer.unInitPlayer(mPlayerID);
    }
    if (mTextureSurface != null)
    {
      mTextureSurface.release();
      mTextureSurface = null;
      mSurfaceTexture = null;
    }
    mNativePlayer = null;
    mPlayerBaseCallback = null;
    mIsNeedStartWhenSurfaceCreated = false;
    // Failures from the pool or the view are swallowed so the flags below are still reset.
    try
    {
      if (mHandlerThread != null)
      {
        HandlerThreadPool.getInstance().recycle(mHandlerThread, mEventHandler);
        mHandlerThread = null;
      }
      if (mEventHandler != null) {
        mEventHandler = null;
      }
      if (mViewBase != null)
      {
        mViewBase.removeViewCallBack(mViewCallBack);
        mViewBase = null;
      }
    }
    catch (Throwable localThrowable) {}
    mIsForcedToSoftware = false;
    mVideoFrameOutputFormat = 0;
    mIsOfflinePlay = false;
  }
  
  /**
   * Returns param1 of the cached entry, or defaultValue when nothing was set for the key.
   */
  private int getExtraIntParam(int key, int defaultValue)
  {
    if (mExtraParamMap == null) {
      return defaultValue;
    }
    SelfExtraParameters parameters = mExtraParamMap.get(key);
    if (parameters != null) {
      return parameters.param1;
    }
    return defaultValue;
  }
  
  public void isForcedToShutdownHardwareAcceleration(boolean isForcedToSoftware)
  {
    mIsForcedToSoftware = isForcedToSoftware;
  }
  
  /**
   * Buffered length plus position, as a percentage of duration. Buffer 10000 plus position 20000
   * with duration 60000 gives 3000000 / 60000 = 50. A duration of 0 gives 0.
   */
  public int getBufferPercent()
  {
    long bufferedPosition = getPlayerBufferLen() + getCurrentPostion();
    long duration = getDuration();
    if (duration != 0L) {
      return (int)((double)(100L * bufferedPosition) / duration);
    }
    return 0;
  }
  
  public boolean setOutputMute(boolean isOutputMute)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "setOutputMute: " + isOutputMute);
    mIsOutputMute = isOutputMute;
    if (mNativePlayer != null) {
      mNativePlayer.setAudioOutputMute(mPlayerID, isOutputMute);
    }
    return true;
  }
  
  public void setAudioGainRatio(float gainRatio)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "setAudioGainRatio: " + gainRatio);
    mGainRatio = gainRatio;
    if (mNativePlayer != null) {
      mNativePlayer.setAudioVolumeGain(mPlayerID, gainRatio);
    }
  }
  
  /**
   * Cached for the next open and also sent now. With no native player the call throws, and the
   * exception is only logged.
   */
  public void setLoopback(boolean isLoopback, long startPosition, long endPosition)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "setLoopback:" + isLoopback + "loopStartPosition:" + startPosition + "loopEndPosition:" + endPosition);
    mStartPosition = startPosition;
    mEndPostiont = endPosition;
    mIsLoopback = isLoopback;
    try
    {
      mNativePlayer.setExtraParameters(mPlayerID, 17, isLoopback ? 1 : 0, startPosition, endPosition);
    }
    catch (Exception localException)
    {
      QLogUtil.e("MediaPlayerMgr", localException);
    }
  }
  
  public boolean setExternalSubtitlePath(String path, String name, int type)
  {
    if (mNativePlayer == null) {
      return false;
    }
    return mNativePlayer.setExternalSubtitlePath(mPlayerID, path, name, type);
  }
  
  public String[] getSubtitleList()
  {
    if (mNativePlayer == null) {
      return null;
    }
    return mNativePlayer.getSubtitleList(mPlayerID);
  }
  
  public boolean setCurrentSubtitle(int index)
  {
    if (mNativePlayer == null) {
      return false;
    }
    return mNativePlayer.setCurrentSubtitle(mPlayerID, index);
  }
  
  public String[] getAudioTrackList()
  {
    if (mNativePlayer == null) {
      return null;
    }
    return mNativePlayer.getAudioTrackList(mPlayerID);
  }
  
  public boolean setCurrentAudioTrack(int index)
  {
    if (mNativePlayer == null) {
      return false;
    }
    return mNativePlayer.setCurrentAudioTrack(mPlayerID, index);
  }
  
  public boolean isOutputMute()
  {
    return mIsOutputMute;
  }
  
  /**
   * Returns null when there is no player, no dump or any error. Otherwise it returns the dump
   * decoded as UTF-8 and trimmed.
   */
  public String getStreamDumpInfo()
  {
    String info = null;
    if (mNativePlayer != null) {
      try
      {
        byte[] dumpInfo = mNativePlayer.getStreamDumpInfo(mPlayerID);
        if (dumpInfo != null)
        {
          info = new String(dumpInfo, "UTF-8").trim();
          if (!TextUtils.isEmpty(info)) {
            QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "getStreamDumpInfo()=" + info);
          }
        }
      }
      catch (Throwable localThrowable)
      {
        QLogUtil.e("MediaPlayerMgr", localThrowable);
      }
    }
    return info;
  }
  
  public void setCgiDuration(long duration) {}
  
  public void setHttpHeader(Map<String, String> httpHeader)
  {
    mHttpHeader = httpHeader;
  }
  
  /**
   * Each header pair goes to string key 33 in its own call. This runs only from setConfigToPlayer,
   * so headers must be set before open.
   */
  private void setHttpHeaderParam()
  {
    if ((mNativePlayer != null) && (mHttpHeader != null) && (mHttpHeader.size() > 0)) {
      for (Map.Entry<String, String> entry : mHttpHeader.entrySet())
      {
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "header : key ==" + entry.getKey().toString());
        mNativePlayer.setExtraStringParam(mPlayerID, 33, entry.getKey().toString(), entry.getValue().toString(), "", "");
      }
    }
  }
  
  /**
   * Returns 0 when the native value is not positive or the call throws, including after Reset when
   * mNativePlayer is null.
   */
  public long getOpenFileTime()
  {
    try
    {
      long openTime = mNativePlayer.getLongParam(mPlayerID, 65);
      if (openTime > 0L) {
        return openTime;
      }
    }
    catch (Throwable localThrowable)
    {
      QLogUtil.e("MediaPlayerMgr", localThrowable);
    }
    return 0L;
  }
  
  public void setHeadPhonePlug(boolean isPlugged)
  {
    if (mNativePlayer != null) {
      mNativePlayer.setHeadPhonePlug(isPlugged);
    }
  }
  
  /**
   * The single path from events to the listener. It does nothing once the listener is cleared, and
   * it catches anything the listener throws so event handling goes on.
   */
  final void sendMsg2Callback(int what, int arg1, int arg2, Object extra)
  {
    try
    {
      if (mPlayerBaseCallback != null) {
        mPlayerBaseCallback.onEvent(what, arg1, arg2, extra);
      }
    }
    catch (Throwable localThrowable)
    {
      QLogUtil.e("MediaPlayerMgr", localThrowable);
    }
  }
  
  public int getIntParam(int key)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "getIntParam: " + key);
    if (mNativePlayer != null) {
      return mNativePlayer.getIntParam(mPlayerID, key);
    }
    return 0;
  }
  
  /**
   * Returns 1 only when all of these hold: API level at least JELLY_BEAN, software not forced,
   * hardware decoding enabled and the device not blacklisted, the size check below passed, a known
   * codec (key 9 at 1 or 3) supported at this size, and a view present. Anything else gives 0. A
   * codec id other than 1 or 3 skips the support check, and a throw from the strategy checks is
   * ignored.
   */
  final int getMediaCodecCap()
  {
    int cap = 0;
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && (!mIsForcedToSoftware))
    {
      try
      {
        if (!PlayerStrategy.isEnabledHWDec(mContext)) {
          return cap;
        }
        if (PlayerStrategy.isBlackListForHardwareDec(mContext)) {
          return cap;
        }
      }
      catch (Throwable localThrowable) {}
      // hardware decoding only for videos of at least 320x240
      if (mWidth * mHeight >= 76800)
      {
        String mimeType;
        switch (mNativePlayer.getIntParam(mPlayerID, 9))
        {
        case 1: 
          mimeType = "video/avc";
          break;
        case 3: 
          mimeType = "video/hevc";
          break;
        default: 
          mimeType = null;
        }
        if ((!TextUtils.isEmpty(mimeType)) && (!HWUtils.isCodecSupported(mimeType, true, mWidth, mHeight))) {
          QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "This device is not support " + mimeType + " " + mWidth + "x" + mHeight + " !");
        } else if (mViewBase == null) {
          QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "This device is not support view is null");
        } else {
          cap = 1;
        }
      }
    }
    return cap;
  }
  
  /**
   * Returns 2 by default. It returns 0 for an HEVC stream, when not playing offline, whose
   * resolution level is above the device's HEVC level from VcSystemInfo. Any exception keeps 2.
   */
  final int getSoftLevel()
  {
    int level = 2;
    try
    {
      if ((mNativePlayer.getIntParam(mPlayerID, 9) == 3) && (!mIsOfflinePlay) && (VcSystemInfo.getPlayerHevcLevel() < VcSystemInfo.getDefnLevelByWidthHeight(mWidth, mHeight))) {
        level = 0;
      }
    }
    catch (Exception localException) {}
    return level;
  }
  
  /**
   * Called from start_inner before the native start. The view surface is set first, even when
   * frames are output directly; with any frame output format the method then returns false.
   * Otherwise it sends the audio decode mode: 8 when the config asks for "mediacodec" or isDolby
   * matches, else 7. It then sends the API level, soft level and hardware capability.
   */
  public boolean initDecoder()
  {
    if (mViewBase != null)
    {
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "initDecoder view is not null ");
      Surface surface = getViewSurface(mViewBase);
      mNativePlayer.setVideoSurface(mPlayerID, surface);
    }
    if (mVideoFrameOutputFormat > 0) {
      return false;
    }
    mNativePlayer.setExtraParameters(mPlayerID, 54, 2, 0L, 0L);
    if (MediaPlayerConfig.PlayerConfig.player_audio_decode_mode.equals("mediacodec")) {
      mNativePlayer.setExtraParameters(mPlayerID, 55, 8, 0L, 0L);
    } else if (isDolby(mPlayerID)) {
      mNativePlayer.setExtraParameters(mPlayerID, 55, 8, 0L, 0L);
    } else {
      mNativePlayer.setExtraParameters(mPlayerID, 55, 7, 0L, 0L);
    }
    mNativePlayer.setExtraParameters(mPlayerID, 12, 0, 0L, 0L);
    int codecCap = 0;
    int apiLevel = 0;
    int softLevel = 0;
    // If a capability check throws, every value not yet computed is sent as 0.
    try
    {
      apiLevel = Build.VERSION.SDK_INT;
      codecCap = getMediaCodecCap();
      softLevel = getSoftLevel();
    }
    catch (Exception localException)
    {
      QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "get API_level failed !!" + localException.toString());
    }
    mNativePlayer.setExtraParameters(mPlayerID, 58, apiLevel, 0L, 0L);
    mNativePlayer.setExtraParameters(mPlayerID, 61, softLevel, 0L, 0L);
    mNativePlayer.setExtraParameters(mPlayerID, 60, codecCap, 0L, 0L);
    // On request, or on one named device model, the input buffer size sent is width times height,
    // for example 1920 × 1080 = 2073600.
    if ((MediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size) || ((!TextUtils.isEmpty(Build.MODEL)) && (Build.MODEL.equals("vivo X5L")))) {
      mNativePlayer.setExtraParameters(mPlayerID, 59, mWidth * mHeight, 0L, 0L);
    }
    return true;
  }
  
  /**
   * The aspect ratio from keys 48 and 49 is applied only when both are non-zero. For 1920x1080
   * rotated 90, newer devices get setFixedSize(1080, 1920); older ones get setDegree(90) and then
   * setFixedSize(1920, 1080).
   */
  private void setViewFixSize(IVideoViewBase viewBase)
  {
    if (viewBase != null)
    {
      int ratioWidth = getIntParam(48);
      int ratioHeight = getIntParam(49);
      if ((ratioWidth != 0) && (ratioHeight != 0)) {
        viewBase.setRadio(ratioWidth, ratioHeight);
      }
    }
    if (viewBase != null)
    {
      // from API 23 the view takes the rotated size, older views are rotated by degree
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        int rotation = getIntParam(39);
        if ((rotation != 90) && (rotation != 270)) {
          viewBase.setFixedSize(mWidth, mHeight);
        } else {
          viewBase.setFixedSize(mHeight, mWidth);
        }
      }
      else
      {
        int rotation = getIntParam(39);
        if (rotation > 0) {
          viewBase.setDegree(rotation);
        }
        viewBase.setFixedSize(mWidth, mHeight);
      }
    }
  }
  
  private boolean isDolby(int playerId)
  {
    if (mNativePlayer != null)
    {
      int audioCodec = mNativePlayer.getIntParam(playerId, 10);
      if ((audioCodec == 103) || (audioCodec == 104)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Turns the view's render object into a Surface. A SurfaceHolder gives its own surface. A
   * SurfaceTexture, above ICE_CREAM_SANDWICH, is wrapped once and the wrapper is reused while the
   * same texture comes back, with the old wrapper released before a new texture is wrapped. A
   * Surface is used as it is, and anything else or an error gives null.
   */
  private Surface getViewSurface(IVideoViewBase viewBase)
  {
    try
    {
      viewBase.chooseDisplayView();
      Object renderObject = viewBase.getRenderObject();
      if ((renderObject != null) && ((renderObject instanceof SurfaceHolder))) {
        return ((SurfaceHolder)renderObject).getSurface();
      }
      if ((renderObject != null) && ((renderObject instanceof SurfaceTexture)) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
        if ((mTextureSurface == null) || (mSurfaceTexture != renderObject))
        {
          if (mTextureSurface != null) {
            mTextureSurface.release();
          }
          mSurfaceTexture = (SurfaceTexture)renderObject;
          mTextureSurface = new Surface(mSurfaceTexture);
        }
        return mTextureSurface;
      }
      if ((renderObject != null) && ((renderObject instanceof Surface))) {
        return (Surface)renderObject;
      }
      return null;
    }
    catch (Exception localException)
    {
      QLogUtil.e("MediaPlayerMgr", localException);
    }
    return null;
  }
  
  /**
   * Stores the view and gives its surface to the native player, or null when there is no view or
   * no surface. An invalid surface is only logged and is still sent. If getting the surface
   * throws, the native surface is left unchanged.
   */
  final void updateVideoView_native(IVideoViewBase viewBase)
  {
    QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "updateVideoView, dispView is null: " + (viewBase == null));
    mViewBase = viewBase;
    Surface surface;
    try
    {
      if (mViewBase != null)
      {
        surface = getViewSurface(mViewBase);
        QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "About to change display view!! surface is null:" + (surface == null));
        if ((surface != null) && (!surface.isValid())) {
          QLogUtil.printTag("SelfNewMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "mVideoSurface is invalid");
        }
      }
      else
      {
        surface = null;
      }
    }
    catch (Exception localException)
    {
      QLogUtil.e("MediaPlayerMgr", localException);
      return;
    }
    if ((surface != null) && (viewBase != null))
    {
      mNativePlayer.setVideoSurface(mPlayerID, surface);
      return;
    }
    mNativePlayer.setVideoSurface(mPlayerID, null);
  }
  
  /**
   * Only the key "offline" is recognized, and its value is ignored. The flag stops getSoftLevel
   * from returning 0 and stays on until Reset.
   */
  public void setConfigMap(String key, String value)
  {
    if ("offline".equals(key)) {
      mIsOfflinePlay = true;
    }
  }
}
