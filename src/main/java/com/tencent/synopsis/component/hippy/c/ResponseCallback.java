package com.tencent.synopsis.component.hippy.c;

/**
 * Receives the body of the update server's answer, or null when the request failed.
 */
public interface ResponseCallback {
    void onResponse(String result);
}
