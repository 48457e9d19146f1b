/*
 * Gathers timing and count statistics for storage insert, update, delete and query calls over one
 * statistics cycle. The static record methods check the EventCache report switch, then update the
 * singleton's plain counter fields. The first sample after an idle period schedules an
 * IoStatReportTask through the reportScheduled flag. That task reads the fields directly, builds a
 * report, calls reset, and either reschedules itself or clears the flag.
 */
package com.tencent.odk.player.client.iostat;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.service.cache.EventCache;
import com.tencent.odk.player.client.util.ExecutorManager;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.ReportCallback;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoStatCollector {
  private static volatile IoStatCollector instance = null;
  /**
   * True while a report task is pending; only the report task sets it back to false, when
   * reporting is off or a cycle had no operations.
   */
  AtomicBoolean reportScheduled = new AtomicBoolean(false);

  /**
   * Insert statistics: calls, summed requested and actual row counts, total, minimum and maximum
   * cost, and tallies of full, failed and partial outcomes.
   */
  int insertTimes = 0;
  int realInsertCount = 0;
  int needInsertCount = 0;
  long insertTotalTime = 0;
  /**
   * Only the max is explicitly set to 0, but the min also starts at 0 by default, and 0 is read as
   * "no sample yet".
   */
  long insertMinTime, insertMaxTime = 0;
  int insertOkTimes, insertFailedTimes, insertNotTotalCompletedTimes = 0;

  int updateTimes = 0;
  int needUpdateCount = 0;
  int realUpdateCount = 0;
  long updateTotalTime = 0;
  long updateMinTime, updateMaxTime = 0;
  int updateOkTimes, updateFailedTimes, updateNotTotalCompletedTimes = 0;

  int deleteTimes = 0;
  int needDeleteCount = 0;
  int realDeleteCount = 0;
  long deleteTotalTime = 0;
  long deleteMinTime, deleteMaxTime = 0;
  int deleteOkTimes, deleteFailedTimes, deleteNotTotalCompletedTimes = 0;

  int queryTimes = 0;
  int queryCount = 0;
  long queryTotalTime = 0;
  long queryMinTime, queryMaxTime = 0;
  /**
   * Taken from the first getInstance call; contexts passed to later calls are ignored.
   */
  Context context;
  int queryDbCount = 0;


  private IoStatCollector(Context context) {
    this.context = context;
    // One listener per collector; StatHttpSendTask passes it to HttpClient.post to receive the
    // result.
    reportListener = new IoStatListener(this);// NOPMD
  }

  ReportCallback reportListener;// NOPMD

  /**
   * Double-checked locking on the volatile instance, so only the first caller's context creates
   * the singleton.
   */
  public static IoStatCollector getInstance(Context context) {
    if (instance == null) {
      synchronized (IoStatCollector.class) {
        if (instance == null) {
          instance = new IoStatCollector(context);
        }
      }
    }
    return instance;
  }
  
  public static void recordInsert(Context context, int need, int real, long cost) {
    if (EventCache.getInstance(context).isReportEnabled()) {
      IoStatCollector.getInstance(context).addInsertStat(need, real, cost);
    }
  }


  private void addInsertStat(int need, int real, long cost) {
    // The compare-and-set lets exactly one caller schedule the report after an idle period; later
    // samples only add to the counters until the task clears the flag.
    if (reportScheduled.compareAndSet(false, true)) {
      Logger.info("begin io stat");
      ExecutorManager.scheduledExecutor.schedule(new IoStatReportTask(this),
          StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
    }

    insertTimes++;
    insertTotalTime += cost;
    needInsertCount += need;
    realInsertCount += real;

    if (cost > insertMaxTime) {
      insertMaxTime = cost;
    }
    // With costs 7 then 3, the minimum goes from 0 to 7 and then to 3; a zero minimum is always
    // replaced by the next cost.
    if (cost < insertMinTime || insertMinTime == 0) {
      insertMinTime = cost;
    }

    // With need 10, real 10 counts as ok, real 0 as failed, and real 4 as partial; need 0 with
    // real 0 counts as ok.
    if (need == real) {
      insertOkTimes++;
    } else if (real == 0) {
      insertFailedTimes++;
    } else {
      insertNotTotalCompletedTimes++;
    }
  }

  public static void recordQuery(Context context, int count, long cost, long dbCount) {
    if (EventCache.getInstance(context).isReportEnabled()) {
      IoStatCollector.getInstance(context).addQueryStat(count, cost, dbCount);
    }
  }

  private void addQueryStat(int count, long cost, long dbCount) {
    if (reportScheduled.compareAndSet(false, true)) {
      Logger.info("begin io stat");
      ExecutorManager.scheduledExecutor.schedule(new IoStatReportTask(this),
          StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
    }

    queryTimes++;
    queryTotalTime += cost;
    // The long dbCount is narrowed to int by the compound assignment.
    queryDbCount += dbCount;
    queryCount += count;

    if (cost > queryMaxTime) {
      queryMaxTime = cost;
    }
    if (cost < queryMinTime || queryMinTime == 0) {
      queryMinTime = cost;
    }
  }

  public static void recordUpdate(Context context, int need, int real, long cost) {
    if (EventCache.getInstance(context).isReportEnabled()) {
      IoStatCollector.getInstance(context).addUpdateStat(need, real, cost);
    }
  }

  /**
   * Same scheduling and accumulation as inserts, applied to the update counters.
   */
  private void addUpdateStat(int need, int real, long cost) {
    if (reportScheduled.compareAndSet(false, true)) {
      Logger.info("begin io stat");
      ExecutorManager.scheduledExecutor.schedule(new IoStatReportTask(this),
          StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
    }

    updateTimes++;
    updateTotalTime += cost;
    needUpdateCount += need;
    realUpdateCount += real;

    if (cost > updateMaxTime) {
      updateMaxTime = cost;
    }
    if (cost < updateMinTime || updateMinTime == 0) {
      updateMinTime = cost;
    }

    if (need == real) {
      updateOkTimes++;
    } else if (real == 0) {
      updateFailedTimes++;
    } else {
      updateNotTotalCompletedTimes++;
    }
  }

  public static void recordDelete(Context context, int need, int real, long cost) {
    if (EventCache.getInstance(context).isReportEnabled()) {
      IoStatCollector.getInstance(context).addDeleteStat(need, real, cost);
    }
  }

  /**
   * Same scheduling and accumulation as inserts, applied to the delete counters.
   */
  private void addDeleteStat(int need, int real, long cost) {
    if (reportScheduled.compareAndSet(false, true)) {
      Logger.info("begin io stat");
      ExecutorManager.scheduledExecutor.schedule(new IoStatReportTask(this),
          StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);
    }

    deleteTimes++;
    deleteTotalTime += cost;
    needDeleteCount += need;
    realDeleteCount += real;

    if (cost > deleteMaxTime) {
      deleteMaxTime = cost;
    }
    if (cost < deleteMinTime || deleteMinTime == 0) {
      deleteMinTime = cost;
    }

    if (need == real) {
      deleteOkTimes++;
    } else if (real == 0) {
      deleteFailedTimes++;
    } else {
      deleteNotTotalCompletedTimes++;
    }
  }

  /**
   * 重置数据
   */
  final void reset() {


    // Zeroes every counter, including the minimums, so the next cycle's first cost becomes the new
    // minimum; the report task calls this only after it has built the report string.
    insertTimes = 0;
    realInsertCount = 0;
    needInsertCount = 0;
    insertTotalTime = 0;
    insertMinTime = 0;
    insertMaxTime = 0;
    insertOkTimes = 0;
    insertFailedTimes = 0;
    insertNotTotalCompletedTimes = 0;

    updateTimes = 0;
    needUpdateCount = 0;
    realUpdateCount = 0;
    updateTotalTime = 0;
    updateMinTime = 0;
    updateMaxTime = 0;
    updateOkTimes = 0;
    updateFailedTimes = 0;
    updateNotTotalCompletedTimes = 0;

    deleteTimes = 0;
    needDeleteCount = 0;
    realDeleteCount = 0;
    deleteTotalTime = 0;
    deleteMinTime = 0;
    deleteMaxTime = 0;
    deleteOkTimes = 0;
    deleteFailedTimes = 0;
    deleteNotTotalCompletedTimes = 0;

    // 查询 数据
    queryTimes = 0;
    queryCount = 0;
    queryTotalTime = 0;
    queryMinTime = 0;
    queryMaxTime = 0;
    queryDbCount = 0;
  }


}
