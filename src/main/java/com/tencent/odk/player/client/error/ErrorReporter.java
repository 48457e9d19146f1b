package com.tencent.odk.player.client.error;

import android.content.Context;
import android.util.Log;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.repository.StatStorage;
import com.tencent.odk.player.client.util.ExecutorManager;
import com.tencent.odk.player.client.util.HttpClient;
import com.tencent.odk.player.client.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reports the stats' own faults (a code such as 4003 for a refused batch, a message, how many
 * events it touched and the exception) as an event of its own, sent straight to the report
 * address while reporting is on; it is logged in every case.
 */
public class ErrorReporter {
    public static final String EVENT_ID = "player_odk_error";
    private static volatile ErrorReporter instance;
    private final Context context;

    private ErrorReporter(Context context) {
        this.context = context;
    }

    /**
     * The first caller must give a context, else IllegalArgumentException.
     */
    public static ErrorReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("context is null");
                    }
                    Context app = context.getApplicationContext();
                    instance = new ErrorReporter(app == null ? context : app);
                }
            }
        }
        return instance;
    }

    public void report(Throwable error, int code, String msg) {
        report(error, code, msg, 0);
    }

    public void report(Throwable error, int code, String msg, int count) {
        Logger.warn("error " + code + " " + msg + " (" + count + " events)", error);
        if (!StatConfig.isReportEnabled()) {
            return;
        }
        try {
            JSONObject kv = new JSONObject();
            kv.put("code", code);
            kv.put("msg", msg == null ? "" : msg);
            kv.put("count", count);
            if (error != null) {
                kv.put("stack", Log.getStackTraceString(error));
            }
            JSONObject event = new JSONObject();
            event.put("ei", EVENT_ID);
            event.put("kv", kv);
            event.put("ky", StatStorage.getAppKey(context));
            event.put("ts", System.currentTimeMillis() / 1000);
            final byte[] body = new JSONArray().put(event).toString().getBytes(StandardCharsets.UTF_8);
            ExecutorManager.executeDataJob(new Runnable() {
                @Override
                public void run() {
                    HttpClient.post(StatConfig.getStatReportUrl(), body, null);
                }
            });
        } catch (Exception e) {
            Logger.error("report error " + code, e);
        }
    }
}
