/*
 * Forwards a click to ONAAttentionRecommendCPItemView.handleRetryClick with the item view captured
 * by create and the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * 重试点击监听事件
 */
final class RecommendCpRetryClickListener implements View.OnClickListener {

    private final ONAAttentionRecommendCPItemView view;

    private RecommendCpRetryClickListener(ONAAttentionRecommendCPItemView view) {
        this.view = view;
    }

    /**
     * The only factory, because the constructor is private.
     */
    public static View.OnClickListener create(ONAAttentionRecommendCPItemView view) {
        return new RecommendCpRetryClickListener(view);
    }


    @Override
    public void onClick(View v) {
        ONAAttentionRecommendCPItemView.handleRetryClick(view, v);
    }
};
