/*
 * Lets the report ask its owner for the current average download speed.
 */
package com.tencent.qqlive.mediaplayer.report;

public interface LiveQualityReportCallback {
    int getAverageDownloadSpeed();
}
