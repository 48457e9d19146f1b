/*
 * Patch listener that only logs each stage: receipt, download progress, download and apply
 * results, and rollback.
 */
package com.tencent.synopsis.base;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Locale;

class HotfixListener implements BetaPatchListener {

  final SYNApplication application;

  HotfixListener(SYNApplication application) {
    this.application = application;
  }

  @Override
  public void onPatchReceived(String s) {
    Logger.info("zinit.SYNApplication", "address:" + s);
  }

  @Override
  public void onDownloadReceived(long savedLength, long totalLength) {
    // Progress uses long arithmetic before the int cast, so 512 of 2048 bytes gives 25. A zero
    // total gives 0 instead of dividing by zero.
    Logger.info("zinit.SYNApplication",
        String.format(Locale.getDefault(), "%s %d%%",
            Beta.strNotificationDownloading,
            (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
  }

  @Override
  public void onDownloadSuccess(String s) {
    Logger.info("zinit.SYNApplication", "onDownloadSuccess");
  }

  @Override
  public void onDownloadFailure(String s) {
    Logger.error("zinit.SYNApplication", "onDownloadFailure");
  }

  @Override
  public void onApplySuccess(String s) {
    Logger.info("zinit.SYNApplication", "onApplySuccess");
  }

  @Override
  public void onApplyFailure(String s) {
    Logger.error("zinit.SYNApplication", "onApplyFailure");
  }

  @Override
  public void onPatchRollback() {
    Logger.info("zinit.SYNApplication", "补丁撤回");
  }
}
