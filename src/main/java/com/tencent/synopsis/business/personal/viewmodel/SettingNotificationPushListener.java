/*
 * Checked-change listener that forwards push switch changes, with the activity it was created for,
 * to the static SettingNotificationActivity.handlePushChanged.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

final class SettingNotificationPushListener implements CompoundButton.OnCheckedChangeListener {
  private final SettingNotificationActivity activity;

  private SettingNotificationPushListener(SettingNotificationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the plain
   * listener interface.
   */
  public static CompoundButton.OnCheckedChangeListener create(SettingNotificationActivity activity) {
    return new SettingNotificationPushListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingNotificationActivity.handlePushChanged(activity, buttonView, isChecked);
  }
}
