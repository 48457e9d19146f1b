package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state, so one shared instance forwards all changes to EggsActivity.onConsoleLogSwitchChanged.
 */
final class EggsConsoleLogSwitchListener implements CompoundButton.OnCheckedChangeListener {
  private EggsConsoleLogSwitchListener() { }

  private static final EggsConsoleLogSwitchListener instance = new EggsConsoleLogSwitchListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    EggsActivity.onConsoleLogSwitchChanged(buttonView, isChecked);
  }
}
