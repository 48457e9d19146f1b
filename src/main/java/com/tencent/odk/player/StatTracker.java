/*
 * Public entry points for custom events and exception reports. trackCustomEvent checks the event
 * id, optionally copies the overrides into StatConfig, then hands the event to the EventCache
 * singleton. reportException passes the error to ErrorReporter and keeps every failure from
 * reaching the caller.
 */
package com.tencent.odk.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.client.error.ErrorReporter;
import com.tencent.odk.player.client.service.cache.EventCache;
import com.tencent.odk.player.client.util.Logger;

import java.util.Properties;

public class StatTracker {

  /**
   * 自定义事件跟踪
   * 
   * @param context Context
   * @param eventId 需要统计的事件ID
   * @param props 事件属性
   * @param reportedInfo 特定上报信息
   */
  public static void trackCustomEvent(Context context, String eventId, Properties props,
      StatSpecifyReportedInfo reportedInfo) {

    // eventId* 不可以为空
    if (TextUtils.isEmpty(eventId)) {
      Logger.error("trackCustomEndEvent event_id can not be null!");
      return;
    }

    // 如果需要使用非默认的appkey、installChannel、version
    if (reportedInfo != null) {
      // The overrides are written to global StatConfig and persist for later events too; the
      // default empty app key and channel are rejected by the setters, so those values stay as
      // they were.
      StatConfig.setAppKey(reportedInfo.getAppKey());
      StatConfig.setInstallChannel(reportedInfo.getInstallChannel());
      StatConfig.setAppVersion(reportedInfo.getVersion());
    }

    EventCache eventStore = null;
    try {
      // An IllegalArgumentException from getInstance is treated as a null context: it is logged
      // and the event is dropped.
      eventStore = EventCache.getInstance(context);
    } catch (IllegalArgumentException e) {
      Logger.error("trackCustomKVEvent The Context can not be null!");
      return;
    }
    // The second argument is passed as null.
    eventStore.trackCustomEndEvent(context, eventId, null, props);

  }


  /**
   * 上报异常信息
   * 
   * @param context
   * @param eventId 需要上报的异常信息事件标识
   * @param throwable
   * @param updateMetaInfo
   */
  public static void reportException(Context context, String eventId, Throwable throwable,
      int updateMetaInfo) {
    // An IllegalArgumentException is swallowed silently; any other Throwable is logged, so
    // reporting never throws to the caller.
    try {
      ErrorReporter errorReporter = ErrorReporter.getInstance(context);
      errorReporter.report(throwable, updateMetaInfo, eventId);
    } catch (IllegalArgumentException e) {
      // ignored
    } catch (Throwable e) {
      Logger.error("reportException", e);
    }
  }
}
