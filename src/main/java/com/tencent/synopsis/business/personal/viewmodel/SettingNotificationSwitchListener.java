/*
 * Checked-change listener that forwards notification switch changes, with the activity it was
 * created for, to the static SettingNotificationActivity.handleSwitchChanged.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

final class SettingNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
  private final SettingNotificationActivity activity;

  private SettingNotificationSwitchListener(SettingNotificationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the plain
   * listener interface.
   */
  public static CompoundButton.OnCheckedChangeListener create(SettingNotificationActivity activity) {
    return new SettingNotificationSwitchListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingNotificationActivity.handleSwitchChanged(activity, buttonView, isChecked);
  }
}
