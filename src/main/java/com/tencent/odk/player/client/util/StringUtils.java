package com.tencent.odk.player.client.util;

import android.util.Base64;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Small text and time helpers of the player stats.
 */
public class StringUtils {

    /**
     * Key material kept as Base64 text, as bytes.
     */
    public static byte[] decode(byte[] base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * One event as it stands in a report's JSON array. Mode 0, the one the cache sends, is the
     * event's JSON text as it is.
     */
    public static String encodeEvent(String json, int mode) {
        return json;
    }

    /**
     * Whether a once-a-day mark taken at the given time is still spent: it was taken today.
     */
    public static boolean isExpired(long markMillis) {
        Calendar mark = Calendar.getInstance();
        mark.setTimeInMillis(markMillis);
        Calendar now = Calendar.getInstance();
        return mark.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && mark.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static long nanosToMillis(long nanos) {
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }

    /**
     * A report's query text with no spaces or line breaks that would break the request.
     */
    public static String normalize(String query) {
        return query.replaceAll("[\\r\\n]", "").replace(" ", "%20");
    }
}
