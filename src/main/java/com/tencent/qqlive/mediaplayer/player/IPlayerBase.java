/*
 * Declares what a player offers: open a URL with backup URLs, start, pause, seek, stop,
 * switchDefForURL, stream and state queries, and settings such as audio track, subtitles, speed,
 * mute and HTTP headers. Results flow back through the nested IPlayerBaseCallBack, which receives
 * events, PCM audio and RGB or YUV frames and serves decrypt open, read and close calls by path.
 * The int constants name decoder types, HA strategies, event, error and info codes, player ids,
 * seek modes and frame formats.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public abstract interface IPlayerBase
{
  /**
   * Decoder types run 0 to 6 with 0 as unknown; they are listed by name, not by value.
   */
  public static final int DECODER_TYPE_MEDIACODEC_GLRENDER_DEC = 5;
  public static final int DECODER_TYPE_MEDIACODEC_HW_DEC = 4;
  public static final int DECODER_TYPE_MEDIACODEC_NATIVE_DEC = 6;
  public static final int DECODER_TYPE_OMX_HW_DEC = 2;
  public static final int DECODER_TYPE_SOFTWARE_DEC = 1;
  public static final int DECODER_TYPE_STAGEFRIGHT_HW_DEC = 3;
  public static final int DECODER_TYPE_UNKNOWN = 0;
  /**
   * HA strategy codes run 0 to 9 with none missing, 0 being HA_STRATEGY_NULL.
   */
  public static final int HA_STRATEGY_ACCE_GET_THUMB = 6;
  public static final int HA_STRATEGY_AD_FORBIDDEN = 2;
  public static final int HA_STRATEGY_CONFIG_CLOSE = 3;
  public static final int HA_STRATEGY_GENERAL = 1;
  public static final int HA_STRATEGY_LIVE_STREAMING = 7;
  public static final int HA_STRATEGY_NULL = 0;
  public static final int HA_STRATEGY_OS_VER_MISMATCH = 9;
  public static final int HA_STRATEGY_REACH_MAX_ERR = 8;
  public static final int HA_STRATEGY_UNSUPPORTED_OS = 5;
  public static final int HA_STRATEGY_USER_CLOSE = 4;
  /**
   * Event codes 0 to 9 reuse values of other groups: 1 is both PLAYER_BASE_SEEK_COMPLETED and
   * DECODER_TYPE_SOFTWARE_DEC, so a code means something only next to the call that carries it.
   */
  public static final int PLAYER_BASE_COMPLETE = 0;
  /**
   * Self player errors sit in the 2000s and system player errors in the 1000s, so the thousands
   * digit tells the group: 2041 is a self player network error, 1016 a system player one.
   */
  public static final int PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR = 2001;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_BUFFERING_TIMEOUT = 2060;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_DECODER_FAILED = 2006;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_DOLBY_FAILED = 2007;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_HEVC_FAILED = 2008;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR = 2041;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED = 2012;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED = 2005;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_START_EXCE = 2013;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_SYS_CLOCK_BIG_JUMP = 2061;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT = 2042;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_UNKNOW = 2000;
  public static final int PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR = 2011;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG = 1014;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_EARLY_ONCOMPLETE = 1015;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_MALFORMED = 1006;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 1008;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_ON_ERROR_NET_ERR = 1016;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION = 1013;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION = 1004;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION = 1003;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION = 1012;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION = 1005;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG = 1009;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_PREPARED_BUT_NODATA = 1002;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_PREPARE_TIMEOUT = 1001;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_SVR_DIED = 1011;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_TIMEOUT = 1010;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_UNKNOW = 1000;
  public static final int PLAYER_BASE_ERR_SYSPLAYER_UNSUPPORTED = 1007;
  /**
   * Info codes run 20 to 37, clear of the 0 to 9 events and both error ranges; 25 has no name.
   */
  public static final int PLAYER_BASE_INFO_ENDOF_BUFFERING = 22;
  public static final int PLAYER_BASE_INFO_GET_STREAM_DATA_TIME = 30;
  public static final int PLAYER_BASE_INFO_GET_SYNC_FRAME_TIME = 31;
  public static final int PLAYER_BASE_INFO_NATIVE_SET_DECODER_MODE = 35;
  public static final int PLAYER_BASE_INFO_NOMORE_DATA = 26;
  public static final int PLAYER_BASE_INFO_PRIVATE_HLS_M3U8_TAG = 37;
  public static final int PLAYER_BASE_INFO_REDIRECT_IPADDR = 27;
  public static final int PLAYER_BASE_INFO_RETRY_CONNECT = 28;
  public static final int PLAYER_BASE_INFO_SKIP_CURRENT_TS = 33;
  public static final int PLAYER_BASE_INFO_SKIP_MANY_FRAMES = 36;
  public static final int PLAYER_BASE_INFO_START_BUFFERING = 21;
  public static final int PLAYER_BASE_INFO_START_RENDERING = 23;
  public static final int PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE = 24;
  public static final int PLAYER_BASE_INFO_SW_DECODE_SLOW_FPS = 34;
  public static final int PLAYER_BASE_INFO_TCP_CONNECT_TIME = 29;
  public static final int PLAYER_BASE_INFO_UNKNOW = 20;
  public static final int PLAYER_BASE_INFO_USE_DOLBY_DECODE = 32;
  public static final int PLAYER_BASE_PERMISSION_TIMEOUT = 4;
  public static final int PLAYER_BASE_PREPARED = 2;
  public static final int PLAYER_BASE_READY_TO_SWITCH_DEF = 8;
  public static final int PLAYER_BASE_SEEK_COMPLETED = 1;
  public static final int PLAYER_BASE_SIZE_CHANGE = 3;
  public static final int PLAYER_BASE_SKIP_LOTS_OF_FRAMES = 7;
  public static final int PLAYER_BASE_SUB_ERROR = 6;
  public static final int PLAYER_BASE_SUB_FINISH = 5;
  public static final int PLAYER_BASE_SWITCH_DEF_DONE = 9;
  /**
   * Player description ids are 1 to 3.
   */
  public static final int PLAYER_DESC_ID_ANDROIDPLAYER = 1;
  public static final int PLAYER_DESC_ID_FFMPEGPLAYER = 2;
  public static final int PLAYER_DESC_ID_FFMPEGPLAYER_SOFT_DEC = 3;
  /**
   * 9999 lies outside every other range declared here.
   */
  public static final int PLAYER_OFFLINE_TO_ONLINE = 9999;
  /**
   * Seek modes are distinct powers of two (1, 2, 4, 8, 16), so no two share a bit.
   */
  public static final int PLAYER_SEEK_MODE_AccuratePos = 16;
  public static final int PLAYER_SEEK_MODE_FILEPOSITION = 1;
  public static final int PLAYER_SEEK_MODE_PERCENT = 4;
  public static final int PLAYER_SEEK_MODE_SEQNUMNBER = 8;
  public static final int PLAYER_SEEK_MODE_TIMESTAMP = 2;
  /**
   * Frame formats are 1 for RGB and 2 for YUV, matching by name the callbacks onVideoFrameOut_RGB
   * and onVideoFrameOut_YUV.
   */
  public static final int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_RGB = 1;
  public static final int PLAYER_VIDEO_FRAME_OUTPUT_FORMAT_YUV = 2;
  
  public abstract String[] getAudioTrackList();
  
  public abstract int getBufferPercent();
  
  public abstract long getCurrentPostion();
  
  public abstract String getCurrentSubText();
  
  public abstract long getDuration();
  
  public abstract String getHlsTagInfo(String tag);
  
  public abstract int getLastErrNO();
  
  public abstract long getOpenFileTime();
  
  public abstract long getPlayerBufferLen();
  
  public abstract int getPlayerDescriptionId();
  
  public abstract int getPlayingSliceNO();
  
  public abstract String getStreamDumpInfo();
  
  public abstract String[] getSubtitleList();
  
  public abstract int getVideoHeight();
  
  public abstract int getVideoWidth();
  
  public abstract void isForcedToShutdownHardwareAcceleration(boolean forced);
  
  public abstract boolean isOutputMute();
  
  public abstract boolean isPauseing();
  
  public abstract boolean isPlaying();
  
  /**
   * Takes a URL, backupUrls as alternates, a start position and a skip-end position. The next
   * overload adds a boolean; both declare Exception, so callers must catch it or pass it on.
   */
  public abstract void openPlayerByURL(String url, String[] backupUrls, long startPosition, long skipEndPosition)
    throws Exception;
  
  public abstract void openPlayerByURL(String url, String[] backupUrls, long startPosition, long skipEndPosition, boolean flag)
    throws Exception;
  
  public abstract void pause();
  
  /**
   * position is an int while getCurrentPostion and getDuration return long, so a value above
   * 2147483647 in the same unit cannot be passed here.
   */
  public abstract void seekTo(int position, int mode);
  
  public abstract void seekToNextClip();
  
  public abstract void setAudioGainRatio(float ratio);
  
  public abstract void setAudioPcmOutput(int output);
  
  public abstract void setCgiDuration(long duration);
  
  public abstract void setConfigMap(String key, String value);
  
  public abstract boolean setCurrentAudioTrack(int index);
  
  public abstract boolean setCurrentSubtitle(int index);
  
  public abstract void setDisplay(Object display);
  
  public abstract boolean setExternalSubtitlePath(String path, String name, int type);
  
  public abstract void setExtraParameters(int param1, int param2);
  
  public abstract void setExtraParameters(int param1, int param2, long param3, long param4);
  
  public abstract void setHeadPhonePlug(boolean plugged);
  
  public abstract void setHttpHeader(Map<String, String> headers);
  
  public abstract void setLoopback(boolean loopback, long startPosition, long endPosition);
  
  public abstract boolean setOutputMute(boolean mute);
  
  public abstract int setPlaySpeedRatio(float ratio);
  
  public abstract void setPlayerCallBack(IPlayerBase.IPlayerBaseCallBack callBack);
  
  public abstract void setVideoFrameOutput(int format);
  
  /**
   * Of start, pause, stop and stopAsync, only start declares Exception.
   */
  public abstract void start()
    throws Exception;
  
  public abstract void stop();
  
  public abstract void stopAsync();
  
  public abstract void switchDefForURL(String url, String[] backupUrls);
  
  public abstract void updateVideoView(IVideoViewBase videoView);

    /**
     * The player is handed this through setPlayerCallBack. It receives events as what, arg1, arg2
     * and an extra object, plus raw audio and frames, and it answers three decrypt IO calls keyed
     * by path.
     */
    public static abstract interface IPlayerBaseCallBack
    {
      public abstract long decryptIOClose(String path);
  
      public abstract long decryptIOOpen(String path);
  
      /**
       * Gets a path, a buffer, a size and a long offset and returns a long, as decryptIOOpen and
       * decryptIOClose also return long for a path.
       */
      public abstract long decryptIORead(String path, byte[] buffer, int size, long offset);
  
      public abstract void onAudioPcmData(byte[] data, int size, int sampleRate, long timestamp);
  
      public abstract void onEvent(int what, int arg1, int arg2, Object extra);
  
      public abstract void onVideoFrameOut_RGB(byte[] data, int width, int height, int rotation, long timestamp);
  
      /**
       * YUV frames come as three separate plane arrays sharing one width, height, rotation and
       * timestamp, where RGB frames come as a single array.
       */
      public abstract void onVideoFrameOut_YUV(byte[] yData, byte[] uData, byte[] vData, int width, int height, int rotation, long timestamp);
    }

    /**
     * The life of one player: IDLE, INITIALIZED when a source is set, PREPARING and PREPARED,
     * STARTED or PAUSED (each with a SEEKING form while a seek runs), STOPPED.
     */
    public enum PlayerState {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, STARTED_SEEKING, PAUSED, PAUSED_SEEKING, STOPPED
    }
}
