/*
 * Retries a fragment's data load after an error. A click while the tips view shows an error hides
 * the pull-to-refresh list, shows loading and refreshes the fragment's adapter; other clicks do
 * nothing.
 */
package com.tencent.synopsis.business.base;

import android.view.View;

class TipsRetryListener implements View.OnClickListener {

    final BaseChannelDataFragment fragment;

    TipsRetryListener(BaseChannelDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.tipsView.isShowingError()) {
            fragment.mPullToRefreshView.setVisibility(View.GONE);
            fragment.tipsView.showLoading(true);
            fragment.mAdapter.refresh();
        }
    }
}
