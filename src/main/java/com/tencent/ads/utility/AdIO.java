package com.tencent.ads.utility;

import java.io.Closeable;
import java.net.HttpURLConnection;

/** Quiet closing of streams and connections. */
public class AdIO {
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeConnection(HttpURLConnection conn) {
        if (conn != null) conn.disconnect();
    }
}
