package com.tencent.qqlive.mediaplayer.vodcgi;

/**
 * The answer of one video-info (or vkey) request. A cancelled callback is still called by nobody:
 * the processes check isCancelled() before they deliver.
 */
public abstract class VideoInfoCallBack {
    /** Whether the request was made for a plugin player; selects the report module id. */
    public Boolean mIsPlugin = Boolean.FALSE;
    private volatile boolean mCancelled = false;

    public abstract void onSuccess(int playId, VideoInfo videoInfo);

    public abstract void onFailure(int playId, int error, VideoInfo videoInfo);

    public void cancell() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
