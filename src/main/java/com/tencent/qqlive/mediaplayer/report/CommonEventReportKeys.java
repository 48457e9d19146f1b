package com.tencent.qqlive.mediaplayer.report;

/**
 * This is the same "exception_desc" string as CgiReportKeys.CGI_EXCEPTION_DESC.
 */
public final class CommonEventReportKeys {
	/**
	 * 错误描述
	 */
	public static final String EXCEPTION_DESC = "exception_desc";
}
