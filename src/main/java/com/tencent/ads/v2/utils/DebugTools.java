/*
 * Opens a hidden environment picker after repeated knocks. Each early knock cancels the pending
 * reset and raises the count through the handler. After six counted knocks, each within 500 ms of
 * the last, the seventh shows the dialog. The showing flag blocks a second dialog until the first
 * is cancelled.
 */
package com.tencent.ads.v2.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

public class DebugTools {

	static final String TAG = DebugTools.class.getSimpleName();
	static boolean isDebugPanelShowing = false;
	static int count = 0;
	
	private static Handler handler = new CountHandler();

	public static void knock(Context context){
		if (count > 5)
		{
			showDebugPanel(context);
			handler.removeMessages(2);
		} else {
			handler.removeMessages(2);
			handler.sendEmptyMessage(1);
		}
	}

	private static void showDebugPanel(final Context context) {
		if (!isDebugPanelShowing) {
			final String[] environmentList = new String[] { "正式环境", "预发布环境" };

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("选择环境");
			builder.setSingleChoiceItems(environmentList, 0, new EnvironmentListener());
			builder.setOnCancelListener(new PanelCancelListener());
			builder.show();

			isDebugPanelShowing = true;
		}
	}

}
