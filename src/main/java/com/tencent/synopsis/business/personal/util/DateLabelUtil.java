/*
 * Maps a timestamp in seconds to one of four labels (today, yesterday, previous week, earlier) by
 * comparing it against day and week boundaries that computeBounds recalculates on every call.
 */
package com.tencent.synopsis.business.personal.util;

import com.tencent.synopsis.R;
import com.tencent.synopsis.util.DateUtil;
import com.tencent.synopsis.util.ListUtil;

import java.text.ParseException;

public class DateLabelUtil {

    /**
     * Computed anew on each label request.
     */
    static long todayStart;
    static long yesterdayStart;
    static long weekStart;

    // Boundaries in seconds; each falls back to the current time when the date cannot be parsed
    private static void computeBounds() {
        try {
            todayStart = DateUtil.getTodayStartMillis();
        } catch (ParseException e) {
            todayStart = System.currentTimeMillis();
        }
        // One day is 86,400,000 ms, so yesterday begins exactly 24 hours before today's start.
        yesterdayStart = todayStart - 1 * 86400000;
        try {
            weekStart = DateUtil.getWeekStartMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            weekStart = System.currentTimeMillis();
            // When the week start cannot be parsed, it is set to six days (518,400,000 ms) before
            // the current moment.
            weekStart = weekStart - (86400000 * 6);
        }
        // Converting only after the subtractions keeps the arithmetic in milliseconds; callers
        // must therefore pass seconds, since a millisecond value is about 1000 times larger and
        // would always land in today.
        todayStart /= 1000;
        yesterdayStart /= 1000;
        weekStart /= 1000;
    }

    public static String getDateLabel(long time) {
        computeBounds();
        String label;
        // Comparisons are strict and run newest first, so a time exactly equal to todayStart is
        // labelled yesterday.
        if (time > todayStart) {
            label = ListUtil.getString(R.string.live_today);
        } else if (time > yesterdayStart) {
            label = ListUtil.getString(R.string.yesterday);
        } else if (time > weekStart) {
            label = ListUtil.getString(R.string.previous_week);
        } else {
            label = ListUtil.getString(R.string.earlier);
        }
        return label;
    }
}
