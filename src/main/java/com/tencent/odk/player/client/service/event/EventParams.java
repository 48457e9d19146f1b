package com.tencent.odk.player.client.service.event;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Properties;

/**
 * A custom event: its plain values in order ("ar") and its properties ("kv", always present).
 */
public class EventParams extends EventBase {
    private final String[] values;
    private final Properties properties;

    public EventParams(Context context, String eventId, String[] values, Properties properties) {
        super(context, eventId);
        this.values = values;
        this.properties = properties;
    }

    @Override
    protected void writeContent(JSONObject json) throws JSONException {
        if (values != null) {
            JSONArray array = new JSONArray();
            for (String value : values) {
                array.put(value == null ? "" : value);
            }
            json.put("ar", array);
        }
        JSONObject kv = new JSONObject();
        if (properties != null) {
            for (Map.Entry<Object, Object> e : properties.entrySet()) {
                kv.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        json.put("kv", kv);
    }
}
