package com.tencent.qqlive.mediaplayer.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a cgi request, kept in the order they are put; toString() gives them as a
 * url-encoded query string.
 */
public class RequestParams {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    /** Starts with the given parameters (none when the map is null). */
    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> e : source.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    public void put(String key, Object value) {
        if (key != null) {
            mParams.put(key, value == null ? "" : String.valueOf(value));
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
