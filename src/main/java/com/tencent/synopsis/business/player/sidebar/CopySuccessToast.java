/*
 * Runnable that shows a short copy-succeeded toast on the application context. getInstance always
 * returns the same stateless instance, which PlayerShareListener posts to the share side bar's
 * handler after a COPY share succeeds.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.widget.Toast;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

final class CopySuccessToast implements Runnable {

    private static final CopySuccessToast INSTANCE = new CopySuccessToast();

    private CopySuccessToast() {

    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Toast.makeText(SYNApplication.getAppContext(), R.string.tips_copy_url_success, Toast.LENGTH_SHORT).show();
    }
}
