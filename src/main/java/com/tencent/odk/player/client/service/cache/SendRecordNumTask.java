package com.tencent.odk.player.client.service.cache;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.repository.StatStorage;
import com.tencent.odk.player.client.util.HttpClient;
import com.tencent.odk.player.client.util.Logger;
import com.tencent.odk.player.client.util.ReportCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Tells the server how many records are kept on this device (once a day); a success marks the
 * day as done.
 */
class SendRecordNumTask implements Runnable {
    final Context context;
    final long recordsToSend;

    SendRecordNumTask(Context context, long recordsToSend) {
        this.context = context;
        this.recordsToSend = recordsToSend;
    }

    @Override
    public void run() {
        try {
            JSONObject event = new JSONObject();
            event.put("ei", "player_odk_record_num");
            event.put("kv", new JSONObject().put("num", recordsToSend));
            event.put("ky", StatStorage.getAppKey(context));
            event.put("ts", System.currentTimeMillis() / 1000);
            byte[] body = new JSONArray().put(event).toString().getBytes(StandardCharsets.UTF_8);
            HttpClient.post(StatConfig.getStatReportUrl(), body, new ReportCallback() {
                @Override
                public void onResult(int statusCode, String responseString, Throwable error) {
                    if (statusCode == 200) {
                        EventCache.getInstance(context).markResendTime();
                    }
                }
            });
        } catch (Exception e) {
            Logger.error("send record num", e);
        }
    }
}
