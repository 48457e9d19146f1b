package com.tencent.odk.player.client.util;

/**
 * Hears how a report request ended: the HTTP status (-1 when no answer came), the answer's text
 * and the error that stopped the request, if any.
 */
public interface ReportCallback {
    void onResult(int statusCode, String responseString, Throwable error);
}
