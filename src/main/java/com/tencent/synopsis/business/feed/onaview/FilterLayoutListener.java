/*
 * Runs once after the filter's tag flow layout has been laid out. It edits the label list based on
 * how many labels fit, then tells the adapter to refresh.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.ViewTreeObserver;

import com.tencent.synopsis.view.flowlayout.TagAdapter;

import java.util.ArrayList;

class FilterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TagAdapter adapter;
    final ArrayList labelList;
    final ONAFilterView filterView;

    FilterLayoutListener(ONAFilterView view, ArrayList labels, TagAdapter adapter) {
        this.filterView = view;
        this.labelList = labels;
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters itself first, so it acts on one layout pass only. Otherwise the
        // layout following notifyDataChanged would run it again.
        this.filterView.tagFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lastVisibleIndex = this.filterView.tagFlowLayout.getLastVisibleIndex();
        // Put the last label right after the last visible one so it is shown too.
        if (lastVisibleIndex > -1 && lastVisibleIndex < this.labelList.size() - 1) {
            // The last label is copied over the entry after the last visible one, and the list
            // keeps its size. Example: six labels and lastVisibleIndex 2 means entry 3 becomes
            // entry 5. If all labels fit, or the index is -1, nothing changes.
            this.labelList.set(lastVisibleIndex + 1, this.labelList.get(this.labelList.size() - 1));
            this.adapter.notifyDataChanged();
        }
    }
}
