/*
 * Shows playback time as minutes and seconds, or hours, minutes and seconds, from millisecond
 * values. It keeps the last current and total times, and can use a bundled font when the layout
 * attribute asks for it.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.synopsis.StyleableRes;
import com.tencent.synopsis.util.FontUtils;

import java.util.Formatter;
import java.util.Locale;

public class PlayerTimeTextView extends AppCompatTextView {

    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    private boolean customFont;
    private long totalTime;
    private long currentTime;

    public PlayerTimeTextView(Context context) {
        super(context);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        initAttributes(context, null);

    }

    public PlayerTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        initAttributes(context, attrs);
    }

    public PlayerTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        initAttributes(context, attrs);
    }

    /**
     * Only views inflated from XML can use the custom font; attribute index 0 of the styleable
     * array is the flag, and it defaults to false.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.PLAYER_TIME_TEXT_VIEW);
            customFont = a.getBoolean(0, false);
            if (customFont)
                setTypeface(FontUtils.getTypeface("fonts/myqlscore.ttf", context));
            a.recycle();
        }
    }

    public final long getTotalTime() {
        return totalTime;
    }

    /**
     * 3725000 ms becomes 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as "1:02:05";
     * 65000 ms shows as "01:05".
     */
    private String formatTime(long time) {
        //单位转换为秒
        time /= 1000;
        long seconds = time % 60;
        long minutes = (time / 60) % 60;
        long hours = time / 3600;
        // The formatter appends to the shared builder, so it must be emptied before each call, or
        // earlier output would remain in the text.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format(
                "%02d:%02d", minutes,
                seconds).toString();
    }

    public final void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        setText(formatTime(currentTime));
    }

    public final void setProgress(long currentTime, long totalTime) {
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        // For example, 65000 and 3725000 show as "01:05/1:02:05".
        setText(formatTime(currentTime) + '/' + formatTime(totalTime));
    }
}
