/*
 * Implements the crash reporter's callbacks. When handling starts, it logs the crash kind and
 * sends the top activity's background-switch report, the same report ActivityCounter sends when
 * the last activity stops. While the crash is saved, it logs device and crash details. It returns
 * account debug text as the extra message and null for extra byte data.
 */
package com.tencent.synopsis.base;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.util.AccountDebugInfo;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class AppCrashListener implements CrashHandleListener {

  @Override
  public void onCrashHandleStart(boolean isNativeCrashed) {
    Logger.error("zcrash.BaseCrashHandler",
        "onCrashHandleStart, isNativeCrashed = " + isNativeCrashed);
    // crash时手动上报切后台
    Activity top = SYNApplication.getTopActivity();
    // A missing top activity, or one that is not a BaseActivity, skips the report.
    if (top != null && top instanceof BaseActivity) {
      ((BaseActivity) top).onSwitchBackReport();
    }
  }

  @Override
  public boolean onCrashHandleEnd(boolean isNativeCrashed) {
    return true;
  }

  @Override
  public boolean onCrashSaving(boolean isNativeCrashed, String crashType,
      String crashAddress, String crashStack, int crashRatio, long crashTime,
      String logPath, String relatedPath, String timeStr, String guid) {
    // Brand, model and the GuidManager guid are read at crash time; the guid argument is not used.
    Logger.error("zcrash.BaseCrashHandler", "  deviceID" + relatedPath + "  userID" + logPath
        + "guid" + GuidManager.getInstance().getGuid() + " deviceinfo"
        + Build.BRAND + "|" + Build.MODEL + " crashStack//n" + crashStack);
    return true;
  }

  @Override
  public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType,
      String crashAddress, String crashStack, int crashRatio, long crashTime) {
    return null;
  }

  @Override
  public String getCrashExtraMessage(boolean isNativeCrashed, String crashType,
      String crashAddress, String crashStack, int crashRatio, long crashTime) {
    final StringBuilder sb = new StringBuilder();
    // The summary is appended before getDetail is called. If only getDetail throws, the message
    // holds the summary, then a newline and that failure's stack trace.
    try {
      sb.append(AccountDebugInfo.getSummary())
          .append(AccountDebugInfo.getDetail()).append("\n");
    } catch (Throwable e) {
      sb.append("\n").append(Log.getStackTraceString(e));
    }
    return sb.toString();
  }
}
