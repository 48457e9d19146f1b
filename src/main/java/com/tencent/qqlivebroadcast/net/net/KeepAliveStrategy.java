/*
 * Keeps pooled connections alive for the server's Keep-Alive timeout when given, otherwise for 30
 * seconds.
 */
package com.tencent.qqlivebroadcast.net.net;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy
{
    @Override
    public long getKeepAliveDuration(HttpResponse response, HttpContext context)
    {
        long duration = super.getKeepAliveDuration(response, context);
        // The superclass returns -1 when the response carries no keep-alive timeout.
        if (duration == -1L)
            duration = 30000L;
        return duration;
    }
}
