/*
 * Sends one prepared IO stat string as an HTTP POST to the boss report URL and passes the result
 * to the collector's IoStatListener.
 */
package com.tencent.odk.player.client.iostat;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.service.cache.EventCache;
import com.tencent.odk.player.client.util.HttpClient;
import com.tencent.odk.player.client.util.Logger;

class StatHttpSendTask implements Runnable {

  final IoStatReportTask reportTask;
  final String data;

  StatHttpSendTask(IoStatReportTask reportTask, String data) {
    this.reportTask = reportTask;
    this.data = data;
  }


  @Override
  public void run() {
    try {
      // The switch is checked again at send time, because reporting may have been disabled after
      // the task was queued; when it is off, the data is dropped.
      if (EventCache.getInstance((Context) null).isReportEnabled()) {
        // The string is encoded with the platform default charset via getBytes.
        HttpClient.post(StatConfig.getBossReportUrl(), data.getBytes(),
            reportTask.collector.reportListener);
      }
    } catch (Throwable e) {
      // Any Throwable is caught and logged, so a failed send never propagates to the executor
      // thread.
      Logger.error("report event stat http excute", e);
    }
  }

}
