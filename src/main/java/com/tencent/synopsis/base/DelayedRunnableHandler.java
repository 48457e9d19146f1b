/*
 * Main-looper handler that, for message 5001, runs the runnable held weakly in
 * AppInitManager.pendingRunnable; other messages get Handler's default handling.
 */
package com.tencent.synopsis.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DelayedRunnableHandler extends Handler {

  DelayedRunnableHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 5001) {
      if (AppInitManager.pendingRunnable != null) {
        Runnable runnable = AppInitManager.pendingRunnable.get();
        // Cleared before running, so one assignment runs at most once even if 5001 arrives again.
        AppInitManager.pendingRunnable = null;
        if (runnable != null) {
          runnable.run();
        }
      }
    } else {
      super.handleMessage(msg);
    }
  }
}
