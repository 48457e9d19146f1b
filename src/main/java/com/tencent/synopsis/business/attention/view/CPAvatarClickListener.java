/*
 * Click listener that keeps one CP item view and its ProviderInfo from creation, and on each click
 * passes both, with the clicked view, to ONAAttentionListCPItemView.onCPAvatarClick.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

final class CPAvatarClickListener implements View.OnClickListener {
    private final ONAAttentionListCPItemView cpItemView;
    private final ProviderInfo providerInfo;

    private CPAvatarClickListener(ONAAttentionListCPItemView cpItemView, ProviderInfo providerInfo) {
        this.cpItemView = cpItemView;
        this.providerInfo = providerInfo;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; callers get it
     * typed as a plain View.OnClickListener.
     */
    public static View.OnClickListener create(ONAAttentionListCPItemView cpItemView, ProviderInfo providerInfo) {
        return new CPAvatarClickListener(cpItemView, providerInfo);
    }

    @Override
    public void onClick(View view) {
        ONAAttentionListCPItemView.onCPAvatarClick(cpItemView, providerInfo, view);
    }
}
