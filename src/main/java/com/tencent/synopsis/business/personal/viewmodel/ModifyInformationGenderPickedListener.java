/*
 * Gender picker listener that forwards each picked gender string, with the activity it was created
 * for, to the static ModifyInformationActivity.applyGender.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.synopsis.business.personal.view.GenderPickerDialog;

final class ModifyInformationGenderPickedListener implements GenderPickerDialog.OnGenderPickedListener {
  private final ModifyInformationActivity activity;

  private ModifyInformationGenderPickedListener(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the dialog's
   * listener interface.
   */
  public static GenderPickerDialog.OnGenderPickedListener create(ModifyInformationActivity activity) {
    return new ModifyInformationGenderPickedListener(activity);
  }

  @Override
  public void onGenderPicked(String gender) {
    ModifyInformationActivity.applyGender(activity, gender);
  }
}
