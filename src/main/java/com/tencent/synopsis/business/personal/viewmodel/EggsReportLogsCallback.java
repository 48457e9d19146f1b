/*
 * Log-report result callback that shows a long toast with the success string resource on success
 * and the failure string resource on failure.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.common.util.LogReporter;
import com.tencent.synopsis.R;
import com.tencent.synopsis.util.ToastUtil;

class EggsReportLogsCallback implements LogReporter.ResultCallback {
  final EggsActivity activity;

  EggsReportLogsCallback(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    // Posting to mUiHandler runs the toast on that handler's thread rather than on whichever
    // thread delivers the result.
    activity.mUiHandler.post(new Runnable() {
      @Override
      public void run() {
        ToastUtil.showLongToastRes(activity, R.string.report_logs_success);
      }
    });
  }

  @Override
  public void onFailure() {
    activity.mUiHandler.post(new Runnable() {
      @Override
      public void run() {
        ToastUtil.showLongToastRes(activity, R.string.report_logs_failed);
      }
    });
  }
}
