/*
 * Main-thread Runnable that replaces LoginDialogManager's shared dialog with a new ProgressDialog
 * on the current top activity and shows it. With no top activity it does nothing, so any earlier
 * dialog stays up.
 */
package com.tencent.synopsis.member.ui;

import android.app.Activity;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.view.dialog.ProgressDialog;

final class ShowLoadingTask implements Runnable {
    final boolean cancelable;

    ShowLoadingTask(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        Activity activity = SYNApplication.getTopActivity();
        if (activity != null) {
            Logger.info("login.LoginDialog", "doShowLoading");

            // The previous dialog is dismissed before the field is overwritten, so repeated
            // showLoading calls leave one dialog on screen.
            if (LoginDialogManager.loadingDialog != null) {
                LoginDialogManager.loadingDialog.dismiss();
            }
            LoginDialogManager.loadingDialog = new ProgressDialog(activity, "");

            LoginDialogManager.loadingDialog.show();
            // These three settings are applied after show, from the same flag. With false, back
            // presses and outside touches do not close the dialog.
            LoginDialogManager.loadingDialog.setCancelable(cancelable);
            LoginDialogManager.loadingDialog.setDismissWhenBackPressed(cancelable);

            LoginDialogManager.loadingDialog.setCanceledOnTouchOutside(cancelable);

        }
    }
}
