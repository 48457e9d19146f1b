/*
 * Holds process-wide static settings for stat reporting: report endpoints, size and retry limits,
 * the statistics cycle and scale, and executor handles. Most setters check their input against a
 * fixed range or format; on bad input they either log or stay silent, and in both cases keep the
 * previous value. Identity values such as app key, install channel, app version and user
 * identifier are not stored here but passed through to StatStorage, and the strategy comes from
 * ReportStrategyStore. The two URL getters fall back to a path on the server named by
 * ServerSettings when no explicit URL was set.
 */
package com.tencent.odk.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.util.ServerSettings;
import com.tencent.odk.player.client.repository.ReportStrategyStore;
import com.tencent.odk.player.client.repository.StatStorage;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.omg.mid.local.LocalMid;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class StatConfig {

  /**
   * Null until set: reports then go to the content server that ServerSettings names, under /odk/.
   */
  private static String statReportUrl = null;

  /**
   * Full boss report URL built from a host by setBossReportUrl; volatile so a value set on one
   * thread is seen by report threads, and null means the ServerSettings default is used.
   */
  private static volatile String bossReportUrl = null;

  /**
   * Whether the report & stat function is enabled.
   */
  private static boolean reportEnabled = false;

  /**
   * Upper bound on stored events; the setter accepts only 5000 to 100000 inclusive.
   */
  private static int maxStoreEventCount = 100000;

  /**
   * Events per HTTP request for real-time or statistics events; the setter accepts only 2 to 50.
   */
  private static int maxBatchReportCount = 30;


  /**
   * Send retry limit; the setter accepts only 1 to 1000 and this class exposes no getter for it.
   */
  private static int maxSendRetryCount = 10;

  private static String configUrl = "https://stat.example/mkvcfg";

  // 单次请求的最大事件数量限制是200
  private static int maxEventsPerRequest = 200;

  /**
   * Read through isStatisticsEventReportEnabled; off by default.
   */
  private static boolean statisticsEventReportEnabled = false;

  private static int statisticsCycle = 3 * 60 * 1000; // 默认的统计周期是3分钟，设置范围允许10s到3600s

  /**
   * Multiplier for statistics; the setter accepts 0 to 10000 inclusive.
   */
  private static int statisticsScale = 100;

  private static ExecutorService ioExecutor = null;
  private static ExecutorService workerExecutor = null;
  private static ScheduledExecutorService scheduledExecutor = null;

  /**
   * Fixed at 1 with no setter in this class.
   */
  private static int platformType = 1;

  /**
   * Returns the current stat report URL.
   * 
   * @return The current url to which stat data is sent.
   */
  public static String getStatReportUrl() {
    return statReportUrl != null ? statReportUrl : "http://" + ServerSettings.server() + "/odk/mkvcollect";
  }

  /**
   * Sets the report URL.
   * 
   * @param url The url to set
   */
  public static void setStatReportUrl(String url) {
    // Null or empty input is rejected and the previous URL is kept.
    if (TextUtils.isEmpty(url)) {
      Logger.error("statReportUrl cannot be null or empty.");
      return;
    }
    try {
      // The URL object is built only to check the syntax and is then discarded; any exception
      // keeps the old value.
      new URL(url);
    } catch (Exception e) {
      Logger.error("setStatReportUrl " + url + " " + e.toString());
      return;
    }
    statReportUrl = url;
    Logger.info("setStatReportUrl:" + statReportUrl);
  }

  /**
   * Sets the boss report host.
   *
   * @param bossHost boss report host URL.
   */
  public static void setBossReportUrl(String bossHost) {
    if (TextUtils.isEmpty(bossHost)) {
      Logger.error("setBossReportUrl host cannot be null or empty.");
      return;
    }
    String url = buildUrl(bossHost, "kvcollect");
    try {
      new URL(url);
    } catch (MalformedURLException e) {
      Logger.error("setBossReportUrl setBossReportHost " + e);
      return;
    }
    bossReportUrl = url;
    Logger.info("setBossReportUrl url:" + bossReportUrl + ", host:" + bossHost);
  }

  public static String getBossReportUrl() {
    return bossReportUrl != null ? bossReportUrl : "http://" + ServerSettings.server() + "/odk/kvcollect";
  }


  /**
   * Joins two path pieces into a URL, adding a scheme and a separator only where they are missing.
   */
  private static String buildUrl(String path1, String path2) {
    StringBuilder builder = new StringBuilder(path1.length() + path2.length() + 10);
    // A prefix of "http" matches both http and https, so the scheme is added only when neither is
    // present.
    if (!path1.startsWith("http")) {
      builder.append("http://");
    }
    builder.append(path1);
    // A slash is inserted only when neither piece supplies one at the join.
    if (!path1.endsWith("/") && !path2.startsWith("/")) {
      builder.append("/");
    }
    builder.append(path2);
    return builder.toString();
  }

  /**
   * Sets the appkey that identifies the mobileapp stat item.
   * 
   * @param appkey The appKey
   */
  public static void setAppKey(String appkey) {
    // Null, empty, or longer than 256 characters is logged and not saved.
    if (TextUtils.isEmpty(appkey) || appkey.length() > 256) {
      Logger.error("appkey in StatConfig.setAppKey() is null or exceed 256 bytes");
    } else {
      StatStorage.saveAppKey(appkey);
    }
  }

  /**
   * Gets the appkey that identifies the mobileapp stat item.
   * 
   * @return the appkey if preset.
   */
  public static String getAppKey(Context context) {
    return StatStorage.getAppKey(context);
  }

  /**
   * 是否启用上报功能
   */
  public static boolean isReportEnabled() {
    return reportEnabled;
  }

  /**
   * 控制上报功能开关
   */
  public static void setReportEnabled(boolean reportEnabled) {
    StatConfig.reportEnabled = reportEnabled;
  }

  /**
   * 获取存储最大事件数量限制
   */
  public static int getMaxStoreEventCount() {
    return maxStoreEventCount;
  }

  /**
   * 设置存储最大事件数量，默认为100,000。当前允许设置下限为5,000，上限为100,000。
   */
  public static void setMaxStoreEventCount(int maxStoreEventCount) {
    // Both bounds are inclusive, so 5000 and 100000 are accepted.
    if (maxStoreEventCount >= 5000 && maxStoreEventCount <= 100000) {
      StatConfig.maxStoreEventCount = maxStoreEventCount;
    } else {
      Logger.error("setMaxStoreEventCount can not exceed the range of [5000, 100000].");
    }
  }

  /**
   * 获取一次http请求最多可包含的“实时”或“统计”事件数.
   */
  public static int getMaxBatchReportCount() {
    return maxBatchReportCount;
  }

  /**
   * 设置一次http请求最多可包含的“实时”事件或“统计”事件数，默认值：30，取值范围：[2 ，50]。
   */
  public static void setMaxBatchReportCount(int maxBatchReportCount) {
    // An out-of-range value only logs a warning and leaves the current count unchanged.
    if (maxBatchReportCount < 2 || maxBatchReportCount > 50) {
      Logger.warn("setMaxBatchReportCount can not exceed the range of [2,50].");
    } else {
      StatConfig.maxBatchReportCount = maxBatchReportCount;
    }
  }


  /**
   * 设置发送重试最大次数 默认为10， 限定范围为[1，1000].
   */
  public static void setMaxSendRetryCount(int maxSendRetryCount) {
    if (maxSendRetryCount < 1 || maxSendRetryCount > 1000) {
      Logger.error("setMaxSendRetryCount can not exceed the range of [1,1000].");
    } else {
      StatConfig.maxSendRetryCount = maxSendRetryCount;
    }
  }

  /**
   * 获取用户标识
   *
   * @param context 应用环境
   * @return 用户标识
   */
  public static String getUserIdentifier(Context context) {
    return StatStorage.getUserIdentifier(context);
  }

  /**
   * 设置发布渠道，长度不超过128字节。
   */
  public static void setInstallChannel(String installChannel) {
    // Null or empty is ignored without logging; over 128 characters is logged and not saved.
    if (!TextUtils.isEmpty(installChannel)) {
      if (installChannel.length() > 128) {
        Logger.error("the length of installChannel can not exceed the range of 128 bytes.");
      } else {
        StatStorage.saveInstallChannel(installChannel);
      }
    }
  }

  /**
   * 设置用户标识
   *
   * @param context 应用环境
   * @param userIdentifier 用户标识
   */
  public static void setUserIdentifier(Context context, String userIdentifier) {
    // The context argument is not used; the value goes straight to StatStorage.
    StatStorage.saveUserIdentifier(userIdentifier);
  }

  /**
   * 根据context获取当前的上报策略
   */
  public static OdkStatReportStrategy getReportStrategy(Context context) {
    // Read from ReportStrategyStore on each call, not cached here.
    return ReportStrategyStore.loadReportStrategy(context);
  }

  /**
   * 设置应用版本
   */
  public static void setAppVersion(String appVersion) {
    StatStorage.saveAppVersion(appVersion);
  }

  /**
   * 获取当前的应用版本
   */
  public static String getAppVersion(Context context) {
    return StatStorage.getAppVersion(context);
  }

  /**
   * 获取移动端唯一标识(MID)
   */
  public static String getMid(Context context) {
    return LocalMid.getInstance(context).a();
  }

  /**
   * 获取当前允许单次请求最大事件数.
   */
  public static int getMaxEventsPerRequest() {
    // Fixed at 200; this class has no setter for it.
    return maxEventsPerRequest;
  }

  public static String getConfigUrl() {
    return configUrl;
  }

  /** 统计事件上报开关, 默认关闭. */
  public static boolean isStatisticsEventReportEnabled() {
    return statisticsEventReportEnabled;
  }

  public static void setStatisticsEventReportEnabled(boolean enabled) {
    // Logs the new value, then stores it without any check.
    Logger.info("setStaticsticsEventReportEnabled " + enabled);
    statisticsEventReportEnabled = enabled;
  }

  /** 统计周期，单位是ms，默认3分钟. 最小10s，最大1小时. */
  public static int getStatisticsCycle() {
    return statisticsCycle;
  }

  public static void setStatisticsCycle(int statisticsCycle) {
    // Accepts 10000 to 3600000 ms inclusive; any other value is dropped silently with no log.
    if (statisticsCycle >= 10 * 1000 && statisticsCycle <= 60 * 60 * 1000) {
      Logger.info("setStaticsticsCycle " + statisticsCycle);
      StatConfig.statisticsCycle = statisticsCycle;
    }
  }

  /**
   * 设置放大系数，默认值为100，允许范围为[0, 10000]。
   */
  public static void setStatisticsScale(int statisticsScale) {
    // A value outside 0 to 10000 is dropped silently and the scale stays as it was.
    if (statisticsScale >= 0 && statisticsScale <= 10000) {
      Logger.info("setStatisticsScale " + statisticsScale);
      StatConfig.statisticsScale = statisticsScale;
    }
  }

  /**
   * 获取放大系数，默认值为100。
   */
  public static int getStatisticsScale() {
    return statisticsScale;
  }

  public static ExecutorService getIoExecutor() {
    return ioExecutor;
  }

  public static ExecutorService getWorkerExecutor() {
    return workerExecutor;
  }

  public static ScheduledExecutorService getScheduledExecutor() {
    return scheduledExecutor;
  }

  public static int getPlatformType() {
    return platformType;
  }

}
