/*
 * Forwards a click to ONAAttentionRecommendCPItemView.handleProviderClick with the item view and
 * the ProviderInfo bound at creation, plus the clicked view.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

/**
 * ProviderId点击监听相关监听实现类
 */
final class RecommendCpProviderClickListener implements View.OnClickListener {
    private final ONAAttentionRecommendCPItemView view;
    private final ProviderInfo info;

    private RecommendCpProviderClickListener(ONAAttentionRecommendCPItemView view, ProviderInfo info) {
        this.view = view;
        this.info = info;
    }

    /**
     * The sole factory, since the constructor is private. Both arguments are stored as given, with
     * no null check.
     */
    public static View.OnClickListener create(ONAAttentionRecommendCPItemView view, ProviderInfo info) {
        return new RecommendCpProviderClickListener(view, info);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionRecommendCPItemView.handleProviderClick(view, info, v);
    }
}
