/*
 * Retry click handler for TracingActivity's no-network tip: it switches the tips view back to
 * loading and then asks the activity to request data again.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.view.View;

class TracingRetryClickListener implements View.OnClickListener {
  final TracingActivity activity;

  TracingRetryClickListener(TracingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.mCommonTipsView.showLoading(true);
    activity.requestData();
  }
}
