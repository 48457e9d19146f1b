/*
 * An AppCompatTextView subclass that adds no behaviour; its three constructors pass their
 * arguments straight to the matching superclass constructors.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SynopsisTextView extends AppCompatTextView {

    public SynopsisTextView(Context context) {
        super(context);
    }

    public SynopsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynopsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
