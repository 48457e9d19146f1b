package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.tencent.synopsis.ResourceIds;

/**
 * GridView meant to be placed inside an outer scroller. It is measured with a large
 * AT_MOST height so that all of its rows are laid out; the shift applied to
 * Integer.MAX_VALUE for that height can be set through a styled attribute.
 */
public class BaseInnerGridView extends GridView {
    public boolean measuring;
    private int columnShift = 2;

    public BaseInnerGridView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public BaseInnerGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.baseInnerGridView);
            // Attribute index 0 of the styleable. It falls back to 2 when absent.
            columnShift = typedArray.getInt(0, 2);
            typedArray.recycle();
        }
    }

    /**
     * We give plenty amount of vertical space because the vertical scrolling
     * is done by the outer scroller.
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This stays true from the start of measuring until the next layout pass.
        measuring = true;

        // The top two bits of a MeasureSpec hold the mode, so the size must fit in 30 bits. With
        // the default shift of 2 this gives 536870911. A shift of 0 would spill into the mode
        // bits.
        int hourGlass = Integer.MAX_VALUE >> columnShift;

        // With AT_MOST and such a large bound, the grid measures all of its rows. The outer
        // scroller then handles scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(hourGlass, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;

        super.onLayout(changed, l, t, r, b);
    }
}
