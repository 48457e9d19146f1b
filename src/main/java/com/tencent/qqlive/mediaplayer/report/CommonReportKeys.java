/*
 * Gathers the wire names of app, device, storage, memory, network, account and timing fields as
 * compile-time String constants. Javac inlines these values into the classes that use them, so a
 * changed value reaches those classes only after they are recompiled. Several strings repeat keys
 * from the per-event classes, and two constants here share one value.
 */
package com.tencent.qqlive.mediaplayer.report;

/**
 * Shared keys sent with every report. Some strings also appear in the per-event classes, such as
 * biz_type in CgiReportKeys.
 */
public final class CommonReportKeys {
	public static final String COMMON_ACTIVATETIME = "activate_time";
	/**
	 * The "_jni" suffix makes this a key separate from "activate_time", so both values can sit
	 * side by side in one report.
	 */
	public static final String COMMON_ACTIVATETIME_JNI = "activate_time_jni";
	public static final String COMMON_APPVER = "app_ver";
	public static final String COMMON_APP_PACKAGE = "app_package";
	public static final String COMMON_BIZ_TYPE = "biz_type";

	/**
	 * The three CPU keys are independent: core count, current frequency and maximum frequency each
	 * get their own entry.
	 */
	public static final String COMMON_CPU_CORE_NUM = "cpu_core_num";
	public static final String COMMON_CPU_CURRENT_FREQ = "cpu_current_freq";
	public static final String COMMON_CPU_MAX_FREQ = "cpu_max_freq";
	public static final String COMMON_CURRENT_TIME = "current_time";
	/**
	 * This "devid" is a different key from "devtype" below;
	 * PlayerLiveProcessReportKeys.KEY_DEVTYPE uses that same "devtype" string.
	 */
	public static final String COMMON_DEVICEID = "devid";

	public static final String COMMON_DEVMODEL = "dev_model";
	public static final String COMMON_DEVTYPE = "devtype";

	/**
	 * The disk keys come in available/total pairs for three locations: external, internal and
	 * root.
	 */
	public static final String COMMON_DISK_EXTERNAL_AVAILABLE = "disk_external_available";
	public static final String COMMON_DISK_EXTERNAL_TOTAL = "disk_external_total";
	public static final String COMMON_DISK_INTERNAL_AVAILABLE = "disk_internal_available";
	public static final String COMMON_DISK_INTERNAL_TOTAL = "disk_internal_total";
	public static final String COMMON_DISK_ROOT_AVAILABLE = "disk_root_available";
	public static final String COMMON_DISK_ROOT_TOTAL = "disk_root_total";
	/**
	 * The constant name omits P2P, yet the string carries the "p2p_" prefix.
	 */
	public static final String COMMON_DOWNLOAD_AVG_SPEED = "p2p_download_avg_speed";

	public static final String COMMON_EVENT_TIME = "event_time";

	public static final String COMMON_EXTRAINFO = "extraInfo";
	/**
	 * This has the same "extraInfo" value as COMMON_EXTRAINFO, so putting both into one map leaves
	 * a single entry.
	 */
	public static final String COMMON_EXTRA_INFO = "extraInfo";     //扩展信息
	public static final String COMMON_GUID = "guid"; //guid
	public static final String COMMON_IMEI = "imei"; //IMEI
	public static final String COMMON_IMSI = "imsi"; //IMSI
	public static final String COMMON_INSTALLTIME = "install_time";
	public static final String COMMON_MAC = "mac";
	public static final String COMMON_MAIN_LOGIN = "main_login";
	public static final String COMMON_MARKETID = "market_id";
	public static final String COMMON_MEM_AVAILABLE = "mem_available";
	public static final String COMMON_MEM_TOTAL = "mem_total";

	public static final String COMMON_MOBILE_NETWORK_TYPE = "mobile_network_type";

	/**
	 * The "mcc" and "mnc" strings equal PlayerVodProcessReportKeys.KEY_MCC and KEY_MNC.
	 */
	public static final String COMMON_NETMCC = "mcc";
	public static final String COMMON_NETMNC = "mnc";
	/**
	 * This "net_type" differs from PlayerLiveProcessReportKeys.KEY_NETTYPE ("nettype"), so the two
	 * are not interchangeable.
	 */
	public static final String COMMON_NETTYPE = "net_type";
	/**
	 * PlayerVodProcessReportKeys.KEY_WX_OPENID carries this same "openid" string.
	 */
	public static final String COMMON_OPEN_ID = "openid";
	public static final String COMMON_OSVER = "os_ver";
	/**
	 * This is a separate key from "os_ver" on the line above.
	 */
	public static final String COMMON_OSVER_INT = "os_ver_int";
	public static final String COMMON_OS_BUILD_DISPLAY = "os_build_display";

	public static final String COMMON_PAY_TYPE = "pay_type";
	/**
	 * The name says PLAYER, but the string sent is "play_ver".
	 */
	public static final String COMMON_PLAYER_VER = "play_ver"; // 播放器版本号
	public static final String COMMON_PLAY_SERIAL_NUM = "play_serial_number";

	public static final String COMMON_QQ = "qq";
	public static final String COMMON_RESOLUTION = "rslt"; //分辩率 640*480
	public static final String COMMON_RETRY_TYPE = "retry_type";     //重试类型

	public static final String COMMON_SEQUENCE = "report_sequence";     //上报序列号
	public static final String COMMON_STARTTIME = "stick";     //开始计时时间
	/**
	 * This mirrors "stick" with a "_jni" suffix, as the activation-time pair does above.
	 */
	public static final String COMMON_STARTTIME_JNI = "stick_jni";     //开始计时时间
	public static final String COMMON_USER_IP = "user_ip";     //用户ip

	//透传
	public final static String COMMON_VINFO_DRM = "drm"; //是否是DRM加密视频
	public final static String COMMON_VINFO_ENC = "enc"; //是否是企业网用户
	public static final String COMMON_VUSER_ID = "vuserid"; //vuserid
}
