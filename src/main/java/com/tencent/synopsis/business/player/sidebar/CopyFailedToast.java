/*
 * Runnable that shows a short copy-failed toast on the application context. getInstance always
 * returns the same stateless instance, which PlayerShareListener posts to the share side bar's
 * handler when a COPY share fails.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.widget.Toast;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

final class CopyFailedToast implements Runnable {

    private static final CopyFailedToast INSTANCE = new CopyFailedToast();

    private CopyFailedToast() {

    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Toast.makeText(SYNApplication.getAppContext(), R.string.tips_copy_url_failed, Toast.LENGTH_SHORT).show();
    }
}
