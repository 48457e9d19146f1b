package com.tencent.synopsis.component.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;

/**
 * Tabs as plain texts (the data's text), black and bold when selected, grey otherwise, with a
 * 20 x 3 dp indicator and no dividers.
 */
class DefaultTabFactory extends TabFactory {
    private final HorizonScrollableNavigator navigator;
    private final Context context;

    DefaultTabFactory(HorizonScrollableNavigator navigator, Context context) {
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public View createTabView(Object data) {
        TextView textView = new TextView(context);
        textView.setText(data == null ? "" : data.toString());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    public void updateTabView(View tabView, boolean selected) {
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;
            textView.setTextColor(selected ? Color.BLACK : Color.GRAY);
            textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    public Size getIndicatorSize(int index) {
        return new Size(DisplayUtils.dpToPx(context, 20.0f), DisplayUtils.dpToPx(context, 3.0f));
    }
}
