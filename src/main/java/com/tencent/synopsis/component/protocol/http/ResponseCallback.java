/*
 * Receives one request's id, result code, headers and body bytes.
 */
package com.tencent.synopsis.component.protocol.http;

import java.util.HashMap;

public interface ResponseCallback {

    public void onResult(int nRequestID, int nResult, HashMap<String, String> headers, byte[] data);

}
