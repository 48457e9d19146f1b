/*
 * Tracks how far the filter list has scrolled and toggles the filter title bar to match.
 * overScroll adds up every vertical delta, so it is a running offset from where tracking began.
 * The fragment is told whether that offset is above zero, and the title shows only once the offset
 * passes barHeight.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FilterScrollListener extends RecyclerView.OnScrollListener {

    final FilterContentFragment fragment;

    FilterScrollListener(FilterContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Span assignments are invalidated on every scroll state change so the staggered layout
        // can recompute item placement.
        fragment.layoutManager.invalidateSpanAssignments();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.overScroll = fragment.overScroll + dy;

        FilterContentFragment.callNotifyTabVisibility(fragment, fragment.overScroll > 0);
        // With barHeight 100, an offset of 101 shows the title and an offset of 100 hides it.
        if (fragment.barHeight < fragment.overScroll) {
            fragment.rlFilterTitle.setVisibility(View.VISIBLE);
        } else if (fragment.barHeight >= fragment.overScroll) {
            fragment.rlFilterTitle.setVisibility(View.GONE);
        }
    }
}
