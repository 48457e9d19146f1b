/*
 * Logout confirmation callback: button 0 logs the user out through LoginManager and logs POSITIVE,
 * button 1 only logs NEGATIVE, and any other value does nothing.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.app.Dialog;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.view.dialog.CommonDialog;

class SettingActivityLogoutDialogListener implements CommonDialog.ButtonCallback {
  final SettingActivity activity;

  SettingActivityLogoutDialogListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onButtonClick(final Dialog dialog, final int which) {
    switch (which) {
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
    // True is returned for every button value.
    return true;
  }
}
