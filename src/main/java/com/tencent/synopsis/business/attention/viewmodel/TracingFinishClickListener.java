/*
 * Click listener given to the tracing title bar's back button that closes TracingActivity by
 * calling finish.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.view.View;

final class TracingFinishClickListener implements View.OnClickListener {
  private final TracingActivity activity;

  private TracingFinishClickListener(TracingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

  public static View.OnClickListener create(TracingActivity activity) {
    return new TracingFinishClickListener(activity);
  }
}
