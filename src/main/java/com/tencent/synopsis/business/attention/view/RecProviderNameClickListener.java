/*
 * Click listener that keeps one RecItemView and a ProviderInfo, and passes both with the clicked
 * view to RecItemView.onProviderNameClick, which runs the provider's action.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;

final class RecProviderNameClickListener implements View.OnClickListener {
    private final RecItemView itemView;
    private final ProviderInfo providerInfo;

    private RecProviderNameClickListener(RecItemView itemView, ProviderInfo providerInfo) {
        this.itemView = itemView;
        this.providerInfo = providerInfo;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; callers get it
     * typed as a plain View.OnClickListener.
     */
    public static View.OnClickListener create(RecItemView itemView, ProviderInfo providerInfo) {
        return new RecProviderNameClickListener(itemView, providerInfo);
    }

    @Override
    public void onClick(View view) {
        RecItemView.onProviderNameClick(itemView, providerInfo, view);
    }
}
