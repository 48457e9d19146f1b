/*
 * Forwards a click to ONAAttentionRecommendCPItemView.handleRecommendClick, passing the item view
 * captured at creation and the view that was clicked.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * "更多推荐"的点击事件监听
 */
final class RecommendCpClickListener implements View.OnClickListener {

    private final ONAAttentionRecommendCPItemView view;

    private RecommendCpClickListener(ONAAttentionRecommendCPItemView view) {
        this.view = view;
    }

    /**
     * The constructor is private, so listeners are built only through this factory.
     */
    public static View.OnClickListener create(ONAAttentionRecommendCPItemView view) {
        return new RecommendCpClickListener(view);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionRecommendCPItemView.handleRecommendClick(view, v);
    }
}
