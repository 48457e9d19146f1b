/*
 * Names the two conditions under which a request is retried.
 */
package com.tencent.synopsis.component.reqretry;

/**
 * RetryOnLastRequestFailed：前一次请求返回非0错误码时，重试请求
 * RetryOnServerNoResponse：（包括断网）重试请求
 */

public enum RetryType {
    RetryOnLastRequestFailed,
    RetryOnServerNoResponse,
}
