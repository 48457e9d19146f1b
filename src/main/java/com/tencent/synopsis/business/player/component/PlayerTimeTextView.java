/*
 * TextView for player times in mm:ss, or h:mm:ss from one hour up. It can show remaining time, the
 * current position, or position and duration. Every string is built by one Formatter that writes
 * into a reused StringBuilder.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.util.TypefaceCache;

import java.util.Formatter;
import java.util.Locale;

public class PlayerTimeTextView extends android.support.v7.widget.AppCompatTextView {
    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    private long duration;
    private long currentPosition;
    private boolean customFont;

    public PlayerTimeTextView(Context context) {
        super(context);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, null);
    }

    public PlayerTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, attrs);
    }

    public PlayerTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.playerTimeTextView);
            // Index 0 of the styleable array is the custom-font flag; with no attrs, or the flag
            // false, the default typeface stays.
            customFont = typedArray.getBoolean(0, false);
            if (customFont) {
                Typeface tf = TypefaceCache.loadTypeface("fonts/myqlscore.ttf", context);
                setTypeface(tf);
            }
            typedArray.recycle();
        }
    }

    public void setProgress(long current, long max) {
        // Shows remaining time: current 30000 and max 95000 give 65000 ms, shown as "01:05". A
        // position past max only logs and keeps the old text.
        if (current <= max) {
            setText(formatTime(max - current));
        } else {
            Logger.error("PlayerTimeTextView", "not right time!:current pos:" + current + ", duration:" + max);
        }
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Takes milliseconds: 3725000 is 3725 s, giving hours 1, minutes 62 % 60 = 2 and seconds 5,
     * shown as "1:02:05".
     */
    private String formatTime(long time) {
        // Convert total duration into time components.
        long totalSeconds = time / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;

        // The Formatter appends to formatBuilder, so it is emptied first; otherwise each result
        // would carry every earlier one.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void setCurrentPosition(long pos) {
        currentPosition = pos;
        setText(formatTime(currentPosition));
    }

    public void setPositionAndDuration(long pPos, long pDuration) {
        currentPosition = pPos;
        // duration is set only here and read through getDuration.
        duration = pDuration;
        // Each formatTime call returns its own String before the builder is cleared again, so the
        // two halves stay separate.
        String result = formatTime(currentPosition) + "/" + formatTime(duration);
        setText(result);
    }
}
