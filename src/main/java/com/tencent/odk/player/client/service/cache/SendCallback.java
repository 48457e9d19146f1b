package com.tencent.odk.player.client.service.cache;

/**
 * send event callback interface
 */
public interface SendCallback {
    /**
     * on sending result
     * @param bufferIndex the index of the sending buffer
     * @param statusCode return code
     * @param responseString the return string
     * @param error the error
     */
    void onSendResult(int bufferIndex, int statusCode, String responseString,
            Throwable error);
}
