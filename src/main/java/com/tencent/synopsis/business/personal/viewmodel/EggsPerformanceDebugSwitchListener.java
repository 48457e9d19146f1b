/*
 * Checked-change listener that writes the switch state to shared preferences under
 * isPerformanceDebug each time the toggle changes.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

import com.tencent.common.util.SharedPrefUtil;

class EggsPerformanceDebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final EggsActivity activity;

  EggsPerformanceDebugSwitchListener(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    SharedPrefUtil.putBoolean("isPerformanceDebug", isChecked);
  }
}
