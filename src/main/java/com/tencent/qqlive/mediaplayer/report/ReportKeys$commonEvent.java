package com.tencent.qqlive.mediaplayer.report;

/**
 * This is the same "exception_desc" string as ReportKeys$cgi.CGI_EXCEPTION_DESC.
 */
public final class ReportKeys$commonEvent {
	/**
	 * 错误描述
	 */
	public static final String EXCEPTION_DESC = "exception_desc";
}
