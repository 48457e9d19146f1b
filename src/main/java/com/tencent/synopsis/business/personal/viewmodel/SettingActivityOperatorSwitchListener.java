/*
 * Switch listener for the autoPlayWithoutWifi setting: checking it opens the activity's Wi-Fi
 * dialog instead of saving, and unchecking it saves false at once.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

import com.tencent.common.util.SharedPrefUtil;

class SettingActivityOperatorSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  SettingActivityOperatorSwitchListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    // The branch reads compoundButton.isChecked rather than the checked argument; the dialog's
    // callback sets and saves the final state.
    if (compoundButton.isChecked()) {
      activity.showWifiSwitchDialog();
    } else {
      activity.operatorSwitch.setChecked(false);
      SharedPrefUtil.putBoolean("autoPlayWithoutWifi", activity.operatorSwitch.isChecked());
    }
  }
}
