/*
 * Forwards a click to ONAAttentionRecommendCPItemView.handleFollowClick with the item view and
 * ProviderInfo bound when the listener was created. The info is fixed per instance, so a row shown
 * with a different provider needs a new listener.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

/**
 * 点击关注
 */
final class RecommendCpFollowClickListener implements View.OnClickListener {
    private final ONAAttentionRecommendCPItemView view;
    private final ProviderInfo info;

    private RecommendCpFollowClickListener(ONAAttentionRecommendCPItemView view, ProviderInfo info) {
        this.view = view;
        this.info = info;
    }

    public static View.OnClickListener create(ONAAttentionRecommendCPItemView view, ProviderInfo info) {
        return new RecommendCpFollowClickListener(view, info);
    }

    @Override
    public void onClick(View v) {
        ONAAttentionRecommendCPItemView.handleFollowClick(view, info, v);
    }
}
