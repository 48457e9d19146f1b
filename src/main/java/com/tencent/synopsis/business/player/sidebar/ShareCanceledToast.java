/*
 * Runnable that shows a short share-canceled toast on the application context. getInstance always
 * returns the same stateless instance, which PlayerShareListener posts to the share side bar's
 * handler on every canceled share.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.widget.Toast;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

final class ShareCanceledToast implements Runnable {

    private static final ShareCanceledToast INSTANCE = new ShareCanceledToast();

    private ShareCanceledToast() {

    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Toast.makeText(SYNApplication.getAppContext(), R.string.tips_share_canceled, Toast.LENGTH_SHORT).show();
    }
}
