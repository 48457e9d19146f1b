/*
 * Spinner selection listener that saves the Hippy release host choice under HIPPY_RELEASE_HOST and
 * confirms it with a short toast naming the chosen entry.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;

class EggsHippyReleaseHostSelectListener implements AdapterView.OnItemSelectedListener {
  final EggsActivity activity;

  EggsHippyReleaseHostSelectListener(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 stores HIPPY_RELEASE and every other position stores HIPPY_DEBUG, so any
    // additional entry also maps to the debug value.
    if (position == 0) {
      SharedPrefUtil.putInt("HIPPY_RELEASE_HOST", EggsActivity.HIPPY_RELEASE);
    } else {
      SharedPrefUtil.putInt("HIPPY_RELEASE_HOST", EggsActivity.HIPPY_DEBUG);
    }
    // The label is read from eggs_hippy_release_host at the same position, so that array must
    // match the spinner's entries.
    String[] hostSelector = activity.getResources().getStringArray(R.array.eggs_hippy_release_host);
    Toast.makeText(activity, "切换到:"+hostSelector[position], Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
