/*
 * Loads the codec and player-core native libraries that match the device's CPU architecture and
 * gives out one shared instance through which Java code drives native players and image captures
 * by integer ID. GetPlayerInstance loads the libraries, trying a second time and then falling back
 * to the APK, before building the instance. The constructor checks the core version against the
 * Java-side version, and on a mismatch it requests a module update and throws. InitPlayer and
 * InitImageCapture get an ID from native code and store a weak reference to the listener under it.
 * The private on* methods and the externalIO* methods look that listener up by ID and forward
 * data, events and results to it.
 */
package com.tencent.qqlive.mediaplayer.playernative;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.view.Surface;

import com.tencent.qqlive.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture.CaptureMediaImageListener;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlayerNative
{
  /**
   * Demux format codes. The values are not contiguous (0 to 7, 10 to 12, 100 and 101), so they
   * cannot serve as array indexes.
   */
  public static final int AVDemuxFormat_AAC_ADTS = 12;
  public static final int AVDemuxFormat_AVC_NAL = 7;
  public static final int AVDemuxFormat_AudioCompressed = 11;
  public static final int AVDemuxFormat_AudioRaw = 10;
  public static final int AVDemuxFormat_NULL = 0;
  public static final int AVDemuxFormat_Sub_Encoded = 101;
  public static final int AVDemuxFormat_Sub_Text = 100;
  public static final int AVDemuxFormat_VideoBGRA = 5;
  public static final int AVDemuxFormat_VideoCompressed = 6;
  public static final int AVDemuxFormat_VideoRGB24 = 4;
  public static final int AVDemuxFormat_VideoRGB565 = 3;
  public static final int AVDemuxFormat_VideoYUV420 = 1;
  public static final int AVDemuxFormat_VideoYUV420_withPadding = 2;
  /**
   * Codec format codes. In these values the video codecs sit below 100 and the audio codecs run
   * from 101 to 106, with -1 meaning none.
   */
  public static final int AV_CODEC_FORMAT_AAC = 101;
  public static final int AV_CODEC_FORMAT_AAC_LATM = 102;
  public static final int AV_CODEC_FORMAT_AC3 = 103;
  public static final int AV_CODEC_FORMAT_AMR_NB = 105;
  public static final int AV_CODEC_FORMAT_AMR_WB = 106;
  public static final int AV_CODEC_FORMAT_EAC3 = 104;
  public static final int AV_CODEC_FORMAT_H264 = 1;
  public static final int AV_CODEC_FORMAT_HEVC = 3;
  public static final int AV_CODEC_FORMAT_MPEG2VIDEO = 4;
  public static final int AV_CODEC_FORMAT_MPEG4 = 2;
  public static final int AV_CODEC_FORMAT_NULL = -1;
  public static final int AV_CODEC_FORMAT_RV10 = 30;
  public static final int AV_CODEC_FORMAT_RV20 = 31;
  public static final int AV_CODEC_FORMAT_RV30 = 32;
  public static final int AV_CODEC_FORMAT_RV40 = 33;
  public static final int AV_CODEC_FORMAT_VC1 = 43;
  public static final int AV_CODEC_FORMAT_WMV1 = 40;
  public static final int AV_CODEC_FORMAT_WMV2 = 41;
  public static final int AV_CODEC_FORMAT_WMV3 = 42;
  /**
   * Decoder mode codes 0 to 3. DECODER_MODE_NUM equals the count of real modes, which excludes
   * DECODER_MODE_NULL.
   */
  public static final int DECODER_MODE_FFMPEG = 0;
  public static final int DECODER_MODE_MEDIACODEC = 2;
  public static final int DECODER_MODE_NULL = -1;
  public static final int DECODER_MODE_NUM = 4;
  public static final int DECODER_MODE_OPENMAX = 1;
  public static final int DECODER_MODE_STAGEFRIGHT = 3;
  /**
   * Event IDs that may arrive as eventId in onEvent and are passed on unchanged to the callback.
   * The error-like events are grouped from 50 to 62.
   */
  public static final int EV_PLAYER_AUDIO_HW_FATAL = 59;
  public static final int EV_PLAYER_BUFFER_PERCENT = 5;
  public static final int EV_PLAYER_CHANGED_SWITCH_DEF = 17;
  public static final int EV_PLAYER_COMPLETED = 1;
  public static final int EV_PLAYER_DECODER_BUFFRING_TIMEOUT = 61;
  public static final int EV_PLAYER_DECODER_FAIL_OPEN = 60;
  public static final int EV_PLAYER_ENDOF_BUFFERING = 7;
  public static final int EV_PLAYER_ERR_TIMEOUT = 54;
  public static final int EV_PLAYER_ERR_UNKNOW = 50;
  public static final int EV_PLAYER_GET_STREAMDATA_TIME = 18;
  public static final int EV_PLAYER_GET_SYNCFRAME_TIME = 19;
  public static final int EV_PLAYER_HW_DEC_FAIL = 55;
  public static final int EV_PLAYER_INFO = 4;
  public static final int EV_PLAYER_MEDIACODEC_FATAL = 58;
  public static final int EV_PLAYER_MEDIACODEC_RETRY = 57;
  public static final int EV_PLAYER_NET_ERROR = 52;
  public static final int EV_PLAYER_NOMORE_DATA = 8;
  public static final int EV_PLAYER_OPEN_FAILED = 53;
  public static final int EV_PLAYER_PERISSION_TIMEOUT = 10;
  public static final int EV_PLAYER_PREPARED = 0;
  public static final int EV_PLAYER_PRIVATE_HLS_M3U8_TAG = 32;
  public static final int EV_PLAYER_READY_SWITCH_DEF = 16;
  public static final int EV_PLAYER_REDIRECT_ADDR = 9;
  public static final int EV_PLAYER_RETRY_CONNECT = 11;
  public static final int EV_PLAYER_SEEK_COMPLETED = 2;
  public static final int EV_PLAYER_SIZE_CHANGE = 3;
  public static final int EV_PLAYER_SKIP_LOTS_OF_FRAMES = 15;
  public static final int EV_PLAYER_START_BUFFERING = 6;
  public static final int EV_PLAYER_START_RENDER = 33;
  public static final int EV_PLAYER_STREAM_ERR = 56;
  public static final int EV_PLAYER_SUB_ERROR = 14;
  public static final int EV_PLAYER_SUB_FINISH = 13;
  public static final int EV_PLAYER_SW_DECODE_SLOW_FPS = 21;
  public static final int EV_PLAYER_SYS_CLOCK_BIG_JUMP = 62;
  public static final int EV_PLAYER_SkipTooManyFramesInTime = 31;
  public static final int EV_PLAYER_TCP_CONNECT_TIME = 12;
  public static final int EV_PLAYER_URL_ERROR = 51;
  public static final int EV_PLAYER_USE_DOLBY_DECODE = 20;
  public static final int EV_PLAYER_VIDEO_DEC_MODE_CHANGE = 30;
  private static final String FILE_NAME = "PlayerNative.java";
  /**
   * These PLAYER_* constants reuse values across groups: 1 is PLAYER_WHOLE,
   * PLAYER_VIDEO_DEC_SOFTWARE and PLAYER_AUDIO_RENDER_CALLBACK. A bare value therefore only has
   * meaning together with the parameter it is used for.
   */
  public static final int PLAYER_AUDIO_DEC_AUDIOTOOLBOX = 10;
  public static final int PLAYER_AUDIO_DEC_DOLBY = 14;
  public static final int PLAYER_AUDIO_DEC_MEDIACODEC = 8;
  public static final int PLAYER_AUDIO_DEC_MEDIACODEC_OLD = 9;
  public static final int PLAYER_AUDIO_DEC_SOFTWARE = 7;
  public static final int PLAYER_AUDIO_DEC_SOFTWARE_OLD = 11;
  public static final int PLAYER_AUDIO_RENDER_CALLBACK = 1;
  public static final int PLAYER_AUDIO_RENDER_NATIVE_AUDIOTRACK = 3;
  public static final int PLAYER_AUDIO_RENDER_OPENSL = 2;
  public static final int PLAYER_AVALL_DEC_ELECARD = 12;
  public static final int PLAYER_DEC_UNKNOW = 0;
  public static final int PLAYER_JOINT = 2;
  public static final int PLAYER_MULTI_LAYER = 4;
  public static final int PLAYER_NULL = 0;
  public static final int PLAYER_RADIO = 3;
  public static final int PLAYER_RENDER_UNKNOW = 0;
  public static final int PLAYER_VIDEO_DEC_MEDIACODEC = 2;
  public static final int PLAYER_VIDEO_DEC_MEDIACODEC_OLD = 3;
  public static final int PLAYER_VIDEO_DEC_SOFTWARE = 1;
  public static final int PLAYER_VIDEO_DEC_SOFTWARE_OLD = 5;
  public static final int PLAYER_VIDEO_DEC_VIDEOTOOLBOX = 4;
  public static final int PLAYER_VIDEO_DEC_VIDEOTOOLBOX_OLD = 6;
  public static final int PLAYER_VIDEO_ENC_MEDIACODEC = 13;
  public static final int PLAYER_VIDEO_RENDER_CALLBACK = 4;
  public static final int PLAYER_VIDEO_RENDER_NATIVE_OPENGL = 5;
  public static final int PLAYER_WHOLE = 1;
  /**
   * Return codes: 0 means success and negative values mean failure. Positive values such as
   * RET_CODE_FALSE (1) and RET_CODE_PENDING (12) are outcomes that are not errors.
   */
  public static final int RET_CODE_ABORT = -5;
  public static final int RET_CODE_FAIL = -1;
  public static final int RET_CODE_FAIL_DECODE = -25;
  public static final int RET_CODE_FALSE = 1;
  public static final int RET_CODE_INVALID_ARG = -6;
  public static final int RET_CODE_OK = 0;
  public static final int RET_CODE_PENDING = 12;
  private static final String TAG = "MediaPlayerMgr";
  /**
   * The single shared instance. It is created and read only inside the synchronized
   * GetPlayerInstance.
   */
  private static PlayerNative gInstance = null;
  /**
   * Set by the static initializer and updated by GetPlayerInstance. It is reset to false when
   * construction fails, so the next GetPlayerInstance call runs the whole loading path again.
   */
  private static boolean isLoadPlayerCoreSucceed = false;
  /**
   * Error code that onCaptureSucceed passes to onCaptureFailed when the bitmap cannot be built. It
   * is public and not final.
   */
  public static int SNAPSHORT_ERR_UNKNOWN = 10009;
  /**
   * Player ID to weakly held callback. This is a plain HashMap, so every access below is wrapped
   * in synchronized on the map itself.
   */
  private Map<Integer, WeakReference<IPlayerNativeCallBack>> cbArray = null;
  private Context mContext = null;
  private long mNativeListenerContext;
  private long mNativePlayerContext;
  /**
   * Capture ID to weakly held capture listener. The map is wrapped by Collections.synchronizedMap,
   * so each single get, put or remove is synchronized, but no outer lock joins a get and a later
   * remove.
   */
  private Map<Integer, WeakReference<IPlayerImageCapture.CaptureMediaImageListener>> cpLisArray = null;

  /**
   * Tries to load the libraries when the class is first initialized. A failure is only recorded in
   * the flag, not thrown, so GetPlayerInstance can retry later.
   */
  static
  {
    isLoadPlayerCoreSucceed = loadSo();
  }
  
  /**
   * Builds the two listener maps, keeps the application context, then checks that native libraries
   * are present and that the core version matches the Java side. It returns normally only when
   * loadSucceed is true and PlayerStrategy accepts the version pair. Every other path requests the
   * module for this architecture through UpdateLibHelper and then throws, so GetPlayerInstance
   * gets no instance.
   */
  private PlayerNative(boolean loadSucceed, Context context)
    throws Exception
  {
    this.cbArray = new HashMap<Integer, WeakReference<IPlayerNativeCallBack>>();
    this.cpLisArray = Collections.synchronizedMap(new HashMap<Integer, WeakReference<IPlayerImageCapture.CaptureMediaImageListener>>());
    // Keeps the application context rather than the caller's context, because the singleton
    // outlives any single caller.
    this.mContext = context.getApplicationContext();
    String coreVersion;
    try
    {
      // If the libraries are not linked, this native call throws an Error rather than an
      // Exception; catching Throwable turns it into the Exception the constructor declares.
      coreVersion = getPlayerCoreVersion(0);
    }
    catch (Throwable e)
    {
      throw new Exception("playercore getPlayerCoreVersion failed");
    }
    if ((loadSucceed) && (PlayerStrategy.isMatchJavaAndPlayerCore(PlayerStrategy.getPlayerVersion(), coreVersion))) {
      return;
    }
    // core missing or mismatched: request the module matching this CPU architecture
    if (!MediaPlayerConfig.PlayerConfig.player_use_C_Version)
    {
      // The same architecture branches as loadSo: 1, 2, 7 with the arch64 flag, other values from
      // 6 up, and everything else. A change in one place must be mirrored in the other so the
      // updated module matches what is loaded.
      if (VcSystemInfo.getCpuArchitecture() == 1)
      {
        UpdateLibHelper.checkModuleUpdate("player_core_x86", "V_X860.0.0.0");
      }
      else if (VcSystemInfo.getCpuArchitecture() == 2)
      {
        UpdateLibHelper.checkModuleUpdate("player_core_mips", "V_MIPS0.0.0.0");
      }
      else if (VcSystemInfo.getCpuArchitecture() >= 6)
      {
        if (VcSystemInfo.getCpuArchitecture() == 7)
        {
          if (MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64) {
            UpdateLibHelper.checkModuleUpdate("player_core_neon", "V0.0.0.0");
          } else {
            UpdateLibHelper.checkModuleUpdate("player_core_64", "V0.0.0.0");
          }
        }
        else
        {
          UpdateLibHelper.checkModuleUpdate("player_core_neon", "V0.0.0.0");
        }
      }
      else
      {
        UpdateLibHelper.checkModuleUpdate("player_core_c", "V0.0.0.0");
      }
    }
    else
    {
      UpdateLibHelper.checkModuleUpdate("player_core_c", "V0.0.0.0");
    }
    // The message tells a version mismatch apart from a load failure. getPlayerVersion gives an
    // empty string if the native call fails here.
    if (loadSucceed)
    {
      StringBuilder message = new StringBuilder("version not match, java: ");
      message.append(PlayerStrategy.getPlayerVersion());
      message.append(", core: ");
      message.append(getPlayerVersion());
      throw new Exception(message.toString());
    }
    throw new Exception("player core not load succeed");
  }
  
  /**
   * A fallback loader that only tries the neon codec and core libraries, through PlayerLoadLibrary
   * with this class's loader. It runs only when the C build is off, the architecture code is 6 or
   * higher, and either the arch64 neon flag is set or the code is not 7. Every other device gets
   * false, and so does any Throwable.
   */
  private static boolean loadsoFromApk(Context context)
  {
    boolean loaded = false;
    try
    {
      if ((!MediaPlayerConfig.PlayerConfig.player_use_C_Version) && (VcSystemInfo.getCpuArchitecture() >= 6) && ((MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64) || (VcSystemInfo.getCpuArchitecture() != 7)))
      {
        boolean codecLoaded = PlayerLoadLibrary.load("TxCodec_neon", PlayerNative.class.getClassLoader(), context);
        boolean coreLoaded = PlayerLoadLibrary.load("PlayerCore_neon", PlayerNative.class.getClassLoader(), context);
        if ((codecLoaded) && (coreLoaded)) {
          loaded = true;
        }
      }
    }
    catch (Throwable e) {}
    return loaded;
  }
  
  public static native String getFFmpegVersion();
  
  public static native String getPlayerCoreVersion(int type);
  
  /**
   * Resolves the libraries, then creates the singleton once. The order is the flag from the static
   * initializer, a fresh loadSo, and then loadsoFromApk. It returns null when all three fail, and
   * also when the constructor throws. Later calls return the first instance whatever context they
   * pass.
   */
  public static synchronized PlayerNative GetPlayerInstance(Context context)
  {
    boolean loaded = isLoadPlayerCoreSucceed;
    if (!loaded)
    {
      loaded = loadSo();
      isLoadPlayerCoreSucceed = loaded;
      if (!loaded)
      {
        QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", "GetPlayerInstance, Failed, so load fail retry from apk ");
        loaded = loadsoFromApk(context);
        if (!loaded)
        {
          QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", "GetPlayerInstance, Failed, so load fail from apk");
          return null;
        }
        // The flag is only updated on this branch when the APK fallback succeeds; a failure has
        // already returned.
        isLoadPlayerCoreSucceed = loaded;
      }
    }
    if (gInstance == null)
    {
      try
      {
        gInstance = new PlayerNative(loaded, context);
      }
      catch (Exception e)
      {
        QLogUtil.e("MediaPlayerMgr", e);
        gInstance = null;
        // Clearing the flag makes the next call reload the libraries rather than trust the earlier
        // result.
        isLoadPlayerCoreSucceed = false;
      }
    }
    return gInstance;
  }
  
  /**
   * Gets a player ID from native code and records the callback under it. It returns -1 if the
   * native call or the map update throws. If native code hands out an ID already in use, the new
   * callback replaces the old one. Only a weak reference is kept, so the caller must hold the
   * callback strongly for as long as events should arrive.
   */
  public int InitPlayer(IPlayerNativeCallBack callBack, int playerType)
  {
    int playerId = -1;
    try
    {
      playerId = applyPlayerID(playerType);
      synchronized (this.cbArray)
      {
        this.cbArray.put(Integer.valueOf(playerId), new WeakReference<IPlayerNativeCallBack>(callBack));
      }
    }
    catch (Throwable e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
    }
    return playerId;
  }
  
  /**
   * Removes only the Java-side mapping and does not call native release. After this, callbacks for
   * the ID log that the callback is null or fail the lookup.
   */
  public void unInitPlayer(int playerId)
  {
    synchronized (this.cbArray)
    {
      this.cbArray.remove(Integer.valueOf(playerId));
      return;
    }
  }
  
  /**
   * A negative ID from native code is returned unchanged and no listener is stored for it.
   */
  public int InitImageCapture(IPlayerImageCapture.CaptureMediaImageListener listener, String url, int type)
  {
    int capId = applyCaptureImageID(url, type);
    if (capId >= 0)
    {
      WeakReference<IPlayerImageCapture.CaptureMediaImageListener> listenerRef = new WeakReference<IPlayerImageCapture.CaptureMediaImageListener>(listener);
      this.cpLisArray.put(Integer.valueOf(capId), listenerRef);
    }
    return capId;
  }
  
  /**
   * Stops a capture and drops its listener entry. If the entry exists but its listener has been
   * collected, it logs and returns -1 without calling native code. If there is no entry, the
   * lookup throws, the empty catch ignores it, and the native stop still runs.
   */
  public int stopCaptureImageByID(int capId)
  {
    try
    {
      if (this.cpLisArray.get(Integer.valueOf(capId)).get() == null)
      {
        StringBuilder message = new StringBuilder("stopCaptureImageByID, but capID is not in cpLisArray, capID: ");
        message.append(capId);
        QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
        return -1;
      }
    }
    catch (Exception e) {}
    int result = stopCaptureImage(capId);
    this.cpLisArray.remove(Integer.valueOf(capId));
    return result;
  }
  
  /**
   * Returns the core version, or an empty string after logging when the native call fails, for
   * example because the libraries are not loaded.
   */
  public static String getPlayerVersion()
  {
    try
    {
      String version = getPlayerCoreVersion(0);
      return version;
    }
    catch (Throwable e)
    {
      StringBuilder message = new StringBuilder("getPlayerVersion, Failed: ");
      message.append(e.toString());
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
    }
    return "";
  }
  
  /**
   * Forwards a planar frame (separate Y, U and V arrays) to the callback registered for playerId.
   * An unknown ID makes the lookup throw, which is caught and logged. A collected callback is only
   * logged, so the frame is dropped either way.
   */
  private void onVideoData(int playerId, byte[] yData, byte[] uData, byte[] vData, int dataLen, int width, int height, int rotation, int format, long pts)
  {
    try
    {
      IPlayerNativeCallBack callBack;
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
      if (callBack == null)
      {
        StringBuilder message = new StringBuilder("onVideoData_YUV, cb is null, playerID: ");
        message.append(playerId);
        QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      }
      else
      {
        callBack.onVideoData_YUV(yData, uData, vData, dataLen, width, height, rotation, format, pts);
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
    }
  }
  
  /**
   * The packed overload, told apart from the planar one only by its parameter list. It forwards
   * one buffer to onVideoData_RGB with the same lookup and logging as the planar version.
   */
  private void onVideoData(int playerId, byte[] data, int dataLen, int width, int height, int format, long pts)
  {
    try
    {
      IPlayerNativeCallBack callBack;
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
      if (callBack == null)
      {
        StringBuilder message = new StringBuilder("onVideoData_YUV, cb is null, playerID: ");
        message.append(playerId);
        QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      }
      else
      {
        callBack.onVideoData_RGB(data, dataLen, width, height, format, pts);
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
    }
  }
  
  /**
   * Forwards an audio buffer with its format and pts to the callback registered for playerId.
   * Lookup failures are logged and the data is dropped.
   */
  private void onAudioData(int playerId, byte[] data, int dataLen, int format, long pts)
  {
    try
    {
      IPlayerNativeCallBack callBack;
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
      if (callBack == null)
      {
        StringBuilder message = new StringBuilder("onAudioData, cb is null, playerID: ");
        message.append(playerId);
        QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      }
      else
      {
        callBack.onAudioData(data, dataLen, format, pts);
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
    }
  }
  
  /**
   * The lookup failure is caught, but a collected callback returns without logging. The callback
   * call sits outside the try, so anything the listener throws propagates to the caller of this
   * method.
   */
  private void onSubtitleData(int playerId, byte[] data, int dataLen, int format, byte[] extraData, int extraLen)
  {
    IPlayerNativeCallBack callBack;
    try
    {
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
      if (callBack == null) {
        return;
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
      return;
    }
    callBack.onSubtitleData(data, dataLen, format, extraData, extraLen);
  }
  
  /**
   * An unknown ID is logged and ignored. A collected callback logs both IDs. As with subtitles,
   * exceptions thrown by the listener's onEvent are not caught here.
   */
  private void onEvent(int playerId, int eventId, byte[] data, long extraValue1, long extraValue2)
  {
    IPlayerNativeCallBack callBack;
    try
    {
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
      return;
    }
    if (callBack == null)
    {
      StringBuilder message = new StringBuilder("onEvent cb is null, playerID: ");
      message.append(playerId);
      message.append(" eventID: ");
      message.append(eventId);
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      return;
    }
    callBack.onEvent(eventId, data, extraValue1, extraValue2);
  }
  
  /**
   * Turns raw capture bytes into an RGB_565 bitmap and hands it to the listener. That format takes
   * 2 bytes per pixel: a 320×240 capture needs 320×240×2 = 153600 bytes, and a shorter buffer
   * makes copyPixelsFromBuffer throw. The entry is removed after delivery, so each capture ID
   * reports at most once.
   */
  private void onCaptureSucceed(int capId, int position, int width, int height, byte[] data, int dataLen, int flag)
  {
    IPlayerImageCapture.CaptureMediaImageListener listener = null;
    try
    {
      listener = this.cpLisArray.get(Integer.valueOf(capId)).get();
    }
    catch (Exception e) {}
    if (listener == null)
    {
      StringBuilder message = new StringBuilder("onCaptureSucceed, but lis is null, capID: ");
      message.append(capId);
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      return;
    }
    ByteBuffer buffer = ByteBuffer.wrap(data);
    try
    {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      bitmap.copyPixelsFromBuffer(buffer);
      listener.onCaptureSucceed(capId, position, width, height, bitmap, flag);
      // Removing the entry here means a later onCaptureFailed or stopCaptureImageByID for this ID
      // finds no listener.
      this.cpLisArray.remove(Integer.valueOf(capId));
      return;
    }
    catch (Exception e)
    {
      StringBuilder message = new StringBuilder("onCaptureSucceed, exception: ");
      message.append(e.toString());
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      // Reports the failure through the same listener; onCaptureFailed then removes the entry.
      onCaptureFailed(capId, SNAPSHORT_ERR_UNKNOWN);
      return;
    }
    catch (OutOfMemoryError e)
    {
      StringBuilder message = new StringBuilder("onCaptureSucceed, exception: ");
      message.append(e.toString());
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      onCaptureFailed(capId, SNAPSHORT_ERR_UNKNOWN);
    }
  }
  
  /**
   * Delivers a capture error code to the listener registered for capId, then removes the entry. If
   * the listener is missing or collected, it only logs, and the entry is left in place.
   */
  private void onCaptureFailed(int capId, int errorCode)
  {
    IPlayerImageCapture.CaptureMediaImageListener listener = null;
    try
    {
      listener = this.cpLisArray.get(Integer.valueOf(capId)).get();
    }
    catch (Exception e) {}
    if (listener == null)
    {
      StringBuilder message = new StringBuilder("onCaptureSucceed, but lis is null, capID: ");
      message.append(capId);
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      return;
    }
    listener.onCaptureFailed(capId, errorCode);
    this.cpLisArray.remove(Integer.valueOf(capId));
  }
  
  /**
   * Routes log lines to QLogUtil when is_print_log is set. For example, level 3 becomes 50 and
   * level 9 stays 9. Only a StringIndexOutOfBoundsException or an OutOfMemoryError is caught;
   * other exceptions propagate.
   */
  private void onPrintLog(String fileName, int line, int level, String tag, String msg)
  {
    try
    {
      // native levels 0..4 map to QLogUtil levels; others pass through unchanged
      int logLevel = level == 0 ? 10 : 1 == level ? 20 : 2 == level ? 40 : 3 == level ? 50 : 4 == level ? 60 : level;
      if (MediaPlayerConfig.PlayerConfig.is_print_log) {
        QLogUtil.printTag(fileName, line, logLevel, tag, msg);
      }
    }
    catch (StringIndexOutOfBoundsException e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
    }
    catch (OutOfMemoryError e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
    }
  }

  /**
   * Forwards a close for fileName to the callback's decryptIOClose and returns its result, or -1
   * when the callback cannot be found.
   */
  public long externalIOClose(int playerId, String fileName)
  {
    IPlayerNativeCallBack callBack;
    try
    {
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
      return -1L;
    }
    if (callBack == null)
    {
      StringBuilder message = new StringBuilder("externalIORead, cb is null, playerID: ");
      message.append(playerId);
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      return -1L;
    }
    long result = callBack.decryptIOClose(fileName);
    return result;
  }

  /**
   * Forwards an open for fileName to decryptIOOpen. It returns -1 when the lookup fails or the
   * callback has been collected, and otherwise returns the callback's value.
   */
  public long externalIOOpen(int playerId, String fileName)
  {
    IPlayerNativeCallBack callBack;
    try
    {
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
      return -1L;
    }
    if (callBack == null)
    {
      StringBuilder message = new StringBuilder("externalIOOpen, cb is null, playerID: ");
      message.append(playerId);
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      return -1L;
    }
    long result = callBack.decryptIOOpen(fileName);
    return result;
  }

  /**
   * Forwards a read of size bytes at offset into buffer to decryptIORead and returns the
   * callback's value. If the callback cannot be found it returns -1 without touching the buffer.
   */
  public long externalIORead(int playerId, String fileName, byte[] buffer, int size, long offset)
  {
    IPlayerNativeCallBack callBack;
    try
    {
      synchronized (this.cbArray)
      {
        callBack = this.cbArray.get(Integer.valueOf(playerId)).get();
      }
    }
    catch (Exception e)
    {
      QLogUtil.e("MediaPlayerMgr", e);
      return -1L;
    }
    if (callBack == null)
    {
      StringBuilder message = new StringBuilder("externalIORead, cb is null, playerID: ");
      message.append(playerId);
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      return -1L;
    }
    long result = callBack.decryptIORead(fileName, buffer, size, offset);
    return result;
  }
  
  /**
   * Scans every audio effect the platform reports and returns true if any implementor string
   * contains the fixed vendor text. The loop does not stop at the first match.
   */
  private boolean detectDolbyDevice()
  {
    boolean found = false;
    AudioEffect.Descriptor[] descriptors = AudioEffect.queryEffects();
    for (AudioEffect.Descriptor descriptor : descriptors)
    {
      if (descriptor.implementor.contains("Dolby Laboratories")) {
        found = true;
      }
    }
    return found;
  }
  
  /**
   * Returns false when no context is held. Otherwise it asks AudioManager twice, once for the log
   * line and once for the result, so the two values can differ if the headset state changes in
   * between.
   */
  private boolean detectHeadPhonePlugIn()
  {
    boolean pluggedIn = false;
    if (this.mContext != null)
    {
      AudioManager audioManager = (AudioManager)this.mContext.getApplicationContext().getSystemService("audio");
      StringBuilder message = new StringBuilder("headphone plug in ");
      message.append(audioManager.isWiredHeadsetOn());
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", message.toString());
      pluggedIn = audioManager.isWiredHeadsetOn();
    }
    return pluggedIn;
  }
  
  /**
   * Picks one codec and core library pair by build flag and architecture code and loads the codec
   * before the core in every branch. Both loads must succeed for true to be returned. Any
   * Throwable during loading gives false.
   */
  private static boolean loadSo()
  {
    boolean loaded = true;
    try
    {
      boolean codecLoaded;
      boolean coreLoaded;
      if (!MediaPlayerConfig.PlayerConfig.player_use_C_Version)
      {
        if (VcSystemInfo.getCpuArchitecture() == 1)
        {
          codecLoaded = loadLibrary("player_core_x86", "libTxCodec_x86.so");
          coreLoaded = loadLibrary("player_core_x86", "libPlayerCore_x86.so");
        }
        else if (VcSystemInfo.getCpuArchitecture() == 2)
        {
          codecLoaded = loadLibrary("player_core_mips", "libTxCodec_mips.so");
          coreLoaded = loadLibrary("player_core_mips", "libPlayerCore_mips.so");
        }
        else if (VcSystemInfo.getCpuArchitecture() >= 6)
        {
          if (VcSystemInfo.getCpuArchitecture() == 7)
          {
            if (MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64)
            {
              codecLoaded = loadLibrary("player_core_neon", "libTxCodec_neon.so");
              coreLoaded = loadLibrary("player_core_neon", "libPlayerCore_neon.so");
            }
            else
            {
              codecLoaded = loadLibrary("player_core_64", "libTxCodec_64.so");
              coreLoaded = loadLibrary("player_core_64", "libPlayerCore_64.so");
            }
          }
          else
          {
            codecLoaded = loadLibrary("player_core_neon", "libTxCodec_neon.so");
            coreLoaded = loadLibrary("player_core_neon", "libPlayerCore_neon.so");
          }
        }
        else
        {
          codecLoaded = loadLibrary("player_core_c", "libTxCodec.so");
          coreLoaded = loadLibrary("player_core_c", "libPlayerCore.so");
        }
      }
      else
      {
        codecLoaded = loadLibrary("player_core_c", "libTxCodec.so");
        coreLoaded = loadLibrary("player_core_c", "libPlayerCore.so");
      }
      if ((!codecLoaded) || (!coreLoaded))
      {
        QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", "Load player so failed!");
        loaded = false;
      }
    }
    catch (Throwable e)
    {
      QLogUtil.printTag("PlayerNative.java", 0, 10, "MediaPlayerMgr", "Load player so error:" + e.toString());
      loaded = false;
    }
    return loaded;
  }
  
  /**
   * need_update_so_when_load chooses between UpdateLibHelper.LoadLibrary and LoadLibrary_Ex; both
   * take the same module name and file name.
   */
  private static boolean loadLibrary(String moduleName, String libName)
  {
    if (MediaPlayerConfig.PlayerConfig.need_update_so_when_load) {
      return UpdateLibHelper.LoadLibrary(moduleName, libName);
    }
    return UpdateLibHelper.LoadLibrary_Ex(moduleName, libName);
  }
  
  /**
   * Returns the capture ID used as the key in cpLisArray; InitImageCapture treats a negative value
   * as a failure.
   */
  public native int applyCaptureImageID(String url, int type);
  
  /**
   * Returns the player ID used as the key in cbArray and as the first argument of the per-player
   * native methods below.
   */
  public native int applyPlayerID(int playerType);
  
  public native int captureImage(int capId, long position, int width, int height, String url, int flag);
  
  public native void closeFFmpegMetadataRetriever(long retriever);
  
  public native String extractFFmpegMetadata(long retriever, int key);
  
  public native int getAudioSampleRate(int playerId);
  
  public native String[] getAudioTrackList(int playerId);
  
  public native long getCurrentPosition(int playerId);
  
  public native long getDuration(int playerId);
  
  public native String getHlsTagInfo(int playerId, String tag);
  
  public native int getIntParam(int playerId, int paramId);
  
  public native int getLastErrNO(int playerId);
  
  public native long getLongParam(int playerId, int paramId);
  
  public native long getPlayerBufferLen(int playerId);
  
  public native int getPlayingSliceNO(int playerId);
  
  public native String[] getProgramList(int playerId);
  
  public native byte[] getStreamDumpInfo(int playerId);
  
  public native String[] getSubtitleList(int playerId);
  
  /**
   * Returns a handle that extractFFmpegMetadata reads from and closeFFmpegMetadataRetriever
   * releases.
   */
  public native long openFFmpegMetadataRetriever(String url);
  
  public native int pause(int playerId);
  
  public native int prepareAsync(int playerId);
  
  public native int release(int playerId);
  
  public native int resume(int playerId);
  
  public native int seekTo(int playerId, int position, int mode);
  
  public native int seekToNextClip(int playerId);
  
  public native int setAudioOutputMute(int playerId, boolean mute);
  
  public native int setAudioVolumeGain(int playerId, float gain);
  
  public native boolean setCurrentAudioTrack(int playerId, int trackIndex);
  
  public native int setCurrentProgramInfo(int playerId, int programIndex);
  
  public native boolean setCurrentSubtitle(int playerId, int subtitleIndex);
  
  public native int setDataSource(int playerId, String url, String[] clipUrls, boolean flag);
  
  public native boolean setExternalSubtitlePath(int playerId, String path, String name, int type);
  
  public native int setExtraParameters(int playerId, int paramId, int intValue, long longValue1, long longValue2);
  
  public native int setExtraStringParam(int playerId, int paramId, String value1, String value2, String value3, String value4);
  
  public native void setHeadPhonePlug(boolean plugged);
  
  public native int setPlaySpeedRatio(int playerId, float ratio);
  
  public native int setStartAndEndPosition(int playerId, long startPosition, long endPosition);
  
  public native boolean setVideoSurface(int playerId, Surface surface);
  
  public native int start(int playerId);
  
  public native int stop(int playerId);
  
  public native int stopCaptureImage(int capId);
  
  public native int switchDefDataSource(int playerId, String url, String[] clipUrls);
}
