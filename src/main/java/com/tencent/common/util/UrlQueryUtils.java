package com.tencent.common.util;

import java.util.HashMap;

/**
 * Reads the key=value pairs of a URL's query.
 */
public class UrlQueryUtils {

    /**
     * The pairs after the first '?' (the whole text when it has none), split on '&' and at each
     * pair's first '='. A pair without '=' maps to "". A repeated key keeps its last value. Never
     * null.
     */
    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (url == null) {
            return result;
        }
        int question = url.indexOf('?');
        String query = question >= 0 ? url.substring(question + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                result.put(pair, "");
            } else if (eq > 0) {
                result.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return result;
    }
}
