/*
 * Base for start-up tasks, holding a name, a thread type and a trigger that InitTaskProxy reads
 * for dispatch and logging.
 */
package com.tencent.synopsis.base;

public abstract class InitTask implements Runnable {

  public static final int INIT_TYPE_ON_CREATE = 0;
  public static final int INIT_TYPE_ACTIVITY_ON_RESUME = 2;
  public static final int INIT_TYPE_HOME_TASK = 3;

  public static final int EXEC_THREAD_CURRENT = 0;
  public static final int EXEC_THREAD_IO = 1;

  // 任务名称
  private String taskName;
  // 指定线程
  private int threadType = 0;
  // 指定初始化任务执行的时机，参见 InitTask.INIT_TYPE_XXX
  private int triggerOn = 0;

  public InitTask(String taskName) {
    this.taskName = taskName;
  }

  /**
   * Any thread type other than EXEC_THREAD_IO falls back to EXEC_THREAD_CURRENT, and a trigger
   * outside 0 to 3 keeps 0, so triggerOn 5 is stored as 0. The list a task runs in is set by
   * AppInitManager's register methods, not by this value.
   */
  public InitTask(String taskName, int threadType, int triggerOn) {
    this.taskName = taskName;
    if (EXEC_THREAD_IO == threadType) {
      this.threadType = EXEC_THREAD_IO;
    }

    if (triggerOn < 4 && triggerOn >= 0) {
      this.triggerOn = triggerOn;
    }
  }

  public String getTaskName() {
    return taskName;
  }

  public int getThreadType() {
    return threadType;
  }

  public int getTriggerOn() {
    return triggerOn;
  }
}
