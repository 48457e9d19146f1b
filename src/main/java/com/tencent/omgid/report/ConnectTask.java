package com.tencent.omgid.report;

import android.content.Context;

import com.tencent.omgid.device.EnvCollector;
import com.tencent.omgid.device.OmgIdItem;
import com.tencent.omgid.storage.LocalStorage;
import com.tencent.omgid.util.Logger;

import org.json.JSONObject;

/**
 * Asks the id server (/omgid/get on the server ServerSettings names) for this device's ids. The
 * request carries the device facts and the ids held now; the answer's "omgid" and "otherid" (an
 * id, or an item as JSON) are stored in slots 0 and 1. The listener hears whether it worked.
 */
public class ConnectTask implements Runnable {
    private final Context context;
    private final int requestType;
    private final String omgIdType;
    private final ResultListener listener;

    public ConnectTask(Context context, int requestType, String omgIdType, ResultListener listener) {
        this.context = context;
        this.requestType = requestType;
        this.omgIdType = omgIdType;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            LocalStorage storage = LocalStorage.getInstance(context);
            JSONObject request = new JSONObject();
            request.put("rt", requestType);
            if (omgIdType != null) {
                request.put("ot", omgIdType);
            }
            OmgIdItem local = storage.readItem(0);
            if (local != null) {
                request.put("id", local.getOmgId());
            }
            JSONObject env = new JSONObject();
            new EnvCollector(context).encodeTo(env);
            request.put("env", env);
            String answer = EventCenter.Http.post("/omgid/get", request.toString());
            if (answer != null) {
                JSONObject json = new JSONObject(answer);
                OmgIdItem omgId = OmgIdItem.parse(json.optString("omgid", null));
                if (omgId != null && omgId.isValid()) {
                    storage.saveItem(0, omgId);
                    OmgIdItem otherId = OmgIdItem.parse(json.optString("otherid", null));
                    if (otherId != null && otherId.isValid()) {
                        storage.saveItem(1, otherId);
                    }
                    success = true;
                }
            }
        } catch (Exception e) {
            Logger.debug("omgid request", e);
        }
        if (listener != null) {
            listener.onResult(success);
        }
    }
}
