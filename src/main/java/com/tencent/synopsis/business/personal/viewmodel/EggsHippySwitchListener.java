package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state, so one shared instance forwards all changes to
 * EggsActivity.onHippySwitchChanged.
 */
final class EggsHippySwitchListener implements CompoundButton.OnCheckedChangeListener {
  private EggsHippySwitchListener() { }

  private static final EggsHippySwitchListener instance = new EggsHippySwitchListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    EggsActivity.onHippySwitchChanged(buttonView, isChecked);
  }
}
