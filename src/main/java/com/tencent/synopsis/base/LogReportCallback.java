/*
 * Logs at info level whether the log upload started by SdkLogReportListener succeeded or failed.
 */
package com.tencent.synopsis.base;

import com.tencent.common.util.LogReporter;
import com.tencent.qqlivebroadcast.log.Logger;

final class LogReportCallback implements LogReporter.ResultCallback {

  @Override
  public void onSuccess() {
    Logger.info("zinit.AppInitManager", "TVK_SDKMgr -- LogReport -- onSuccess");
  }

  @Override
  public void onFailure() {
    Logger.info("zinit.AppInitManager", "TVK_SDKMgr -- LogReport -- onFailed");
  }
}
