/*
 * Location picker listener that forwards each picked province and city, with the activity it was
 * created for, to the static ModifyInformationActivity.applyLocation.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.synopsis.business.personal.view.LocationPickerDialog;

final class ModifyInformationLocationPickedListener implements LocationPickerDialog.OnLocationPickedListener {
  private final ModifyInformationActivity activity;

  private ModifyInformationLocationPickedListener(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, typed as the dialog's
   * listener interface.
   */
  public static LocationPickerDialog.OnLocationPickedListener create(ModifyInformationActivity activity) {
    return new ModifyInformationLocationPickedListener(activity);
  }

  @Override
  public void onLocationPicked(String province, String city) {
    ModifyInformationActivity.applyLocation(activity, province, city);
  }
}
