/*
 * Stand-in for the QQ open SDK's listener registry (outside, the maker's, not served; the name is
 * the one the app calls): the listener waiting for each request code's answer.
 */
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();
    private final Map<Integer, IUiListener> listeners = new HashMap<Integer, IUiListener>();

    public static d a() {
        return INSTANCE;
    }

    /** Sets the listener for a request code; null removes it. */
    public synchronized void a(int requestCode, IUiListener listener) {
        if (listener == null) {
            listeners.remove(requestCode);
        } else {
            listeners.put(requestCode, listener);
        }
    }

    /** Takes the listener waiting for a request code, or null. */
    public synchronized IUiListener take(int requestCode) {
        return listeners.remove(requestCode);
    }
}
