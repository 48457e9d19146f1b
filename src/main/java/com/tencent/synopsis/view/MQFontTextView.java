/*
 * A plain TextView whose constructors all set its typeface from the font asset fonts/futura.ttf
 * after the usual initialisation.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.synopsis.util.TypefaceCache;

public class MQFontTextView extends TextView {

    public MQFontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public MQFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public MQFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * Runs after the super constructor, so this typeface replaces any typeface set there.
     */
    private void applyFont(Context context) {
        Typeface robotoThin = TypefaceCache.loadTypeface("fonts/futura.ttf", context);
        setTypeface(robotoThin);
    }
}
