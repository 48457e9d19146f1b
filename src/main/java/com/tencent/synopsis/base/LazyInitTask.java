/*
 * Resume-time pool task whose only work is marking core initialization done in AppInitManager.
 */
package com.tencent.synopsis.base;

final class LazyInitTask extends InitTask {

  LazyInitTask(String taskName, int threadType, int triggerOn) {
    super(taskName, threadType, triggerOn);
  }

  @Override
  public void run() {
    AppInitManager.markCoreInited();
  }
}
