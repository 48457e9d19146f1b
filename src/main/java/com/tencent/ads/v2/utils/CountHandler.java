/*
 * Counts rapid taps. Message 1 adds one and schedules message 2 half a second later; message 2
 * zeroes the shared counter unless a new knock removes it first.
 */
package com.tencent.ads.v2.utils;

import android.os.Handler;
import android.os.Message;

import com.tencent.ads.utility.SLog;

final class CountHandler extends Handler {

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			DebugTools.count += 1;
			sendEmptyMessageDelayed(2, 500L);
			SLog.d(DebugTools.TAG, "handlerMessage 1, count ++");
		} else if (msg.what == 2) {
			DebugTools.count = 0;
			SLog.d(DebugTools.TAG, "handlerMessage 2, reset count");
		}
	}
}
