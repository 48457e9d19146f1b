/*
 * Date picker listener that forwards each selected date string, with the activity it was created
 * for, to the static ModifyInformationActivity.applyBirthday.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.synopsis.business.personal.view.DatePickerController;

final class ModifyInformationDateSelectListener implements DatePickerController.DateSelectListener {
  private final ModifyInformationActivity activity;

  private ModifyInformationDateSelectListener(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the picker's
   * listener interface.
   */
  public static DatePickerController.DateSelectListener create(ModifyInformationActivity activity) {
    return new ModifyInformationDateSelectListener(activity);
  }

  @Override
  public void onDateSelected(String date) {
    ModifyInformationActivity.applyBirthday(activity, date);
  }
}
