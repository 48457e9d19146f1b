package com.tencent.odk.player.client.service.event;

import android.content.Context;

import com.tencent.odk.player.StatConfig;
import com.tencent.odk.player.client.repository.StatStorage;
import com.tencent.odk.player.client.service.cache.EventCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every player event carries: its id, when it happened, the session, and the app, channel,
 * user and device it comes from. Subclasses add their own content.
 */
public abstract class EventBase {
    protected final Context context;
    protected final String eventId;
    protected final long timestamp;

    protected EventBase(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
        this.timestamp = System.currentTimeMillis();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ei", eventId);
        json.put("ts", timestamp / 1000);
        json.put("si", EventCache.getSessionTime());
        json.put("ky", StatStorage.getAppKey(context));
        json.put("ch", StatStorage.getInstallChannel());
        json.put("ui", StatStorage.getUserIdentifier(context));
        json.put("av", StatStorage.getAppVersion(context));
        json.put("mid", StatConfig.getMid(context));
        writeContent(json);
        return json;
    }

    protected abstract void writeContent(JSONObject json) throws JSONException;
}
