/*
 * Handles the prompt shown by LoginEventHandler.onActivity. It logs the chosen button index under
 * the owner's TAG. For index 0 only, it opens the store page through goWXDownloadPage, using the
 * activity captured at construction.
 */
package com.tencent.synopsis.member.login;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.view.dialog.CommonDialog;

class WXInstallDialogCallback implements CommonDialog.ButtonCallback {

    final LoginEventHandler owner;
    final Activity activity;

    WXInstallDialogCallback(LoginEventHandler owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        Logger.info(owner.TAG, "install wx dialog callback, choice = " + which);
        switch (which) {
            case 0:
                owner.goWXDownloadPage(activity);
                break;
            default:
                break;
        }
        return true;
    }
}
