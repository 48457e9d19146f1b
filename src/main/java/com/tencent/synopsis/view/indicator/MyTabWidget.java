/*
 * TabWidget that draws its own one-line bottom divider and, when enabled, a rounded underline
 * indicator at a pixel offset set from outside. HorizontalScrollNav turns the indicator on and off
 * with setIndicatorVisible and moves it with setIndicatorOffset. Both methods invalidate only when
 * a value actually changes, and onDraw reads the stored offset on the next frame.
 */
package com.tencent.synopsis.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;

public class MyTabWidget extends TabWidget {
        private static final int INDICATOR_WIDTH = DisplayUtils.dpToPxDefault(30);
        private static final int CORNER_RADIUS = DisplayUtils.dpToPxDefault(8);
        private static final int INDICATOR_HEIGHT = DisplayUtils.dpToPxDefault(2);
        private static final int BOTTOM_MARGIN = DisplayUtils.dpToPxDefault(2);
        private int indicatorOffset;
        private int indicatorLength;
        private int bottomOffset = BOTTOM_MARGIN;
        private int indicatorWidth = INDICATOR_WIDTH;
        private int indicatorHeight = INDICATOR_HEIGHT;
        private boolean showIndicator;

        public MyTabWidget(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default, so without setWillNotDraw(false) neither the
            // divider nor the indicator would appear. Each constructor repeats this call.
            setWillNotDraw(false);
        }

        public MyTabWidget(Context context, AttributeSet attrs) {
            super(context, attrs);
            setWillNotDraw(false);
        }

        public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setWillNotDraw(false);
        }

        public int getIndicatorWidth() {
            return indicatorWidth;
        }

        public void setIndicatorVisible(boolean visible) {
            if (showIndicator != visible) {
                showIndicator = visible;
                setWillNotDraw(false);
                invalidate();
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // Any exception thrown while drawing the child tab views is caught and dropped, so it
            // does not propagate out of the draw pass.
            try {
                super.dispatchDraw(canvas);
            } catch (Exception e) {
            }
        }

        private int lineHeight = DisplayUtils.dpToPxDefault(1);
        @Override
        protected void onDraw(Canvas canvas) {
            //自定义tab底部线实现
            Paint BottomLinePaint = new Paint();
            BottomLinePaint.setAntiAlias(true);
            BottomLinePaint.setColor(getResources().getColor(R.color.tab_bottom_line_color));
            BottomLinePaint.setStyle(Paint.Style.FILL);
            // The divider is lineHeight pixels tall and spans the full width at the very bottom;
            // it is drawn whether or not the indicator is shown.
            RectF BottomLineRectF = new RectF(0, getHeight() - lineHeight, getWidth(), getHeight());
            canvas.drawRect(BottomLineRectF, BottomLinePaint);

            if (showIndicator) {
                // The indicator's top sits bottomOffset pixels above the bottom edge. It is
                // indicatorHeight tall and getIndicatorWidth() wide, starting at indicatorOffset.
                int top = getHeight() - bottomOffset;
                Paint roundPaint = new Paint();
                ((BitmapDrawable) getResources().getDrawable(R.drawable.look_ic_huagan)).getBitmap();
                roundPaint.setStyle(Paint.Style.FILL);
                //画圆角矩形
                RectF oval = new RectF(indicatorOffset, top, indicatorOffset + getIndicatorWidth(), top + indicatorHeight);
                roundPaint.setAntiAlias(true);
                roundPaint.setColor(getResources().getColor(R.color.main_text));
                canvas.drawRoundRect(oval, 8, 8, roundPaint);
            }

            // The superclass draw runs after both lines are painted.
            super.onDraw(canvas);
        }

    public void setIndicatorOffset(int offset, int width) {
        Logger.verbose("MyTabWidget", "offset= " + offset + "; width= " + width);
        // Unchanged values skip the redraw. While the indicator is hidden, new values are stored
        // but only drawn once setIndicatorVisible(true) invalidates.
        if (offset != indicatorOffset || width != indicatorLength) {
            indicatorOffset = offset;
            indicatorLength = width;
            if (showIndicator) {
                invalidate();
            }
        }
    }
}
