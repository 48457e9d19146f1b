package com.tencent.qqlive.mediaplayer.report;

/**
 * 上报的key
 */
public class ReportKeys {
}
