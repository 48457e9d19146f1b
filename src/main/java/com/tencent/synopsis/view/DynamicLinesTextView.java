/*
 * Fits the line limit to the measured height: after each measure pass, it divides the content
 * height by the line height and sets the result as the max line count.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 最大行数自适应TextView
 * 根据TextView实际显示区域的高度和行高动态设置MaxLines
 */

public class DynamicLinesTextView extends TextView {

    private int maxLinesSeen = 0;

    public DynamicLinesTextView(Context context) {
        super(context);
    }

    public DynamicLinesTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustMaxLines();
    }

    private void adjustMaxLines() {
        int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int lineHeight = getLineHeight();

        // Integer division floors: a 100px height with 10px top and bottom padding and 24px lines
        // gives 80 / 24 = 3 lines.
        int maxLines = measuredHeight / lineHeight;
        if (maxLines > maxLinesSeen) {
            maxLinesSeen = maxLines;
        }
        setMaxLines(maxLines);
    }
}
