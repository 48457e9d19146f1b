package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state, so one shared instance forwards all changes to EggsActivity.onEggsSwitchChanged.
 */
final class EggsSwitchListener implements CompoundButton.OnCheckedChangeListener {
  private EggsSwitchListener() { }

  private static final EggsSwitchListener instance = new EggsSwitchListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
    EggsActivity.onEggsSwitchChanged(buttonView, flag);
  }
}
