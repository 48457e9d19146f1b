/*
 * Callback for a finished NetWorkTask, passing request and response structs, response head, error
 * code, elapsed time and a from-cache flag.
 */
package com.tencent.qqlivebroadcast.net.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseHead;

public abstract interface ResponseCallback
{
    public abstract void onResponse(NetWorkTask task, int requestId, int errorCode, JceStruct request, ResponseHead responseHead, JceStruct response, long elapsedTime, boolean fromCache);
}
