package com.tencent.synopsis.business.attention.view;

import android.view.View;

/**
 * Click on one video of the recommended provider's strip: opens that video's poster action.
 */
final class CpItemClickListener implements View.OnClickListener {
    private final ONAAttentionRecommendCPItemView.CpItemAdapter adapter;
    private final int position;

    private CpItemClickListener(ONAAttentionRecommendCPItemView.CpItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Factory keeps the constructor private, so every instance is made here.
     */
    public static View.OnClickListener create(ONAAttentionRecommendCPItemView.CpItemAdapter adapter, int position) {
        return new CpItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(position);
    }
}
