package com.tencent.omgid.report;

import com.tencent.common.util.ServerSettings;
import com.tencent.omgid.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the device id service's events, one at a time in order, to the server that
 * ServerSettings names (this machine by default), under /omgid/report.
 */
public class EventCenter {
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "omgid-report");
        t.setDaemon(true);
        return t;
    });

    public static void post(final ReportEvent event) {
        if (event == null) {
            return;
        }
        sender.execute(() -> {
            try {
                Http.post("/omgid/report", event.toJson().toString());
            } catch (Exception e) {
                Logger.debug("report event", e);
            }
        });
    }

    static final class Http {
        /**
         * POSTs body as JSON to path on the configured server and returns the answer, or null
         * when the status is not 2xx.
         */
        static String post(String path, String body) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + ServerSettings.server() + path).openConnection();
            try {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    return null;
                }
                java.io.ByteArrayOutputStream answer = new java.io.ByteArrayOutputStream();
                try (java.io.InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        answer.write(buffer, 0, n);
                    }
                }
                return answer.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }
}
