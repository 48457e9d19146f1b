/*
 * Index 0 selects DEFAULT_OID_URL and index 1 selects PRE_OID_URL, matching the order of the
 * panel's list. Cancelling the dialog then runs its cancel listener, which clears the showing
 * flag.
 */
package com.tencent.ads.v2.utils;

import android.content.DialogInterface;

import com.tencent.ads.service.AdConfig;

final class EnvironmentListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			AdConfig.getInstance().setDebugOidUrl(AdConfig.DEFAULT_OID_URL);
		} else if (which == 1) {
			AdConfig.getInstance().setDebugOidUrl(AdConfig.PRE_OID_URL);
		}

		dialog.cancel();
	}
}
