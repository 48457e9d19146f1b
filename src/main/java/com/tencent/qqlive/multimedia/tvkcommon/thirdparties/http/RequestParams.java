package com.tencent.qqlive.multimedia.tvkcommon.thirdparties.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form parameters of a request, kept in the order they were put. */
public class RequestParams {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
    }

    public void remove(String key) {
        mParams.remove(key);
    }

    public Map<String, String> getRequestParamsMap() {
        return mParams;
    }

    /** The parameters as a URL query, each key and value URL-encoded in UTF-8. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ex) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
