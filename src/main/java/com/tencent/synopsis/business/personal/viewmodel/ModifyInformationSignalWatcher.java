/*
 * Text watcher for the signature field that shows the current length out of 20 and trims newly
 * inserted text so that at most 20 characters remain.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;

class ModifyInformationSignalWatcher implements TextWatcher {
  final ModifyInformationActivity activity;

  ModifyInformationSignalWatcher(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The counter first shows the untrimmed length, for example 23/20, and the setText below
    // re-enters this watcher, which then shows 20/20.
    activity.tvSignalNumber.setText(s.length() + "/20");
    // Cut the newly inserted text so that at most 20 characters remain.
    if (s.length() > 20) {
      int lengthSub = s.length() - 20;
      // Example: 18 characters with 5 typed at start 18 gives length 23, lengthSub 3 and
      // currentStart 20; the result keeps [0,20) plus [23,23), and the caret is placed at 20.
      int currentStart = start + (count - lengthSub);
      String startStr = s.subSequence(0, currentStart).toString();
      String endStr = s.subSequence(start + count, s.length()).toString();
      activity.etModifySignal.setText(startStr + endStr);
      activity.etModifySignal.setSelection(start + (count - lengthSub));
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }
}
