/*
 * Text view that removes the extra spacing below its last line from its measured height, so the
 * box ends at the last line's descent.
 */
package com.tencent.synopsis.business.detail.view.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

public class NoLastLineSpaceTextView extends AppCompatTextView {
    private Rect textBounds = new Rect();

    public NoLastLineSpaceTextView(Context context) {
        this(context, null);
    }

    public NoLastLineSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoLastLineSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure must run first, so that the layout and measured height exist when
        // getLastLineSpace reads them.
        int measureHeight = getMeasuredHeight() - getLastLineSpace();
        setMeasuredDimension(getMeasuredWidth(), measureHeight);
    }

    // Line spacing added below the descent of the last line.
    public int getLastLineSpace() {
        int lastLineSpace = 0;
        int lineNum = getLineCount() - 1;
        // With no lines, lineNum is -1 and nothing is trimmed.
        if (lineNum >= 0) {
            Layout layout = getLayout();
            // getLineBounds returns the line's baseline and fills textBounds. For example, bottom
            // 130, baseline 100 and descent 20 trim 10 px. The trim applies only when the measured
            // height equals the layout's height.
            int lineTop = getLineBounds(lineNum, this.textBounds);
            if (getMeasuredHeight() == layout.getHeight()) {
                lastLineSpace = this.textBounds.bottom - (lineTop + layout.getPaint().getFontMetricsInt().descent);
            }
        }
        return lastLineSpace;
    }
}
