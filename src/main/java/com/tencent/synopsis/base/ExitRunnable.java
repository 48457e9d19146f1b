/*
 * Logs and then ends the process with System.exit(0); onAppExit posts it 100 ms after exit starts.
 */
package com.tencent.synopsis.base;

import com.tencent.qqlivebroadcast.log.Logger;

final class ExitRunnable implements Runnable {

  @Override
  public void run() {
    Logger.verbose("zinit.AppInitManager", "System.exit(0)");
    System.exit(0);
  }
}
