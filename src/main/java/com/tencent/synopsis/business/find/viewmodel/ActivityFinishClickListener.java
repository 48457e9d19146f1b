/*
 * Click handler that closes the activity hosting the given ranking list fragment, so tapping the
 * view leaves that screen.
 */
package com.tencent.synopsis.business.find.viewmodel;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {

    final RankingListFragment fragment;

    ActivityFinishClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
