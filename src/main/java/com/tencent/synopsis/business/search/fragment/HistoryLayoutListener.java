/*
 * One-shot global layout listener that limits the search history list to showLine rows and decides
 * whether the "more" button shows. It removes itself first, so it runs on a single layout pass. It
 * then measures the list and compares the full height with the adapter's offset for showLine. When
 * the content is taller, it clips the list to that offset.
 */
package com.tencent.synopsis.business.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

class HistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    HistoryLayoutListener(SearchNormalFragment fragment, int showLine) {
        this.fragment = fragment;
        this.showLine = showLine;
    }
    final SearchNormalFragment fragment;
    final int showLine;
    @Override
    public void onGlobalLayout() {
        fragment.rvHistoryList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.  rvHistoryList.measure(fragment.rvHistoryList.getMeasuredWidth(), RecyclerView.LayoutParams.WRAP_CONTENT);
        int itemOffset = fragment.adapterHistory.getItemOffset(showLine);
        // unFold is true when all content fits within showLine rows, so the measured height is
        // kept and no button is needed.
        boolean unFold = fragment.rvHistoryList.getMeasuredHeight() <= itemOffset;

        fragment.rvHistoryList.getLayoutParams().height = unFold ? fragment.rvHistoryList.getMeasuredHeight() : itemOffset;
        // all lines (5) are already shown, so the "more" button is hidden
        fragment.ivHistoryMore.setVisibility(unFold ? View.GONE : (showLine == 5 ? View.GONE : View.VISIBLE));
        fragment.rvHistoryList.requestLayout();
    }
}
