/*
 * Integer constants for the player code, in four groups: stream format codes, parameter IDs for
 * player options, one metadata key, and subtitle type codes. The class has no state or methods;
 * callers pass these ints through other interfaces. Groups reuse the same numbers, so a value has
 * meaning only inside its own group.
 */
package com.tencent.qqlive.mediaplayer.player.self;

public class PlayerCommonEnum {

	
	/**
	 * Zero is the unknown format, so an unset int field reads as unknown rather than as a real
	 * stream type.
	 */
	final public static int PLAYER_AV_FORMAT_UNKNOW 			= 0;
	
	/**
	 * Live formats take 1 and 2. Values 3 and 4 are not assigned here, so format codes are not
	 * contiguous, and a range check such as 1 to 8 would accept undefined codes.
	 */
	final public static int PLAYER_AV_FORMAT_LIVE_FLV 			= 1;			
				
	final public static int PLAYER_AV_FORMAT_LIVE_HLS		 	= 2;		
	
	/**
	 * On-demand formats run from 5 to 8, and the advertisement format jumps to 99, far from the
	 * rest.
	 */
	final public static int PLAYER_AV_FORMAT_VOD_HLS 			= 5;
	
	final public static int PLAYER_AV_FORMAT_VOD_WHOLE_MP4		= 6;
	
	final public static int PLAYER_AV_FORMAT_VOD_5MIN_MP4		= 7;
	
	final public static int PLAYER_AV_FORMAT_VOD_20MIN_MP4		= 8;
	/**
	 * 广告
	 */
	final public static int PLAYER_AV_FORMAT_VOD_AD_MP4			= 99;
	
	
	
	/**
	* 音视频播放器参数
	*/
	final static public int PARAM_ID_BUFFER_MIN_WAITTIME                = 1; //低水位
	/**
	 * Parameter IDs are declared out of numeric order, but together they use every value from 1 to
	 * 69 exactly once. For example, 9 and 10 are declared after 18 to 21 and 11 to 17.
	 */
	final static public int PARAM_ID_BUFFER_MAX_WAITTIME			   = 2;
	final static public int PARAM_ID_BUSINESS_IDENTIFIER = 3;  //媒体ffmpeg的 "business_identifier"参数 ","隔开
	
	
	final static public int PARAM_ID_CHANNEL_LAYOUT = 4;//声道布局（double mono stereo four 7.1 7.1(wide)）
	
	final static public int PARAM_ID_PERMISSION_DURATION = 5;
	
	//控制解码线程数目
	final static public int PARAM_ID_THREAD_COUNT = 18;
	
	//控制最大解码帧数目连续超时，超过次数切换后台地址。
	final static public int PARAM_ID_MAX_CODEC_ERR = 19;
	
	//控制一次最大的读包的耗时，call AbortPacket接口配合使用
	final static public int PARAM_ID_MAX_PACKET_READING_COST = 20;
	
	final static public int PARAM_ID_MIN_BUFFER_SIZE_FOR_SEEKING = 21;
      
	final static public int     PARAM_ID_CALCULATE_SAMPLE_DIFF = 40;			// 计算硬解sps pts 差值是否需要调大，计算阈值
	
	final static public int     PARAM_ID_FRAME_DURATION = 42;				    // 硬解排重机制，每一帧的持续时间(ms)
	
	/**
	 * Channel count takes 11, below the 18 to 21 run declared above it, so declaration order says
	 * nothing about ID values.
	 */
	final static public int PARAM_ID_CHANNEL_COUNT = 11;
	
	final static public int PARAM_ID_ENABLE_AUDIO_HA = 12;
	final static public int PARAM_ID_PRELOAD_BUFFER_SIZE = 13;
	final static public int PARAM_ID_PACKET_BUFFER_SIZE = 14;
	//输出宽度
	final static public int PARAM_ID_VIDEO_WIDTH = 15;
	//输出高度 
	final static public int PARAM_ID_VIDEO_HEIGHT = 16 ;
	
	//是否开启循环
	final static public int PARAM_ID_ENABLE_LOOP_PLAYBACK = 17;
	
	
	//获取媒体的音视频编码格式
	final static public int PARAM_ID_VIDEO_CODEC_FORMAT = 9;
	final static public int PARAM_ID_AUDIO_CODEC_FORMAT = 10;
	
	
	/** 
	* 主域名最多重试次数
	*/
	final static public int PARAM_ID_MAX_PRIMARY_URL_RETYR_TIMES = 6; 
	/** 
	* 多少次后切换backup域名
	*/
	final static public int PARAM_ID_MAX_BAK_URL_RETRY_TIMES = 7;
	/** 
	* 单次最多重试次数
	*/
	final static public int PARAM_ID_MAX_RETRY_TIMES_ONCE = 8; 
	
	final static public int PARAM_ID_ENABLE_COVER_FRAME                 = 22;        //  音频是否需要封面帧
	final static public int PARAM_ID_MAX_SKIP_FRAME_COUNT               = 23;        //  最大到帧前跳过帧数，超过后音频将跳过无效数据寻找关键帧
	
	
	final static public int PARAM_ID_VIDEO_CODEC_ID   = 24;//视频编码id，非硬解
	final static public int PARAM_ID_AUDIO_CODEC_ID   = 25;//音频编码id，非硬解
	
	
	/**
	* 音视频编码参数
	*/
	final static public int  PARAM_ID_VIDEO_LEVEL					= 26; 				// 视频编码Level
	
	/**
	 * Bit rate 27 sits between level 26 and profile 28, so the video encoding IDs are 26 to 28 and
	 * the audio ones are 29 and 30.
	 */
	final static public int PARAM_ID_VIDEO_BIT_RATE                   = 27;
	final static public int  PARAM_ID_VIDEO_PROFILE					= 28; 				// 视频质量
	final static public int  PARAM_ID_AUDIO_BIT_RATE					= 29; 				// 音频BitRate
	final static public int  PARAM_ID_AUDIO_PROFILE					= 30; 				// 音频质量
	
	
	/**
	* 网络参数
	*/
	final static public int  PARAM_ID_HLS_USE_KEEP_ALIVE			= 31; 				// 直播流是否使用持久链接
	/**
	 * Header setting takes 33 while output format below takes 32, so these two appear in reverse
	 * numeric order.
	 */
	final static public int     PARAM_ID_HTTP_HEADER_PARAM_SET		  = 33;              // HTTP请求Header参数设置
	/**
	* 硬解需要
	*/
	final static public int     PARAM_ID_VIDEO_OUTPUT_FORMAT  		  = 32;              // 期望输出格式
	
	
	/**
	* 解析并发送AVC SPS/PPS
	*/
	final public static int     PARAM_ID_AVC_SPS                      = 34;
	/**
	 * AVC parameter sets use 34 and 35, and the HEVC set continues at 36 to 38, giving one block
	 * from 34 to 38.
	 */
	final public static int     PARAM_ID_AVC_PPS                      = 35;
	
	/**
	* 解析并发送HEVC VPS/SPS/PPS
	*/
	final public static int     PARAM_ID_HEVC_VPS                     = 36;
	final public static int     PARAM_ID_HEVC_SPS                     = 37;
	final public static int     PARAM_ID_HEVC_PPS                     = 38;
	
	final public static int     PARAM_ID_VIDEO_ROTATION				= 39;   /* 相对于正常视频的顺时针旋转角度 */
	/**
	* 调度质量
	*/
	final static public int     PARAM_ID_VIDEO_FRAMERATE              = 41;
	final static public int     PARAM_ID_OPEN_FILE_TIME			   = 65;   			// 打开文件花费的时间的起始、终止
	final static public int     PARAM_ID_TOTAL_PREPARED_TIME		   = 66;   			// 播放准备用时
	
	/**
	 * This metadata key belongs to a separate code space from the parameter IDs. Its value 1
	 * equals PARAM_ID_BUFFER_MIN_WAITTIME, so the two must not be mixed.
	 */
	final static public int     FFMPEG_METADATA_KEY_ROTATION = 1;
	final static public int     PARAM_ID_PREPARING_TIMEOUT			   = 46;   			// 准备超时时间
	
	/**
	 * IDs 47 through 64 follow in ascending order without gaps.
	 */
	final static public int      PARAM_ID_ENABLE_HLS_SWITCH_BY_SEGMENT     = 47;              // 使能按chunk切seg
	final static public int 	PARAM_ID_ASPECT_RATIO_NUM			   = 48;			// 视频比率分子
	final static public int 	PARAM_ID_ASPECT_RATIO_DEN			   = 49;			// 视频比率分母
	final static public int 	PARAM_ID_ENABLE_ONE_MORE_TRY_OPENING   = 50;			// 多试一次打开
	final static public int 	PARAM_ID_ENABLE_READ_PKT_WHEN_PAUSED   = 51;			// 暂停时是否预取数据
	final static public int 	PARAM_ID_AUDIO_SAMPLE_RATE			   = 52;			// 音频采样频率
	final static public int 	PARAM_ID_ENABLE_DECODE_FOR_SEEKING     = 53;         	// 非暂停状态下seek时是否走解码流程
	final static public int 	PARAM_ID_VIDEO_DECODE_MODE			   = 54;			// 期望的视频解码模式：软件、硬件
	final static public int 	PARAM_ID_AUDIO_DECODE_MODE			   = 55; 			// 期望的音频解码模式
	final static public int 	PARAM_ID_ENABLE_CONTINUOUS_THUMBNAIL   = 56; 			// 连续取缩略图序列
	final static public int 	PARAM_ID_AUDIO_RENDER_MODE			   = 57;            // 期望的音频展示模式
	final static public int 	PARAM_ID_ANDROID_API_LEVEL             = 58; 			// 获取Android的API Level
	final static public int     PARAM_ID_SET_MAX_BUFFER_SIZE           = 59; 			// 设置最大buffer size
	final static public int     PARAM_ID_NATIVE_MEDIACODEC_CAP         = 60; 			// 原生MediaCodec编解码能力
	final static public int     PARAM_ID_NATIVE_SOFT_CAP         	   = 61; 			// 原生软解能力
	final static public int     PARAM_ID_VIDEO_RENDER_MODE       	   = 62; 			// 视频渲染模式
	final static public int     PARAM_ID_VIDEO_SKIPFRAME_MAXCOUNT      = 63; 			// skipframecount最大值
	final static public int     PARAM_ID_VIDEO_SKIPFRAME_CACULATETIME  = 64; 			// skipframecount计数的时间间隔
	/**
	 * 44, 43 and 45 appear here out of order and fill the remaining gap between 42 and 46.
	 */
	final static public int     PARAM_ID_BUFFER_TIME_OUT               = 44;
	final static public int 	PARAM_ID_VIDEO_TOTAL_READ_PACKET_SIZE  = 43;
	final static public int     PARAM_ID_TCP_TIME_OUT_AND_RETRY        = 45;         		// 是否开启tcp超时与重试机制
	final static public int 	PARAM_ID_DOLBY_ENHANCEMENT_GAIN			= 68;				//杜比声音增强
	final static public int 	PARAM_ID_ENABLE_FFMPEG_CACHE	  		= 67;
	/**
	 * 69 is the largest parameter ID, so a new ID that must not reuse an existing value has to be
	 * 70 or above.
	 */
	final static public int 	PARAM_ID_DUMP_AUDIO_RAWDATA	  		    = 69;

	/**
	 * 内部字幕的种类 
	 *  0 无字幕
	 *  1 bitmap字幕 
	 *  2 text字幕类 
	 *  3 ASS文件
	 */
	public static final int SUBTITLE_TYPE_NONE 			= 0;
	/**
	 * The non-empty subtitle kinds take 1 to 3, so any value above zero means some subtitle type
	 * is present.
	 */
	public static final int SUBTITLE_TYPE_BITMAP           = 1;
	public static final int SUBTITLE_TYPE_TEXT             = 2;
	public static final int SUBTITLE_TYPE_ASS              = 3;
	

}
