/*
 * Builds an Apache HttpClient tuned for the device's current network. createClient sets pool
 * limits and the http and https schemes with strict hostname checks, then adds the system proxy,
 * timeouts chosen by connection type, a retry handler and a keep-alive strategy. applyProxy and
 * applyTimeouts read network state through the Context on each call and take any client, so they
 * can be applied again to an existing one. The header helpers inspect a response's Content-Type.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory
{
    /**
     * RetryHandler compares attempt counts against this value; it is package-visible and mutable,
     * so changing it affects the retry handler of every client.
     */
    static int maxRetries = 3;

    public static DefaultHttpClient createClient(Context context)
    {
        BasicHttpParams params = new BasicHttpParams();
        // The pool allows 100 connections overall and 50 per route; a caller waiting for a free
        // pooled connection gives up after 1000 ms.
        ConnManagerParams.setMaxTotalConnections(params, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));
        ConnManagerParams.setTimeout(params, 1000L);
        // With Expect: 100-continue off, request bodies are sent at once without waiting for an
        // interim reply; stale checking is also off, skipping a per-request socket probe.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        // HTTPS connections must present a certificate whose names strictly match the host.
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(connectionManager, params);
        applyProxy(client, context);
        applyTimeouts(client, context);
        setRetryHandler(client);
        // Any Throwable from the keep-alive setup still returns the already configured client,
        // only without the custom keep-alive duration.
        try
        {
            setKeepAliveStrategy(client);
            return client;
        }
        catch (Throwable e)
        {
        }
        return client;
    }

    public static void applyProxy(HttpClient client, Context context)
    {
        int permission;
        try
        {
            // If the check throws, permission becomes -1, so the method does nothing and the
            // client's proxy parameter keeps whatever value it had.
            permission = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            permission = -1;
        }
        // 0: permission granted
        if (permission == 0)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            int networkType = 0;
            try
            {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, or if the lookup throws, networkType stays 0 and the
                // mobile branch below is taken.
                networkType = activeNetworkInfo == null ? 0 : activeNetworkInfo.getType();
            }
            catch (Throwable e)
            {
            }
            // 0: mobile network, where the system proxy applies
            if (networkType == 0)
            {
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();
                // The system proxy is used only when both host and port are set; a host with port
                // -1 falls through to clearing the proxy.
                if (proxyHost != null && proxyPort != -1)
                {
                    HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                    client.getParams().setParameter("http.route.default-proxy", proxy);
                    return;
                }
            }
            // Clearing covers non-mobile networks and mobile ones without a system proxy, so a
            // proxy set by an earlier call does not linger.
            client.getParams().setParameter("http.route.default-proxy", null);
        }
    }

    public static void applyTimeouts(HttpClient client, Context context)
    {
        // Values are seconds: Wi-Fi gets 10 socket and 5 connect, the first carrier check in
        // NetworkStatus 20 and 10, the second 30 and 20, any other network 30 and 10.
        int socketTimeoutSeconds = 30;
        int connectionTimeoutSeconds;
        if (NetworkStatus.isWifi(context))
        {
            socketTimeoutSeconds = 10;
            connectionTimeoutSeconds = 5;
        }
        else if (NetworkStatus.isChinaTelecomNetwork(context))
        {
            socketTimeoutSeconds = 20;
            connectionTimeoutSeconds = 10;
        }
        else
        {
            connectionTimeoutSeconds = NetworkStatus.isChinaMobileNetwork(context) ? 20 : 10;
        }
        // Converted to milliseconds, so on Wi-Fi the client gets 5000 ms to connect and 10000 ms
        // per socket read.
        client.getParams().setParameter("http.connection.timeout", connectionTimeoutSeconds * 1000);
        client.getParams().setParameter("http.socket.timeout", socketTimeoutSeconds * 1000);
    }

    public static boolean isTextResponse(HttpResponse response)
    {
        String contentType = getHeaderValue(response, "Content-Type");
        // A missing header yields false, and the prefix test is case-sensitive, so a value of
        // "Text/html" also fails.
        return (contentType != null) && (contentType.startsWith("text"));
    }

    public static String getHeaderValue(HttpResponse response, String name)
    {
        // getHeaders already matches by name; the loop checks again ignoring case and returns the
        // first match's value, or null when there is none.
        Header[] headers = response.getHeaders(name);
        if ((headers != null) && (headers.length > 0))
        {
            for (Header header : headers)
            {
                if (header.getName().equalsIgnoreCase(name))
                    return header.getValue();
            }
        }
        return null;
    }

    private static void setRetryHandler(DefaultHttpClient client)
    {
        client.setHttpRequestRetryHandler(new RetryHandler());
    }

    private static void setKeepAliveStrategy(DefaultHttpClient client)
    {
        client.setKeepAliveStrategy(new KeepAliveStrategy());
    }
}
