package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The daily selection drawer: a DrawerLayout that, when it fits the system windows, takes the
 * window insets itself (WindowInsetsListener) and hands them to its children, drawing the status
 * bar background only while there is a top inset.
 */
public class MyDrawerLayout extends DrawerLayout {

    public MyDrawerLayout(Context context) {
        this(context, null);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getFitsSystemWindows()) {
            setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        }
    }

    /** Keeps the insets for the children and redraws the status bar area when draw is true. */
    void applyInsets(Object insets, boolean draw) {
        setChildInsets(insets, draw);
    }
}
