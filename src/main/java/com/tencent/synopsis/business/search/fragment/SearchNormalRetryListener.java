/*
 * Handles a tap on the normal-screen tips view. It acts only while an error is shown: it hides the
 * rank list, shows loading and asks the rank adapter to reload.
 */
package com.tencent.synopsis.business.search.fragment;

import android.view.View;

class SearchNormalRetryListener implements View.OnClickListener {
    SearchNormalRetryListener(SearchNormalFragment fragment) {
        this.fragment = fragment;
    }

    final SearchNormalFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.ctvSearchNormal.isShowingError()) {
            fragment.prlRankList.setVisibility(View.GONE);
            fragment.ctvSearchNormal.showLoading(true);
            fragment.refreshRank();
        }
    }
}
