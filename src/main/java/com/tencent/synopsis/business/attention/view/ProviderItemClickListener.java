package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * Click on one provider's avatar in the attention list: opens that provider's page action.
 */
final class ProviderItemClickListener implements View.OnClickListener {
    private final AttentionCPListView.ProviderAdapter adapter;
    private final int position;

    private ProviderItemClickListener(AttentionCPListView.ProviderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Factory keeps the constructor private, so every instance is made here.
     */
    public static View.OnClickListener create(AttentionCPListView.ProviderAdapter adapter, int position) {
        return new ProviderItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onProviderClick(position);
    }
}
