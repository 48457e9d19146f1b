/*
 * A LinearLayoutManager whose smooth scrolls end with the target item aligned to the start of the
 * list, instead of stopping as soon as it becomes visible. smoothScrollToPosition builds a new
 * SnappingSmoothScroller for each call. The scroller takes its direction from the outer layout
 * manager, snaps vertically to the start, and caps the distance used for timing.
 */
package com.tencent.synopsis.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/***
 * 这个类强制使列表滚动到指定位置是会滚动到最上面
 * 如果用了普通SrollSmoothSroller 就算是调用到小于RecyclerView.getHeight()的示例。
 * 如果当前屏幕内第一个元素就是index2那么滚动滚动完毕后效果应该如我们所料index 1在倒数2的位置，
 * 但是实际情况并不是这样，index1滚动完毕后回到屏幕的第一个位置是因为，
 * SrollSmoothSroller就会去滚动目标位置进入屏幕，只要出现一点就达到了这个目标
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new SnappingSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    private class SnappingSmoothScroller extends LinearSmoothScroller {
        public SnappingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the layout manager, which returns a vector of -1 or 1 along its
            // orientation, depending on whether the target lies before or after the first child,
            // or null when there are no children.
            return SnappingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        /**
         * 控制自己的滑动速度,
         */
        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Distances above 3000 px are timed as 3000 px, so an 8000 px seek takes as long as a
            // 3000 px one and moves faster; shorter distances keep the default timing.
            if (dx > 3000) {
                dx = 3000;
            }
            return super.calculateTimeForScrolling(dx);
        }
    }
}
