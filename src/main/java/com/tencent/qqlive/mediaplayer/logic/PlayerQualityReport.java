/*
 * Collects quality metrics for one playback in a single mutable, serializable object, then turns
 * them into key/value reports. Player callbacks and setters feed it: enterPlayer and startPlay set
 * time baselines, onPrepared measures startup, and start/finish pairs for buffering, drag
 * buffering, live buffering, pauses, seeks and definition switches add up counts and durations.
 * finishPlay picks a field set by playmode, fills a ReportProperties under the public key
 * constants, and queues it on a thread pool, where addGeneralPara adds device and account data
 * before ReportSender sends it. reportVV sends a separate view event the same way.
 * logReportByCallback checks a config bitmask to decide whether to ask the host for a log upload,
 * and reset clears most per-play state between plays.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.DiskStorage;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ReportProperties;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerQualityReport implements Serializable {
	public static final String KEY_GET_SYNC_FRAME_TIME = "get_sync_frame_duration";
	public static final String KEY_GET_STREAM_DATA_TIME = "get_stream_data_duration";
	public static final String KEY_GUID = "guid";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_MCC = "mcc";
	public static final String KEY_MNC = "mnc";
	public static final String KEY_MAC = "mac";
	public static final String KEY_DEVID = "devid";
	public static final String KEY_MARKET_ID = "market_id";
	public static final String KEY_OS_VERSION = "os_ver";
	public static final String KEY_DEVMODEL = "dev_model";
	public static final String KEY_IMSI = "imsi";
	public static final String KEY_APP_VERSION = "app_ver";
	public static final String KEY_EVENT_TIME = "realEventTime";
	public static final String KEY_SAVE_REPORT = "save_report";
	public static final String KEY_ENTER_PREPARED_TIME = "enter_prepared_t";
	public static final String KEY_RSLT = "rslt";
	public static final String KEY_CPUNAME = "cpu";
	public static final String KEY_DEVMANUFACTURER = "dev_manufacturer";
	public static final String KEY_CKEY_VERSION = "ckey_ver";
	/**
	 * Local play modes stored in playmode. finishPlay and reportVV switch on these, and each
	 * report path maps them to its own server-side play_source numbers.
	 */
	public static final int MODE_VOD = 1;
	public static final int MODE_LIVE = 2;
	public static final int MODE_OFFLINE = 3;
	public static final int MODE_LOCAL = 4;
	public static final int MODE_BUSWIFI = 5;
	public static final int MODE_EXTRA_URL = 6;
	public static final int MODE_LOOP_VOD = 7;
	public static final int MODE_LOOP_LIVE = 8;

	private static final String FILE_NAME = "PlayerQualityReport.java";

	private static final String TAG = "PlayerQualityReport";

	/**
	 * Download types stored in dlType. The per-type log switches compare against these, and the
	 * report sends the number as video_type.
	 */
	public static final int DLTYPE_UNKNOW = 0;
	public static final int DLTYPE_MP4 = 1;
	public static final int DLTYPE_P2P = 2;
	public static final int DLTYPE_HLS = 3;
	public static final int DLTYPE_OFFLINE = 4;
	public static final int DLTYPE_5minMP4 = 5;
	public static final int DLTYPE_20minMP4 = 6;
	public static final int DLTYPE_AD = -1;

	/**
	 * Command names passed to ReportSender.sendLog. finishPlay picks one per play mode and
	 * reportVV always uses the view-event command.
	 */
	public static final String BOSS_CMD_VOD = "boss_cmd_vod";
	public static final String BOSS_CMD_LIVE = "boss_cmd_live";
	public static final String BOSS_CMD_LOOP = "boss_cmd_loop_quality";
	public static final String BOSS_CMD_VV = "boss_cmd_vv";

	public static final String KEY_EXTERN_VIDEO_ID = "th3_vid";
	public static final String KEY_EXTERN_CHANNEL_ID = "th3_client_id";
	public static final String KEY_EXTERN_DEVICE_ID = "th3_devid";
	public static final String KEY_EXTERN_NETWORK_ID = "th3_netid";
	public static final String KEY_THRID_PARTY_APP_VERSION = "th3_app";
	public static final String KEY_STICK = "stick";

	public static final String KEY_LIVE_PLAY_AD = "ad";
	public static final String KEY_LIVE_RECONNECT_TIMES = "recnn";
	public static final String KEY_LIVE_BLOCKING = "blocking";
	public static final String KEY_LIVE_PROGID = "prog";
	public static final String KEY_TOTAL_BUFFERING_NUM = "block_count";
	public static final String KEY_TOTAL_BUFFERING_DURATION = "block_time";
	public static final String KEY_CMD = "cmd";
	public static final String KEY_REQUEST_ID = "requestid";
	public static final String KEY_WIFI_SIGNAL = "net_strength";
	public static final String KEY_NETWORK_TYPE = "net_type";
	public static final String KEY_MOBLIE_NETWORK_TYPE = "network_type";
	public static final String KEY_SSID = "ssid";
	public static final String KEY_BSSID = "bssid";

	public static final String KEY_DOWNUSEP2P = "use_p2p";
	public static final String KEY_DOWNLIBVER = "proxy_ver";
	public static final String KEY_P2P_PROXY_VER = "p2p_proxy_ver";
	public static final String KEY_MAX_SPEED = "max";
	public static final String KEY_AVER_SPEED = "down";
	public static final String KEY_CURRENT_PLAY_COVER_ID = "ablum";
	public static final String KEY_GETVINFO_DURATION = "get_vinfo_t";
	public static final String KEY_GETVKEY_DURATION = "get_vkey_t";
	public static final String KEY_IS_VIP = "is_vip";
	public static final String KEY_IS_HOT_PLAY = "hot_play_flag";
	public static final String KEY_FIRST_LOADING_DURATION = "ptick";
	public static final String KEY_CLICK_PLAY_BUTTON_TIME = "ctick";
	public static final String KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG = "seek_time";
	public static final String KEY_TOTAL_BUFFERING_NUM_AFTER_DRAG = "seek_count";
	public static final String KEY_SEEK_RECORD = "seek_record";
	public static final String KEY_LAST_PREVIEW_SPAN = "last_preview_span";
	public static final String KEY_SEEK_TOTAL_NUM = "seek_total_num";

	public static final String KEY_CONF_ID = "confid";
	public static final String KEY_PLAYER_CONF_ID = "player_confid";

	public static final String KEY_MEDIA_SIZE = "media_size";
	public static final String KEY_HAS_NETWORK = "net_ok";
	public static final String KEY_HAS_SDCARD = "sd_card";
	public static final String KEY_PLAY_DURATION = "play";
	public static final String KEY_BUFFERING_DETAILS = "block_d";
	public static final String KEY_FIRST_FRAME_OR_URL = "report_type";
	public static final String KEY_APP_DURATION = "app_duration";
	public static final String KEY_PLAYER_ID = "vid";
	public static final String KEY_MEDIA_DURATION = "vtime";
	public static final String KEY_SERIAL_NUM = "serial_number";
	public static final String KEY_VIDEO_FORMAT = "vodf";
	public static final String KEY_VIDEO_DLTYPE = "video_type";
	public static final String KEY_PROGRAM_TYPE = "vod_type";
	public static final String KEY_CDN_ID = "cdnid";
	public static final String KEY_SERVER_IP = "svr_ip";
	public static final String KEY_QQ = "qq";
	public static final String KEY_WX_OPENID = "openid";
	public static final String KEY_PLAYER_ERROR_CODE = "err_code";
	public static final String KEY_PLAYER_ERR_MODEL_CODE = "err_model_code";
	public static final String KEY_PLAYER_TYPE = "player_type";
	public static final String KEY_SKIP_START_END = "skip";
	public static final String KEY_VID_NUM = "playno";
	public static final String KEY_PAY_STATUS = "pay_status";
	public static final String KEY_PLAY_MODE = "play_source";
	public static final String KEY_SOURCE_TYPE = "source_type";
	public static final String KEY_PLAY_TYPE = "play_type";
	public static final String KEY_USING_PRELOAD = "pre_load";
	public static final String KEY_USING_DLNA = "use_dlna";
	public static final String KEY_DEFINITION_FLAG = "def_switch_seq";

	public static final String KEY_PLAY_URL = "play_url";
	public static final String KEY_PLAYER_LEVEL = "phone_player_level";
	public static final String KEY_PHONE_DOLBY_LEVEL = "phone_dolby_level";
	public static final String KEY_AVERAGE_CPU_USAGE = "averageCpuUsage";
	public static final String KEY_SWITCH_DENITION_NUM = "def_switch";
	public static final String KEY_DEFINITION_SWITCH = "def_switch";
	public static final String KEY_DEVTYPE = "devtype";
	public static final String CPU_LEVEL = "cpu_level";

	public static final String KEY_GETVINFO_ERRCODE = "getvinfo_errcode";
	public static final String KEY_PLAY_STATUS = "play_status";
	public static final String KEY_AD_CALL = "adcall";
	public static final String KEY_AD_COMPLETE = "ad_play_step";
	public static final String KEY_AD_REPORT_STATUS = "ad_report_status";
	public static final String KEY_AD_TIME = "ad_time";
	public static final String KEY_AD_PLAY_TIME = "ad_play_time";
	public static final String KEY_AD_SKIP = "skip_ad_flag";
	public static final String KEY_AD_DETAIL = "click_ad_detail_flag";
	public static final String KEY_AD_USE_PROXY = "ad_use_proxy";
	public static final String KEY_PLAYER_INNERERROR = "player_inner_error";
	public static final String KEY_BLOCK_START = "block_start";
	public static final String KEY_BLOCK_END = "block_end";
	public static final String KEY_SEEK_START = "seek_start";
	public static final String KEY_SEEK_END = "seek_end";
	public static final String KEY_SEEK_DETAIL = "seek_detail";
	public static final String KEY_START_TIME = "start_time";
	public static final String KEY_END_TIME = "end_time";
	public static final String KEY_START_POS = "play_start_place";
	public static final String KEY_BEHAVE_ACTION = "behave_action";
	public static final String KEY_EXTRA_INFO = "extraInfo";
	public static final String KEY_DRM_VIDEO = "drm_video";
	public static final String KEY_VR_VIDEO = "vr_video";
	public static final String KEY_DOWNLOADED_SIZIE = "d_data_size";
	public static final String KEY_DOWN_LASTERROR = "down_last_error";
	public static final String KEY_UPC = "upc";
	public static final String KEY_UPC_DESC = "upc_desc";
	public static final String KEY_BIZ_TYPE = "biz_type";
	public static final String KEY_APP_TYPE = "biz_type_desc";
	public static final String KEY_SDK_PACKAGE = "sdk_package";
	public static final String LOG_REPORT_KEY_KPOPENID = "kpopenid";
	public static final String LOG_REPORT_KEY_KPACCESSTONKEN = "kpaccesstoken";
	public static final String KEY_CKEY_FLAG_REPACK = "ckey_flag_repack";
	public static final String KEY_CKEY_FLAG_TREG = "ckey_flag_treg";
	public static final String KEY_STAGUID = "sta_guid";
	public static final String KEY_IS_AD_ONPREPARED = "is_ad_prepared";
	public static final String KEY_ENTER_STOP_NO_PREPARED_TIME = "enter_stop_no_prepared_t";
	public static final String KEY_PLAY_MANNER = "play_manner";
	public static final String KEY_BATTERY_START = "battery_start";
	public static final String KEY_BATTERY_STOP = "battery_stop";
	public static final String KEY_PLAYER_RETRY_ERROR_CODE_SEQ = "player_retry_error_code_seq";
	public static final String KEY_PLAYER_RETRY_TIMES = "player_retry_times";
	public static final String KEY_PLAYER_RETRY_POSITION_SEQ = "player_retry_position_seq";
	public static final String KEY_PLAYER_SWITCH_SEQ = "player_switch_seq";
	public static final String KEY_INNER_DEFI_SWITCH_SEQ = "inner_defi_switch_seq";
	public static final String KEY_PLAYER_SWITCH_CODE_SEQ = "player_switch_code_seq";
	public static final String KEY_PLAYER_SWITCH_STATE_SEQ = "player_switch_state";
	public static final String KEY_USE_DOWNLOAD_PROXY = "use_download_proxy";
	// ha最终硬解状态，成功或失败
	public static final String KEY_USEOMXSUCCESS = "use_omx_ret";
	public static final String KEY_USEOMX = "use_omx";
	public static final String KEY_HA_STRATEGY_RETURN_CODE = "blocktime_1";
	public static final String KEY_PLAYER_HA_ERROR_CODE = "HaPlayerErrorCode";
	public static final String KEY_AD_USE_MMA = "mma";
	public static final String KEY_SPEED_RATIO = "speed_ratio";
	public static final String KEY_EXIT_TIME = "exit_time";
	public static final String KEY_VIDEO_ENCODE_TYPE = "video_encode_type";
	public static final String KEY_VIDEO_ENCRYPTION = "video_encryption";
	public static final String KEY_FAST_OPEN = "fast_open";

	public static final String KEY_SW_DECODE_SLOW_FPS = "sw_decode_slow_fps";

	/**
	 * Possible values of liveBlocking. finishPlay only sends the field for live when it is above
	 * zero, so NO_BLOCKING leaves the key out.
	 */
	public static final int LIVE_BLOCKING = 1;
	public static final int NO_BLOCKING = 0;

	public static final int NO_ERROR = 0;

	public static final int TENCENT_PLAYER = 2;
	public static final int SYSTEM_PLAYER = 1;
	public static final int DEFAULT_PLAYER = -1;

	/**
	 * Digits that setDefinition and switchDefinition append to strDefinitionFlag, so a play that
	 * starts at sd and moves to shd records "24".
	 */
	private static final int MSD_FLAG = 1;
	private static final int SD_FLAG = 2;
	private static final int HD_FLAG = 3;
	private static final int SHD_FLAG = 4;
	private static final int FHD_FLAG = 5;

	public static final int LIVE_REPORT_TYPE_FINISH_PLAY = 0;
	public static final int LIVE_REPORT_TYPE_EVERY_FIVE = 1;

	private static final int LOG_REPORT_TYPE_ERROR_SWITCH_POS = 0;
	private static final int LOG_REPORT_TYPE_FIRSTLOADING_SWITCH_POS = 1;
	private static final int LOG_REPORT_TYPE_SECONDBUFFING_SWITCH_POS = 2;
	private static final int LOG_REPORT_PLAYMODE_VOD_SWITCH_POS = 4;
	private static final int LOG_REPORT_PLAYMODE_OFFLINE_SWITCH_POS = 5;
	private static final int LOG_REPORT_PLAYMODE_LIVE_SWITCH_POS = 6;
	private static final int LOG_REPORT_PLAYMODE_LOCAL_SWITCH_POS = 7;
	private static final int LOG_REPORT_DLTYPE_MP4_SWITCH_POS = 8;
	private static final int LOG_REPORT_DLTYPE_P2P_SWITCH_POS = 9;
	private static final int LOG_REPORT_DLTYPE_HLS_SWITCH_POS = 10;
	private static final int LOG_REPORT_DLTYPE_OFFLINE_SWITCH_POS = 11;
	private static final int LOG_REPORT_DLTYPE_5MIN_SWITCH_POS = 12;
	private static final int LOG_REPORT_DLTYPE_20MIN_SWITCH_POS = 13;
	private static final int LOG_REPORT_P2P_SWITCH_POS = 14;
	private static final int LOG_REPORT_HA_SUCCESS_SWITCH_POS = 15;
	private static final int LOG_REPORT_DOWNLOAD_ERROR_SWITCH_POS = 16;
	private static final int LOG_REPORT_HA_FAILED_SWITCH_POS = 17;

	public static final boolean UDP_REPORT = true;

	/**
	 * Values stored in payStatus. The setter does not check them, so any int passes through to
	 * pay_status.
	 */
	public static final int PAY_TYPE_NO_NEED_PAY = 0;
	public static final int PAY_TYPE_UNPAYED = 1;
	public static final int PAY_TYPE_PAYED = 2;

	public static final int PAY_TYPE_NO_DEFI = 9;

	/**
	 * Reports send this constant as the upc flag whenever a upc string is present; the string
	 * itself goes out under upc_desc.
	 */
	public static final int UPC_UNICOM = 1;

	public static final int VIDEO_ENCODE_TYPE_H264 = 1;
	public static final int VIDEO_ENCODE_TYPE_HEVC = 2;

	/**
	 * Cap on mBufferPositionList entries. Buffering events after the sixteenth in one play are
	 * still counted but leave no detail entry.
	 */
	private static final int MAX_BUFFER_NUM = 16;
	/**
	 * Upper clamp for first loading and each buffering duration. A measured value above this, or a
	 * negative one from a clock change, is reported as exactly 30000 ms, and twice this value caps
	 * the enter-to-play cost.
	 */
	public static final int TIME_30S = 30000;

	private int playStatus;
	/**
	 * Marked transient, so serialization drops it and a deserialized copy sends no vr_video flag
	 * and falls back to the global report-info map.
	 */
	private transient TVK_PlayerVideoInfo mPlayerVideoInfo;
	private TVK_UserInfo mUserInfo;
	private int cdnId;
	private int progType;
	private int videoFormat;
	private String episodeId;
	private int curPosition;
	private int currentDownloadSpeed;
	private int avgDownloadSpeed;
	private int playerTotalDuration;
	private int mediaSize;
	private String progId;
	private int skipStartOrEnd;
	private int usePreLoad;
	/**
	 * Does two jobs. startGetVinfo stores a wall-clock start time here, and finishGetVInfo
	 * replaces it with the elapsed milliseconds, so between the two calls it holds a timestamp and
	 * not a duration.
	 */
	private long getVInfoDuration;
	private int liveReconnectTimes;
	private int liveBlocking;
	private long fetchUrlDuration;
	private int fetchPlayUrlStatusCode;
	/**
	 * Stays 0 until the first onPrepared fills it. That zero check is what makes only the first
	 * prepare of a play count.
	 */
	private long fistLoadingDuration;
	private long currentBufferingDuration;
	/**
	 * Shared start time for both normal and after-drag buffering, so each finish method measures
	 * from whichever start call came last.
	 */
	private long bufferingStartTime;
	private long bufferingEndTime;
	private long currentBufferingDurationAfterDrag;
	private int totalDragNum;
	private int totalBufferingNum;
	private long startDataQuantity;
	private long playStartTime;
	private String playUrl;
	private int playUsingDlna;
	private int singalStrenth;
	/**
	 * Sent with each report from its current value. addGeneralPara overwrites it on the worker
	 * thread after finishPlay has already read it, so a fresh reading reaches only later reports.
	 */
	private int networkType = 0;
	/**
	 * -1 means no ckey version is known, and the reports then leave ckey_ver out. enterPlayer
	 * fills it from config when that value is 0 or more.
	 */
	private int cKeyVersion = -1;
	private long playerErrCode;
	/**
	 * Digit string of definitions seen during the play, built by setDefinition and
	 * switchDefinition from the *_FLAG constants and sent as def_switch_seq.
	 */
	private String strDefinitionFlag = "";
	private int switchDefinitionNum;
	private boolean isDraged;
	private boolean isPauseStatus = false;
	private int downloadedSize;
	private int playerClspeed;
	private int drm;
	private long maxSpeed;
	private boolean hasSdcard;
	private int payStatus;
	private String currentPlayCoverId;
	private boolean isComplete;
	private String uin;
	private String mWxOpenId;
	private int playmode;
	private int ad_IsNeedPlay = 0;
	/**
	 * Starts at 50, and reset restores 50, not 0. A play where setAd_PlayComplete is never called
	 * reports ad_play_step as 50.
	 */
	private int ad_PlayComplete = 50;
	private int ad_getUrlStatus = 0;
	private int ad_duration = 0;
	private int ad_playDuration = 0;
	private int ad_isClickDetail = 0;
	private int ad_isClickStop = 0;
	private int ad_isClickSkip = 0;
	private int playerType = -1;
	private int playerInnerError = 0;
	private int download_PrepareTime = 0;
	private int download_FirstArrivalTime = 0;
	private int download_CGINetErrors = 0;
	private int download_CGIHTTPErrors = 0;
	private int download_CGIServerErrors = 0;
	private int download_CDNNetErrors = 0;
	private int download_CDNHTTPErrors = 0;
	private int download_CDNSPeed = 0;
	private int download_LastError = 0;
	private int bUseMMA = 0;
	private int drm_isDrmVideo = 0;
	/**
	 * Set through setDlType. The log switches and every finishPlay branch read it, and the VOD
	 * branch only sends it when it is 0 or more.
	 */
	private int dlType = 0;
	private boolean isLiveBufferStatus = false;
	/**
	 * Live buffering totals, kept apart from the VOD counters. finishBufferForLive clamps and adds
	 * each event, and all play-time formulas in finishPlay subtract totalbufferDurationForLive,
	 * not only the live one.
	 */
	private int totalbufferNumForLive = 0;
	private long totalbufferDurationForLive = 0;
	private long bufferStartTimeforLive = 0;
	/**
	 * Pause bookkeeping. onPause stamps pauseStartTime, and onResume or stopPauseTime adds the gap
	 * since then to totalPauseDuration.
	 */
	private long totalPauseDuration = 0;
	private long pauseStartTime = 0;
	private String ssid = "";
	private String bSsid = "";

	private String upc = "";
	private int sourceType = -1;
	private String requestId = "";
	/**
	 * When set to 1, event time comes from mEventTime (stamped by saveReport) instead of the send
	 * time, and reportInfoCopy takes extra keys from the video info's own map.
	 */
	private int saveReport = 0;
	/**
	 * Optional serial number. Reports include it as play_serial_number only when it is non-empty.
	 */
	private String playSerialNum;

	private int payCh;
	private boolean mIsVip;
	private int mPayType;
	private int mRetryType = 0;
	
	private String mProxyVersion = "";

	private int mIsPreAdPrepared = 0;
	/**
	 * Wall-clock time set by enterPlayer. mEnter2PlayCost and mEnter2StopButNoPrepared measure
	 * from it, and finishPlay sends it as start_time.
	 */
	private long mEnterPlayerTime = 0;
	/**
	 * 0 means not measured yet. Whichever of onPreAdOnPrepared or onPrepared runs first fills it,
	 * and the other then leaves it alone.
	 */
	private long mEnter2PlayCost = 0;
	private long mEnter2StopButNoPrepared = 0;

	// 播放相关
	private long mStaTotalBufferingDurationBecauseDrag;
	/**
	 * Drag buffering totals, only added to by finishBufferingAfterDrag when a drag or definition
	 * switch was flagged and the stall lasted over 800 ms.
	 */
	private int mStaTotalBufferingTimesBecauseDrag;
	/**
	 * Sum of clamped durations from finishBuffering, sent as block_time on the VOD path. Drag
	 * buffering is not included here.
	 */
	private long mStaTotalBufferingDuration;
	private long mSeekStartTime;
	private long mSeekStopTime;
	private int mPlayManner = 0;
	private int mMainLoginType = 0;
	private int hotPlayFlag = 0;
	private int getStreamDataDuration = 0;
	private int getSyncFrameDuration = 0;
	/**
	 * Detail strings from addBufferInfo. The VOD and loop-VOD branches of finishPlay turn them
	 * into block_d and then empty the list.
	 */
	private ArrayList<String> mBufferPositionList = new ArrayList<String>();

	/**
	 * The context argument is not used. All fields start from their declared defaults.
	 */
	public PlayerQualityReport(Context context) {
	}

    /**
     * 播放的实时位置
     * @param position 播放器内部真实的播放位置
     */
    public void setCurrentPostion(long position) {
        // Sent as exit_time when above 0. When it is still 0, finishPlay sends mStartPos instead.
        this.mCurrentPostion = position;
    }

    /**
     * 播放速度倍率
     */
    public void setSpeedRatio(float speed_ratio) {
    	// Reported as speed_ratio on the VOD path only, and reset puts it back to 1.0.
    	this.mSpeed_ratio = speed_ratio;
    }
    
    /**
     * Seek records as "from-start-end" in whole seconds, capped at 100 entries. specialParams
     * joins them into seek_record and then clears them.
     */
    private ArrayList<String> mSeekRecord = new ArrayList<String>();
    /**
     * End of the previous seek in milliseconds, or -1 before the first seek of the play. It
     * becomes the "from" field of the next record.
     */
    private long mLastEndTime = -1;
    /**
     * Records one seek as three second values. The first seek of a play starts from mStartPos and
     * later ones from the last seek end. With mStartPos 5000, a seek 12000 to 60000 gives
     * "5-12-60", and a following seek 90000 to 30000 gives "60-90-30". Synchronized so it does not
     * clash with specialParams reading and clearing the list.
     */
    public synchronized void AddSeekRecord(long start, long end) {
    	if ( mSeekRecord.size() < 100) {
    		String strSeek = String.format("%d-%d-%d", (mLastEndTime == -1 ? mStartPos / 1000 : mLastEndTime / 1000), start / 1000, end / 1000);
    		mSeekRecord.add(strSeek);
    		mLastEndTime = end;
    	}
    }
    
    // add for def_switch
    private long mSwitchDefStartTime = -1;
    /**
     * Pipe-separated durations in milliseconds of completed definition switches, such as
     * "1200|850". New entries stop once the text passes 4096 characters.
     */
    private StringBuffer mSwitchDefRecord = new StringBuffer("");
    /**
     * A true argument stamps the start time. A false argument appends the elapsed time since that
     * stamp and clears it, so an end without a start, or a zero or negative gap, records nothing.
     * A second start before an end just moves the start time.
     */
    public synchronized void AddSwitchDef(boolean bStart) {
    	if (mSwitchDefRecord.length() <= 4096) {
    		if (bStart) {
    			mSwitchDefStartTime = System.currentTimeMillis();
    		} else {
    			if (mSwitchDefStartTime > 0) {
    				long lTemp = System.currentTimeMillis() - mSwitchDefStartTime;
    				if (lTemp > 0) {
    					if (mSwitchDefRecord.length() > 0) {
    						mSwitchDefRecord.append("|");
    					}
    					mSwitchDefRecord.append(lTemp);
    				}
    				mSwitchDefStartTime = -1;
    			}
    		}
    	}
    }
    
    /**
     * Adds to mTotalPlayTime, which getPlayingDuration returns and which finishPlay uses as the
     * base for every play-duration field.
     */
    public void addPlayTime(long timeELapse){
    	this.mTotalPlayTime += timeELapse;
    }
    
	/**
	 * Start position in milliseconds, -1 when unset. It feeds the first seek record,
	 * last_preview_span and the exit_time fallback.
	 */
	public long mStartPos = -1;
	/**
	 * Set by startSwitchDefinition and cleared by finishedSwitchDefinition or by the next
	 * finishBufferingAfterDrag, which treats it like a drag when deciding whether a stall counts.
	 */
	private boolean mSwitchAction = false;

	/**
	 * Decoder modes at the first and last try, -1 when unknown. The HA log switches compare the
	 * two, and the report sends them as use_omx and use_omx_ret.
	 */
	private int firstTryDecoderMode = -1;
	private int lastTryDecoderMode = -1;
	private int haStrategyReturnCode = -1;
	private int playerHaErrorCode = -1;
	// sdk包名称
	private String packageName = "";
	private int enc;

	private int playerLevel = -1;

	private String cpuName;

	private int mDolbyLevel = -1; // 杜比等级: 0、1、10或11

	private long totalPlayingDuration = 0;
	/**
	 * System stat snapshots passed to the CPU usage helper for averageCpuUsage. reset does not
	 * touch them.
	 */
	private String mStartSystemStat = null;
	private String mEndSystemStat = null;

	private static final long serialVersionUID = 1L;
	private String serverIp = "";
	/**
	 * Static, so it is shared by all instances. appStart sets it and every finishPlay report sends
	 * it as stick.
	 */
	private static long sAppStartTime = 0;

	private int mErrModelCode = 0;

	private int mVideoEncodeType = 1;

	private long mCurrentPostion = 0; // 当前播放点位置
	private int mUseDownloadProxy = 0;
	/**
	 * Running play time summed by addPlayTime. It is separate from totalPlayingDuration, which has
	 * its own setter and accumulator.
	 */
	private long mTotalPlayTime = 0;
    private float mSpeed_ratio = 1.0f;
    private boolean mVideoEncryption = false;
    private int mVideoSWDecodeFps = -1;
	
	public int getPlayStatus() {
		return playStatus;
	}

	public void setPlayStatus(int playStatus) {
		this.playStatus = playStatus;
	}

	public int getPayCh() {
		return payCh;
	}

	public void setPayCh(int payCh) {
		this.payCh = payCh;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * Clears per-play state so the object can be reused for the next play. It does not touch
	 * playmode, dlType, videoFormat, episodeId, cdnId, serverIp, the seek and definition-switch
	 * records, or the buffer detail list, which finishPlay and specialParams clear as they report.
	 * Only mLastEndTime is written under the lock that AddSeekRecord uses.
	 */
	public void reset() {
        
        mMainLoginType = 0;

        mStaTotalBufferingDurationBecauseDrag = 0;  //拖拽造成卡的总时长
        mStaTotalBufferingTimesBecauseDrag = 0;     //拖拽造成卡的次数
        mStaTotalBufferingDuration = 0;
        
		playUrl = null;
		maxSpeed = 0L;
		playStartTime = 0L;
		totalPlayingDuration = 0L;
		bufferingStartTime = 0L;
		totalDragNum = 0;
		totalBufferingNum = 0;
		startDataQuantity = 0L;
		fistLoadingDuration = 0L;
		playUsingDlna = 0;
		playerErrCode = 0L;
		strDefinitionFlag = "";
		switchDefinitionNum = 0;
		downloadedSize = 0;
		playerClspeed = 0;
		maxSpeed = 0L;
		playerTotalDuration = 0;
		liveReconnectTimes = 0;
		liveBlocking = 0;
		progType = 0;
		mediaSize = 0;
		skipStartOrEnd = 0;
		usePreLoad = 0;
		isComplete = false;
		getVInfoDuration = 0L;
		playerInnerError = 0;
		download_PrepareTime = 0;
		download_FirstArrivalTime = 0;
		download_CGINetErrors = 0;
		download_CGIHTTPErrors = 0;
		download_CGIServerErrors = 0;
		download_CDNNetErrors = 0;
		download_CDNHTTPErrors = 0;
		download_CDNSPeed = 0;
		download_LastError = 0;
		setbUseMMA(0);
		ad_IsNeedPlay = 0;
		ad_PlayComplete = 50;
		ad_getUrlStatus = 0;
		ad_duration = 0;
		ad_playDuration = 0;
		ad_isClickDetail = 0;
		ad_isClickSkip = 0;
		ad_isClickStop = 0;
		playerInnerError = 0;
		uin = null;
		totalbufferDurationForLive = 0L;
		totalbufferNumForLive = 0;
		totalPauseDuration = 0L;
		bufferStartTimeforLive = 0L;
		pauseStartTime = 0L;
		isPauseStatus = false;
		isLiveBufferStatus = false;
		cKeyVersion = -1;
		ssid = "";
		bSsid = "";
		requestId = "";
		firstTryDecoderMode = -1;
		lastTryDecoderMode = -1;
		haStrategyReturnCode = -1;
		playerHaErrorCode = -1;
		mDolbyLevel = -1;
		playerLevel = -1;
		mIsPreAdPrepared = 0;
		mEnter2PlayCost = 0;
		mIsVip = false;
		mRetryType = 0;
		mPayType = 0;
		mPlayerSwitchSeq = "";
		mPlayerSwitchCodeSeq = "";
		mIsSwitchOnPreparingState = false;
		mUseDownloadProxy = 0;
		mPlayManner = 0;
		mUserInfo = null;
		mPlayerVideoInfo = null;
		mPlayerRetryTypeSeq = "0";
		mPlayerRetryTimes = 0;
		mIsAdUseProxy = false;
		mPlayerRetryPositonSeq = "";
		mInnerDefiSwitchSeq = "";
		mErrModelCode = 0;
		mEnter2StopButNoPrepared = 0;
		mSeekStartTime = 0;
		mSeekStopTime = 0;
		bufferingEndTime = 0;
		playSerialNum = "";
		saveReport = 0;
		hotPlayFlag = 0;
		getStreamDataDuration = 0;
		getSyncFrameDuration = 0;
		mTotalPlayTime = 0L;
		mStartPos = -1;
		synchronized (this) {
			mLastEndTime = -1;
		}
		mVideoEncryption = false;
		this.mSpeed_ratio = 1.0f;
		mTotalPlayTime = 0;
		mCurrentPostion = 0;
		mVideoSWDecodeFps = -1;
        mFastOpen = false;
        mEventTime = 0;
        mSecondBufferErrCode = null;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	/**
	 * Builds an id such as "abc123.2" from the episode id and video format. A null episode id
	 * gives "null.2".
	 */
	public String getTaskId() {
		return getEpisodeId() + "." + videoFormat;
	}

	public void setQQ(String uin) {
		this.uin = uin;
	}

	public String getQQ() {
		// Reports read "0" when no uin was set.
		return uin == null ? "0" : uin;
	}

	/**
	 * A null argument is ignored and the previous info is kept. Otherwise it copies the vid, the
	 * pay type parsed from the "paytype" config entry, and the cover id. The cover id is only
	 * copied when the cid is non-empty and differs from the vid. An exception is logged, and
	 * values already set before it stay.
	 */
	public void setPlayerVideoInfo(TVK_PlayerVideoInfo playerVideoInfo) {
		if(null == playerVideoInfo) {
			return;
		}
		this.mPlayerVideoInfo = playerVideoInfo;
		if (this.mPlayerVideoInfo != null) {
			try {
				setEpisodeId(this.mPlayerVideoInfo.getVid());
				setPayStatus(Utils.optInt(this.mPlayerVideoInfo.getConfigMapValue("paytype", ""), 0));
				if (!TextUtils.isEmpty(this.mPlayerVideoInfo.getCid())
						&& !this.mPlayerVideoInfo.getCid().equals(this.mPlayerVideoInfo.getVid())) {
					setCurrentPlayCoverId(this.mPlayerVideoInfo.getCid());
				}
			} catch (Throwable ex) {
				QLogUtil.e(TAG, ex);
			}
		}
	}
	
	public TVK_UserInfo getUserInfo() {
		return mUserInfo;
	}

	/**
	 * A null argument is ignored. Otherwise it copies the global original upc when non-empty, then
	 * the VIP flag, uin and WeChat open id. An exception is logged, and values set before it stay.
	 */
	public void setUserInfo(TVK_UserInfo userInfo) {
		if (null == userInfo) {
			return;
		}
		mUserInfo = userInfo;
		if (mUserInfo != null) {
			try {
				if (!TextUtils.isEmpty(TencentVideo.mOriginalUpc)) {
					setUpc(TencentVideo.mOriginalUpc);
				}
				setIsVip(mUserInfo.isVip());
				setQQ(mUserInfo.getUin());
				setWxOpenId(mUserInfo.getWx_openID());
			} catch (Throwable ex) {
				QLogUtil.e(TAG, ex);
			}
		}
	}

	public void setWxOpenId(String openid) {
		mWxOpenId = openid;
	}

	public String getWxOpenId() {
		return mWxOpenId == null ? "0" : mWxOpenId;
	}

	public String getPlaySerialNum() {
		return this.playSerialNum;
	}

	public void setPlaySerialNum(String strSerialNum) {
		this.playSerialNum = strSerialNum;
	}

	/**
	 * Keeps the largest positive speed seen. For 300, 200 and 500 in turn it holds 500, and zero
	 * or negative values are ignored.
	 */
	public void setMaxSpeed(long speed) {
		if (speed > 0L && speed > maxSpeed) {
			maxSpeed = speed;
		}
	}

	public void setNetworkSpeed(long speed) {
		playerClspeed = (int) speed;
	}

	public void setPlayMode(int playmode) {
		this.playmode = playmode;
	}

	public int getPlayMode() {
		return playmode;
	}

	/**
	 * Both arguments are ignored. The start uses the monotonic elapsedRealtime clock, which
	 * onPrepared subtracts from with the same clock.
	 */
	public void startPlay(int errCode, int fd) {
		playStartTime = SystemClock.elapsedRealtime();
		QLogUtil.printTag("", 0, 40, TAG, "loadingUrlStartTime:" + playStartTime);
	}

	/**
	 * An empty URL is logged and the previous URL is kept.
	 */
	public void setPlayUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			this.playUrl = url;
		} else {
			QLogUtil.printTag("", 0, 40, TAG, "url is empty,url=" + url);
		}
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public int getDrm() {
		return drm;
	}

	public void setDrm(int drm) {
		this.drm = drm;
	}

	public int getEnc() {
		return enc;
	}

	public void setEnc(int enc) {
		this.enc = enc;
	}

	public void startSwitchDefinition() {
		mSwitchAction = true;
	}

	/**
	 * Clears the switch flag whether or not the switch succeeded.
	 */
	public void finishedSwitchDefinition(boolean isSucess) {
		mSwitchAction = false;
	}

	/**
	 * Bit 0x1 of report_log enables this, and it only fires when an error code is set.
	 */
	private boolean getErrorReportLogSwitch() {
		if (((MediaPlayerConfig.PlayerConfig.report_log & 0x00000001) != 0) && (0 != playerErrCode)) {
			return true;
		}

		return false;
	}

	/**
	 * Bit 0x2 with a first loading time at or above the configured limit. For example, a limit of
	 * 5000 with 6000 ms of loading passes.
	 */
	private boolean getFirstLoadingReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;
		final int first_buffing_limit = MediaPlayerConfig.PlayerConfig.report_log_first_loading_time_max;

		QLogUtil.printTag("", 0, 30, TAG, "首次缓冲时长：" + fistLoadingDuration);
		if (((switch_flag & 0x00000002) != 0) && (fistLoadingDuration >= first_buffing_limit)) {
			return true;
		}

		return false;
	}

	/**
	 * Bit 0x4, counting buffering events from finishBuffering only and not live or drag buffering.
	 */
	private boolean getSecondBuffingReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;
		final int second_buffing_limit = MediaPlayerConfig.PlayerConfig.report_log_second_buffering_times_max;

		if (((switch_flag & 0x00000004) != 0) && (totalBufferingNum >= second_buffing_limit)) {
			return true;
		}

		return false;
	}

	/* VOD相关上报开关 */
	private boolean getVodReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		// The mode switches from here on test one bit each (0x10 VOD, 0x20 offline, 0x40 live,
		// 0x80 local) against the current playmode.
		if (((switch_flag & 0x00000010) != 0) && (MODE_VOD == playmode)) {
			return true;
		}

		return false;
	}

	/* 离线相关上报开关 */
	private boolean getOfflineReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00000020) != 0) && (MODE_OFFLINE == playmode)) {
			return true;
		}

		return false;
	}

	/* 直播相关上报开关 */
	private boolean getLiveReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00000040) != 0) && (MODE_LIVE == playmode)) {
			return true;
		}

		return false;
	}

	/* 本地播放相关上报开关 */
	private boolean getLocalReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00000080) != 0) && (MODE_LOCAL == playmode)) {
			return true;
		}

		return false;
	}

	/* MP4上报开关 */
	private boolean getDltypeMp4ReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		// The download-type switches test bits 0x100 to 0x2000 against dlType, one bit per DLTYPE
		// value from MP4 to 20min MP4.
		if (((switch_flag & 0x00000100) != 0) && (DLTYPE_MP4 == dlType)) {
			return true;
		}

		return false;
	}

	/* P2P上报开关 */
	private boolean getDltypeP2PReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00000200) != 0) && (DLTYPE_P2P == dlType)) {
			return true;
		}

		return false;
	}

	/* HLS上报开关 */
	private boolean getDltypeHlsReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00000400) != 0) && (DLTYPE_HLS == dlType)) {
			return true;
		}

		return false;
	}

	/* offline上报开关（本地缓存播放） */
	private boolean getDltypeOfflineReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00000800) != 0) && (DLTYPE_OFFLINE == dlType)) {
			return true;
		}

		return false;
	}

	/* 5min_MP4上报开关 */
	private boolean getDltype5MinReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00001000) != 0) && (DLTYPE_5minMP4 == dlType)) {
			return true;
		}

		return false;
	}

	/* 20min_MP4上报开关 */
	private boolean getDltype20MinReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		if (((switch_flag & 0x00002000) != 0) && (DLTYPE_20minMP4 == dlType)) {
			return true;
		}

		return false;
	}

	/* P2P相关上报开关(无论任何格式均发起一次上报) */
	private boolean getP2PReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		// Bit 0x4000 alone, with no condition on play mode or type.
		if (((switch_flag & 0x00004000) != 0)) {
			return true;
		}

		return false;
	}

	/* HA成功上报日志开关 */
	private boolean getHaSuccessReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;
		// True when the first try used mode 2, 3 or 4 and the last try stayed on the same mode.
		// For example, first 3 and last 3 passes, while first 3 and last 1 does not.
		boolean bLastOmx = (firstTryDecoderMode == 2 || firstTryDecoderMode == 3 || firstTryDecoderMode == 4) ? true : false;

		if (((switch_flag & 0x00008000) != 0) && (bLastOmx && (firstTryDecoderMode == lastTryDecoderMode))) {
			return true;
		}

		return false;
	}

	/* 下载错误上报开关(无论任何格式均发起一次上报) */
	private boolean getDownloadErrorReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;

		// Bit 0x10000 when a download error was recorded.
		if (((switch_flag & 0x00010000) != 0) && (download_LastError != 0)) {
			return true;
		}

		return false;
	}

	/* HA失败上报开关 */
	private boolean getHaFailedReportLogSwitch() {
		final int switch_flag = MediaPlayerConfig.PlayerConfig.report_log;
		// True when the first mode is not 1 and the mode changed, or the first mode is -1 or 0.
		// For example, first 2 and last 1 gives true, first 2 and last 2 gives false, and first 1
		// always gives false.
		boolean bLastSw = (firstTryDecoderMode != 1 && (firstTryDecoderMode != lastTryDecoderMode
				|| firstTryDecoderMode == -1 || firstTryDecoderMode == 0)) ? true : false;

		if (((switch_flag & 0x00020000) != 0) && (bLastSw)) {
			return true;
		}

		return false;
	}

	/**
	 * Only the first call after a reset measures anything, because fistLoadingDuration becomes
	 * non-zero. If startPlay was never called the base is 0, so any result over 30000 ms is
	 * clamped. A measured 42000 ms is reported as 30000.
	 */
	public void onPrepared() {
		if (fistLoadingDuration == 0) {
			fistLoadingDuration = SystemClock.elapsedRealtime() - playStartTime;
			
			QLogUtil.printTag("", 0, 30, TAG, "首次缓冲时长fistLoadingDuration=" + fistLoadingDuration);
			if (fistLoadingDuration > TIME_30S || fistLoadingDuration < 0) {
				// 异常处理，统一上报30s
				fistLoadingDuration = TIME_30S;
			}
			
			// Skipped when onPreAdOnPrepared already filled the cost. Otherwise it uses wall-clock
			// time since enterPlayer and clamps at 60000 ms, so 75000 becomes 60000.
			if (0 == mEnter2PlayCost) {
				mEnter2PlayCost = System.currentTimeMillis() - mEnterPlayerTime;
				if (mEnter2PlayCost > (TIME_30S * 2) || mEnter2PlayCost < 0) {
					// 异常处理，统一上报60s
					mEnter2PlayCost = TIME_30S * 2;
				}
				QLogUtil.printTag("", 0, 30, TAG, "从进入播放器到正片准备好的时长是" + mEnter2PlayCost);
			}
		}
	}

	/**
	 * Only stores the data amount. The context is not used.
	 */
	public void startPlaySucess(long playDataNum, Context cont) {
		startCalculateDataQuantity(playDataNum);
	}

	public void setSkipStartOrEnd(int skipStartOrEnd) {
		this.skipStartOrEnd = skipStartOrEnd;
	}

	/**
	 * Shares bufferingStartTime with startBufferingAfterDrag, so finishBuffering must follow this
	 * call and no after-drag start in between.
	 */
	public void startBuffering(int position) {
		QLogUtil.printTag("", 0, 40, TAG, "开始缓冲时间点(startBuffering)=" + position);
		setCurPosition(position);
		bufferingStartTime = System.currentTimeMillis();
		QLogUtil.printTag("", 0, 30, TAG, "开始缓冲时间bufferingStartTime=" + bufferingStartTime);
	}

	private String mSecondBufferErrCode = null;
	/**
	 * Marks a second buffering where the download kit reported no error, but only when that
	 * logging is configured and the sampling check passes. The mark stays until reset and adds
	 * "_0" to the error tag in logReportByCallback.
	 */
	public void setSecondBufferErrCode(int errCode) {
		if (errCode == 0
				&& MediaPlayerConfig.PlayerConfig.is_need_update_secondbuffer_log
				&& Utils.isAllowBySample(MediaPlayerConfig.PlayerConfig.update_secondbuffer_log_sample)) {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "### second buffer start, downloadKit errCode:" + errCode);
			mSecondBufferErrCode = "0";
		}
	}
	
	/**
	 * Counts the event before clamping, then stores the clamped duration in the detail list and
	 * the running total. A 45000 ms stall adds one to the count, 30000 to block_time, and a detail
	 * entry with 30000.
	 */
	public void finishBuffering(int currentDuration, int netErrCode, int urlFailedCount, int urlExpiredCount, int downloadKitErrcode) {
		bufferingEndTime = System.currentTimeMillis();
		currentBufferingDuration = bufferingEndTime - bufferingStartTime;

		QLogUtil.printTag("", 0, 30, TAG, "缓冲结束时间currentBufferingDuration=" + currentBufferingDuration);
		totalBufferingNum++;
		QLogUtil.printTag("", 0, 30, TAG, "缓冲耗时finishBuffering=" + currentBufferingDuration);
		if (currentBufferingDuration > TIME_30S || currentBufferingDuration < 0) {
			// 异常处理，统一上报30s
			currentBufferingDuration = TIME_30S;
		}

		addBufferInfo(currentDuration, (int) currentBufferingDuration, netErrCode, urlFailedCount, urlExpiredCount, downloadKitErrcode,
					getCurrentDownloadSpeed(), getAvgDownloadSpeed());
		// 统计卡的总时长
		mStaTotalBufferingDuration += currentBufferingDuration;
	}

	/**
	 * Overwrites the same bufferingStartTime that startBuffering uses.
	 */
	public void startBufferingAfterDrag(int curPos) {
		setCurPosition(curPos);
		bufferingStartTime = System.currentTimeMillis();
		QLogUtil.printTag("", 0, 30, TAG, "拖动缓冲开始时间bufferingStartTime=" + bufferingStartTime);
	}

	/**
	 * Does not add to totalBufferingNum or the detail list. A stall only counts toward drag stats
	 * when a drag or switch was flagged and it lasted over 800 ms. The flags are cleared either
	 * way, so a 600 ms stall after a drag counts nowhere and uses up that drag.
	 */
	public void finishBufferingAfterDrag(int currentDuration, int netErrCode, int urlFailedCount, int urlExpiredCount, int downloadKitErrcode) {
		bufferingEndTime = System.currentTimeMillis();
		QLogUtil.printTag("", 0, 30, "统计值", "拖动缓冲结束时间bufferingEndTime=" + bufferingEndTime);
		currentBufferingDurationAfterDrag = bufferingEndTime - bufferingStartTime;
		QLogUtil.printTag("", 0, 30, "统计值", "拖动缓冲耗时finishBufferingAfterDrag="
						+ currentBufferingDurationAfterDrag + " isDraged=" + isDraged);
		if (currentBufferingDurationAfterDrag > TIME_30S || currentBufferingDurationAfterDrag < 0) {
			// 异常处理，统一上报30
			currentBufferingDurationAfterDrag = TIME_30S;
		}

		// 拖拽卡逻辑
		if (isDraged || mSwitchAction) {
			if (currentBufferingDurationAfterDrag > 800) {
				mStaTotalBufferingDurationBecauseDrag += currentBufferingDurationAfterDrag;
				mStaTotalBufferingTimesBecauseDrag++;
				QLogUtil.printTag("", 0, 30, TAG, "duration="
						+ currentBufferingDurationAfterDrag + "ms,拖拽卡的总时长=" + mStaTotalBufferingDurationBecauseDrag
						+ "ms,拖拽造成卡的次数=" + mStaTotalBufferingTimesBecauseDrag);
			}
			isDraged = false;
            mSwitchAction = false;	
		}
	}

	/**
	 * onResume or stopPauseTime must follow for the pause to be counted.
	 */
	public void onPause() {
		pauseStartTime = System.currentTimeMillis();
		isPauseStatus = true;
	}

    public boolean isPause(){
        return isPauseStatus;
    }
	
	/**
	 * Adds the gap since onPause to the total. It depends on pauseStartTime having been set by
	 * onPause.
	 */
	public void onResume() {
		totalPauseDuration = System.currentTimeMillis() - pauseStartTime + totalPauseDuration;
		isPauseStatus = false;
	}

	/**
	 * Same sum as onResume, for a pause that ends when playback stops.
	 */
	public void stopPauseTime() {
		totalPauseDuration = System.currentTimeMillis() - pauseStartTime + totalPauseDuration;
		isPauseStatus = false;
	}

	public void setTotalPlayingDuration(int ms) {
		totalPlayingDuration = ms;
	}

	public long getTotalPlayingDuration() {
		return totalPlayingDuration;
	}

	/**
	 * Joins the seek records with "|", for example "5-12-60|60-90-30", and takes last_preview_span
	 * from the third field of the last record, 30 in that example. With no seeks it falls back to
	 * mStartPos/1000, where the unset -1 gives 0 by integer division. Both records are cleared
	 * afterwards, so a second call reports empty strings.
	 */
	private synchronized void specialParams(ReportProperties properties) {
		long nLastSeekTime = -1;
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < mSeekRecord.size(); i++) {
			if (i > 0) {
				strBuf.append("|");
			}
			strBuf.append(mSeekRecord.get(i));
			String[] strTemp = mSeekRecord.get(i).split("-");
			if (strTemp != null && strTemp.length >= 3 && !TextUtils.isEmpty(strTemp[2])) {
				nLastSeekTime = Long.parseLong(strTemp[2]);
			}
		}
		properties.put(KEY_SEEK_RECORD, strBuf.toString());
		properties.put(KEY_DEFINITION_SWITCH, mSwitchDefRecord.toString());
		long last_preview_span = mStartPos / 1000;
		if (mSeekRecord.size() > 0 && nLastSeekTime >= 0) {
			last_preview_span = nLastSeekTime;
		}
		properties.put(KEY_LAST_PREVIEW_SPAN, String.valueOf(last_preview_span));
		mSeekRecord.clear();
		mSwitchDefRecord.setLength(0);
	}
	
	/**
	 * Does nothing when the new VOD report is enabled in config. Otherwise it first runs the
	 * log-upload check, then builds one report whose fields depend on playmode. Modes without a
	 * case return before sending. The send itself runs on the shared thread pool, so it can finish
	 * after this method returns.
	 */
	public void finishPlay(Context context, boolean netOk) {
		if (!MediaPlayerConfig.PlayerConfig.is_use_new_vod_report) {
			// log上报
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "finishPlay");
			logReportByCallback();

			final ReportProperties properties = new ReportProperties();

			properties.put(KEY_BATTERY_START, Integer.toString(0));
			properties.put(KEY_AD_USE_MMA, Integer.toString(bUseMMA));
			// 热启动标识
			properties.put(KEY_IS_HOT_PLAY, Integer.toString(hotPlayFlag));

			if (!TextUtils.isEmpty(getUpc())) {
				properties.put(KEY_UPC, Integer.toString(UPC_UNICOM));
				properties.put(KEY_UPC_DESC, getUpc());
			}

			// Source type -1 means unset, and the key is then left out.
			if (-1 != getSourceType()) {
				properties.put(KEY_SOURCE_TYPE, Integer.toString(getSourceType()));
			}

			if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
				properties.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
			}

			if (!TextUtils.isEmpty(getPlaySerialNum())) {
				properties.put("play_serial_number", getPlaySerialNum());
			}

			properties.put(KEY_CONF_ID, String.valueOf(TencentVideo.getConfid()));
			properties.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));
			properties.put(KEY_IS_AD_ONPREPARED, String.valueOf(mIsPreAdPrepared));
			properties.put(KEY_ENTER_PREPARED_TIME, String.valueOf(mEnter2PlayCost));
			properties.put(KEY_ENTER_STOP_NO_PREPARED_TIME, String.valueOf(mEnter2StopButNoPrepared));

			properties.put("retry_type", String.valueOf(mRetryType));
			properties.put("pay_type", String.valueOf(mPayType));
			properties.put(KEY_PLAYER_RETRY_ERROR_CODE_SEQ, getPlayerRetryCodeSeq());
			properties.put(KEY_PLAYER_RETRY_TIMES, String.valueOf(mPlayerRetryTimes));
			properties.put(KEY_PLAYER_RETRY_POSITION_SEQ, getPlayerRetryPositionSeq());
			properties.put(KEY_PLAYER_SWITCH_SEQ, String.valueOf(mPlayerSwitchSeq));
			properties.put(KEY_INNER_DEFI_SWITCH_SEQ, String.valueOf(mInnerDefiSwitchSeq));
			properties.put(KEY_PLAYER_SWITCH_CODE_SEQ, String.valueOf(mPlayerSwitchCodeSeq));
			// Sent as "1" or "0" for whether a player switch happened while preparing.
			if (mIsSwitchOnPreparingState) {
				properties.put(KEY_PLAYER_SWITCH_STATE_SEQ, "1");
			} else {
				properties.put(KEY_PLAYER_SWITCH_STATE_SEQ, "0");
			}
			properties.put(KEY_USE_DOWNLOAD_PROXY, String.valueOf(mUseDownloadProxy));
			properties.put(KEY_DRM_VIDEO, String.valueOf(drm_isDrmVideo));
			properties.put(KEY_GET_STREAM_DATA_TIME, String.valueOf(getStreamDataDuration));
			properties.put(KEY_GET_SYNC_FRAME_TIME, String.valueOf(getSyncFrameDuration));
			properties.put(KEY_P2P_PROXY_VER, mProxyVersion);
			properties.put("os_ver_int", String.valueOf(Build.VERSION.SDK_INT));
			properties.put("p2p_download_avg_speed", String.valueOf(getAvgDownloadSpeed()));
			properties.put("err_code", String.valueOf(getErrModelCode()));
			
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "finishPlay, ad_playDuration:" + ad_playDuration);
			
			properties.put("start_time", String.valueOf(mEnterPlayerTime));
			properties.put("end_time", String.valueOf(System.currentTimeMillis()));

			// Each ckey flag is only sent when it is non-null.
			if (CKeyFacade.getflag_repack() != null) {
				properties.put(KEY_CKEY_FLAG_REPACK, CKeyFacade.getflag_repack());
			}
			if (CKeyFacade.getflag_treg() != null) {
				properties.put(KEY_CKEY_FLAG_TREG, CKeyFacade.getflag_treg());
			}

			properties.put(KEY_SEEK_TOTAL_NUM, Integer.toString(totalDragNum));
			if(null != mPlayerVideoInfo) {
				if("1".equals(mPlayerVideoInfo.getConfigMapValue("vr_video", ""))) {
					properties.put(KEY_VR_VIDEO, "1");
				}else{
					properties.put(KEY_SEEK_TOTAL_NUM, "0");
				}
			}
			properties.put(KEY_SW_DECODE_SLOW_FPS,  mVideoSWDecodeFps);

			// 播放
			final String strCmd;
			// VOD-like modes share one branch, while offline, live and loop VOD each send their
			// own subset of fields. Live and loop VOD use the live buffering counters.
			switch (playmode) {
            case MODE_LOCAL:
            case MODE_VOD:
            case MODE_BUSWIFI:
            case MODE_EXTRA_URL:{
                properties.put(KEY_CMD, Integer.toString(PlayerQualityReport.CMD_VOD));
                strCmd = BOSS_CMD_VOD;
                // Play duration minus live buffering time. For example, 120000 ms played with 5000
                // ms of live buffering gives 115000. A result of zero or less leaves play out and
                // skips the host play-time call.
                long tempPlayingDuration = getPlayingDuration();
                tempPlayingDuration -= totalbufferDurationForLive;
                if (tempPlayingDuration > 0) {
                    properties.put(KEY_PLAY_DURATION, Integer.toString((int) tempPlayingDuration));
                    QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "increaseAppPlayTime totalPlayingDuration:" + totalPlayingDuration);
                    try {
                        // Calls a static host-app method by reflection to add to the app play
                        // time. When the class or method is absent, the error is only logged.
                        Class<?> cl = Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter");
                        Method m = cl.getMethod("increaseAppPlayTime", long.class, int.class);
                        m.invoke(null, tempPlayingDuration, hotPlayFlag);
                    } catch (Throwable ex) {
                        QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "increaseAppPlayTime :" + ex.toString());
                    }
                }

                properties.put(KEY_TOTAL_BUFFERING_NUM_AFTER_DRAG, Integer.toString(mStaTotalBufferingTimesBecauseDrag));
                properties.put(KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG, Integer.toString((int) mStaTotalBufferingDurationBecauseDrag));
                // Builds the buffering detail string before the list is emptied. Reversing these
                // two lines would always send an empty block_d.
                properties.put(KEY_BUFFERING_DETAILS, converBufferInfo());
                clearBufferingList();

                // Maps to the server play_source. VOD and bus Wi-Fi become 1, external URL stays 6
                // and local stays 4, so only bus Wi-Fi changes number.
                int play_source = playmode;

                if ((MODE_VOD == playmode) || (MODE_BUSWIFI == playmode)){
                    play_source = 1;
                }
                else if (MODE_EXTRA_URL == playmode) {
                    play_source = 6;
                }
                else if (MODE_LOCAL == playmode) {
                    play_source = 4;
                }
                
                properties.put(KEY_PLAY_MODE, String.valueOf(play_source));
                properties.put(KEY_PLAY_URL, playUrl);

                if (!TextUtils.isEmpty(getEpisodeId())) {
                    properties.put(KEY_PLAYER_ID, getEpisodeId());
                }

                properties.put(KEY_TOTAL_BUFFERING_NUM, Integer.toString(totalBufferingNum));
                properties.put(KEY_TOTAL_BUFFERING_DURATION, Integer.toString((int) mStaTotalBufferingDuration));

                if (fistLoadingDuration >= 0) {
                    properties.put(KEY_FIRST_LOADING_DURATION, Integer.toString((int) fistLoadingDuration));
                }
                if (getVInfoDuration >= 0) {
                    properties.put(KEY_GETVINFO_DURATION, Integer.toString((int) getVInfoDuration));
                }
                if (playerTotalDuration >= 0) {
                    // Duration is stored in milliseconds and sent in whole seconds, so 95400 is
                    // sent as 95.
                    properties.put(KEY_MEDIA_DURATION, Integer.toString(playerTotalDuration / 1000));
                }
                if (videoFormat >= 0) {
                    properties.put(KEY_VIDEO_FORMAT, Integer.toString(videoFormat));
                }
                if (dlType >= 0) {
                    properties.put(KEY_VIDEO_DLTYPE, Integer.toString(dlType));
                }

                properties.put(KEY_USING_DLNA, Integer.toString(playUsingDlna));

                if (cdnId >= 0) {
                    properties.put(KEY_CDN_ID, Integer.toString(cdnId));
                }

                properties.put(KEY_PLAYER_ERROR_CODE, playerErrCode);

                if (!TextUtils.isEmpty(strDefinitionFlag)) {
                    properties.put(KEY_DEFINITION_FLAG, strDefinitionFlag);
                }
                if (switchDefinitionNum >= 0) {
                    properties.put(KEY_SWITCH_DENITION_NUM, Integer.toString(switchDefinitionNum));
                }
                if (downloadedSize >= 0) {
                    properties.put(KEY_DOWNLOADED_SIZIE, Integer.toString(downloadedSize));
                }
                if (progType >= 0) {
                    properties.put(KEY_PROGRAM_TYPE, Integer.toString(progType));
                }

                properties.put(KEY_MEDIA_SIZE, Integer.toString(mediaSize));
                properties.put(KEY_VID_NUM, Integer.toString(0));
                properties.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));
                properties.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
                properties.put(KEY_HAS_SDCARD, Integer.toString(hasSdcard ? 1 : 0));
                properties.put(KEY_PAY_STATUS, Integer.toString(payStatus));
                properties.put(KEY_SKIP_START_END, Integer.toString(skipStartOrEnd));
                properties.put(KEY_USING_PRELOAD, Integer.toString(usePreLoad));

                if(!TextUtils.isEmpty(currentPlayCoverId)){
                   properties.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId); 
                }
                properties.put(KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));

                properties.put(KEY_PLAY_STATUS, Integer.toString(playStatus));

                // 广告上报字段

                properties.put(KEY_AD_CALL, Integer.toString(ad_IsNeedPlay));
                properties.put(KEY_AD_COMPLETE, Integer.toString(ad_PlayComplete));
                properties.put(KEY_AD_TIME, Integer.toString(ad_duration));
                properties.put(KEY_AD_PLAY_TIME, Integer.toString(ad_playDuration));
                properties.put(KEY_AD_SKIP, Integer.toString(ad_isClickSkip));
                properties.put(KEY_AD_DETAIL, Integer.toString(ad_isClickDetail));

                // 播放器错误上报
                properties.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));

                properties.put(KEY_BLOCK_START, String.valueOf(bufferingStartTime));
                properties.put(KEY_BLOCK_END, String.valueOf(bufferingEndTime));
                properties.put(KEY_SEEK_START, String.valueOf(mSeekStartTime));
                properties.put(KEY_SEEK_END, String.valueOf(mSeekStopTime));

                properties.put(KEY_DOWN_LASTERROR, Integer.toString(download_LastError));

                if (-1 != cKeyVersion) {
                    properties.put(KEY_CKEY_VERSION, Integer.toString(cKeyVersion));
                }

                properties.put(KEY_USEOMX, String.valueOf(firstTryDecoderMode));
                properties.put(KEY_USEOMXSUCCESS, String.valueOf(lastTryDecoderMode));
                properties.put(KEY_HA_STRATEGY_RETURN_CODE, String.valueOf(haStrategyReturnCode));
                properties.put(KEY_PLAYER_HA_ERROR_CODE, String.valueOf(playerHaErrorCode));
                properties.put(KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));
                properties.put(KEY_VIDEO_ENCODE_TYPE, String.valueOf(mVideoEncodeType));
                properties.put(KEY_VIDEO_ENCRYPTION, String.valueOf(mVideoEncryption ? 1 : 0));
                properties.put(KEY_FAST_OPEN, String.valueOf(mFastOpen ? 1 : 0));
                // Must run after the other seek fields are put, since it empties the seek and
                // switch records once they are written into properties.
                specialParams(properties);
                properties.put(KEY_SPEED_RATIO,String.valueOf(mSpeed_ratio));
                // Exit position falls back to the start position when no current position was
                // reported, and that is -1 if both are unset.
                properties.put(KEY_EXIT_TIME, String.valueOf(mCurrentPostion > 0 ? mCurrentPostion : mStartPos));
            }
            break;

			case MODE_LIVE:
				properties.put(KEY_CMD, Integer.toString(CMD_LIVE));
				strCmd = BOSS_CMD_LIVE;

				properties.put(KEY_FIRST_FRAME_OR_URL, Integer.toString(LIVE_REPORT_TYPE_FINISH_PLAY));

				if (maxSpeed > 0)
					properties.put(KEY_MAX_SPEED, Integer.toString((int) maxSpeed));
				if (playerClspeed > 0)
					properties.put(KEY_AVER_SPEED, Integer.toString(playerClspeed));
				if (fistLoadingDuration >= 0)
					properties.put(KEY_FIRST_LOADING_DURATION, Integer.toString((int) fistLoadingDuration));
				if (fetchUrlDuration > 0)
					properties.put(KEY_GETVKEY_DURATION, Integer.toString((int) fetchUrlDuration));

				if (!TextUtils.isEmpty(progId)) {
					properties.put(KEY_LIVE_PROGID, progId);
				}
				if (!TextUtils.isEmpty(currentPlayCoverId)) {
					properties.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
				}

				properties.put(KEY_LIVE_PLAY_AD, String.valueOf(ad_IsNeedPlay));

				if (liveReconnectTimes > 0)
					properties.put(KEY_LIVE_RECONNECT_TIMES, Integer.toString(liveReconnectTimes));

				if (liveBlocking > 0)
					properties.put(KEY_LIVE_BLOCKING, Integer.toString(liveBlocking));

				properties.put(KEY_PLAYER_ERROR_CODE, playerErrCode);

				if (cdnId > 0) {
					properties.put(KEY_CDN_ID, Integer.toString(cdnId));
				}

				if (!TextUtils.isEmpty(serverIp)) {
					properties.put(KEY_SERVER_IP, serverIp);
				}

				if (!TextUtils.isEmpty(playUrl)) {
					properties.put(KEY_PLAY_URL, playUrl);
				}

				// For live, pauses are not subtracted, only live buffering time.
				long playingDuration = getPlayingDuration();
				playingDuration -= totalbufferDurationForLive;

				if (playingDuration > 0) {
					properties.put(KEY_PLAY_DURATION, Integer.toString((int) playingDuration));
					QLogUtil.printTag(FILE_NAME, 0, 40, TAG, "live playingDuration:"
									+ playingDuration + ", totalbufferDurationForLive:" + totalbufferDurationForLive);
					try {
						Class<?> cl = Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter");
						Method m = cl.getMethod("increaseAppPlayTime", long.class, int.class);
						m.invoke(null, playingDuration, hotPlayFlag);
					} catch (Throwable ex) {
						QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "increaseAppPlayTime :" + ex.toString());
					}
				}

				if (getVInfoDuration > 0)
					properties.put(KEY_GETVINFO_DURATION, Integer.toString((int) getVInfoDuration));

				properties.put(KEY_TOTAL_BUFFERING_NUM, Integer.toString(totalbufferNumForLive));
				properties.put(KEY_TOTAL_BUFFERING_DURATION, Integer.toString((int) totalbufferDurationForLive));
				properties.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
				properties.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));
				properties.put(KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
				properties.put(KEY_PLAY_STATUS, Integer.toString(playStatus));

				// 广告上报字段
				properties.put(KEY_AD_CALL, Integer.toString(ad_IsNeedPlay));
				properties.put(KEY_AD_TIME, Integer.toString(ad_duration));
				properties.put(KEY_AD_PLAY_TIME, Integer.toString(ad_playDuration));
				properties.put(KEY_AD_SKIP, Integer.toString(ad_isClickSkip));
				properties.put(KEY_AD_DETAIL, Integer.toString(ad_isClickDetail));

				// 播放器错误上报
				properties.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));

				properties.put(KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
				properties.put(KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));
				break;

			//offline
            case MODE_OFFLINE:
                // Offline plays report under the VOD command but with play_source fixed at 2.
                properties.put(KEY_CMD, Integer.toString(PlayerQualityReport.CMD_VOD));
                strCmd = BOSS_CMD_VOD;
                long playingDurationOfLocal = getPlayingDuration();
                playingDurationOfLocal -= totalbufferDurationForLive;
                if (playingDurationOfLocal > 0)
                {
                    properties.put(KEY_PLAY_DURATION, Integer.toString((int) playingDurationOfLocal));
                    try {
                        Class<?> cl = Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter");
                        Method m = cl.getMethod("increaseAppPlayTime", long.class, int.class);
                        m.invoke(null, playingDurationOfLocal, hotPlayFlag);
                    } catch (Throwable ex) {
                        QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "increaseAppPlayTime :" + ex.toString());
                    }
                }

                //视频总时长
                if (playerTotalDuration > 0) {
                    properties.put(KEY_MEDIA_DURATION, Integer.toString(playerTotalDuration / 1000));
                }

                properties.put(KEY_PLAYER_ERROR_CODE, playerErrCode);
                properties.put(KEY_PLAY_MODE, Integer.toString(2));

                if (videoFormat >= 0) {
                    properties.put(KEY_VIDEO_FORMAT, videoFormat);
                }
                // DlType
                if (dlType >= 0) {
                    properties.put(KEY_VIDEO_DLTYPE, dlType);
                }

                if (cdnId >= 0)
                {
                    properties.put(KEY_CDN_ID, Integer.toString(cdnId));
                }

                if (!TextUtils.isEmpty(playUrl))
                {
                    properties.put(KEY_PLAY_URL, playUrl);
                }

                properties.put(KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));
                properties.put(KEY_HAS_SDCARD, Integer.toString(hasSdcard ? 1 : 0));
                properties.put(KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
                properties.put(KEY_PLAY_STATUS, Integer.toString(playStatus));

                // 广告上报字段
                properties.put(KEY_AD_CALL, Integer.toString(ad_IsNeedPlay));
                properties.put(KEY_AD_TIME, Integer.toString(ad_duration));
                properties.put(KEY_AD_PLAY_TIME, Integer.toString(ad_playDuration));
                properties.put(KEY_AD_SKIP, Integer.toString(ad_isClickSkip));
                properties.put(KEY_AD_DETAIL, Integer.toString(ad_isClickDetail));

                // 播放器错误上报
                properties.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));

                if (!TextUtils.isEmpty(getEpisodeId())) {
                    properties.put(KEY_PLAYER_ID, getEpisodeId());
                }
                else{
                    QLogUtil.printTag("", 0, 20, TAG, "vid =无此项数据");
                }

                if (!TextUtils.isEmpty(currentPlayCoverId)){
                    properties.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId); 
                }

                properties.put(KEY_DOWN_LASTERROR, Integer.toString(download_LastError));

                if (-1 != cKeyVersion)
                {
                    properties.put(KEY_CKEY_VERSION, Integer.toString(cKeyVersion));
                }

                properties.put(KEY_USEOMX, String.valueOf(firstTryDecoderMode));
                properties.put(KEY_USEOMXSUCCESS, String.valueOf(lastTryDecoderMode));
                properties.put(KEY_HA_STRATEGY_RETURN_CODE, String.valueOf(haStrategyReturnCode));
                properties.put(KEY_PLAYER_HA_ERROR_CODE, String.valueOf(playerHaErrorCode));
                specialParams(properties);
                properties.put(KEY_EXIT_TIME, String.valueOf(mCurrentPostion > 0 ? mCurrentPostion : mStartPos));
                break;
            // Loop VOD reports under its own command without a cmd field. Its play time subtracts
            // both pause and live buffering time: 90000 played, 10000 paused and 4000 buffering
            // gives 76000.
            case MODE_LOOP_VOD:
                strCmd = BOSS_CMD_LOOP;

                properties.put(KEY_FIRST_FRAME_OR_URL, Integer.toString(0));

                if (maxSpeed > 0)
                    properties.put(KEY_MAX_SPEED, Integer.toString((int) maxSpeed));
                if (playerClspeed > 0)
                    properties.put(KEY_AVER_SPEED, Integer.toString(playerClspeed));
                if (fistLoadingDuration >= 0)
                    properties.put(KEY_FIRST_LOADING_DURATION, Integer.toString((int) fistLoadingDuration));
                if (fetchUrlDuration > 0)
                    properties.put(KEY_GETVKEY_DURATION, Integer.toString((int) fetchUrlDuration));

                if (!TextUtils.isEmpty(getEpisodeId())) {
                    properties.put(KEY_PLAYER_ID, getEpisodeId());
                }
                if (!TextUtils.isEmpty(currentPlayCoverId)) {
                    properties.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);
                }

                properties.put(KEY_LIVE_PLAY_AD, String.valueOf(ad_IsNeedPlay));

                if (liveReconnectTimes >= 0)
                    properties.put(KEY_LIVE_RECONNECT_TIMES, Integer.toString(liveReconnectTimes));

                if (liveBlocking >= 0)
                    properties.put(KEY_LIVE_BLOCKING, Integer.toString(liveBlocking));

                properties.put(KEY_PLAYER_ERROR_CODE, playerErrCode);

                if (cdnId > 0) {
                    properties.put(KEY_CDN_ID, Integer.toString(cdnId));
                }

                if (!TextUtils.isEmpty(serverIp)) {
                    properties.put(KEY_SERVER_IP, serverIp);
                }

                if (!TextUtils.isEmpty(playUrl)) {
                    properties.put(KEY_PLAY_URL, playUrl);
                }

                long tempPlayingDuration = getPlayingDuration() - totalPauseDuration;
                tempPlayingDuration -= totalbufferDurationForLive;
                if (tempPlayingDuration > 0) {
                    properties.put(KEY_PLAY_DURATION, Integer.toString((int) tempPlayingDuration));
                    try {
                        Class<?> cl = Class.forName("com.tencent.qqlive.ona.base.AppLaunchReporter");
                        Method m = cl.getMethod("increaseAppPlayTime", long.class, int.class);
                        m.invoke(null, tempPlayingDuration, hotPlayFlag);
                    } catch (Throwable ex) {
                        QLogUtil.printTag(FILE_NAME, 0, 20, TAG, "increaseAppPlayTime :" + ex.toString());
                    }
                }

                if (getVInfoDuration > 0)
                    properties.put(KEY_GETVINFO_DURATION, Integer.toString((int) getVInfoDuration));

                properties.put(KEY_TOTAL_BUFFERING_NUM, Integer.toString(totalbufferNumForLive));
                properties.put(KEY_TOTAL_BUFFERING_DURATION, Integer.toString((int) totalbufferDurationForLive));
                properties.put(KEY_TOTAL_BUFFERING_NUM_AFTER_DRAG, Integer.toString(mStaTotalBufferingTimesBecauseDrag));
                properties.put(KEY_TOTAL_BUFFERING_DURATION_AFTER_DRAG, Integer.toString((int) mStaTotalBufferingDurationBecauseDrag));
                properties.put(KEY_BUFFERING_DETAILS, converBufferInfo());
                clearBufferingList();

                properties.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
                properties.put(KEY_WIFI_SIGNAL, Integer.toString(singalStrenth));
                properties.put(KEY_GETVINFO_ERRCODE, Integer.toString(fetchPlayUrlStatusCode));
                properties.put(KEY_PLAY_STATUS, Integer.toString(playStatus));

                // 广告上报字段
                properties.put(KEY_AD_CALL, Integer.toString(ad_IsNeedPlay));
                properties.put(KEY_AD_TIME, Integer.toString(ad_duration));
                properties.put(KEY_AD_PLAY_TIME, Integer.toString(ad_playDuration));
                properties.put(KEY_AD_SKIP, Integer.toString(ad_isClickSkip));
                properties.put(KEY_AD_DETAIL, Integer.toString(ad_isClickDetail));

                // 播放器错误上报
                properties.put(KEY_PLAYER_INNERERROR, Integer.toString(playerInnerError));

                properties.put(KEY_DOWN_LASTERROR, Integer.toString(download_LastError));
                properties.put(KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));
                break;
            // Any other play mode, including loop live, is only logged and nothing is sent.
            default:
                    QLogUtil.printTag(FILE_NAME, 0, 10, TAG, "no mode, return, donn't report ");
                    return;
			}

			// Network state is sent as 1 when online and 2 when not, never 0.
			properties.put(KEY_HAS_NETWORK, Integer.toString(netOk ? 1 : 2));
			properties.put(KEY_PLAYER_TYPE, Integer.toString(playerType));
			
			if (MediaPlayerConfig.PlayerConfig.use_proxy){
				properties.put(KEY_DOWNUSEP2P, Integer.toString(1));
			}
			
			properties.put(KEY_CPUNAME, getCpuName());
			properties.put(KEY_DOWNLIBVER, getProxyVersion());
			properties.put(KEY_STICK, String.valueOf(sAppStartTime));
			properties.put(KEY_SAVE_REPORT, String.valueOf(getSaveReport()));
			// In saved-report mode the event time is the moment saveReport was called, not the
			// send time.
			properties.put(KEY_EVENT_TIME, String.valueOf( getSaveReport() == 1 ? mEventTime : System.currentTimeMillis()) );
			QLogUtil.printTag("", 0, 40, TAG, "boss_cmd_vod or boss_cmd_live report begin");
			// 异步上报
			final ReportProperties temp = properties;
			final String report_cmd = strCmd;
			final Context temp_context = context;
			try {
				ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						addGeneralPara(temp);
						ReportSender.sendLog(temp_context, report_cmd, temp);
						QLogUtil.printTag("", 0, 40, TAG, "boss_cmd_vod or boss_cmd_live reporting done");
					}
				});
			} catch (Throwable ex) {
				QLogUtil.e(TAG, ex);
			}
		}
	}
	
	/**
	 * 日志上传捷径实现
	 */
    private void logReportByCallback(){
    	// The whole check sits in a catch of Throwable, so a failure here only logs and never
    	// stops finishPlay from sending its report.
    	try {
			QLogUtil.printTag(FILE_NAME, 0, 40, TAG, 
					"report_log:" + MediaPlayerConfig.PlayerConfig.report_log            + 
					",report_log_first_loading_time_max:" +   MediaPlayerConfig.PlayerConfig.report_log_first_loading_time_max + 
					",report_log_second_buffering_times_max:" +   MediaPlayerConfig.PlayerConfig.report_log_second_buffering_times_max +
					",log_auto_upload_sample:" +   MediaPlayerConfig.PlayerConfig.log_auto_upload_sample);
			LinkedHashMap<String, String> mapParam = new LinkedHashMap<String, String>();
			String strPlayerErrcode = String.valueOf(playerErrCode);
			// Long error codes are cut to their first nine digits, so 1234567890123 becomes
			// "123456789".
			if (strPlayerErrcode.length() > 9) {
				strPlayerErrcode = strPlayerErrcode.substring(0, 9); // 截断为9位
			}
			mapParam.put("errcode", strPlayerErrcode);
	        //log_type: 0:播放错误 1:首次缓冲 2:二次缓冲 3:其他
	        String strLogType = String.valueOf((0 != playerErrCode) ? 0 : ((true == getFirstLoadingReportLogSwitch()) ? 1 : ((true == getSecondBuffingReportLogSwitch()) ? 2 : 3)));
	        mapParam.put("log_type", strLogType);
	        //播放内核类型
	        mapParam.put("player_type", String.valueOf(playerType));
	        //播放模式
	        mapParam.put("play_mode", String.valueOf(playmode));
	        //清晰度
	        mapParam.put("video_format", String.valueOf(videoFormat));
	        //格式
	        mapParam.put("video_type", String.valueOf(dlType));
	        //下载类型
	        mapParam.put("download_type", String.valueOf(MediaPlayerConfig.PlayerConfig.use_proxy ? 1 : 0));
	        //first OMX
	        mapParam.put("ha_first", String.valueOf(firstTryDecoderMode));
	        //last OMX
	        mapParam.put("ha_last",  String.valueOf(lastTryDecoderMode));
	        //是否有广告
	        mapParam.put("has_ad", String.valueOf(ad_IsNeedPlay));
	        //下载库版本 
	        mapParam.put("downlib_version", getProxyVersion());
	        //首次缓冲时长
	        mapParam.put("first_load_duration", String.valueOf(fistLoadingDuration));
	        //二次缓冲次数.
	        mapParam.put("second_load_times", String.valueOf(totalBufferingNum));
	        // Error tag from codec and format. HEVC with format 2 gives "hevc_2", or "hevc_2_0"
	        // when setSecondBufferErrCode marked a second buffering. Any encode type other than 2
	        // is tagged h264.
	        String strVideoTag ="";
	        if (mVideoEncodeType == 2) {
	        	strVideoTag = "hevc_";
	        }else{
	        	strVideoTag = "h264_";
	        }
	        strVideoTag += String.valueOf(videoFormat);
	        String strError = "";
	        if (!TextUtils.isEmpty(mSecondBufferErrCode) && mSecondBufferErrCode.equalsIgnoreCase("0")) {
	        	strError = strVideoTag + "_0";
			} else {
				strError = strVideoTag;
			}
	        mapParam.put("error", strError);
	        
	        // Code 10008 with a stored getvinfo result adds that result's extra info, error
	        // message and extra message, each only when non-null.
	        if(10008 == playerErrCode && mGetvinfoResult != null) {
	            if(mGetvinfoResult.getExInfo() != null) {
	                mapParam.put("invalid_vinfo_return", mGetvinfoResult.getExInfo());
	            }
	            if(mGetvinfoResult.getErrMsg() != null) {
	                mapParam.put("invalid_vinfo_exception", mGetvinfoResult.getErrMsg());
	            }
	            if(mGetvinfoResult.getExMsg() != null) {
	                mapParam.put("invalid_vinfo_request", mGetvinfoResult.getExMsg());
	            } 
	        }
	        
	        // The first matching switch in the chain decides. Only the error branch applies a
	        // sampling check and an optional match on one error code. After the bitmask switches,
	        // a need_take_sample of 1 or the second-buffer logging flag also allow the upload.
	        boolean isAllow = false;
	        if (getFirstLoadingReportLogSwitch()){
	        	//log上传，首次缓冲时长
	        	QLogUtil.printTag("", 0, 40, TAG, "log upload, FirstLoadingReportLogSwitch");
	        	isAllow = true;
	        	
	        }else if(getSecondBuffingReportLogSwitch()){
	        	//log上传，二次缓冲开关
	        	QLogUtil.printTag("", 0, 40, TAG, "log upload, SecondBuffingReportLogSwitch");
	        	isAllow = true;
	        	
	        }else if(getVodReportLogSwitch()){
	        	//log上传，vod开关
	        	isAllow = true;
	        	
	        }else if(getOfflineReportLogSwitch()){
	        	//log上传，离线缓存开关
	        	isAllow = true;
	        	
	        }else if(getLiveReportLogSwitch()){
	        	//log上传，直播开关
	        	isAllow = true;
	        	
	        }else if(getLocalReportLogSwitch()){
	        	//log上传，本地播放开关
	        	isAllow = true;
	        	
	        }else if(getDltypeMp4ReportLogSwitch()){
	        	//log上传，mp4开关
	        	isAllow = true;
	        	
	        }else if(getDltypeP2PReportLogSwitch()){
	        	//log上传，p2p开关
	        	isAllow = true;
	        	
	        }else if(getDltypeHlsReportLogSwitch()){
	        	//log上传，HLS开关
	        	isAllow = true;
	        	
	        }else if(getDltypeOfflineReportLogSwitch()){
	        	//log上传，离线本地开关
	        	isAllow = true;
	        	
	        }else if(getDltype5MinReportLogSwitch()){
	        	//log上传，5min开关
	        	isAllow = true;
	        	
	        }else if(getDltype20MinReportLogSwitch()){
	        	//log上传，20min开关
	        	isAllow = true;
	        	
	        }else if(getP2PReportLogSwitch()){
	        	//log上传，p2p开关，无论任何播放均发起一次上报
	        	isAllow = true;
	        	
	        }else if(getHaSuccessReportLogSwitch()){
	        	//log上传，HA成功开关
	        	isAllow = true;
	        	
	        }else if(getDownloadErrorReportLogSwitch()){
	        	//log上传，下载错误上报开关
	        	isAllow = true;
	        	
	        }else if(getHaFailedReportLogSwitch()){
	        	//log上传，HA失败上报开关
	        	isAllow = true;
	        	
	        }else if(getErrorReportLogSwitch()){
	        	//log上传，错误上报
	        	QLogUtil.printTag("", 0, 40, TAG, "log_auto_upload_sample = " + MediaPlayerConfig.PlayerConfig.log_auto_upload_sample);
	        	QLogUtil.printTag("", 0, 40, TAG, "log_auto_update_error_code = " + MediaPlayerConfig.PlayerConfig.log_auto_update_error_code);
	        	// An error code of 0 in config means any error may upload, subject to sampling.
	        	// Otherwise only a playback with exactly that error code can.
	        	if (0 == MediaPlayerConfig.PlayerConfig.log_auto_update_error_code) {
	        		if (Utils.isAllowBySample(MediaPlayerConfig.PlayerConfig.log_auto_upload_sample)) {
	        			isAllow = true;
					}else {
						isAllow = false;
					}
				}else {
					if ((playerErrCode == MediaPlayerConfig.PlayerConfig.log_auto_update_error_code) && Utils.isAllowBySample(MediaPlayerConfig.PlayerConfig.log_auto_upload_sample)) {
						isAllow = true;
					}else {
						isAllow = false;
					}
				}
	        
	        }else if (1 == MediaPlayerConfig.PlayerConfig.need_take_sample){
	        	//log上传，需要采样
	        	QLogUtil.printTag("", 0, 40, TAG, "need_take_sample = " + MediaPlayerConfig.PlayerConfig.need_take_sample);
	        	isAllow = true;
	        	
	        }else if(MediaPlayerConfig.PlayerConfig.is_need_update_secondbuffer_log){
	        	//log上传，二次buffer上报
	        	QLogUtil.printTag("", 0, 40, TAG, "log upload, secondbuffer start ,downloadkit error is 0.");
	        	isAllow = true;
	        }
	        // The host callback receives the map in insertion order, since it is a LinkedHashMap.
	        if (isAllow) {
	        	QLogUtil.printTag("", 0, 40, TAG, "callback for uploading log");
				SDKMgrWrapper.onLogReport(mapParam);// 调用日志
			}
		} catch (Throwable ex) {
			QLogUtil.printTag("", 0, 40, TAG, "LogReport exception: " + ex.toString());
		}
    }
    
	public void setMainLoginType(int login_type) {
		mMainLoginType = login_type;
	}
	
	/**
	 * Runs on the worker thread just before sending. It adds device, storage, account and build
	 * details to the given report. It also refreshes networkType and singalStrenth as a side
	 * effect, after the caller has already read them. Extra report entries are added last, so they
	 * replace any same-named key set earlier, and null keys or values are skipped.
	 */
	final void addGeneralPara(ReportProperties properties) {
		properties.put("cpu_core_num", String.valueOf(VcSystemInfo.getNumCores()));
		properties.put("cpu_max_freq", String.valueOf(VcSystemInfo.getMaxCpuFreq()));
		properties.put("cpu_current_freq", String.valueOf(VcSystemInfo.getCurrentCpuFreq()));
		properties.put("mem_total", String.valueOf(VcSystemInfo.getTotalMem(TencentVideo.getApplicationContext())));
		properties.put("mem_available", String.valueOf(VcSystemInfo.getCurrentAvailMem(TencentVideo.getApplicationContext())));
		properties.put("disk_root_total", String.valueOf(DiskStorage.getInstance(TencentVideo.getApplicationContext())
						.getRootTotal()));
		properties.put("disk_root_available", String.valueOf(DiskStorage.getInstance(TencentVideo.getApplicationContext())
						.getRootAvailable()));
		properties.put("disk_internal_total", String.valueOf(DiskStorage.getInstance(TencentVideo.getApplicationContext())
						.getInternalTotal()));
		properties.put("disk_internal_available", String.valueOf(DiskStorage.getInstance(TencentVideo.getApplicationContext())
						.getInternalAvailable()));
		properties.put("disk_external_total", String.valueOf(DiskStorage.getInstance(TencentVideo.getApplicationContext())
						.getExternalTotal()));
		properties.put("disk_external_available", String.valueOf(DiskStorage.getInstance(TencentVideo.getApplicationContext())
						.getExternalAvailable()));

		// Player level is looked up lazily and cached; a negative result leaves the key out.
		if (getPlayerLevel() >= 0) {
			properties.put(KEY_PLAYER_LEVEL, Integer.toString(getPlayerLevel()));
		}
		properties.put("averageCpuUsage", String.valueOf(averageCpuUsage()));
		properties.put(KEY_PHONE_DOLBY_LEVEL, String.valueOf(getDolbyLevel()));

		// 联网方式
		networkType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
		// wifi信号强度
		singalStrenth = VcSystemInfo.getWifiNetStrength(TencentVideo.getApplicationContext());

		properties.put(KEY_DEVTYPE, Integer.toString(2));
		properties.put(CPU_LEVEL, Integer.toString(VcSystemInfo.getCpuArchitecture()));

		if (TencentVideo.getQQ() != null)
			properties.put(KEY_QQ, TencentVideo.getQQ());
		if (TencentVideo.getWxOpenID() != null)
			properties.put(KEY_WX_OPENID, TencentVideo.getWxOpenID());
		
		properties.put("main_login", String.valueOf(mMainLoginType));

		// 匿名标识（vuserid）
		if (TencentVideo.getVuserId() != null)
			properties.put("vuserid", TencentVideo.getVuserId());

		// The device id is sent twice, under guid and devid.
		if (VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()) != null) {
			properties.put(KEY_GUID, VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
			properties.put(KEY_DEVID, VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext()));
		}

		if (!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())))) {
			properties.put(KEY_MARKET_ID, String.valueOf(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext())));
		}
		properties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
		properties.put(KEY_DEVMODEL, Build.MODEL);
		if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
			properties.put(KEY_DEVMANUFACTURER, Build.MANUFACTURER);
		}
		if (!TextUtils.isEmpty(TencentVideo.getStaGuid())) {
			properties.put(KEY_STAGUID, TencentVideo.getStaGuid());
		}

		if (!TextUtils.isEmpty(VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext()))) {
			properties.put(KEY_IMEI, VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext()));
		}
		if (!TextUtils.isEmpty(VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext()))) {
			properties.put(KEY_IMSI, VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext()));
		}
		if (!TextUtils.isEmpty(VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()))) {
			properties.put(KEY_MAC, VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()));
		}
		if (!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMCC(TencentVideo.getApplicationContext())))) {
			properties.put(KEY_MCC, String.valueOf(VcSystemInfo.getMCC(TencentVideo.getApplicationContext())));
		}
		if (!TextUtils.isEmpty(String.valueOf(VcSystemInfo.getMNC(TencentVideo.getApplicationContext())))) {
			properties.put(KEY_MNC, String.valueOf(VcSystemInfo.getMNC(TencentVideo.getApplicationContext())));
		}

		properties.put(KEY_PLAY_MANNER, String.valueOf(mPlayManner));
		properties.put(KEY_RSLT, VcSystemInfo.getScreenWidth(TencentVideo.getApplicationContext())
				+ "*" + VcSystemInfo.getScreenHeight(TencentVideo.getApplicationContext()));
		properties.put(KEY_APP_VERSION, PlayerStrategy.getPlayerVersion());
		properties.put(KEY_THRID_PARTY_APP_VERSION, VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
		properties.put(KEY_MOBLIE_NETWORK_TYPE, String.valueOf(VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext())));
		properties.put("current_time", System.currentTimeMillis());
		properties.put("play_ver", PlayerStrategy.getPlayerVersion());
		properties.put("enc", getEnc());
		properties.put("drm", getDrm());

		if (!TextUtils.isEmpty(Build.DISPLAY)) {
			properties.put("os_build_display", Build.DISPLAY);
		}

		if (isAdUseProxy()) {
			properties.put("ad_use_proxy", "1");
		} else {
			properties.put("ad_use_proxy", "0");
		}
		
		properties.put("sdk_package", packageName);

		// Reads the volatile reference once per check. reportInfoCopy swaps in a new map and never
		// changes one in place. Errors while copying are ignored, so the report is still sent with
		// what was added.
		if (mExtralReportInfo != null && mExtralReportInfo.size() > 0) {
			try {
				for (Map.Entry<String, String> entry : mExtralReportInfo.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					if (null != key && null != value) {
						properties.put(key, value);
					}
				}
			} catch (Exception ex) {

			}
		}
	}
	
	/**
	 * Counts the drag and flags it for the next finishBufferingAfterDrag, which decides whether
	 * the stall counts as drag buffering.
	 */
	public void dragComplete() {
		totalDragNum++;
		QLogUtil.printTag("", 0, 40, "@@@-P2P统计-@@@", "拖动播放的次数=" + totalDragNum + "次");
		isDraged = true;
		mSeekStartTime = System.currentTimeMillis();
	}
	
	public void onSeekCompleted() {
		mSeekStopTime = System.currentTimeMillis();
	}

	/**
	 * Has no effect; both arguments are ignored.
	 */
	public void stopPlaying(int position, int netErrCode) {

	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public void setPlayerErrorNo(long errorNo) {
		playerErrCode = errorNo;
	}

	public int getErrModelCode() {
		return mErrModelCode;
	}

	public void setErrModelCode(int errCode) {
		mErrModelCode = errCode;
	}

	public boolean isDraged() {
		return isDraged;
	}

	/**
	 * Returns the time summed by addPlayTime, not totalPlayingDuration.
	 */
	public long getPlayingDuration() {
        return mTotalPlayTime;
	}

	/**
	 * Subtracts pause and live buffering time and floors at 0. For example, 60000 played with
	 * 10000 paused and 5000 buffering gives 45000, and a negative result gives 0.
	 */
	public long getLivePlayingDuration() {
	    long playingDurationOfLive = getPlayingDuration() - totalPauseDuration;
	    playingDurationOfLive -= totalbufferDurationForLive;
	    return playingDurationOfLive > 0 ? playingDurationOfLive : 0;
	}
	
	/**
	 * Adds to totalPlayingDuration, which the reports here do not send. setTotalPlayingDuration
	 * replaces the same field outright.
	 */
	public void accumulateLastDuration(long time) {
		totalPlayingDuration += time;
	}

	public static final int CMD_VOD = 8;
	public static final int CMD_LIVE = 9;
	public static final int CMD_SNAP = 14;
	public static final int CMD_VV = 13; 
	public static final int CMD_ADEVENT = 32;
	public static final int REPORT_TYPE_STATUS_NORMAL_AUTOPLAY = 1; // 普通正常自动播放
	public static final int REPORT_TYPE_STATUS_SMALLWINDOW_STARTPLAY = 2; // 小窗启播
	public static final int REPORT_TYPE_STATUS_SMALLWINDOW_NOTSTARTPLAY = 3; // 小窗未启播
	public static final int REPORT_TYPE_GETVINFO_FAILED = 1;
	public static final int REPORT_TYPE_GETVINFO_SUCESS = 2;
	public static final int REPORT_TYPE_DEFAULT_URL = 3;
	public static final int REPORT_TYPE_OFFLINE = 4;
	public static final int REPORT_VV_TYPE_AD_GETVINFO_START = 5;
	public static final int REPORT_VV_TYPE_NORMAL_GETVINFO_START = 6;
	public static final int REPORT_VV_TYPE_AD_GETVINFO_COMPLETE = 7;
	public static final int REPORT_VV_TYPE_NORMAL_GETVINFO_COMPLETE = 8;
	public static final int REPORT_VV_TYPE_AD_ONPREPARE = 9;
	public static final int REPORT_VV_TYPE_NORMAL_ONPREPARE = 10;
	public static final int REPORT_VV_TYPE_AD_ONPREPARE_START_PLAY = 11;
	public static final int REPORT_VV_TYPE_NORMAL_ONPREPARE_START_PLAY = 12;
	public static final int REPORT_VV_TYPE_AD_LOOP_START_PLAY = 13;
	public static final int REPORT_VV_TYPE_NORMAL_LOOP_START_PLAY = 14;
	public static final int SERVER_MODE_VOD = 1;
	public static final int SERVER_MODE_OFFLINE = 2;
	public static final int SERVER_MODE_LIVE = 3;
	public static final int SERVER_MODE_LOCAL = 4;
	public static final int SERVER_MODE_BUSWIFI = 5;
	public static final int SERVER_MODE_EXTRA_URL = 6;
	public static final int SERVER_MODE_LOOP_VOD = 7;
	public static final int SERVER_MODE_LOOP_LIVE = 8;

	/**
	 * Stores a wall-clock start in the duration field itself; finishGetVInfo turns it into a
	 * duration.
	 */
	public void startGetVinfo() {
		getVInfoDuration = System.currentTimeMillis();
	}

	/**
	 * All arguments are ignored. When startGetVinfo ran, it returns the elapsed milliseconds, such
	 * as 850. Without a start the field is 0 and it returns 0.
	 */
	public long finishGetVInfo(int duration, int netErrCode, int urlFailedCount, int urlExpiredCount, int downloadKitErrcode, int speed) {
		if (getVInfoDuration > 0) {
			getVInfoDuration = System.currentTimeMillis() - getVInfoDuration;
		}

		return getVInfoDuration;
	}

	public void setVideoFormat(int format) {
		videoFormat = format;
	}

	public int getVideoFormat() {
		return videoFormat;
	}

	public int getCdnId() {
		return cdnId;
	}

	public void setCdnId(int cdnId) {
		this.cdnId = cdnId;
	}

	public void setProgType(int progType) {
		this.progType = progType;
	}

	public int getProgType() {
		return progType;
	}

	public int getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}

	public int getCurrentDownloadSpeed() {
		return currentDownloadSpeed;
	}

	public int getAvgDownloadSpeed() {
		return avgDownloadSpeed;
	}

	public void setCurrentDownloadSpeed(int currentDownloadSpeed) {
		this.currentDownloadSpeed = currentDownloadSpeed;
	}

	public void setAvgDownloadSpeed(int avgDownloadSpeed) {
		this.avgDownloadSpeed = avgDownloadSpeed;
	}

	public void setDuration(int duration) {
		this.playerTotalDuration = duration;
	}

	public void setMediaSize(int size) {
		this.mediaSize = size;
	}

	public String getLiveProgId() {
		return progId;
	}

	public void setLiveProgId(String id) {
		progId = id;
	}

	public void setLivePlayBlocking(int blocking) {
		this.liveBlocking = blocking;
	}

	public void startCalculateDataQuantity(long dataQuantity) {
		startDataQuantity = dataQuantity;
	}

	/**
	 * Sends one view event with command 13, independent of finishPlay. The caller supplies the
	 * report type, getvinfo error code, view status, play status and serial number. General
	 * parameters are added on the thread pool, like finishPlay does.
	 */
	public void reportVV(Context context, String vid, int getvinfoErrCode, int reportType, int reportVVType, int playstatus, int fd) {
		ReportProperties properties = new ReportProperties();
		
		// Unlike finishPlay, the upc flag and description are sent even when the upc string is
		// empty.
		properties.put(KEY_UPC, UPC_UNICOM);
		properties.put(KEY_UPC_DESC, getUpc());
		properties.put(KEY_SOURCE_TYPE, Integer.toString(getSourceType()));
		if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId())) {
			properties.put(KEY_BIZ_TYPE, PlayerStrategy.getPlayerChannelId());
		}
		if (!TextUtils.isEmpty(getSsid())) {
			properties.put(KEY_SSID, getSsid());
		}
		if (!TextUtils.isEmpty(getBSsid())) {
			properties.put(KEY_BSSID, getBSsid());
		}
		if (!TextUtils.isEmpty(getRequestId())) {
			properties.put(KEY_REQUEST_ID, getRequestId());
		}

		if (!TextUtils.isEmpty(getPlaySerialNum())) {
			properties.put("play_serial_number", getPlaySerialNum());
		}

		properties.put(KEY_DRM_VIDEO, String.valueOf(drm_isDrmVideo));
		properties.put("retry_type", String.valueOf(mRetryType));
		properties.put("pay_type", String.valueOf(mPayType));
		properties.put(KEY_PLAYER_RETRY_ERROR_CODE_SEQ, getPlayerRetryCodeSeq());
		properties.put(KEY_PLAYER_RETRY_TIMES, String.valueOf(mPlayerRetryTimes));

		properties.put(KEY_EVENT_TIME, String.valueOf( getSaveReport() == 1 ? mEventTime : System.currentTimeMillis()) );
		properties.put(KEY_VIDEO_FORMAT, String.valueOf(videoFormat));
		if(null != mPlayerVideoInfo) {
			if("1".equals(mPlayerVideoInfo.getConfigMapValue("vr_video", ""))) {
				properties.put(KEY_VR_VIDEO, "1");
			}else{
				properties.put(KEY_SEEK_TOTAL_NUM, "0");
			}
		}
		properties.put(KEY_VIDEO_DLTYPE, Integer.toString(dlType));
		if (fetchUrlDuration > 0)
			properties.put(KEY_GETVKEY_DURATION, Integer.toString((int) fetchUrlDuration));
        
        if(!TextUtils.isEmpty(playUrl)){
            properties.put(KEY_PLAY_URL, playUrl);
        }
        
		// Swaps the offline and live numbers for the server: local offline 3 becomes 2 and live 2
		// becomes 3. Other modes keep their local number.
		int play_source = playmode;

        // 服务端播放类型中直播与离线的取值与本地相反
        switch (playmode) {
            case MODE_OFFLINE:
                play_source = 2;
                break;

            case MODE_LIVE:
                play_source = 3;
                break;

            default:
                break;
        }
		
		properties.put(KEY_PLAY_MODE, Integer.toString(play_source));
		QLogUtil.printTag("", 0, 40, TAG, "reportvv,播放类型(1：在线,2:离线)=" + play_source);

		if (!TextUtils.isEmpty(getEpisodeId())) {
			properties.put(KEY_PLAYER_ID, getEpisodeId());
		}

		if (cdnId > 0)
			properties.put(KEY_CDN_ID, Integer.toString(cdnId));

		if (progType > 0)
			properties.put(KEY_PROGRAM_TYPE, Integer.toString(progType));

		if (!TextUtils.isEmpty(currentPlayCoverId))
			properties.put(KEY_CURRENT_PLAY_COVER_ID, currentPlayCoverId);

		properties.put(KEY_FIRST_FRAME_OR_URL, Integer.toString(reportType));
		properties.put(KEY_GETVINFO_ERRCODE, Integer.toString(getvinfoErrCode));
		properties.put(KEY_AD_REPORT_STATUS, Integer.toString(reportVVType));
		properties.put(KEY_PLAY_STATUS, Integer.toString(playstatus));
		properties.put(KEY_IS_VIP, String.valueOf(isVip() ? 1 : 0));

		properties.put(KEY_PLAYER_TYPE, Integer.toString(playerType));
		properties.put(KEY_SERIAL_NUM, Integer.toString(fd));
		properties.put(KEY_NETWORK_TYPE, Integer.toString(networkType));
		properties.put(KEY_USING_DLNA, Integer.toString(playUsingDlna));
		properties.put(KEY_IS_HOT_PLAY, Integer.toString(hotPlayFlag));

		properties.put(KEY_CMD, Integer.toString(CMD_VV));
		QLogUtil.printTag("", 0, 40, TAG, BOSS_CMD_VV+",reportVV begin");

		// 异步上报
		final ReportProperties temp2 = properties;
		final Context temp_context = context;
		final String strCmd = BOSS_CMD_VV;
		try {
			ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					addGeneralPara(temp2);
					ReportSender.sendLog(temp_context, strCmd, temp2);
					QLogUtil.printTag("", 0, 30, TAG, BOSS_CMD_VV+",reportVV produce !!!");
				}
			});
		} catch (Throwable ex) {
			QLogUtil.e(TAG, ex);
		}
	}

	private VideoInfo mGetvinfoResult;

	public void setPlayWithDlna(int isPlay) {
		this.playUsingDlna = isPlay;
	}

	public void setDownloadedSize(int downSize) {
		this.downloadedSize = downSize;
	}

	public int getHotPlayFlag() {
		return hotPlayFlag;
	}

	public void setHotPlayFlag(int hotPlayFlag) {
		this.hotPlayFlag = hotPlayFlag;
	}

	public int getDownloadSize() {
		return downloadedSize;
	}

	/**
	 * Compares the last recorded digit with the new one. For "23" and shd (4) it returns true, and
	 * for "23" and hd (3) it returns false. An empty history always counts as new, and any
	 * exception gives false.
	 */
	private boolean isNewDefintion(int change_flag) {
		if (!TextUtils.isEmpty(strDefinitionFlag)) {
			try {
				if (strDefinitionFlag.charAt(strDefinitionFlag.length() - 1) != (char) ('0' + change_flag)) {
					return true;
				} else {
					return false;
				}
			} catch (Exception ex) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Records the starting definition without counting a switch and without checking the last
	 * digit. Unknown names add nothing, and "mp4" and "hd" both record 3.
	 */
	public void setDefinition(String definition) {
		if ("msd".equalsIgnoreCase(definition)) {
			strDefinitionFlag += MSD_FLAG;
		} else if ("sd".equalsIgnoreCase(definition)) {
			strDefinitionFlag += SD_FLAG;
		} else if ("mp4".equalsIgnoreCase(definition) || "hd".equalsIgnoreCase(definition)) {
			strDefinitionFlag += HD_FLAG;
		} else if ("shd".equalsIgnoreCase(definition)) {
			strDefinitionFlag += SHD_FLAG;
		} else if ("fhd".equalsIgnoreCase(definition)) {
			strDefinitionFlag += FHD_FLAG;
		}
	}

	/**
	 * Appends a digit and counts a switch only when the definition differs from the last one
	 * recorded. For example, "2" followed by shd gives "24" with a count of 1, and a repeated shd
	 * changes nothing.
	 */
	public void switchDefinition(String definition) {
		if ("msd".equalsIgnoreCase(definition)) {
			if (isNewDefintion(MSD_FLAG)) {
				strDefinitionFlag += MSD_FLAG;
				switchDefinitionNum++;
			}
		} else if ("sd".equalsIgnoreCase(definition)) {
			if (isNewDefintion(SD_FLAG)) {
				strDefinitionFlag += SD_FLAG;
				switchDefinitionNum++;
			}
		} else if ("mp4".equalsIgnoreCase(definition) || "hd".equalsIgnoreCase(definition)) {
			if (isNewDefintion(HD_FLAG)) {
				strDefinitionFlag += HD_FLAG;
				switchDefinitionNum++;
			}
		} else if ("shd".equalsIgnoreCase(definition)) {
			if (isNewDefintion(SHD_FLAG)) {
				strDefinitionFlag += SHD_FLAG;
				switchDefinitionNum++;
			}
		} else if ("fhd".equalsIgnoreCase(definition)) {
			if (isNewDefintion(FHD_FLAG)) {
				strDefinitionFlag += FHD_FLAG;
				switchDefinitionNum++;
			}
		}
	}

	public String getDefinitionFlag() {
		return strDefinitionFlag;
	}

	public int getSwitchDefinitonNum() {
		return switchDefinitionNum;
	}

	public boolean hasSdcard() {
		return hasSdcard;
	}

	public void setHasSdcard(boolean hasSdcard) {
		this.hasSdcard = hasSdcard;
	}

	public void setCurrentPlayCoverId(String id) {
		this.currentPlayCoverId = id;
	}

	public void setPlayerType(int type) {
		this.playerType = type;
	}

	public int getPlayerType() {
		return playerType;
	}

	public void setDlType(int type) {
		this.dlType = type;
	}

	public int getDlType() {
		return dlType;
	}

	public void setFetchPlayUrlStatusCode(int code) {
		this.fetchPlayUrlStatusCode = code;
	}

	public int getFetchPlayUrlStatusCode() {
		return fetchPlayUrlStatusCode;
	}

	public int getAd_IsNeedPlay() {
		return ad_IsNeedPlay;
	}

	public void setAd_IsNeedPlay(int ad_play) {
		this.ad_IsNeedPlay = ad_play;
	}

	public int getAd_getUrlStatus() {
		return ad_getUrlStatus;
	}

	public void setAd_duration(int ad_duration) {
		this.ad_duration = ad_duration;
	}

	public int getAd_playDuration() {
		return ad_playDuration;
	}

	public void setAd_playDuration(int ad_playDuration) {
		this.ad_playDuration = ad_playDuration;
	}

	public int getAd_isClickSkip() {
		return ad_isClickSkip;
	}

	public void setAd_isClickSkip(int ad_isClickSkip) {
		this.ad_isClickSkip = ad_isClickSkip;
	}

	public int getAd_isClickDetail() {
		return ad_isClickDetail;
	}

	public void setAd_isClickDetail(int ad_isClickDetail) {
		this.ad_isClickDetail = ad_isClickDetail;
	}

	public int getAd_isClickStop() {
		return ad_isClickStop;
	}

	public void setAd_isClickStop(int ad_isClickStop) {
		this.ad_isClickStop = ad_isClickStop;
	}

	public void setDrm_isDrmVideo(int bDrmVideo) {
		this.drm_isDrmVideo = bDrmVideo;
	}

	public int getDrm_isDrmVideo() {
		return drm_isDrmVideo;
	}

	public int getDownload_LastError() {
		return download_LastError;
	}

	public void setDownload_LastError(int download_LastError) {
		this.download_LastError = download_LastError;
	}

	public int getInner_error() {
		return playerInnerError;
	}

	public void setInner_error(int inner_error) {
		this.playerInnerError = inner_error;
	}

	public int getAd_PlayComplete() {
		return ad_PlayComplete;
	}

	public void setAd_PlayComplete(int ad_PlayComplete) {
		this.ad_PlayComplete = ad_PlayComplete;
	}

	public String getEpisodeId() {
		return episodeId;
	}

	public void setEpisodeId(String episodeId) {
		this.episodeId = episodeId;
	}

	public String getCpuName() {
		return cpuName;
	}

	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}

	public void setbUseMMA(int bUseMMA) {
		this.bUseMMA = bUseMMA;
	}

	public void setUpc(String strUpc) {
		this.upc = strUpc;
	}

	public String getUpc() {
		return upc;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setCKeyVersion(int cKeyVersion) {
		this.cKeyVersion = cKeyVersion;
	}


	public void setServerIp(String ip) {
		this.serverIp = ip;
	}

	/**
	 * Must be followed by finishBufferForLive for the stall to count.
	 */
	public void startBufferForLive() {
		bufferStartTimeforLive = System.currentTimeMillis();
		isLiveBufferStatus = true;
	}

	/**
	 * Clamps the stall to 0..30000 ms and adds one event to the live totals. Without a matching
	 * start the base is 0 and the stall is clamped to 30000.
	 */
	public void finishBufferForLive() {

		long cur = System.currentTimeMillis();
		long duration = cur - bufferStartTimeforLive;
		QLogUtil.printTag("", 0, 30, TAG, "缓冲耗时finishBuffering=" + duration);
		if (duration > TIME_30S || duration < 0) {
			// 异常处理，统一上报30s
			duration = TIME_30S;
		}
		totalbufferDurationForLive += duration;
		totalbufferNumForLive++;
		isLiveBufferStatus = false;
	}

	public boolean isLiveBufferingStatus() {
		return isLiveBufferStatus;
	}

	/**
	 * HA首次硬解状态
	 */
	public void setFirstTryDecoderMode(int mode) {
		this.firstTryDecoderMode = mode;
	}

	/**
	 * HA最终硬解状态、成功或失败
	 */
	public void setLastTryDecoderMode(int mode) {
		this.lastTryDecoderMode = mode;
	}

	/**
	 * HA策略命中情况
	 */
	public void setHaStrategyReturnCode(int code) {
		this.haStrategyReturnCode = code;
	}

	/**
	 * 硬解的错误码
	 */
	public void setPlayerHaErrorCode(int errorCode) {
		this.playerHaErrorCode = errorCode;
	}

	public String getSsid() {
		return TextUtils.isEmpty(ssid) ? "" : ssid;
	}

	/**
	 * Empty input keeps the previous value. Longer values are cut to 64 characters.
	 */
	public void setSsid(String strSSid) {
		if (TextUtils.isEmpty(strSSid)) {
			return;
		}

		if (strSSid.length() > 64) {
			try {
				strSSid = strSSid.substring(0, 64);
			} catch (Exception ex) {
				strSSid = "";
			}
		}
		this.ssid = strSSid;
	}

	public String getBSsid() {
		return TextUtils.isEmpty(bSsid) ? "" : bSsid;
	}

	/**
	 * Empty input keeps the previous value. Longer values are cut to 32 characters.
	 */
	public void setBSsid(String strBSsid) {
		if (TextUtils.isEmpty(strBSsid)) {
			return;
		}

		if (strBSsid.length() > 32) {
			try {
				strBSsid = strBSsid.substring(0, 32);
			} catch (Exception ex) {
				strBSsid = "";
			}
		}

		this.bSsid = strBSsid;
	}

	/**
	 * 起播位置
	 */
	public void setStartPos(long startPos) {
		mStartPos = startPos;
	}

	public void setRequestId(String strRequestId) {
		requestId = strRequestId;
	}

	public String getRequestId() {
		return requestId;
	}

	public int getSaveReport() {
		return saveReport;
	}

	public void setSaveReport(int saveReport) {
		this.saveReport = saveReport;
	}

	/**
	 * 获取手机播放器等级
	 */
	public int getPlayerLevel() {
		// -1 means not fetched yet. reset sets it back so the next read queries the system again.
		if (playerLevel == -1) {
			playerLevel = VcSystemInfo.getPlayerLevel();
		}
		return playerLevel;
	}

	public void setRetryType(int type) {
		mRetryType = type;
	}

	public int getRetryType() {
		return mRetryType;
	}

	public void setProxyVersion(String strVersion){
		mProxyVersion = strVersion;
	}
	
	public String getProxyVersion(){
		return mProxyVersion;
	}
	
	public boolean isVip() {
		return mIsVip;
	}

	public void setIsVip(boolean bVip) {
		this.mIsVip = bVip;
	}

	public int getPayType() {
		return mPayType;
	}

	public void setPayType(int payType) {
		mPayType = payType;
	}

	private String mPlayerSwitchSeq = "";

	/**
	 * Builds an underscore-joined sequence: "a" and then "b" give "a_b". The same pattern is used
	 * for the switch code and inner definition sequences below.
	 */
	public void addPlayerSwitchSeq(String infoType) {
		if (!TextUtils.isEmpty(mPlayerSwitchSeq)) {
			mPlayerSwitchSeq += "_" + infoType;
		} else {
			mPlayerSwitchSeq = "";
			mPlayerSwitchSeq += infoType;
		}
	}

	private String mPlayerSwitchCodeSeq = "";

	public void addPlayerSwitchCode(String infoType) {
		if (!TextUtils.isEmpty(mPlayerSwitchCodeSeq)) {
			mPlayerSwitchCodeSeq += "_" + infoType;
		} else {
			mPlayerSwitchCodeSeq = "";
			mPlayerSwitchCodeSeq += infoType;
		}
	}
	
	private String mInnerDefiSwitchSeq = "";

	public void addInnerDefiSwitchSeq(String infoType) {
		if (!TextUtils.isEmpty(mInnerDefiSwitchSeq)) {
			mInnerDefiSwitchSeq += "_" + infoType;
		} else {
			mInnerDefiSwitchSeq = "";
			mInnerDefiSwitchSeq += infoType;
		}
	}
	
	public void setVideoEncodeType(int type) {
		mVideoEncodeType = type;
	}

	public void setUseDownloadProxy(int isUse) {
		mUseDownloadProxy = isUse;
	}

	/**
	 * 设置getvinfo相关信息
	 * @param vInfo
	 */
	public void setGetvinfoResult(VideoInfo vInfo) {
		// A null argument still replaces the stored result, which turns off the 10008 detail
		// fields, but it leaves the copied fields alone. A non-null result overwrites type, pay
		// channel, duration, size, CDN id, URL, enc and drm.
		mGetvinfoResult = vInfo;
		if(mGetvinfoResult != null) {
			setProgType(mGetvinfoResult.getType());
			setPayCh(mGetvinfoResult.getPayCh());
			setDuration(mGetvinfoResult.getDuration());
			setMediaSize((int)mGetvinfoResult.getFileSize());
			setCdnId(mGetvinfoResult.getFirstCdnId());
			String playUrl_ = mGetvinfoResult.getPlayUrl();
			// When the play URL holds an XML document, the first clip URL is reported instead.
			if(null != playUrl_ && playUrl_.contains("<?xml")) {
				setPlayUrl(mGetvinfoResult.getClipUrl()[0]);
			}else {
				setPlayUrl(mGetvinfoResult.getPlayUrl());
			}

			setEnc(mGetvinfoResult.getEnc());
			setDrm(mGetvinfoResult.getDrm());
		}
	}

	/**
	 * "0" marks an empty sequence and is replaced by the first code: "0" becomes "3" and then
	 * "3_5". A literal code "0" as the first entry keeps the marker, so the next code replaces it.
	 */
	private String mPlayerRetryTypeSeq = "0";

	public String getPlayerRetryCodeSeq() {
		return mPlayerRetryTypeSeq;
	}

	/**
	 * 设置播放器重试的原因
	 * @param infoType
	 */
	public void addPlayerRetryCode(String infoType) {
		if (mPlayerRetryTypeSeq.equalsIgnoreCase("0")) {
			mPlayerRetryTypeSeq = "";
			mPlayerRetryTypeSeq += infoType;
		} else {
			mPlayerRetryTypeSeq += "_" + infoType;
		}
	}

	private int mPlayerRetryTimes = 0;
	private String mPlayerRetryPositonSeq = "";

	/**
	 * Every call adds one retry and appends the position: "120" and then "340" give "120_340" with
	 * two retries.
	 */
	public void addPlayerRetryPostion(String infoType) {
		mPlayerRetryTimes++;
		if (TextUtils.isEmpty(mPlayerRetryPositonSeq)) {
			mPlayerRetryPositonSeq = "";
			mPlayerRetryPositonSeq += infoType;
		} else {
			mPlayerRetryPositonSeq += "_" + infoType;
		}
	}
	
	public String getPlayerRetryPositionSeq() {
		return mPlayerRetryPositonSeq;
	}


	private boolean mIsSwitchOnPreparingState = false;
	public void setIsSwitchOnPreparingState(boolean state) {
		mIsSwitchOnPreparingState = state;
	}
	
	private boolean mIsAdUseProxy = false;

	public boolean isAdUseProxy() {
		return mIsAdUseProxy;
	}

	public void setIsAdUseProxy(boolean isUseProxy) {
		this.mIsAdUseProxy = isUseProxy;
	}

	/**
	 * Sets the wall-clock baseline for the enter-to-play and enter-to-stop costs, and captures
	 * Wi-Fi names and SD card state. It also clears the URL and error code left from the previous
	 * play.
	 */
	public void enterPlayer(){
		mEnterPlayerTime = System.currentTimeMillis();
		setSsid(VcSystemInfo.getSSID(TencentVideo.getApplicationContext()));
		setBSsid(VcSystemInfo.getBSSID(TencentVideo.getApplicationContext()));
		setHasSdcard(VcSystemInfo.isExternalStorageMounted());
		int versionID = MediaPlayerConfig.PlayerConfig.encrypt_ver;
		// A negative config value leaves the previous ckey version in place.
		if (versionID >= 0) {
			setCKeyVersion(versionID);
		}
		this.playUrl = null;
		setPlayerErrorNo(0);
	}
	
	/**
	 * When the pre-roll ad prepares first, it claims the cost and marks the ad as prepared, so the
	 * later onPrepared of the main video keeps this value. The cost is clamped at 60000 ms.
	 */
	public void onPreAdOnPrepared(){
		if (0 == mEnter2PlayCost) {
			mIsPreAdPrepared = 1;
			mEnter2PlayCost = System.currentTimeMillis() - mEnterPlayerTime;
			if (mEnter2PlayCost > (TIME_30S * 2) || mEnter2PlayCost < 0) {
				// 异常处理，统一上报60s
				mEnter2PlayCost = TIME_30S * 2;
			}
		}
	}
	
	public long getEnter2PlayCost(){
		return mEnter2PlayCost;
	}

	/**
	 * Not clamped, so it can be negative or very large if enterPlayer was not called for this
	 * play.
	 */
	public void enter2StopButNoPrepared() {
		mEnter2StopButNoPrepared = System.currentTimeMillis() - mEnterPlayerTime;
	}

	/**
	 * The tens digit marks Dolby sound support and the units digit marks DD+ support, so a device
	 * with both gets 11.
	 */
	private void initInvariableParams() {
		boolean isDDPlusSupport  = PlayerStrategy.isDDPlusSupported_V2(TencentVideo.getApplicationContext());
		boolean isHaveDolbySound = PlayerStrategy.isDolbyDSSupported();
		if (!isHaveDolbySound && !isDDPlusSupport) {
			mDolbyLevel = 0;
		}else if(isDDPlusSupport && !isHaveDolbySound){
			mDolbyLevel = 1;
		}else if(!isDDPlusSupport && isHaveDolbySound){
			mDolbyLevel = 10;
		}else if(isHaveDolbySound && isDDPlusSupport){
			mDolbyLevel = 11;
		}
	}
	
	/**
	 * Computed lazily on first use and cached until reset.
	 */
	private int getDolbyLevel() {
		if (mDolbyLevel == -1) {
			initInvariableParams();
		}
		return mDolbyLevel;
	}
	
	private long averageCpuUsage() {
		return VcSystemInfo.getSystemCpuUsage(mStartSystemStat, mEndSystemStat);
	}
	
	/**
	 * Static and shared across instances. Every later report sends this time.
	 */
	public static void appStart() {
		sAppStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Stores one entry as position_duration_netErr_urlFailed_urlExpired_kitErr_curSpeed_avgSpeed,
	 * such as "1200_3500_0_0_0_0_512_480". Entries past MAX_BUFFER_NUM are dropped silently.
	 */
	private synchronized void addBufferInfo(int nPosition, int duration, int netErrCode, int urlFailedCount, int urlExpiredCount,
			int downloadKitErrcode, int currentDownloadSpeed, int avgDownloadSpeed) {
		if (mBufferPositionList.size() < MAX_BUFFER_NUM) {
			final String output = nPosition + "_" + duration + "_" + netErrCode + "_" + urlFailedCount + "_" + urlExpiredCount + "_"
					+ downloadKitErrcode + "_" + currentDownloadSpeed
					+ "_" + avgDownloadSpeed;
			mBufferPositionList.add(output);
		}
	}
	
	/**
	 * Wraps each entry in brackets and joins them with "_", such as
	 * "[1200_3500_...]_[8000_900_...]". With no entries it returns an empty string.
	 */
	private synchronized String converBufferInfo() {
		StringBuilder strPositionSb = new StringBuilder();
		
		int nSize = mBufferPositionList.size();
		String strItem = null;
		for (int i = 0; i < nSize; i++) {
			try {
				if (strPositionSb.length() != 0) {
					strPositionSb.append('_');
				}
				strItem = mBufferPositionList.get(i);
				strPositionSb.append("[").append(strItem).append("]");
			} catch (Exception e) {
			}
		}
		return strPositionSb.toString();
	}

	public synchronized void clearBufferingList() {
		if (mBufferPositionList != null) {
			mBufferPositionList.clear();
		}
	}

	public void setGetStreamDataDuration(int streamDataTime) {
		getStreamDataDuration = streamDataTime;
	}

	public void setGetSyncFrameDuration(int syncFrameTime) {
		getSyncFrameDuration = syncFrameTime;
	}

    public void setEncryptionVideo(boolean bVideoEncryption) {
        mVideoEncryption = bVideoEncryption;
    }
	
	public void setVideoSWDecodeSlowFps(int videoSWDecodeFps) {
        mVideoSWDecodeFps = videoSWDecodeFps;
    }

    public void setFastOpen(boolean fastopen){
        this.mFastOpen = fastopen;
    }

	private long mEventTime = 0;
    private volatile Map<String, String> mExtralReportInfo = new HashMap<String, String>();

	private boolean mFastOpen = false;
		
	/**
	 * Stamps the event time used when saveReport is 1, so a report sent later keeps the time it
	 * was saved.
	 */
	public void saveReport() {
		mEventTime = System.currentTimeMillis();
	}

	/**
	 * In saved-report mode the video info's own map is used when present; otherwise the global map
	 * is used. The chosen map is copied into a new HashMap that replaces the volatile field. When
	 * neither map exists, or reading them throws, the previous extra entries stay.
	 */
	public void reportInfoCopy() {
		Map<String, String> reportInfoMap = null;
		try {

			if (getSaveReport() != 0 && mPlayerVideoInfo != null && mPlayerVideoInfo.getReportInfoMap() != null) {
				reportInfoMap = mPlayerVideoInfo.getReportInfoMap();
			} else if (TencentVideo.getReportInfoMap() != null) {
				reportInfoMap = TencentVideo.getReportInfoMap();
			} else {
				reportInfoMap = null;
			}
		} catch (Throwable ex) {
			QLogUtil.printTag("", 0, 40, TAG, "reportInfoMap:" + ex.toString());
			reportInfoMap = null;
		}
		if (reportInfoMap!=null) {
			mExtralReportInfo = new HashMap<String, String>(reportInfoMap);
		}

	}
}
