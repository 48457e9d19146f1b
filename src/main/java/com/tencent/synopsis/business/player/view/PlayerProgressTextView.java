/*
 * Text view for player progress that draws its text in the bundled score font.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.synopsis.util.FontUtils;

import java.util.Formatter;
import java.util.Locale;

public class PlayerProgressTextView extends AppCompatTextView {

	private final StringBuilder formatBuilder;
	private final Formatter formatter;
	private String separator = "/";

	public PlayerProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        setTypeface(FontUtils.getTypeface("fonts/myqlscore.ttf", context));
    }
}
