/*
 * Reports the recommendation row's posters only when scrolling comes to rest, not during drags or
 * flings.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.support.v7.widget.RecyclerView;

class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final ShortVideoRecommendView recommendView;

    RecommendScrollListener(ShortVideoRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 滑动停止时, 上报推荐列表中出现的推荐
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Only the range that is visible at rest is reported, so items passed over mid-scroll
            // are skipped.
            recommendView.reportVisibleItems(recyclerView);
        }
    }
}
