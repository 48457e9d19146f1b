package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state and forwards every change to SettingActivity.onSwitchChecked.
 */
final class SettingActivityCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private SettingActivityCheckedListener() { }

  /**
   * A single shared instance is enough because nothing here is per-activity.
   */
  private static final SettingActivityCheckedListener instance = new SettingActivityCheckedListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
    SettingActivity.onSwitchChecked(buttonView, flag);
  }
}
