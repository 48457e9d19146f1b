/*
 * Drives the main fragment's scroll-dependent styling from its content list. On each scroll it
 * measures how far the header row has moved and passes that offset to the fragment's style
 * updater.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.synopsis.business.dailyselection.views.SYNLEGOHeaderView;

class ContentScrollListener extends RecyclerView.OnScrollListener {
    final DailySelectionMainFragment fragment;

    ContentScrollListener(DailySelectionMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast requires the fragment's list to use a LinearLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.mContentCycView.getLayoutManager();
        View view = layoutManager.getChildAt(0);
        if (view instanceof SYNLEGOHeaderView) {
            // The header's top goes negative as it scrolls up, so negating it gives the distance
            // scrolled; a top of -120 gives 120.
            fragment.totalScrollY = 0 - view.getTop();
            DailySelectionMainFragment.updateScrollStyle(fragment, fragment.totalScrollY);
        }
        int firstShowCount = layoutManager.findFirstVisibleItemPosition();
        // Once item 0 is fully off screen, the maximum int value forces the fully scrolled style
        // whatever the measured offset was.
        if (firstShowCount > 0) {
            DailySelectionMainFragment.updateScrollStyle(fragment, Integer.MAX_VALUE);
        }
    }
}
