/*
 * Resume-time task that calls AppConfig.init inline on the thread running the resume list.
 */
package com.tencent.synopsis.base;

import com.tencent.synopsis.config.AppConfig;

final class InitConfigTask extends InitTask {

  InitConfigTask(String taskName, int threadType, int triggerOn) {
    super(taskName, threadType, triggerOn);
  }

  @Override
  public void run() {
    AppConfig.init();
  }
}
