/*
 * Receives the HTTP result of an IO stat post; a status other than 200 only logs a warning, and
 * the data is neither resent nor stored.
 */
package com.tencent.odk.player.client.iostat;

import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.ReportCallback;

class IoStatListener implements ReportCallback {

  final IoStatCollector collector;

  IoStatListener(IoStatCollector collector) {
    this.collector = collector;
  }

  @Override
  public void onResult(int statusCode, String responseString, Throwable error) {
    if (statusCode != 200) {
      Logger.warn("report io stat failed");
    }
  }

}
