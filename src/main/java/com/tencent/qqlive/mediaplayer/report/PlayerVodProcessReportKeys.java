/*
 * Lists the field names of the video-on-demand playback process report as compile-time String
 * constants. Matching of these keys depends on case, and a few strings are capitalized, such as
 * "BossId" and "CheckSum". Several keys share strings with other classes, including "guid", "mcc",
 * "mnc", "openid" and "vid".
 */
package com.tencent.qqlive.mediaplayer.report;

public final class PlayerVodProcessReportKeys {
	public static final String KEY_AUTOFORMAT = "autoformat";
	/** 下载cdn ip列表 */
	public static final String KEY_BI = "bi";
	/**
	 * "BossId" and "CheckSum" start with capitals, unlike the lowercase keys around them, so a key
	 * in any other case is a different field.
	 */
	public static final String KEY_BOSS_ID = "BossId";
	/** 电池电量 */
	public static final String KEY_BT = "bt";
	public static final String KEY_CHECK_SUM = "CheckSum";
	public static final String KEY_CLSPEED = "clspeed";
	/** 发生上报时间 */
	public static final String KEY_CTIME = "ctime";
	public static final String KEY_DEFN = "defn";
	/** 下载类型 0 TCP 1 P2P */
	public static final String KEY_DLTYPE = "dltype";
	public static final String KEY_EMSG = "emsg";
	/**
	 * The constant is FORMAT, but the key sent is "vformat".
	 */
	public static final String KEY_FORMAT = "vformat";
	public static final String KEY_GUID = "guid";
	public static final String KEY_IDX = "idx";
	/** 纬度 */
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LEVEL = "level";
	/** 经度 */
	public static final String KEY_LONGITUDE = "longitude";
	/** mcc */
	public static final String KEY_MCC = "mcc";
	/** 设备名称(苹果产品上传名称，友盟统计中查看) */
	public static final String KEY_MDVERSION = "mdversion";
	/** mnc */
	public static final String KEY_MNC = "mnc";
	/** network */
	public static final String KEY_NETWORK = "network";
	public static final String KEY_PFVERSION = "pfversion";
	/**
	 * "pid" differs from the live report's "livepid" key.
	 */
	public static final String KEY_PID = "pid";
	/** platform 平台标识 diy */
	public static final String KEY_PLATFORM = "platform";
	/**
	 * This key and the next, "predefn" and "preformat", are separate from "defn" and "vformat"
	 * above, so one report can carry both the earlier and the current value.
	 */
	public static final String KEY_PREDEFN = "predefn";
	public static final String KEY_PREFORMAT = "preformat";
	public static final String KEY_PTAG = "ptag";
	/** 播放时间 */
	public static final String KEY_PTIME = "ptime";
	/** 使用播放器版本号 */
	public static final String KEY_PVERSION = "pversion";
	/** 视频对应的拟真ID */
	public static final String KEY_RID = "rid";
	/** 渐进过程序号 */
	public static final String KEY_RNUM = "rnum";
	/** 信号强度 */
	public static final String KEY_SSTRENGTH = "sstrength";
	/** 渐进过程序号 */
	public static final String KEY_STEP = "step";
	public static final String KEY_TPAY = "tpay";
	public static final String KEY_TYPE = "type";
	public static final String KEY_UIN = "uin";
	/**
	 * "val", "val1" and "val2" are three distinct keys.
	 */
	public static final String KEY_VAL = "val";
	/** 维度 体现经纬度上的差别 */
	public static final String KEY_VAL1 = "val1";
	public static final String KEY_VAL2 = "val2";

	/** 版本号 */
	public static final String KEY_VERSION = "version";
	/**
	 * This is the same "vid" string as RecommendReportKeys.VID.
	 */
	public static final String KEY_VID = "vid";
	/** 下载cdn类型 1为p2psdk 0 tcp */
	public static final String KEY_VT = "vt";
	// 视频URL
	public static final String KEY_VURL = "vurl";
	/**
	 * The wire key is "openid", the same string as CommonReportKeys.COMMON_OPEN_ID.
	 */
	public static final String KEY_WX_OPENID = "openid";
}
