/*
 * Handles the two buttons of a confirmation dialog shown by the personal activity. The first
 * button deletes every entry through the activity's adapter, and the second only closes the
 * dialog.
 */
package com.tencent.synopsis.business.personal.base;

import android.app.Dialog;

import com.tencent.synopsis.view.dialog.CommonDialog;

class ActivityDialogListener implements CommonDialog.ButtonCallback {

  final BasePersonalActivity activity;

  final CommonDialog dialog;

  ActivityDialogListener(BasePersonalActivity activity, CommonDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public boolean onButtonClick(Dialog dialog, int index) {
    switch (index) {
      case 0:
        activity.mAdapter.deleteAll();
        break;
      case 1:
        this.dialog.dismiss();
        break;
    }
    return true;
  }
}
