/*
 * Declares a single completion hook, onFinished, with no arguments.
 */
package com.tencent.odk.player;

public interface StatCallback {
    public void onFinished();
}
