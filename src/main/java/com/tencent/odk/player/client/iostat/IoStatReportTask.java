/*
 * Runs on the scheduled executor once per statistics cycle. When reporting is off or no storage
 * operation was recorded, it clears the collector's flag and stops, so the next recorded operation
 * starts a new cycle. Otherwise it reschedules itself, copies the counters into a key=value query
 * string, resets them, and either saves the string through EventStore when offline or hands it to
 * StatHttpSendTask on the data executor.
 */
package com.tencent.odk.player.client.iostat;

import android.content.Context;
import android.os.Build;

import com.tencent.odk.client.repository.SystemInfoProvider;
import com.tencent.odk.client.service.core.NetworkChecker;
import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.repository.DeviceInfo;
import com.tencent.odk.player.client.repository.StatStorage;
import com.tencent.odk.player.client.service.cache.EventCache;
import com.tencent.odk.player.client.util.ExecutorManager;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.StringUtils;

import java.util.concurrent.TimeUnit;

class IoStatReportTask implements Runnable {
  final IoStatCollector collector;

  IoStatReportTask(IoStatCollector collector) {
    this.collector = collector;
  }

  @Override
  public void run() {
    // When reporting has been turned off, the flag is cleared and the task is not rescheduled,
    // which ends the cycle.
    if (!EventCache.getInstance((Context) null).isReportEnabled()) {
      collector.reportScheduled.compareAndSet(true, false);
      return;
    }

    // An idle cycle ends the loop; because the flag is cleared, the next record call schedules a
    // fresh task.
    if (collector.queryTimes == 0 && collector.updateTimes == 0 && collector.deleteTimes == 0
        && collector.insertTimes == 0) {
      collector.reportScheduled.compareAndSet(true, false);
      Logger.info("no sql operator, cancel io statistics");
      return;
    }

    // Rescheduling happens before the report is built, so the next cycle is already queued even if
    // building or sending fails; the flag stays true, so record calls do not queue a second task.
    ExecutorManager.scheduledExecutor.schedule(this,
        StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);

    // The string must be built before reset, or every counter would be reported as zero.
    String data = buildStatQueryString();
    collector.reset();
    if (!NetworkChecker.getInstance(collector.context).isNetworkAvailable()) {
      EventStore.getInstance(collector.context).save(data);
    } else {
      ExecutorManager.executeDataJob(new StatHttpSendTask(this, data));
    }
  }

  /**
   * Builds an &-joined key=value string of device, app and storage-size fields followed by every
   * collector counter, read straight from the collector's fields.
   */
  private String buildStatQueryString() {
    StringBuilder resultList = new StringBuilder(300);
    resultList.append("BossId=YOUR_BOSS_ID");
    resultList.append("&Pwd=YOUR_BOSS_PWD");
    resultList.append("&appkey=").append(StatStorage.getAppKey(collector.context));

    resultList.append("&omgid=");
    resultList.append("&android_id=").append(StatStorage.getAndroidId(collector.context));
    resultList.append("&imei=").append(StatStorage.getImei(collector.context));
    resultList.append("&mac=").append(SystemInfoProvider.getMacAddress(collector.context));

    // Each "&" is replaced with "-" in the device model, manufacturer and fingerprint so these
    // values cannot split the query into extra pairs.
    resultList.append("&model=").append(Build.MODEL.replaceAll("&", "-"));
    resultList.append("&mf=").append(Build.MANUFACTURER.replaceAll("&", "-"));
    resultList.append("&os=1");
    resultList.append("&os_ver=").append(Build.VERSION.RELEASE);
    resultList.append("&sdk_ver=").append("4.3.1.002");
    resultList.append("&app_ver=").append(StatStorage.getAppVersion(collector.context));
    resultList.append("&ch=").append(StatConfig.getUserIdentifier(collector.context));
    // Time in whole seconds, not milliseconds.
    resultList.append("&cTime=").append(System.currentTimeMillis() / 1000);
    resultList.append("&rom=").append(Build.FINGERPRINT.replaceAll("&", "-"));
    resultList.append("&op=").append(SystemInfoProvider.getOperator(collector.context));
    resultList.append("&cn=").append(SystemInfoProvider.getCountry(collector.context));
    resultList.append("&ct=").append(SystemInfoProvider.getConnectionType(collector.context));
    resultList.append("&process_name=").append(DeviceInfo.getProcessName(collector.context));
    resultList.append("&availableRomSize=").append(DeviceInfo.getAvailableRomSize());
    // Stored event count from EventStore at build time, separate from the summed query_db_count.
    resultList.append("&dbCount=").append(EventStore.getInstance(collector.context).getCount());

    resultList.append("&insert_times=").append(collector.insertTimes);
    resultList.append("&real_insert_count=").append(collector.realInsertCount);
    resultList.append("&need_insert_count=").append(collector.needInsertCount);
    resultList.append("&insert_total_time=").append(collector.insertTotalTime);
    resultList.append("&insert_min_time=").append(collector.insertMinTime);
    resultList.append("&insert_max_time=").append(collector.insertMaxTime);
    resultList.append("&insert_ok_times=").append(collector.insertOkTimes);
    resultList.append("&insert_failed_times=").append(collector.insertFailedTimes);
    resultList.append("&insert_not_total_completed_times=")
        .append(collector.insertNotTotalCompletedTimes);

    resultList.append("&update_times=").append(collector.updateTimes);
    resultList.append("&real_update_count=").append(collector.realUpdateCount);
    resultList.append("&need_update_count=").append(collector.needUpdateCount);
    resultList.append("&update_total_time=").append(collector.updateTotalTime);
    resultList.append("&update_min_time=").append(collector.updateMinTime);
    resultList.append("&update_max_time=").append(collector.updateMaxTime);
    resultList.append("&update_ok_times=").append(collector.updateOkTimes);
    resultList.append("&update_failed_times=").append(collector.updateFailedTimes);
    resultList.append("&update_not_total_completed_times=")
        .append(collector.updateNotTotalCompletedTimes);

    resultList.append("&delete_times=").append(collector.deleteTimes);
    resultList.append("&real_delete_count=").append(collector.realDeleteCount);
    resultList.append("&need_delete_count=").append(collector.needDeleteCount);
    resultList.append("&delete_total_time=").append(collector.deleteTotalTime);
    resultList.append("&delete_min_time=").append(collector.deleteMinTime);
    resultList.append("&delete_max_time=").append(collector.deleteMaxTime);
    resultList.append("&delete_ok_times=").append(collector.deleteOkTimes);
    resultList.append("&delete_failed_times=").append(collector.deleteFailedTimes);
    resultList.append("&delete_not_total_completed_times=")
        .append(collector.deleteNotTotalCompletedTimes);

    resultList.append("&query_times=").append(collector.queryTimes);
    resultList.append("&query_total_time=").append(collector.queryTotalTime);
    resultList.append("&query_min_time=").append(collector.queryMinTime);
    resultList.append("&query_max_time=").append(collector.queryMaxTime);
    resultList.append("&query_count=").append(collector.queryCount);
    resultList.append("&query_db_count=").append(collector.queryDbCount);

    // A random value is added as a final parameter; the whole string then goes through
    // StringUtils.normalize before it is logged and returned.
    resultList.append("&_dc=").append(Math.random());
    String data = StringUtils.normalize(resultList.toString());
    Logger.info("io stat : " + data);
    return data;
  }
}
