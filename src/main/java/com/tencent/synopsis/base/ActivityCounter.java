/*
 * Counts started activities in SYNApplication.activityCount to detect switches between foreground
 * and background. On start the count is tested before the increment, and on stop after the
 * decrement. Only the 0→1 and 1→0 transitions send a report, and only when the activity making
 * that transition is a BaseActivity.
 */
package com.tencent.synopsis.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityCounter implements Application.ActivityLifecycleCallbacks {

  final SYNApplication application;

  ActivityCounter(SYNApplication application) {
    this.application = application;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Example: A starts (0 to 1, foreground report from A), B starts (1 to 2), A stops (2 to 1), B
    // stops (1 to 0, background report from B).
    if (application.activityCount == 0 && activity instanceof BaseActivity) {
      ((BaseActivity) activity).onSwitchForeReport();
    }
    application.activityCount++;
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    application.activityCount--;
    if (application.activityCount == 0 && activity instanceof BaseActivity) {
      ((BaseActivity) activity).onSwitchBackReport();
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }
}
