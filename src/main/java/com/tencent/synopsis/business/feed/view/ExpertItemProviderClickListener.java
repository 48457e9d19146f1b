/*
 * Click listener that captures an ExpertItemView and one ProviderInfo when it is created. Each
 * click passes both, with the clicked view, to the static ExpertItemView.handleProviderClick, so
 * each provider row needs its own instance.
 */
package com.tencent.synopsis.business.feed.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

final class ExpertItemProviderClickListener implements View.OnClickListener {

    private final ExpertItemView expertItemView;
    private final ProviderInfo providerInfo;

    private ExpertItemProviderClickListener(ExpertItemView expertItemView, ProviderInfo providerInfo) {
        this.expertItemView = expertItemView;
        this.providerInfo = providerInfo;
    }

    public static View.OnClickListener create(ExpertItemView expertItemView, ProviderInfo providerInfo) {
        return new ExpertItemProviderClickListener(expertItemView, providerInfo);
    }

    @Override
    public void onClick(View view) {
        ExpertItemView.handleProviderClick(expertItemView, providerInfo, view);
    }
}
