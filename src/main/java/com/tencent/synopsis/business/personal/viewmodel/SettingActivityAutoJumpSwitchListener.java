package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state and forwards every change to SettingActivity.onAutoJumpSwitchChanged.
 */
final class SettingActivityAutoJumpSwitchListener implements CompoundButton.OnCheckedChangeListener {
  private SettingActivityAutoJumpSwitchListener() { }

  /**
   * A single shared instance is enough because nothing here is per-activity.
   */
  private static final SettingActivityAutoJumpSwitchListener instance = new SettingActivityAutoJumpSwitchListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingActivity.onAutoJumpSwitchChanged(buttonView, isChecked);
  }
}
