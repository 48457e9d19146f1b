/*
 * Formats dates, durations and counts into display strings, including relative labels such as
 * minutes or hours ago, yesterday and the day before. The label and format fields are built once
 * at class load, so AppContextHolder.appContext must be set before the class is first used, and
 * every caller shares the same SimpleDateFormat instances. Both relative formatters compare now
 * with a Unix timestamp in seconds, first by elapsed interval and then by calendar day.
 * setJoinedText joins names and tints the separators through highlightMatches.
 */
package com.tencent.synopsis.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.AppContextHolder;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 名称：DateTextUtils
 * 描述：日期格式转换
 */

public class DateTextUtils {
    private static final String todayLabel = AppContextHolder.appContext.getString(R.string.live_today);
    private static final String tomorrowLabel = AppContextHolder.appContext.getString(R.string.live_tomorrow);
    private static final String dayAfterTomorrowLabel = AppContextHolder.appContext.getString(R.string.live_day_after_tomorrow);
    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    private static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Index i holds the first day of month i+1 that belongs to the next sign. zodiacNames has 13
     * entries so that December dates on or after the 22nd wrap round to the first name.
     */
    private static final int[] zodiacLastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] zodiacNames = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座",};

    public static String formatDuration(int seconds) {
        // Shows minutes and seconds only: 75 gives 01:15, and hours are dropped, so 3675 s also
        // gives 01:15.
        return new SimpleDateFormat("mm:ss").format(new Date(seconds * 1000));
    }

    /**
     * Timestamps are Unix seconds. A date in an earlier calendar year gives a full date. Within
     * the same year, 30 s gives just now, 5 min gives minutes ago, 5 h gives hours ago, and 13 h
     * that crosses midnight gives yesterday. From one day on, the calendar-day difference decides:
     * 1 is yesterday, 2 is the day before, 3 to 7 gives N days ago, and more gives month and day.
     */
    public static String formatRelativeTime(final long unixTimestamp) {
        String date;
        long current = System.currentTimeMillis() / 1000;

        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(current * 1000);
        Calendar calTime = Calendar.getInstance();
        Date dTime = new Date(unixTimestamp * 1000);
        calTime.setTimeInMillis(unixTimestamp * 1000);

        int dayNow = calNow.get(Calendar.DAY_OF_YEAR);
        int dayTime = calTime.get(Calendar.DAY_OF_YEAR);
        int yearNow = calNow.get(Calendar.YEAR);
        int yearTime = calTime.get(Calendar.YEAR);

        long interval = current - unixTimestamp;
        if (yearNow - yearTime > 0) {
            date = new SimpleDateFormat("yyyy年M月d日").format(dTime);
        } else {
            if (interval < 60) {
                date = "刚刚";
            } else if (interval < 60 * 60) {
                date = interval / 60 + "分钟前";
            } else if (interval < 60 * 60 * 24) {
                if (interval >= 12 * 60 * 60 && dayNow > dayTime) {
                    date = "昨天";// 只要不超过半天，都显示"x小时前"
                } else {
                    date = interval / (60 * 60) + "小时前";
                }
            } else {
                if (dayNow - dayTime == 1) {
                    date = "昨天";
                } else if (dayNow - dayTime == 2) {
                    date = "前天";
                } else if (dayNow - dayTime < 8 && dayNow - dayTime >= 3) {
                    date = (dayNow - dayTime) + "天前";
                } else {
                    date = new SimpleDateFormat("M月d日").format(dTime);
                }
            }
        }
        return date;
    }

    public static String formatDate(long unixTimestamp) {
        // Both patterns are the same, so any date outside the relative labels prints as
        // yyyy/MM/dd.
        return formatRelativeTimeWithPatterns(unixTimestamp, "yyyy/MM/dd", "yyyy/MM/dd");
    }

    /**
     * Same decision order as formatRelativeTime, with two changes. A same-year date at least a day
     * old that is not 1 or 2 calendar days back uses twoYearsAgoFormat instead of N days ago, and
     * earlier years use moreYearsAgoFormat.
     */
    private static String formatRelativeTimeWithPatterns(final long unixTimestamp, String twoYearsAgoFormat, String moreYearsAgoFormat) {
        String date;
        long current = System.currentTimeMillis() / 1000;

        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(current * 1000);
        Calendar calTime = Calendar.getInstance();
        Date dTime = new Date(unixTimestamp * 1000);
        calTime.setTimeInMillis(unixTimestamp * 1000);

        int dayNow = calNow.get(Calendar.DAY_OF_YEAR);
        int dayTime = calTime.get(Calendar.DAY_OF_YEAR);
        int yearNow = calNow.get(Calendar.YEAR);
        int yearTime = calTime.get(Calendar.YEAR);

        long interval = current - unixTimestamp;
        if (yearNow - yearTime > 0) {
            date = new SimpleDateFormat(moreYearsAgoFormat).format(dTime);
        } else {
            if (interval < 60) {
                date = "刚刚";
            } else if (interval < 60 * 60) {
                date = interval / 60 + "分钟前";
            } else if (interval < 60 * 60 * 24) {
                if (interval >= 12 * 60 * 60 && dayNow > dayTime) {
                    date = "昨天";// 只要不超过半天，都显示"x小时前"
                } else {
                    date = interval / (60 * 60) + "小时前";
                }
            } else {
                if (dayNow - dayTime == 1) {
                    date = "昨天";
                } else if (dayNow - dayTime == 2) {
                    date = "前天";
                } else {
                    date = new SimpleDateFormat(twoYearsAgoFormat).format(dTime);
                }
            }
        }
        return date;
    }

    /**
     * Does nothing for an empty list or below Honeycomb. Null names are skipped, a separator is
     * appended after each name, and the final separator is cut off, so ["A", null, "B"] with the
     * default separator gives "A / B". color is a colour resource id, resolved here before
     * highlightMatches tints every separator.
     */
    public static void setJoinedText(TextView textView, List<String> namesList, String regex, int color) {
        if (ListUtil.isEmpty(namesList)) {
            return;
        }
        if (AndroidUtils.isHoneycombOrLater()) {
            StringBuilder builder = new StringBuilder();

            if (TextUtils.isEmpty(regex)) {
                regex = " / ";
            }

            for (String name : namesList) {
                if (name != null) {
                    builder.append(name);
                    builder.append(regex);
                }
            }

            if (builder.length() >= regex.length())
                builder.setLength(builder.length() - regex.length());

            String content = builder.toString();
            SpannableStringBuilder styledResults = highlightMatches(content, regex, SYNApplication.getAppContext().getResources().getColor(color));
            textView.setText(styledResults);
        }
    }

    public static SpannableStringBuilder highlightMatches(String content, String regex, int color) {
        SpannableStringBuilder styledResults = new SpannableStringBuilder(content);
        // regex is compiled as a pattern, so a separator containing metacharacters such as . or |
        // matches by regex rules, not as literal text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at a span's edges untinted.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            styledResults.setSpan(
                    new ForegroundColorSpan(color), matcher.start(),
                    matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styledResults;
    }

    /**
     * 获取数量显示
     *
     * @param count 原始数量
     */
    public static String formatBadgeCount(int count) {
        // Zero or less gives an empty string and more than 99 gives 99+, so a badge shows at most
        // three characters.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        } else {
            return count + "";
        }
    }

    /**
     * Parses yyyy-MM-dd and returns a two-digit year plus the sign. For 1995-03-25, month is 3 and
     * day 25 is not before zodiacLastDays[2] = 21, so the sign is zodiacNames[3] and the year is
     * 95. Unparseable input returns "".
     */
    public static String formatZodiacAge(String joinDay) {
        String formatString = "";
        try {
            final Date date = isoDateFormat.parse(joinDay);
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            String yearString = String.valueOf(c.get(Calendar.YEAR));
            if (yearString.length() == 4) {
                yearString = yearString.substring(2);
            }

            final String zodiac;
            if (day < zodiacLastDays[month - 1]) {
                zodiac = zodiacNames[month - 1];
            } else {
                zodiac = zodiacNames[month];
            }

            formatString = yearString + "年 · " + zodiac;

        } catch (ParseException ignore) {
        }
        return formatString;
    }

    /**
     * Returns null when the string does not parse as yyyy-MM-dd.
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        try {
            date = isoDateFormat.parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Any exception from formatting gives "".
     */
    public static String formatIsoDate(Date date) {
        String formatString = "";
        try {
            formatString = isoDateFormat.format(date);
        } catch (Exception ignore) {
        }
        return formatString;
    }
}
