package com.tencent.odk.client.utils;

/**
 * Hears how a stats request ended: the server's status and body, or the error that stopped it.
 */
public interface Callback {

    void onResponse(int statusCode, byte[] body);

    void onError(Throwable error);
}
