package com.tencent.qqlive.mediaplayer.report;

/** A report plugin of the player: told things besides the player's events, then released. */
public interface IReportBase {
    void inform(int id, Object params);

    void release();
}
