package com.tencent.qqlive.mediaplayer.logic;

/**
 * How long the steps before a play's first frame took (ms): vid to url, mp4 header, first frames,
 * and the download's redirect, dns, connect and first byte; with the download's speed and error.
 */
public class ReportTime {
    private long mVidtoUrlTime;
    private long mGetMp4HeaderTime;
    private long mPrePareFrameTime;
    private long mHttpRedirectTimeMs;
    private long mHttpDNSTimeMs;
    private long mHttpFirstRecvTimeMs;
    private long mConnectTimeMs;
    private int mErrorCode;
    private int mDownloadSpeed;

    public long getmVidtoUrlTime() {
        return mVidtoUrlTime;
    }

    public void setmVidtoUrlTime(long value) {
        mVidtoUrlTime = value;
    }

    public long getmGetMp4HeaderTime() {
        return mGetMp4HeaderTime;
    }

    public void setmGetMp4HeaderTime(long value) {
        mGetMp4HeaderTime = value;
    }

    public long getmPrePareFrameTime() {
        return mPrePareFrameTime;
    }

    public void setmPrePareFrameTime(long value) {
        mPrePareFrameTime = value;
    }

    public long getmHttpRedirectTimeMs() {
        return mHttpRedirectTimeMs;
    }

    public void setmHttpRedirectTimeMs(long value) {
        mHttpRedirectTimeMs = value;
    }

    public long getmHttpDNSTimeMs() {
        return mHttpDNSTimeMs;
    }

    public void setmHttpDNSTimeMs(long value) {
        mHttpDNSTimeMs = value;
    }

    public long getmHttpFirstRecvTimeMs() {
        return mHttpFirstRecvTimeMs;
    }

    public void setmHttpFirstRecvTimeMs(long value) {
        mHttpFirstRecvTimeMs = value;
    }

    public long getmConnectTimeMs() {
        return mConnectTimeMs;
    }

    public void setmConnectTimeMs(long value) {
        mConnectTimeMs = value;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(int value) {
        mErrorCode = value;
    }

    public int getmDownloadSpeed() {
        return mDownloadSpeed;
    }

    public void setmDownloadSpeed(int value) {
        mDownloadSpeed = value;
    }

    /** Clears all times for the next play. */
    public void reset() {
        mVidtoUrlTime = 0;
        mGetMp4HeaderTime = 0;
        mPrePareFrameTime = 0;
        mHttpRedirectTimeMs = 0;
        mHttpDNSTimeMs = 0;
        mHttpFirstRecvTimeMs = 0;
        mConnectTimeMs = 0;
        mErrorCode = 0;
        mDownloadSpeed = 0;
    }
}
