/*
 * Handles a tap on the result tips view. It acts only while an error is shown: it hides the result
 * list, shows loading and runs the keyword search again.
 */
package com.tencent.synopsis.business.search.fragment;

import android.view.View;

class ResultRetryClickListener implements View.OnClickListener {

    ResultRetryClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    final SearchResultFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.ctvResultTips.isShowingError()) {
            fragment.prlResultList.setVisibility(View.GONE);
            fragment.ctvResultTips.showLoading(true);
            fragment.searchByKeyword();
        }
    }
}
