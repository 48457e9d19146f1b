/*
 * Resume-time task, run inline, that starts X5 web environment setup with the application context
 * and an X5PreInitCallback holding this task.
 */
package com.tencent.synopsis.base;

import com.tencent.smtt.sdk.QbSdk;

final class X5InitTask extends InitTask {

  X5InitTask(String taskName, int threadType, int triggerOn) {
    super(taskName, threadType, triggerOn);
  }

  @Override
  public void run() {
    QbSdk.PreInitCallback callback = new X5PreInitCallback(this);
    QbSdk.initX5Environment(SYNApplication.getAppContext(), callback);
  }
}
