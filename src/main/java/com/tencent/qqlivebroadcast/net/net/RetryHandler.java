/*
 * Decides whether the Apache client re-sends a request after an I/O failure, capping attempts with
 * HttpClientFactory.maxRetries.
 */
package com.tencent.qqlivebroadcast.net.net;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler
        implements HttpRequestRetryHandler
{
    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
    {
        // executionCount counts attempts so far, so with maxRetries at 3 a request runs at most
        // three times.
        if (executionCount >= HttpClientFactory.maxRetries)
            return false;
        // These two exception types are retried whatever the request method.
        if ((exception instanceof NoHttpResponseException) || (exception instanceof ClientProtocolException))
            return true;
        // requests carrying an entity are not retried
        HttpRequest request = (HttpRequest) context.getAttribute("http.request");
        // Any other IOException, such as a socket timeout, is retried for a GET.
        return !(request instanceof HttpEntityEnclosingRequest);
    }
}
