/*
 * TextView for progress text that uses the font TypefaceCache loads from fonts/myqlscore.ttf. It
 * has only the two-argument constructor, so it must be created with an AttributeSet, as layout
 * inflation does.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.synopsis.util.TypefaceCache;

import java.util.Formatter;
import java.util.Locale;

public class PlayerProgressTextView extends android.support.v7.widget.AppCompatTextView {
    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    private String separator = "/";

    public PlayerProgressTextView(Context context,AttributeSet attrs) {
        super(context, attrs);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Typeface tf = TypefaceCache.loadTypeface("fonts/myqlscore.ttf", context);
        setTypeface(tf);
    }
}
