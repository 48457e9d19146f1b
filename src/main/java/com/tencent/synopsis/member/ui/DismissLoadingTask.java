/*
 * Runnable that LoginDialogManager posts to the main thread to close the shared loadingDialog and
 * clear it. If dismiss throws, the error and stack trace are logged and the field keeps its old
 * value.
 */
package com.tencent.synopsis.member.ui;

import android.util.Log;

import com.tencent.qqlivebroadcast.log.Logger;

final class DismissLoadingTask implements Runnable {

    @Override
    public void run() {
        if (LoginDialogManager.loadingDialog != null) {
            Logger.info("login.LoginDialog", "doDismiss");
            try {
                LoginDialogManager.loadingDialog.dismiss();
                LoginDialogManager.loadingDialog = null;
            } catch (Throwable th) {
                Logger.debug("login.LoginDialog", th.toString());
                Logger.debug("login.LoginDialog", Log.getStackTraceString(th));
            }
        }
    }
}
