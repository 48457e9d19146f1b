package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.synopsis.business.personal.view.LocationPickerDialog;

/**
 * Passes the picked province and city to ModifyInformationActivity.applyLocation for the bound
 * activity.
 */
final class ModifyInformationFieldListener implements LocationPickerDialog.OnLocationPickedListener {
  private final ModifyInformationActivity activity;

  private ModifyInformationFieldListener(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  public static LocationPickerDialog.OnLocationPickedListener create(ModifyInformationActivity activity) {
    return new ModifyInformationFieldListener(activity);
  }

  @Override
  public void onLocationPicked(String province, String city) {
    ModifyInformationActivity.applyLocation(activity, province, city);
  }
}
