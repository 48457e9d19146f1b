package com.tencent.synopsis.business.personal.viewmodel;

import android.widget.CompoundButton;

/**
 * Holds no state, so one shared instance forwards all changes to
 * EggsActivity.onEggsOtherSwitchChanged.
 */
final class EggsOtherSwitchListener implements CompoundButton.OnCheckedChangeListener {
  private EggsOtherSwitchListener() { }

  private static final EggsOtherSwitchListener instance = new EggsOtherSwitchListener();

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return instance;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
    EggsActivity.onEggsOtherSwitchChanged(buttonView, flag);
  }
}
