/*
 * Retries loading the ranking pages when the tips view shows an error. The filter pager is hidden,
 * the tips view switches to loading, and the pager adapter, if present, reloads. In any other
 * state a click does nothing.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

class RankingTipsClickListener implements View.OnClickListener {

    final RankingListFragment fragment;

    RankingTipsClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.ctvTips.isShowingError()) {
            fragment.vpFilterContent.setVisibility(View.GONE);
            fragment.ctvTips.showLoading(true);
            if (fragment.pagerAdapter != null) {
                fragment.pagerAdapter.loadData();
            }
        }
    }

}
