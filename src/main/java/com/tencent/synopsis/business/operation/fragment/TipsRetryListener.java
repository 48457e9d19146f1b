/*
 * Handles taps on the fragment's tips view. Only when the tip shows an error does a tap hide the
 * list, return the tip to loading and reload the first page through the adapter. Taps while it is
 * loading or showing the empty tip do nothing.
 */
package com.tencent.synopsis.business.operation.fragment;

import android.view.View;

final class TipsRetryListener implements View.OnClickListener {

    private final OperationChannelFragment fragment;

    private TipsRetryListener(final OperationChannelFragment fragment) {
        this.fragment = fragment;
    }


    public static View.OnClickListener create(OperationChannelFragment fragment) {
        return new TipsRetryListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (fragment.mTipsView.isShowingError()){
            // 更新tipsViewUI
            fragment.mPullToRefreshRecyclerView.setVisibility(View.GONE);
            fragment.mTipsView.showLoading(true);
            //重试
            fragment.mOperationChannelRecyclerViewAdapter.loadData();
        }
    }
}
