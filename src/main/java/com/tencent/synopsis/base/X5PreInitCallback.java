/*
 * Callback for X5 setup: core completion is ignored, and view completion logs whether the X5 core
 * is in use.
 */
package com.tencent.synopsis.base;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class X5PreInitCallback implements QbSdk.PreInitCallback {

  final X5InitTask task;

  X5PreInitCallback(X5InitTask task) {
    this.task = task;
  }

  @Override
  public void onCoreInitFinished() {
  }

  @Override
  public void onViewInitFinished(boolean isX5Core) {
    Log.d("app", " onViewInitFinished is " + isX5Core);
  }
}
