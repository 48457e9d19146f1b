/*
 * Clears the showing flag when the debug panel is cancelled, so a later run of knocks can open it
 * again.
 */
package com.tencent.ads.v2.utils;

import android.content.DialogInterface;

final class PanelCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		DebugTools.isDebugPanelShowing = false;
	}
}
