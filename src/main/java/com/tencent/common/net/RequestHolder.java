/*
 * Pairs a request task with the callback for its result.
 */
package com.tencent.common.net;

public class RequestHolder {
    public TaskRunner request; //请求任务
    public RequestCallback callback; //请求回调
}
