package com.tencent.synopsis.view.loopView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under the gallery, one a page; the selected page's dot is white and wider.
 */
public class BannerIndicatorView extends LinearLayout {
    private int selected = -1;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot for each of count pages, with the dot at index selected marked. */
    public void initIndicator(int count, int selected) {
        removeAllViews();
        this.selected = -1;
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, params);
        }
        setVisibility(count > 1 ? VISIBLE : GONE);
        selectIndex(selected);
    }

    public void selectIndex(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selected = index;
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(size / 2f);
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dot.setBackground(shape);
            dot.getLayoutParams().width = i == selected ? size * 2 : size;
        }
        requestLayout();
    }
}
