package com.tencent.qqlive.mediaplayer.report;

public class ReportOptions {
}
