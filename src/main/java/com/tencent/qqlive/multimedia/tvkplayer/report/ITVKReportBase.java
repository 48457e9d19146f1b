package com.tencent.qqlive.multimedia.tvkplayer.report;

public interface ITVKReportBase {
}
