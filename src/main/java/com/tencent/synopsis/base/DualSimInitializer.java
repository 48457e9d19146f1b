/*
 * Starts the dual-SIM SDK and, if that first init succeeds, schedules a second init 12 seconds
 * later on the main thread through DualSimDelayedInit. checkSimOrder asks the SDK to check SIM
 * orders using fixed channel credentials.
 */
package com.tencent.synopsis.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;
import dualsim.common.InitCallback;

import tmsdk.common.TMDUALSDKContext;

public class DualSimInitializer {

  /**
   * Written by both the first and the delayed init, so it holds the latest result.
   */
  static volatile boolean sdkReady = false;
  static volatile boolean delayedInitDone = false;

  private static final Handler handler = new Handler(Looper.getMainLooper());

  static InitCallback initCallback = new DualSimInitCallback();

  public static void initDualSim(Context context) {
    sdkReady = TMDUALSDKContext.init(context, initCallback);
    // The post is skipped when the first init fails or the delayed init has already run.
    if (sdkReady && !delayedInitDone) {
      handler.postDelayed(new DualSimDelayedInit(context), 12000);
    }
  }

  public static void checkSimOrder(Context context, ISimInterface.CheckOrderCallback callback) {
    DualSimManager.getSinglgInstance().checkOrderAuto(context, "YOUR_CHANNEL_ID",
        "YOUR_CHANNEL_KEY", callback);
  }
}
