/*
 * Declares the interface between the player logic and a playback engine. It holds integer codes
 * delivered through OnErrorListener and OnInfoListener, bit flags for seekTo, player description
 * ids, callback interfaces, and the control methods themselves. Error codes are negative, from
 * -1000 to -1004, while info codes are positive and grouped as 1001–1009, 2020–2040 and 3001–3002,
 * so one numeric range never overlaps another. Most control methods declare TVKPlayerException.
 * Every listener callback that reports playback state takes the wrapper as its first argument, so
 * one listener can serve several players.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.TVKInternException;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;

import java.util.Map;

/**
 * <p/>内部接口，用户不应该使用此接口<p/>
 */
public interface ITVKMediaPlayerWrapper {

	// 以下是内部定义的错误码，请勿直接使用错误码数值，使用这些常量可以避免兼容性问题
	// 播放引擎的错误码，请使用这些类型。为了便于扩展，同时也为了避免混淆，请勿使用这里定义的值。因为底层错误码没有一个标准化，所以这里的错误码不要去搞清楚他们的含义。
	public final int PLAYER_ERROR_INTERNAL = -1000;

	// 硬解码失败
	public final int PLAYER_ERROR_HEVC_DEC = -1001;

	/**
	 * Interface fields are implicitly public static final, so these constants are compile-time
	 * values shared by every implementation, whether or not static is written.
	 */
	public final int PLAYER_ERROR_PERMISSION_TIMEOUT = -1002; // 权限校验失败

	public final int PLAYER_ERROR_SELFPLAYER_OPEN_FAILED = -1003; // 打开自研失败

	public final int PLAYER_ERROR_SELFPLAYER_DOLBY_FAILED = -1004;


	// 播放引擎的INFO 或 状态，请使用这些类型。为了便于扩展，同时也为了避免混淆，请勿使用这里定义的值。因为底层错误码没有一个标准化，所以这里的错误码不要去搞清楚他们的含义。
	public final int PLAYER_INFO_UNKNOW = 2020;
	// 收到底层状态，需要上层去loading缓冲，应用使用此之后，为了准备就绪，需要暂停播放。其他情况也有可能收到这个INFO，
	// 内核此时会暂停播放等缓冲结束的通知，如果应用此时pause或seek就会导致收不到缓冲结束的通知。
	public final int PLAYER_INFO_START_BUFFERING = 2021;
	// 缓冲状态结束，恢复播放状态
	public final int PLAYER_INFO_ENDOF_BUFFERING = 2022;
	// 开始渲染第一帧
	public final int PLAYER_INFO_START_RENDERING = 2023;
	// 设置解码模式结果
	public final int PLAYER_INFO_SUCC_SET_DECODER_MODE = 2024;
	/**
	 * The 2026–2031 codes are declared out of numeric order, but each value is unique; match them
	 * by constant name, not by position.
	 */
	public final int PLAYER_INFO_TCP_CONNECT_TIME = 2029;
	public final int PLAYER_INFO_RETRY_CONNECT = 2028;
	public final int PLAYER_INFO_REDIRECT_IPADDR = 2027;
	public final int PLAYER_INFO_NOMORE_DATA = 2026;
	public final int PLAYER_INFO_GET_SYNC_FRAME_TIME = 2031;
	public final int PLAYER_INFO_GET_STREAM_DATA_TIME = 2030;
	// 底层使用了杜比软件解码
	public final int PLAYER_INFO_USE_DOLBY_DECODE = 2032;
	// 底层跳当前ts
	public final int PLAYER_INFO_SKIP_CURRENT_TS = 2033;
	// 软解码卡顿
	public final int PLAYER_INFO_SW_DECODE_SLOW_FPS = 2034;
	// 硬解码卡顿
	public final int PLAYER_INFO_HW_DECODE_SLOW_FPS = 2035;
	// 底层切换硬解码设置为软解码
	public final int PLAYER_INFO_NATIVE_SET_DECODER_MODE = 2036;
	// 底层跳大量帧
	public final int PLAYER_INFO_SKIP_MANY_FRAMES = 2037;
	public final int PLAYER_INFO_PRIVATE_HLS_M3U8_TAG = 2038;
	// hls业务上报第一帧标志
	public static final int PLAYER_INFO_VIDEO_FIRST_RENDERED = 2039;
	// hls业务上报音频第一包标志
	public static final int PLAYER_INFO_AUDIO_FIRST_RENDERED = 2040;

	// 收到通知book处理之后，应该执行reset()，不要进行释放，后续会会进行reset
	public final int PLAYER_INFO_SUB_FINISH = 1001;
	/**
	 * Pairs with PLAYER_INFO_SUB_FINISH at 1001 as the second code of the 1000 block.
	 */
	public final int PLAYER_INFO_SUB_ERROR = 1002;
	// 收到此信息时，此时应该重新进行跳转，亦或者重新切换abr序列
	public final int PLAYER_INFO_SKIP_LOTS_OF_FRAMES = 1003;
	// 准备就绪，可以进行清晰度和回播的跳转。
	public final int PLAYER_INFO_READY_TO_SWITCH_DEF = 1004;
	public final int PLAYER_INFO_SWITCH_DEF_DONE = 1005;
	// 开始回播
	public final int PLAYER_INFO_LOOPBACK_CHANGED = 1006;
	// 回播到了一个完整的结尾
	public final int PLAYER_INFO_ONE_LOOP_COMPLETE = 1007;
	public final int PLAYER_INFO_LOOPBACK_START_ONE_LOOP = 1008;
	// 完成切换音轨动作
	public final int PLAYER_INFO_SWITCH_AUDIOTRACK_DONE = 1009;
	// 内核切换到另外一个解码器（实现了ITVKPlayerBase接口的解码器）需要预先通知业务
	public final int PLAYER_INFO_SWITCH_PLAYER_START = 3001;
	/**
	 * Pairs with PLAYER_INFO_SWITCH_PLAYER_START at 3001; together they bracket a switch to
	 * another decoder.
	 */
	public final int PLAYER_INFO_SWITCH_PLAYER_END = 3002;

	// OPT: SEEK时需要传入的参数
	public final int PLAYER_SEEK_MODE_FILEPOSITION = (0x01 << 0); // 按文件位置seek 毫秒
	/**
	 * Each seek mode is a distinct single bit: FILEPOSITION is 1, TIMESTAMP 2, PERCENT 4,
	 * SEQNUMNBER 8, AccuratePos 16 and FrameFastDecode 32. The chosen mode is passed as seek_mode
	 * to seekTo.
	 */
	public final int PLAYER_SEEK_MODE_TIMESTAMP = (0x01 << 1); // 按时间戳（时间进度条值）seek 毫秒

	public final int PLAYER_SEEK_MODE_PERCENT = (0x01 << 2); // 按百分比进度seek ，10000分比
	public final int PLAYER_SEEK_MODE_SEQNUMNBER = (0x01 << 3); // 按切片序列号seek
	public final int PLAYER_SEEK_MODE_AccuratePos = (0x01 << 4); // 精确seek
	public final int PLAYER_SEEK_MODE_FrameFastDecode = (0x01 << 5); // 帧级seek:向前定位，解码器在可能的情况下最快解码，播放点居中

	// 播放器描述ID
	public final int PLAYER_DESC_ID_UNKNOWN = 0;
	/**
	 * Ids 0 to 3 are distinct, so FFMPEGPLAYER (2) and its soft-decode form (3) can be told apart.
	 */
	public final int PLAYER_DESC_ID_ANDROIDPLAYER = 1;
	public final int PLAYER_DESC_ID_FFMPEGPLAYER = 2;
	// 这个值只有ffplayer的解码器在设置为软件解码，且成功启动后才会回调，上层判断此值，就可以确认底层已经solft_dec，免得再setTask通知下才能知道状态了，故单列
	public final int PLAYER_DESC_ID_FFMPEGPLAYER_SOFT_DEC = 3;

	/********************************* interface define******************************/
	public interface OnVideoCaptureListener {
		/**
		 * A successful capture delivers the bitmap with its byte size, its pts and its event time.
		 * A failed capture reports the same kind of id together with an error code.
		 */
		public void onCaptureSucceed(int id, long pts, int videoFormat, int event_msec, Bitmap bitmap, long bitmap_size);

		public void onCaptureFailed(int id, int error_code);
	}

	/**
	 * One setter per listener interface declared below; each stores the callback the engine uses
	 * for that kind of event.
	 */
	public void setOnPreparedListener(OnPreparedListener listener);

	public void setOnCompletionListener(OnCompletionListener listener);

	public void setOnErrorListener(OnErrorListener listener);

	public void setOnInfoListener(OnInfoListener listener);

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	public void setOnIOReaderListener(OnIOReaderListener listener);

	public void setOnVideoCaptureListener(OnVideoCaptureListener listener);

	public void setOnAVFrameOutListener(OnAVFrameOutListener listener);

	/**
	 * 在game播放路径里，用来把内核处理后的数据，返回给用户用来渲染
	 */
	public interface OnAVFrameOutListener {

		/**
		 * RGB output arrives as one buffer with an explicit byte count, while YUV output below
		 * arrives as three plane buffers sharing one linesize.
		 */
		public void onVideoFrameOut_RGB(byte[] data, int data_size, int width, int height,
				long playerpos);

		public void onVideoFrameOut_YUV(byte[] data_y, byte[] data_u, byte[] data_v,
				int width, int height, int linesize, long playerpos);

		public void onAudioFrameOut_PCM(byte[] data, int data_size, int format,
				long playerts);

	}

	public interface OnPreparedListener {
		public void onPrepared(ITVKMediaPlayerWrapper player);
	}

	public interface OnCompletionListener {

		void onCompletion(ITVKMediaPlayerWrapper player);
	}

	public interface OnErrorListener {

		/**
		 * Returns a boolean to the engine after an error, whose extra payload is untyped.
		 */
		boolean onError(ITVKMediaPlayerWrapper player, int what, Object extra);
	}

	public interface OnInfoListener {

		/**
		 * Same shape as onError: an int code, which may be one of the PLAYER_INFO constants, plus
		 * an untyped extra.
		 */
		boolean onInfo(ITVKMediaPlayerWrapper player, int what, Object extra);
	}

	public interface OnVideoSizeChangedListener {

		void onVideoSizeChanged(ITVKMediaPlayerWrapper player, int width, int height);
	}

	public interface OnSeekCompleteListener {

		void onSeekComplete(ITVKMediaPlayerWrapper player);
	}
	
	/**
	 * All three calls are keyed by the same url string. The read call receives a caller-owned
	 * buffer of bufferSize bytes and an offset, and every call returns a long.
	 */
	public interface OnIOReaderListener {

		long decryptIOOpen(String url);
			
		long decryptIORead(String url, byte[] buffer, int bufferSize, long offset);
		
		long decryptIOClose(String url);
	}

	/********************************* interface methods******************************/
	public void initPlayer(TVKPlayerVideoInfo playerVideoInfo, 
			TVKNetVideoInfo netVideoInfo, int playType,
			String defaultIp, Map<String, String> dnsInfo, boolean needAudio)
					throws TVKInternException, TVKPlayerException;

	/**
	 * Takes a primary URL with an array of backups, plus start and end positions in milliseconds.
	 */
	public void openPlayerByUrl(String url, String[] backUp, long start_pos_ms,
			long end_pos_ms) throws TVKPlayerException;



	public void pause() throws TVKPlayerException;

	public  void start() throws TVKPlayerException;

	public void stopAsync() throws TVKPlayerException;

	public void stop() throws TVKPlayerException;


	public void updateRenderSurface(final ITVKRenderSurface surface)
			throws TVKPlayerException;

	public boolean isPlaying() throws TVKPlayerException;

	public boolean isPausing() throws TVKPlayerException;
	
	public long getDurationMs() throws TVKPlayerException;

	public long getCurrentPositionMs() throws TVKPlayerException;

	public int getBufferPercent() throws TVKPlayerException;

	/**
	 * seek_pos is read according to seek_mode: milliseconds for FILEPOSITION and TIMESTAMP, parts
	 * of 10000 for PERCENT, as the constant comments give.
	 */
	public void seekTo(int seek_mode, int seek_pos) throws TVKPlayerException;

	public void setPlaySpeedRatio(float spped_ratio);

	// 设置是否回播及回播的开始结束点
	public void setLoopback(boolean loopback_all, long start_pos_ms,
			long end_pos_ms);

	// 配合player接口，来设置开始结束回播点
	public void setStartAndEndPosition(long loop_start_pos, long loop_end_pos);

	// game逻辑运行中，进行setTask传参接口使用，进行下发命令
	public void setExtraParam(String key, String value);

	/**
	 * 设置音量增益
	 * 
	 * @param gainRatio
	 *            增益倍数
	 */
	public void setAudioGainRatio(float gainRatio);

	public int getPlayingSliceNO() throws TVKPlayerException;

	/**
	 * 是否静音
	 * 
	 * @throws TVKPlayerException
	 */
	public boolean isOutputMute() throws TVKPlayerException;

	/**
	 * 设置是否静音
	 */
	public boolean setOutputMute(boolean mute);

	public void setHeadPhonePlug(boolean on) throws TVKPlayerException;

	public String getHlsTagInfo(String key) throws TVKPlayerException;

	public String getStreamDumpInfo() throws TVKPlayerException;

	/**
	 * Same URL shape as openPlayerByUrl, a primary URL plus backups, used when switching
	 * definition.
	 */
	public void switchDefForURL(String playUrl, String[] backupUrl)
			throws TVKPlayerException;

	/**
	 * Like switchDefForURL, but also carries an infoKey string and declares no checked exception.
	 */
	public void switchAudioTrackForURL(String playUrl, String infoKey, String[] backupUrl);

	public void release();
	
	/**
	 * Returns an int id; the PLAYER_DESC_ID constants above are the ids this interface defines.
	 */
	public int getPlayerDescriptionId();

	public int getVideoWidth();

	public int getVideoHeight();
	
	public long getOpenFileTime() throws TVKPlayerException;

	/**
	 * 截取指定时间点的图像
	 */
	public int captureImageInTime(String processName, int tcId, int width, int height,
			int isKeyFrame, int format, long pts) throws TVKPlayerException;
	
	public long getPlayerBufferLenMs() throws TVKPlayerException;
	
	public void setMonetProcess(ITVKMonetProcessInner monetProcess);

	public int getVideoRotation() throws TVKPlayerException;

}
