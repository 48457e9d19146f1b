/*
 * Wraps an InitTask to log its name, thread type and trigger at start and the elapsed milliseconds
 * at finish. AppInitManager stores and dispatches these proxies and uses getThreadType to choose
 * between the pool and inline execution.
 */
package com.tencent.synopsis.base;

import com.tencent.qqlivebroadcast.log.Logger;

public class InitTaskProxy implements Runnable {

  private InitTask task;
  private long startTime;

  public InitTaskProxy(InitTask task) {
    this.task = task;
  }

  private void logStart() {
    startTime = System.currentTimeMillis();
    Logger.info("zinit.InitTaskProxy",
        "taskStart" + ", taskName=" + task.getTaskName() + ", thread=" + task.getThreadType()
            + ",triggerOn=" + task.getTriggerOn());
  }

  private void logFinish() {
    Logger.info("zinit.InitTaskProxy",
        "taskFinish" + ", taskName=" + task.getTaskName() + "time used="
            + (System.currentTimeMillis() - startTime));
  }

  public int getThreadType() {
    return task.getThreadType();
  }

  @Override
  public void run() {
    logStart();
    // If the task throws, the finish log is skipped and the exception propagates.
    task.run();
    logFinish();
  }
}
