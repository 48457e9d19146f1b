/*
 * Holds the property keys of CGI duration and exception reports as compile-time String constants,
 * so the compiler copies each value into the classes that read it, and those classes must be
 * rebuilt after a value changes. The duration and exception groups share several wire strings.
 */
package com.tencent.qqlive.mediaplayer.report;

/**
 * Property keys of the CGI duration and exception reports.
 */
public final class CgiReportKeys {
	public static final String BIZ_TYPE = "biz_type";

	public static final String CGI_DURATION_CONNECTION_DURATION = "conn_time";
	/**
	 * The constant name says EXTERNAL_APP, but the string sent is "call_type".
	 */
	public static final String CGI_DURATION_EXTERNAL_APP = "call_type";
	public static final String CGI_DURATION_MODULEID = "module_id";
	public static final String CGI_DURATION_READDATA_DURATION = "req_duration";
	public static final String CGI_DURATION_REQUESTIP = "svr_ip";
	public static final String CGI_DURATION_REQUESTURL = "req_url";
	public static final String CGI_DURATION_RETRYTIMES = "retry_times";
	/**
	 * The constant name says START_EXIT, but the key written is "action_type".
	 */
	public static final String CGI_DURATION_START_EXIT = "action_type";

	/**
	 * The total duration is sent under "active_time", not under a name containing "duration".
	 */
	public static final String CGI_DURATION_TOTALDURATION = "active_time";
	public static final String CGI_EXCEPTION_DESC = "exception_desc";
	/**
	 * This is the same "err_code" string as IrdauReportKeys.ERR_CODE.
	 */
	public static final String CGI_EXCEPTION_ERRORNO = "err_code";

	/**
	 * This has the same value as CGI_DURATION_MODULEID, as the next two keys match their duration
	 * counterparts, so either constant yields the same key.
	 */
	public static final String CGI_EXCEPTION_MODULEID = "module_id";
	public static final String CGI_EXCEPTION_REQUESTURL = "req_url";
	public static final String CGI_EXCEPTION_RETRAY_TIMES = "retry_times";
	public static final String CGI_GETVINFO_CKEY = "ckey";

}
