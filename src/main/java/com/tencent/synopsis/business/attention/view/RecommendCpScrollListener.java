/*
 * Reports the posters of the rows visible in an ONAAttentionRecommendCPItemView's RecyclerView
 * each time scrolling comes to rest. Row data is read from that item view's videoInfos list by
 * adapter position. onScrolled adds nothing beyond the base class.
 */
package com.tencent.synopsis.business.attention.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecommandCPVideoInfoItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class RecommendCpScrollListener extends RecyclerView.OnScrollListener {
    final ONAAttentionRecommendCPItemView view;

    RecommendCpScrollListener(ONAAttentionRecommendCPItemView view){
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only the idle state with a LinearLayoutManager counts. Other layout managers and
        // mid-scroll states report nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = mLinearLayoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no row is shown, hence
            // the clamp to 0. The size check keeps the index inside videoInfos: with first 2, last
            // 5 and 4 infos, only positions 2 and 3 are reported.
            for (int pos = Math.max(firstVisiblePos, 0); pos <= lastVisiblePos && pos < view.videoInfos.size(); pos++) {
                AttentionRecommandCPVideoInfoItem itemData = view.videoInfos.get(pos);
                ReportManager.reportPoster(itemData.poster);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
