/*
 * Lays out one child per adapter item as non-overlapping bubbles, filled column by column from the
 * left. setAdapter creates the children and a random-order layout animation. onMeasure records the
 * largest and smallest child sizes in fields and derives a width from the children's total area.
 * onLayout hands each child to findFreePosition, which moves a shared cursor down, then right,
 * until isPositionOccupied finds no clash with recently placed children. Layout reads those size
 * fields, so it relies on a measure pass having run first.
 */
package com.tencent.synopsis.business.coldboot.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;

import java.util.ArrayList;
import java.util.List;

public class BubbleLayout extends ViewGroup {
    /**
     * Only ever widened by onMeasure and kept across passes; the MIN_VALUE and MAX_VALUE starting
     * values let the first child set each one.
     */
    private int maxChildWidth = Integer.MIN_VALUE;
    private int maxChildHeight = Integer.MIN_VALUE;
    private int minChildWidth = Integer.MAX_VALUE;
    private int minChildHeight = Integer.MAX_VALUE;
    /**
     * Cursor step in pixels; setAdapter replaces it with 3dp converted to pixels.
     */
    private int spacing = 3;

    private final List<View> placedChildren = new ArrayList<>();
    /**
     * Reused by every findFreePosition call, so onLayout reads its coordinates before making the
     * next call.
     */
    private final Point tempPoint = new Point();

    public interface BubbleAdapter {
        int getCount();
        TagOfInterest getItem(int index);
        int getViewId(int index);
        View createView(TagOfInterest tag, Context context);
    }

    private BubbleAdapter adapter;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet atrs, int defStyleAttr) {
        super(context, atrs, defStyleAttr);
    }

    /**
     * Each non-null adapter appends its children to any already present; a null adapter changes
     * nothing.
     */
    public void setAdapter(BubbleAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            addChildViews();
            setUpLayoutAnimation();
            spacing = DisplayUtils.dpToPxSafe(getContext(), 3.0f);
        }
    }

    private void setUpLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bubble_show);
        animation.setInterpolator(new OvershootInterpolator(2.0f));

        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        controller.setDelay(0.1f);
        this.setLayoutAnimation(controller);
    }

    private void addChildViews() {
        if (adapter != null) {
            final int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                View childView = adapter.createView(adapter.getItem(i), getContext());
                childView.setId(adapter.getViewId(i));
                addView(childView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int totalWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            int childHeight = getChildAt(i).getMeasuredHeight();
            int childWidth = getChildAt(i).getMeasuredWidth();
            maxChildHeight = Math.max(childHeight, maxChildHeight);
            minChildHeight = Math.min(childHeight, minChildHeight);
            maxChildWidth = Math.max(childWidth, maxChildWidth);
            minChildWidth = Math.min(childWidth, minChildWidth);
            totalWidth += childWidth;
        }
        // With no children the max height is still MIN_VALUE, so the view measures 0 by 0.
        if (maxChildHeight <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        // estimate the width needed to place all children at the given height
        int height = heightSize;
        // Width is the children's area at the tallest height divided by the height, plus one
        // widest child as slack. Example: widths 100, 120 and 80, tallest 60 and height 200 give
        // 300 * 60 / 200 + 120 = 210.
        int surface = maxChildHeight * totalWidth;
        // The height is at least one child tall, which also keeps the divisor above zero when the
        // spec size is 0.
        height = Math.max(height, maxChildHeight);
        int width = surface / height + maxChildWidth;

        setMeasuredDimension(width, height);
        Logger.info("cold.BubbleLayout", "onMeasure(" + width + "," + height + ")");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placedChildren.clear();
        currentX = maxChildWidth / 2;
        currentY = maxChildHeight / 2;

        int childCount = getChildCount();
        int maxRight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The radius is half the child's height, and the returned point is the child's centre.
            Point position = findFreePosition(child.getMeasuredHeight() / 2);
            int left = position.x - child.getMeasuredWidth() / 2;
            int top = position.y - child.getMeasuredHeight() / 2;
            int right = position.x + child.getMeasuredWidth() / 2;
            int bottom = position.y + child.getMeasuredHeight() / 2;
            child.layout(left, top,
                    right,
                    bottom);
            maxRight = right > maxRight ? right : maxRight;

            placedChildren.add(child);
        }

        // When the rightmost child edge differs from the right edge, the measured width changes by
        // that amount and layout re-runs with r moved. Positions depend only on the measured
        // height, so the nested pass finds maxRight equal to its r and stops.
        int overflow = maxRight - r;
        if (overflow != 0) {
            setMeasuredDimension(getMeasuredWidth() + overflow,
                    getMeasuredHeight());
            layout(l, t, r + overflow, b);
        }
        Logger.info("cold.BubbleLayout", "onLayout(" + l + "," + t + "," + r + "," + b + ")");
    }

    private int currentX = 0;
    private int currentY = 0;
    private Point findFreePosition(int radius) {
        int h = getMeasuredHeight();
        while (true) {
            // try top down
            if (currentY >= (h - maxChildHeight / 2)) {
                currentX = currentX + spacing;
                currentY = maxChildHeight / 2;
            }
            // The cursor is not reset between children, so each search resumes where the last
            // child was placed.
            if (!isPositionOccupied(currentX, currentY, radius)) {
                tempPoint.set(currentX, currentY);
                break;
            }
            currentY += spacing;
        }
        return tempPoint;
    }

    private boolean isPositionOccupied(int x, int y, int radius) {
        Rect rect = new Rect(x - radius, y - radius, x + radius, y + radius);
        if (!placedChildren.isEmpty()) {
            // Only the newest 2 * (height / smallest height) + 1 children are checked, on the
            // basis that older ones lie in columns further left. Example: height 200 and smallest
            // child 60 check up to 7.
            int maxChildPerRow = this.getMeasuredHeight() / this.minChildHeight;
            int lookBack = maxChildPerRow * 2;
            for (int i = placedChildren.size() - 1; i >= Math.max(placedChildren.size() - lookBack - 1, 0); i--) {
                if (isOverlapping(rect, placedChildren.get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private boolean isOverlapping(Rect rect, View view) {
        if (view == null || rect == null)
            return false;
        // Both shapes are treated as circles of radius half their height; they overlap when the
        // squared centre distance is below the squared sum of the radii. Example: radii 30 and 30
        // with centres 50 apart give 2500 < 3600, so they overlap.
        Rect r = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        PointF center1 = new PointF(r.centerX(), r.centerY());
        PointF center2 = new PointF(rect.centerX(), rect.centerY());
        float len2 = (float) (Math.pow(center1.x - center2.x, 2) + Math.pow(center1.y - center2.y, 2));
        float maxD = r.height() / 2 + rect.height() / 2;
        return len2 < maxD * maxD;
    }
}
