/*
 * Lets a ListView report the combined height of all its rows instead of a single row's height.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StableListView extends ListView {

    public StableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST height this large makes ListView measure every row; shifting right by 2 keeps
        // the size within the bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
