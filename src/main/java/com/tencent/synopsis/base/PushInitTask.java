/*
 * Home-screen pool task that turns its thread into a looper thread and initializes PushManager on
 * it.
 */
package com.tencent.synopsis.base;

import android.os.Looper;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.push.service.PushManager;

final class PushInitTask extends InitTask {

  PushInitTask(String taskName, int threadType, int triggerOn) {
    super(taskName, threadType, triggerOn);
  }

  @Override
  public void run() {
    // Looper.prepare gives this thread a message queue. Looper.loop then blocks here processing
    // messages, so the pid log runs only after the looper quits.
    Looper.prepare();
    PushManager.init();
    Looper.loop();
    Logger.info("zinit.AppInitManager", " Pid = " + android.os.Process.myPid());
  }
}
