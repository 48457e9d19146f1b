package com.tencent.qqlive.multimedia.tvkplayer.report;

public class TVKReportFactoryProducer {
}
