package com.tencent.odk;

import android.content.Context;

import com.tencent.odk.client.db.LocalDbStore;
import com.tencent.odk.client.repository.DeviceInfoProvider;
import com.tencent.odk.client.stats.EventStatistics;
import com.tencent.odk.client.utils.Callback;
import com.tencent.odk.client.utils.HttpUtil;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Properties;

/**
 * The app's stats events: each event is sent at once as JSON to Odk.getReportUrl(). An event that
 * cannot be sent is kept in LocalDbStore and sent after the next one that gets through. A new
 * session starts when no event came for Odk.getSessionTimeout().
 */
public class OdkStatService {
    private static final int RESEND_BATCH = 20;
    private static long lastEventTime = 0;
    private static long sessionId = 0;

    /**
     * An event with key-value properties.
     */
    public static void trackKVEvent(Context context, String eventId, Properties props) {
        JSONObject kv = new JSONObject();
        if (props != null) {
            for (Map.Entry<Object, Object> e : props.entrySet()) {
                put(kv, String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        track(context, eventId, "kv", kv);
    }

    /**
     * An event with plain parameters, in their order.
     */
    public static void trackEvent(Context context, String eventId, String... params) {
        JSONArray args = new JSONArray();
        if (params != null) {
            for (String p : params) {
                args.put(p == null ? "" : p);
            }
        }
        track(context, eventId, "ar", args);
    }

    /**
     * A page shown to the user, by its name.
     */
    public static void trackBeginPage(Context context, String pageName) {
        JSONObject kv = new JSONObject();
        put(kv, "page", pageName);
        track(context, "page_view", "kv", kv);
    }

    private static void track(Context context, final String eventId, final String key, final Object value) {
        if (!Odk.isEnabled() || context == null || eventId == null || eventId.isEmpty()) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final long now = System.currentTimeMillis();
        TaskExecutor.executor.execute(() -> {
            JSONObject event = new JSONObject();
            put(event, "ei", eventId);
            put(event, key, value);
            put(event, "ts", now / 1000L);
            put(event, "si", session(now));
            put(event, "ky", DeviceInfoProvider.getAppKey(app));
            put(event, "ch", Odk.getChannel(app));
            put(event, "mid", Odk.getChannelId(app));
            put(event, "av", DeviceInfoProvider.getAppVersion(app));
            EventStatistics.startUpload(app, 1);
            final String content = event.toString();
            TaskExecutor.executeHttp(() -> send(app, content, true));
        });
    }

    /**
     * Runs on the bookkeeping thread only.
     */
    private static long session(long now) {
        if (sessionId == 0 || now - lastEventTime > Odk.getSessionTimeout()) {
            sessionId = now;
        }
        lastEventTime = now;
        return sessionId;
    }

    /**
     * Sends one event on the HTTP thread; keeps it when it fails, and on success sends what was
     * kept before.
     */
    private static boolean send(final Context app, final String content, final boolean fresh) {
        final long start = System.currentTimeMillis();
        final boolean[] ok = new boolean[1];
        HttpUtil.post(Odk.getReportUrl(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8), new Callback() {
            @Override
            public void onResponse(int statusCode, byte[] body) {
                ok[0] = statusCode >= 200 && statusCode < 300;
                if (!ok[0]) {
                    EventStatistics.recordUploadFailed(app, 1, statusCode, (int) (System.currentTimeMillis() - start));
                }
            }

            @Override
            public void onError(Throwable error) {
                EventStatistics.recordUploadFailed(app, 1, -1, (int) (System.currentTimeMillis() - start));
            }
        });
        if (ok[0]) {
            EventStatistics.recordUploadOk(app, 1, (int) (System.currentTimeMillis() - start));
            if (fresh) {
                resendStored(app);
            }
        } else if (fresh) {
            Logger.d("event kept for later: " + content);
            LocalDbStore.getInstance(app).save(content);
        }
        return ok[0];
    }

    private static void resendStored(Context app) {
        LocalDbStore store = LocalDbStore.getInstance(app);
        for (Map.Entry<Long, String> e : store.load(RESEND_BATCH).entrySet()) {
            if (!send(app, e.getValue(), false)) {
                return;
            }
            store.delete(e.getKey());
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            Logger.e("put " + key, e);
        }
    }
}
