/*
 * Forwards a click to ONAAttentionRecommendCPItemView.handleUnfollowClick with the item view and
 * ProviderInfo bound when create was called, plus the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

/**
 * 点击取消关注
 */
final class RecommendCpUnfollowClickListener implements View.OnClickListener {
    private final ONAAttentionRecommendCPItemView view;
    private final ProviderInfo info;

    private RecommendCpUnfollowClickListener(ONAAttentionRecommendCPItemView view, ProviderInfo info) {
        this.view = view;
        this.info = info;
    }

    /**
     * The sole factory. The private constructor stores both arguments exactly as given.
     */
    public static View.OnClickListener create(ONAAttentionRecommendCPItemView view, ProviderInfo info) {
        return new RecommendCpUnfollowClickListener(view, info);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionRecommendCPItemView.handleUnfollowClick(view, info, v);
    }
};
