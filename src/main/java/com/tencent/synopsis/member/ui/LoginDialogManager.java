/*
 * Shows and hides one shared loading dialog from any thread. Each request is posted as a
 * ShowLoadingTask or DismissLoadingTask to a Handler on the main looper. Both tasks therefore
 * touch loadingDialog on the main thread, in the order they were posted.
 */
package com.tencent.synopsis.member.ui;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.view.dialog.ProgressDialog;

public class LoginDialogManager {
    private static final String TAG = "login.LoginDialog";
    static ProgressDialog loadingDialog;
    private static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void showLoading() {
        // The no-argument form passes false, so back presses and outside touches leave the dialog
        // showing.
        showLoading(false);
    }

    public static void showLoading(boolean cancelable) {
        Logger.info(TAG, "showLoading");
        mainHandler.post(new ShowLoadingTask(cancelable));
    }

    public static void dismissLoading() {
        Logger.info(TAG, "dismiss");
        mainHandler.post(new DismissLoadingTask());
    }
}
