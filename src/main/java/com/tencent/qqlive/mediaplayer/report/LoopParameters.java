package com.tencent.qqlive.mediaplayer.report;

/**
 * Holder for the vid that BossCmdLoopReport records and reports.
 */
class LoopParameters
{

    private int mReportType;
    String mVid;
}
