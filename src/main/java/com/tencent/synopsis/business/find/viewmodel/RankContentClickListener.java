/*
 * Click handler for the rank content view that retries only while an error is showing. It switches
 * the view to loading and asks the list adapter, if one exists, to load again.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

class RankContentClickListener implements View.OnClickListener {

    final RankContentFragment fragment;

    RankContentClickListener(RankContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.ctvRankContent.isShowingError()) {
            fragment.ctvRankContent.showLoading(true);
            if (fragment.rankListAdapter != null) {
                fragment.rankListAdapter.loadData();
            }
        }
    }
}
