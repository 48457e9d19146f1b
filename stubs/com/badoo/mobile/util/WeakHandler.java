/*
 * Replacement for the weak-handler library (not served by the registry): a Handler on a looper
 * that holds its Handler.Callback only weakly, so a queued message does not keep an activity or
 * view alive; a message that arrives after the callback is gone is dropped.
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<Handler.Callback> callback;

    public WeakHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback == null ? null : new WeakReference<Handler.Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback target = callback == null ? null : callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
