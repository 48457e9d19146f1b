/*
 * Keeps one lazily created HttpClient per holder; both methods are synchronized so concurrent
 * callers share a single client, and resetClient shuts down the old connection pool before
 * building a replacement.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHolder
{
    private DefaultHttpClient client;

    public synchronized DefaultHttpClient getClient( Context context )
    {
        if ( this.client == null )
        {
            this.client = HttpClientFactory.createClient( context );
        }
        return this.client;
    }

    public synchronized void resetClient( Context context )
    {
        if ( this.client != null )
        {
            try
            {
                // Shutdown failures are ignored, so a new client is still created.
                this.client.getConnectionManager().shutdown();
            }
            catch ( Throwable e )
            {
            }
            this.client = null;
        }
        this.client = HttpClientFactory.createClient( context );
    }
}
