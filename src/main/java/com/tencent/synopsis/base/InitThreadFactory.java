/*
 * Creates pool threads named init-thread in the default group, each requesting a 512 KB stack.
 */
package com.tencent.synopsis.base;

import java.util.concurrent.ThreadFactory;

final class InitThreadFactory implements ThreadFactory {

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(null, r, "init-thread", 512 * 1024);
  }
}
