/*
 * Names the error code and error description fields; "err_code" matches
 * CgiReportKeys.CGI_EXCEPTION_ERRORNO.
 */
package com.tencent.qqlive.mediaplayer.report;

public final class IrdauReportKeys {
	public static final String ERR_CODE = "err_code";
	public static final String ERR_DESC = "err_desc";
}
