/*
 * Repeats the dual-SIM SDK init when DualSimInitializer's 12-second post fires. It stores the
 * result in sdkReady and then marks delayedInitDone.
 */
package com.tencent.synopsis.base;

import android.content.Context;

import tmsdk.common.TMDUALSDKContext;

final class DualSimDelayedInit implements Runnable {

  final Context context;

  DualSimDelayedInit(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    DualSimInitializer.sdkReady = TMDUALSDKContext.init(context, DualSimInitializer.initCallback);
    DualSimInitializer.delayedInitDone = true;
  }
}
