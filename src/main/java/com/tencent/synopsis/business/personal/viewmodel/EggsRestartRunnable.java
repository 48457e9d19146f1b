/*
 * Restarts the app by launching the package's launch intent with the task cleared, stopping the
 * push service, killing the services process and then exiting the running process.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.content.Intent;

import com.tencent.synopsis.component.push.service.PushManager;
import com.tencent.synopsis.util.AppUtils;

class EggsRestartRunnable implements Runnable {
  final EggsActivity activity;

  EggsRestartRunnable(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
    // FLAG_ACTIVITY_CLEAR_TASK makes the relaunched activity start in a fresh task instead of on
    // top of the current one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    
    // Stop push service and kill the services process before exiting.
    PushManager.stopPushService();
    AppUtils.killProcessByName("com.tencent.synopsis:services");
    
    // Exit comes last so the restart intent and the service shutdown are issued before the process
    // ends.
    System.exit(0);
  }
}
