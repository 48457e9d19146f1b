/*
 * Handles the two buttons of the fragment's delete-all dialog. The first button deletes every
 * entry through the fragment's adapter, and the second only dismisses the dialog.
 */
package com.tencent.synopsis.business.personal.base;

import android.app.Dialog;

import com.tencent.synopsis.view.dialog.CommonDialog;

class FragmentDialogListener implements CommonDialog.ButtonCallback {

  final HistoryListFragment fragment;

  final CommonDialog dialog;

  FragmentDialogListener(HistoryListFragment fragment, CommonDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public boolean onButtonClick(Dialog dialog, int index) {
    switch (index) {
      case 0:
        fragment.mBasePersonAdapter.deleteAll();
        break;
      case 1:
        this.dialog.dismiss();
        break;
    }
    return true;
  }
}
