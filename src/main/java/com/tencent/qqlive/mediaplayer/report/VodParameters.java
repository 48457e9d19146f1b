package com.tencent.qqlive.mediaplayer.report;

/**
 * Fields that BossCmdVodReport fills from player events and writes out in msgLoad.
 */
class VodParameters
{

    int mPlaySource;
    private int mPlayno;
    private String mLastPreviewSpan;
    int mVodf;
    long mVtime;
    boolean mUseDlna;
    String mVid;
    long mExitTime;
    String mSeekRecord;
    String mSpeedRatio;
}
