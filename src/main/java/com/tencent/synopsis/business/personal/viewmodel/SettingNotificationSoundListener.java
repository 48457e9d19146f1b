/*
 * Checked-change listener that forwards sound switch changes, with the activity it was created
 * for, to the static SettingNotificationActivity.handleSoundChanged.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

final class SettingNotificationSoundListener implements CompoundButton.OnCheckedChangeListener {
  private final SettingNotificationActivity activity;

  private SettingNotificationSoundListener(SettingNotificationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the plain
   * listener interface.
   */
  public static CompoundButton.OnCheckedChangeListener create(SettingNotificationActivity activity) {
    return new SettingNotificationSoundListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingNotificationActivity.handleSoundChanged(activity, buttonView, isChecked);
  }
}
