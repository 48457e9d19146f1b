package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.synopsis.business.personal.view.GenderPickerDialog;

/**
 * Passes the picked gender string to ModifyInformationActivity.applyGender for the bound activity.
 */
final class ModifyInformationTextListener implements GenderPickerDialog.OnGenderPickedListener {
  private final ModifyInformationActivity activity;

  private ModifyInformationTextListener(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  public static GenderPickerDialog.OnGenderPickedListener create(ModifyInformationActivity activity) {
    return new ModifyInformationTextListener(activity);
  }

  @Override
  public void onGenderPicked(String gender) {
    ModifyInformationActivity.applyGender(activity, gender);
  }
}
