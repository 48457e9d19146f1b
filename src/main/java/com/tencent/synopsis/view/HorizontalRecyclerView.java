/*
 * A RecyclerView laid out as one horizontal row that negotiates touch handling with an enclosing
 * container. setParentView names a view, and on each touch event the parent of that view is told
 * whether it may intercept. On ACTION_DOWN interception is always blocked. Each ACTION_MOVE then
 * compares the horizontal and vertical distance since the previous event. Mostly horizontal moves
 * stay with this list, and mostly vertical moves let the container take over. All events are still
 * passed on to RecyclerView.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalRecyclerView extends RecyclerView {

    private int lastX = -1;
    private int lastY = -1;
    private View parentView;

    public HorizontalRecyclerView(Context context) {
        super(context);
        initLayoutManager(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Until this is set, touch events are handled by RecyclerView alone and no parent is told
     * anything.
     */
    public void setParentView(View v) {
        parentView = v;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used, so the distances are not affected by this view
        // scrolling its contents.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // These totals start at zero on every call, so they hold only the step since the previous
        // event and not the whole gesture.
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parentView != null) {
                    parentView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                dealtX += Math.abs(deltaX);
                dealtY += Math.abs(deltaY);
                // Ties count as horizontal. For example, a move from (100,200) to (103,210) gives
                // 3 against 10, so the container may intercept.
                if (dealtX >= dealtY) {
                    if (parentView != null) {
                        parentView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (parentView != null) {
                        parentView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
