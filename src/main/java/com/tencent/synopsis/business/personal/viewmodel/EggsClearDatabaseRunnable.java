/*
 * Runnable whose run calls WatchRecordManager.dumpAll; the EggsActivity given at construction is
 * kept in a field.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import com.tencent.synopsis.database.WatchRecordManager;

class EggsClearDatabaseRunnable implements Runnable {
  final EggsActivity activity;

  EggsClearDatabaseRunnable(EggsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    WatchRecordManager.dumpAll();
  }
}
