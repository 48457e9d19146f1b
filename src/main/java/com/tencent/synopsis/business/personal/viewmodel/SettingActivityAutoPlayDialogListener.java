/*
 * Dialog button callback for the autoPlayWithoutWifi setting: button 0 checks operatorSwitch and
 * button 1 unchecks it, and each then saves the switch's resulting state to shared preferences.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.app.Dialog;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.view.dialog.CommonDialog;

class SettingActivityAutoPlayDialogListener implements CommonDialog.ButtonCallback {
  final SettingActivity activity;

  SettingActivityAutoPlayDialogListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onButtonClick(Dialog dialog, int which) {
    switch (which) {
      case 0:
        activity.operatorSwitch.setChecked(true);
        // The value is read back from the switch, so the stored preference always matches what the
        // switch shows.
        SharedPrefUtil.putBoolean("autoPlayWithoutWifi", activity.operatorSwitch.isChecked());
        break;
      case 1:
        activity.operatorSwitch.setChecked(false);
        SharedPrefUtil.putBoolean("autoPlayWithoutWifi", activity.operatorSwitch.isChecked());
        break;
      default:
        break;
    }
    // Returns true for every button value; values other than 0 and 1 leave the switch and the
    // preference unchanged.
    return true;
  }
}
