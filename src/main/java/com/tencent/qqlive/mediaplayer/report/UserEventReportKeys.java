/*
 * Holds a single user-event key, "banner_state", as a compile-time String constant.
 */
package com.tencent.qqlive.mediaplayer.report;

public final class UserEventReportKeys {
	public static final String BANNER_STATE = "banner_state";
}
