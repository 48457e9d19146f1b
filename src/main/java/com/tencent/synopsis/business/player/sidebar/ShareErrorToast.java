/*
 * Runnable that shows a short share-failed toast on the application context, with the error code
 * formatted into the string. PlayerShareListener creates one for each failure on a non-COPY
 * platform whose code is not -7.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.widget.Toast;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

final class ShareErrorToast implements Runnable {

    private final int errorCode;

    private ShareErrorToast(int errorCode) {
        this.errorCode = errorCode;
    }

    public static Runnable create(int errorCode) {
        return new ShareErrorToast(errorCode);
    }

    @Override
    public void run() {
        Toast.makeText(SYNApplication.getAppContext(), SYNApplication.getAppContext().getResources().getString(R.string.tips_share_failed, errorCode), Toast.LENGTH_SHORT).show();
    }
}
