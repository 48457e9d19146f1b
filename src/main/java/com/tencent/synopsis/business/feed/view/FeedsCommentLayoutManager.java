/*
 * LinearLayoutManager that reports scrolling as impossible in both directions, so the list it lays
 * out cannot scroll by itself; otherwise it keeps the orientation and reverse flag it was built
 * with.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FeedsCommentLayoutManager extends LinearLayoutManager {

    final FeedsCommentView commentView;

    FeedsCommentLayoutManager(FeedsCommentView commentView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.commentView = commentView;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
