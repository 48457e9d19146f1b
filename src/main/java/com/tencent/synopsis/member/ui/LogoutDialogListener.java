/*
 * Button callback for the logout confirmation dialog. Index 0 calls LoginManager.logout and logs,
 * index 1 only logs, and any other index does nothing.
 */
package com.tencent.synopsis.member.ui;

import android.app.Dialog;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.view.dialog.CommonDialog;

class LogoutDialogListener implements CommonDialog.ButtonCallback {
    final LoginStartupActivity activity;

    LogoutDialogListener(LoginStartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int whichButton) {
        switch (whichButton) {
            case 0:
                LoginManager.getInstance().logout();
                Logger.infoMessage("onClick,POSITIVE");
                break;
            case 1:
                Logger.infoMessage("onClick,NEGATIVE");
                break;
            default:
                break;
        }
        // Returns true for every index, unknown ones included.
        return true;
    }
}
