package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state and forwards every change to SettingActivity.onDefaultSwitchChanged.
 */
final class SettingActivityDefaultListener implements CompoundButton.OnCheckedChangeListener {
  private SettingActivityDefaultListener() { }

  /**
   * A single shared instance is enough because nothing here is per-activity.
   */
  private static final SettingActivityDefaultListener instance = new SettingActivityDefaultListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
    SettingActivity.onDefaultSwitchChanged(buttonView, flag);
  }
}
