/*
 * Click handler that forwards every click to the ranking list fragment's onTitleTapped.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final RankingListFragment fragment;

    RetryClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTitleTapped();
    }

}
