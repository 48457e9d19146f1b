package com.tencent.qqlive.mediaplayer.report;

public interface IReportBase {
}
