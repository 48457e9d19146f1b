/*
 * Percent-encoding and decoding wrappers over Uri.encode and Uri.decode.
 */
package com.tencent.synopsis.util;

import android.net.Uri;
import android.text.TextUtils;

public class UriCodecUtils {
    /**
     * The OrEmpty variants return "" for null or empty input and for a null result. encode and
     * decode hand null or empty input back unchanged. For example, "a b" encodes to a%20b.
     */
    public static String encodeOrEmpty(String input) {
        final String result;
        if (TextUtils.isEmpty(input)) {
            result = "";
        } else {
            final String encoded = encode(input);
            result = (encoded == null) ? "" : encoded;
        }
        return result;
    }

    public static String encode(String input) {
        return TextUtils.isEmpty(input) ? input : Uri.encode(input);
    }

    public static String decodeOrEmpty(String input) {
        final String result;
        if (TextUtils.isEmpty(input)) {
            result = "";
        } else {
            final String decoded = decode(input);
            result = (decoded == null) ? "" : decoded;
        }
        return result;
    }

    public static String decode(String input) {
        return TextUtils.isEmpty(input) ? input : Uri.decode(input);
    }
}
