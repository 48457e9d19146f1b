package com.tencent.synopsis.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates on the device's clock and time zone.
 */
public class DateUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Today's date in the given SimpleDateFormat pattern, e.g. "yyyy" or "MM".
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Milliseconds of today's 00:00.
     */
    public static long getTodayStartMillis() throws ParseException {
        return dayStart(new Date());
    }

    /**
     * Milliseconds of 00:00 six days ago: the start of the seven days that end today.
     */
    public static long getWeekStartMillis() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        return dayStart(calendar.getTime());
    }

    private static long dayStart(Date date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault());
        return format.parse(format.format(date)).getTime();
    }
}
