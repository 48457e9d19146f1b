package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/** The small source tag of an ad ("广告", or the name of the ad platform), bottom left on the ad. */
public class DSPTagView extends TextView {

    public DSPTagView(Context context) {
        super(context);
    }

    /** Styles the tag and sets its text; returns this. */
    public DSPTagView build(String text) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80000000);
        bg.setCornerRadius(2 * density);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int h = Math.round(4 * density);
        setPadding(h, Math.round(density), h, Math.round(density));
        setText(text);
        return this;
    }
}
