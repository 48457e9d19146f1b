/*
 * A FrameLayout subclass that adds no behaviour of its own; each of its three constructors only
 * passes its arguments to the matching FrameLayout constructor.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExposureFrameLayout extends FrameLayout {

    public ExposureFrameLayout(Context context) {
        super(context);
    }

    public ExposureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
