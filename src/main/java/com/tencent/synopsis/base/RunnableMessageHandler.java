/*
 * Handler that runs a message's obj when it is a Runnable, then passes every message to the
 * default handling. Its no-argument constructor binds it to the creating thread's looper.
 */
package com.tencent.synopsis.base;

import android.os.Handler;
import android.os.Message;

final class RunnableMessageHandler extends Handler {

  @Override
  public void handleMessage(Message msg) {
    if (msg.obj instanceof Runnable) {
      ((Runnable) msg.obj).run();
    }
    super.handleMessage(msg);
  }
}
