/*
 * Stand-in for the Hippy engine's promise handed to a native method (outside, the maker's, not
 * served): settles once, with the value or error that goes back to the JS caller.
 */
package com.tencent.mtt.hippy.modules;

public class Promise {
    private boolean settled;
    private boolean rejected;
    private Object value;

    public synchronized void resolve(Object result) {
        settle(false, result);
    }

    public synchronized void reject(Object error) {
        settle(true, error);
    }

    public synchronized boolean isSettled() {
        return settled;
    }

    public synchronized boolean isRejected() {
        return rejected;
    }

    /** The value or error it settled with. */
    public synchronized Object getValue() {
        return value;
    }

    private void settle(boolean reject, Object result) {
        if (settled) {
            return;
        }
        settled = true;
        rejected = reject;
        value = result;
    }
}
