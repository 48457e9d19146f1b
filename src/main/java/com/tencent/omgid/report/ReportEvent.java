package com.tencent.omgid.report;

import android.content.Context;

import com.tencent.omgid.device.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error event of the device id service, with the ids the device held then.
 */
public class ReportEvent {
    final Context context;
    final IllegalParamException exception;
    final OmgIdHolder holder;

    public ReportEvent(Context context, IllegalParamException exception, OmgIdHolder holder) {
        this.context = context;
        this.exception = exception;
        this.holder = holder;
    }

    String type() {
        return "error";
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("et", type());
        json.put("ts", System.currentTimeMillis());
        if (exception != null) {
            json.put("ec", exception.getCode());
            json.put("em", exception.getMessage());
        }
        if (holder != null && holder.localItem != null) {
            json.put("id", holder.localItem.getOmgId());
        }
        if (holder != null && holder.otherItem != null) {
            json.put("oid", holder.otherItem.getOmgId());
        }
        return json;
    }
}
