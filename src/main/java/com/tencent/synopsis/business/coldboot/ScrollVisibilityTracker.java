/*
 * Reports interest bubbles as they scroll into view. On every scroll, it checks each child of
 * EditInterestActivity's bubble layout against the visible window. On a change from hidden to
 * visible, it enqueues the child's ReportEvent, if the child has one, and it keeps the last state
 * in the child's R.id.tag_boolean tag.
 */
package com.tencent.synopsis.business.coldboot;

import android.view.View;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.indicator.CustomHorizontalScrollView;

/**
 * Function : Track bubble's visibility on scrollview.
 */
class ScrollVisibilityTracker implements CustomHorizontalScrollView.ScrollListener {

    final EditInterestActivity activity;

    /**
     * Read once at construction and used as the width of the visible window.
     */
    int screenWidth;

    ScrollVisibilityTracker(EditInterestActivity activity) {
        this.activity = activity;
        screenWidth = DisplayUtils.getScreenWidth(this.activity);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int childCount = activity.mBubbleLayout.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View child = activity.mBubbleLayout.getChildAt(index);
            // Show bubble on view then report it to platform.
            Object tagObject = child.getTag(R.id.tag_boolean);
            // An untagged child counts as hidden, so the first scroll reports every bubble already
            // in view.
            boolean previous = tagObject != null ? (boolean) tagObject : false;
            // Edges are inclusive: with screenWidth 1080 and l = 500 the window is 500..1580, so a
            // child spanning 1580..1700 counts as visible.
            boolean current = isVisibleInRange(child, l, l + screenWidth);
            if (!previous && current) {
                // Report exposure.
                tagObject = child.getTag(R.id.tag_object);
                // Be safe.
                if (tagObject != null && tagObject instanceof ReportEvent) {
                    ReportManager.enqueueEvent((ReportEvent) tagObject);
                }
            }
            child.setTag(R.id.tag_boolean, current);
        }
    }

    private boolean isVisibleInRange(View child, int left, int right) {
        return child.getRight() >= left && child.getLeft() <= right;
    }
}
