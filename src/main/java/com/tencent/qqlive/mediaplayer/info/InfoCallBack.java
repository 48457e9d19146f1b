package com.tencent.qqlive.mediaplayer.info;

/** The answer of one info request; a cancelled callback is no longer told anything. */
public abstract class InfoCallBack<T> {
    private volatile boolean mCancelled = false;

    public abstract void onSuccess(T info);

    public abstract void onFailure(T info);

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
