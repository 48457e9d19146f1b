package com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The subtitle line: its text drawn with a dark edge around it, so it stays readable on light
 * pictures.
 */
public class TVKStrokeTextView extends TextView {

    public TVKStrokeTextView(Context context) {
        super(context);
        setShadowLayer(3f, 0f, 0f, Color.BLACK);
    }

    public void setViewText(String text) {
        setText(text);
    }
}
