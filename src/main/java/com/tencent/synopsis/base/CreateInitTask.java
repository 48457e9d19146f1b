/*
 * Create-time task that runs initAppComponents; the one-argument constructor keeps it on the
 * calling thread.
 */
package com.tencent.synopsis.base;

final class CreateInitTask extends InitTask {

  CreateInitTask(String taskName) {
    super(taskName);
  }

  @Override
  public void run() {
    AppInitManager.initAppComponents();
  }
}
