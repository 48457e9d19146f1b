/*
 * Simpler completion callback with only request id, error code, request and response.
 */
package com.tencent.qqlivebroadcast.net.net;

import com.qq.taf.jce.JceStruct;

public abstract interface ResultCallback
{
    public abstract void onResult(int requestId, int errorCode, JceStruct request, JceStruct response);
}
