package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state and forwards every change to SettingActivity.onAutoPlaySwitchChanged.
 */
final class SettingActivityAutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
  private SettingActivityAutoPlaySwitchListener() { }

  /**
   * A single shared instance is enough because nothing here is per-activity.
   */
  private static final SettingActivityAutoPlaySwitchListener instance = new SettingActivityAutoPlaySwitchListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingActivity.onAutoPlaySwitchChanged(buttonView, isChecked);
  }
}
