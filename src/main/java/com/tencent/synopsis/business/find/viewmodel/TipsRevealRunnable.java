/*
 * Ends the loading state of the tips view, hides it, and reveals both the filter pager and the
 * content pager. The isResumed check skips all of these view changes if the fragment is not
 * resumed when the task runs.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

class TipsRevealRunnable implements Runnable {

    final RankingListFragment fragment;

    TipsRevealRunnable(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isResumed()) {
            fragment.ctvTips.showLoading(false);
            fragment.ctvTips.setVisibility(View.GONE);
            fragment.vpFilterContent.setVisibility(View.VISIBLE);
            fragment.vpContent.setVisibility(View.VISIBLE);
        }
    }

}
