/*
 * Spinner selection listener that saves which Hippy host to use in shared preferences under
 * HIPPY_HOST, then shows a short toast naming the chosen entry.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;

class EggsHippyHostSelectListener implements AdapterView.OnItemSelectedListener {
  final EggsActivity activity;

  EggsHippyHostSelectListener(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 stores HIPPY_RELEASE and every other position stores HIPPY_DEBUG, so any extra
    // spinner entry would also select the debug value.
    if (position == 0) {
      SharedPrefUtil.putInt("HIPPY_HOST", EggsActivity.HIPPY_RELEASE);
    } else {
      SharedPrefUtil.putInt("HIPPY_HOST", EggsActivity.HIPPY_DEBUG);
    }
    // The toast label is read from eggs_hippy_host at the same position, so the spinner's entries
    // must line up with this array.
    String[] hostSelector = activity.getResources().getStringArray(R.array.eggs_hippy_host);
    Toast.makeText(activity, "切换到:"+hostSelector[position], Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
