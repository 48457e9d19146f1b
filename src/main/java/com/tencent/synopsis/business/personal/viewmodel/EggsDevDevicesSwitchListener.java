/*
 * Checked-change listener that writes the switch state to shared preferences under the key
 * IsDevDevices on every change, so the stored flag always follows the toggle.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

import com.tencent.common.util.SharedPrefUtil;

class EggsDevDevicesSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final EggsActivity activity;

  EggsDevDevicesSwitchListener(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    SharedPrefUtil.putBoolean("IsDevDevices", isChecked);
  }
}
