package com.tencent.qqlive.multimedia.tvkplayer.report;

/** A quality report of one play: it follows the player's events and sends what it gathered. */
public interface ITVKReportBase {
    /** The report's name, as the factory made it ("feitian_report", "boss_cmd_vod", ...). */
    String getReportName();
}
