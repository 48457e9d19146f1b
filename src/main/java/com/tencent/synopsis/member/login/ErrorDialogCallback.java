/*
 * Handles clicks on the login error dialog built in LoginEventHandler.showLoginErrorDialog. Only
 * button index 2 acts: it asks the owner to clear the stored login data for uin.
 */
package com.tencent.synopsis.member.login;

import android.app.Dialog;

import com.tencent.synopsis.view.dialog.CommonDialog;

// 错误信息回调
class ErrorDialogCallback implements CommonDialog.ButtonCallback {

    final LoginEventHandler owner;
    final String uin;

    ErrorDialogCallback(LoginEventHandler owner, String uin) {
        this.owner = owner;
        this.uin = uin;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int which) {
        switch (which) {
            case 2:
                owner.clearUserAndGotoMainActivity(uin);
                break;
        }
        // Returns true for every button index, including those that do nothing.
        return true;
    }
}
