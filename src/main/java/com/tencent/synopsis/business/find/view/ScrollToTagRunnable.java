/*
 * Scrolls a horizontal tag row so that the given tag is no longer clipped at either edge.
 */
package com.tencent.synopsis.business.find.view;

import android.view.View;
import android.widget.HorizontalScrollView;

class ScrollToTagRunnable implements Runnable {
    final VideoListFilterView filterView;
    final View tagView;
    final HorizontalScrollView scrollView;

    ScrollToTagRunnable(VideoListFilterView filterView,
                               View tagView, HorizontalScrollView scrollView) {
        this.filterView = filterView;
        this.tagView = tagView;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        if (tagView != null) {
            int buttonLeft = tagView.getLeft();
            // This is the tag's left edge relative to the visible area. A value of zero or less
            // means the tag starts at or past the left edge.
            int scrollViewLeft = buttonLeft - this.scrollView.getScrollX();
            if (scrollViewLeft <= 0) {
                // Scrolls left by the overshoot plus one tag width: left 100, scrollX 130 and
                // width 60 give -30, so the call is scrollBy(-90).
                this.scrollView.scrollBy(scrollViewLeft - tagView.getWidth(), 0);
                return;
            }
            // This is how far the tag's right edge sticks out past the view. Left 300, scrollX 0,
            // tag width 80 and view width 350 give 30, so the row scrolls 110 to the right.
            int visibleWidth = scrollViewLeft + tagView.getWidth() - this.scrollView.getWidth();
            if (visibleWidth >= 0) {
                this.scrollView.scrollBy(visibleWidth + tagView.getWidth(), 0);
            }
        }
    }

}
