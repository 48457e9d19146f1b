package com.tencent.synopsis.component.jsapi.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message the app sends to the page unasked, e.g. type "event" with name "onShareFinish": the
 * bridge hands params (a JSON text, or null) to the page's listeners for that name.
 */
public class H5Message {
    public final String type;
    public final String name;
    public final String params;

    public H5Message(String type, String name, String params) {
        this.type = type;
        this.name = name;
        this.params = params;
    }

    /**
     * {"type":..,"name":..,"params":..}; params goes as JSON when it is a JSON object text.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("name", name);
            if (params != null) {
                Object value = params;
                try {
                    value = new JSONObject(params);
                } catch (JSONException notJson) {
                    // sent as a plain string
                }
                json.put("params", value);
            }
        } catch (JSONException e) {
            // keys are never null
        }
        return json.toString();
    }
}
