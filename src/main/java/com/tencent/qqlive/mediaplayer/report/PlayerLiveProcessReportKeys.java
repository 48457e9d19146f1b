/*
 * Lists the field names of the live playback process report as compile-time String constants. Many
 * spellings differ from the shared keys in CommonReportKeys for similar data, such as "appver",
 * "biz" and "nettype", so values must be taken from this class when building a live report. Some
 * constant names also differ from their strings.
 */
package com.tencent.qqlive.mediaplayer.report;

public final class PlayerLiveProcessReportKeys {
	/**
	 * "appver" has no underscore, unlike CommonReportKeys.COMMON_APPVER ("app_ver").
	 */
	public static final String KEY_APPVER = "appver";  //应用版本
	public static final String KEY_APP_PACKAGE = "app_package";
	/**
	 * The business type is sent as "biz" here, not as the "biz_type" used by CommonReportKeys and
	 * CgiReportKeys.
	 */
	public static final String KEY_BIZ_TYPE = "biz";
	public static final String KEY_BLOCKCOUNT = "blockcount";
	public static final String KEY_BLOCKTIME = "blocktime";
	// cdn_id 0-hcdn,1-腾讯cdn,发生动态切换没有该字段上报
	public static final String KEY_CDN = "cdn";
	public static final String KEY_CLIENTIP = "clientip";
	public static final String KEY_CMD = "cmd";
	public static final String KEY_CNNTIME = "cnntime";
	public static final String KEY_DEVTYPE = "devtype";
	public static final String KEY_DOWNSPEED = "downspeed";
	public static final String KEY_DSIP = "dsip";
	public static final String KEY_DURL = "durl";
	public static final String KEY_ERRORCODE = "errorcode";

	/**
	 * "extraInfo", "app_package" and "guid" are the same strings as in CommonReportKeys.
	 */
	public static final String KEY_EXTRA_INFO = "extraInfo";
	public static final String KEY_FPLAYERVER = "fplayerver";
	public static final String KEY_FREETYPE = "freetype";
	public static final String KEY_FULLCODE = "fullecode";
	/**
	 * The names of this key and the next end in TIME, but the strings end in "_duration".
	 */
	public static final String KEY_GET_STREAM_DATA_TIME = "get_stream_data_duration";
	public static final String KEY_GET_SYNC_FRAME_TIME = "get_sync_frame_duration";
	public static final String KEY_GETURLTIME = "geturltime";
	public static final String KEY_GUID = "guid";
	public static final String KEY_IQQ = "iqq";
	public static final String KEY_IS_PAY = "ispay";
	public static final String KEY_IS_USER_PAY = "isuserpay";
	public static final String KEY_LIVE_PID = "livepid";
	/**
	 * Unlike most keys in this class, this value contains an underscore.
	 */
	public static final String KEY_LIVETYPE = "live_type";

	/**
	 * The key name is LOADING, but the string is "loadingtime".
	 */
	public static final String KEY_LOADING = "loadingtime";
	// 回看流的标识
	public static final String KEY_LOOKBACK = "lookback";
	public static final String KEY_MAXSPEED = "maxspeed";
	public static final String KEY_NETTYPE = "nettype";
	public static final String KEY_PLAY_TIME = "playtime";
	public static final String KEY_PLAYAD = "playad";
	public static final String KEY_PLAYNO = "playno";
	public static final String KEY_PRDLENGTH = "prdlength";
	public static final String KEY_PROGID = "progid";
	public static final String KEY_PROGURL = "progurl";
	public static final String KEY_RECNNCOUNT = "recnncount";
	public static final String KEY_SDTFORM = "sdtfrom";
	public static final String KEY_SEQ = "seq";
	/**
	 * The constant is SERVERIP, but its value carries an "x" prefix: "xserverip".
	 */
	public static final String KEY_SERVERIP = "xserverip";
	public static final String KEY_SWITCH = "switch";
	public static final String KEY_USE_P2P = "use_p2p";
	//获取直播录像的时候需要使用的viewid字段上报
	public static final String KEY_VIEW_ID = "viewid";

	/**
	 * The live flow sends "wx_openid", whereas PlayerVodProcessReportKeys.KEY_WX_OPENID is
	 * "openid".
	 */
	public static final String KEY_WX_OPEN_ID = "wx_openid";
}
