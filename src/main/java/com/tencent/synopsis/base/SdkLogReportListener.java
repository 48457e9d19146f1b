/*
 * Singleton listener for the video SDK's log-report requests. Each request ignores the given map,
 * uploads logs with CommonTools.getReportParams, and sends the outcome to a new LogReportCallback.
 */
package com.tencent.synopsis.base;

import com.tencent.common.util.LogReporter;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.synopsis.util.CommonTools;

import java.util.Map;

final class SdkLogReportListener implements TVKSDKMgr.OnLogReportListener {
  // 单例模式
  private SdkLogReportListener() {
  }

  private static final SdkLogReportListener instance = new SdkLogReportListener();

  public static TVKSDKMgr.OnLogReportListener getInstance() {
    return instance;
  }


  @Override
  public void onLogReport(Map map) {
    LogReporter.reportLog(CommonTools.getReportParams(), new LogReportCallback());
  }
}
