/*
 * Emptiness checks for strings, collections and maps, plus query-string editing: appending a
 * ready-made "key=value" pair and removing a key by regular expression.
 */
package com.tencent.common.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

public class StringUtil {

    /**
     * Pattern "#0.0" keeps one decimal, for example 3.14 becomes "3.1".
     */
    protected static DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    public static boolean isEmptyString(String checkString) {
        // The text "null" in any letter case also counts as empty, for example "Null".
        return null == checkString || "".equals(checkString) || "NULL".equals(checkString.toUpperCase());
    }

    public static boolean isEmpty(String checkString) {
        return isEmptyString(checkString);
    }

    public static boolean isEmpty(Collection<?> checkCollection) {
        return isEmptyCollection(checkCollection);
    }

    public static boolean isEmptyCollection(Collection<?> checkCollection) {
        return null == checkCollection || checkCollection.size() <= 0;
    }

    public static boolean isEmptyMap(Map<?, ?> checkMap) {
        return null == checkMap || checkMap.size() <= 0;
    }

    public static String appendParam(String url, String paramValue) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A "?" at index 0 does not count as a query. "a.com" plus "x=1" gives "a.com?x=1", and
        // "a.com?y=2" gives "a.com?y=2&x=1".
        if (url.indexOf("?") > 0) {
            if (url.endsWith("?")) {
                url = url + paramValue;
            } else if (url.endsWith("&")) {
                url = url + paramValue;
            } else {
                url = url + "&" + paramValue;
            }
        } else {
            url = url + "?" + paramValue;
        }

        return url;
    }

    /**
     * The key is placed into the patterns unescaped, so regex metacharacters in it act as regex.
     * For "h/p?k=1&m=2" the second pattern turns "?k=1&" into "?", giving "h/p?m=2". A lone "?k=1"
     * becomes "?", and the last step strips that trailing "?".
     */
    public static String removeParam(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.replaceAll("&" + key + "=[^&]*", "");
        url = url.replaceAll("\\?" + key + "=[^&]*[&]?", "?");
        url = url.replaceAll("\\?$", "");

        return url;
    }
}
