/*
 * Retries a failed fragment load when the tips view is tapped. Only while an error is shown does
 * it hide the list, show loading and refresh the adapter from the start.
 */
package com.tencent.synopsis.business.personal.base;

import android.view.View;

class FragmentTipsClickListener implements View.OnClickListener {

  final HistoryListFragment fragment;

  FragmentTipsClickListener(HistoryListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.mTipsView.isShowingError()) {
      fragment.mPullToRefreshSimpleListView.setVisibility(View.GONE);
      fragment.mTipsView.showLoading(true);
      fragment.mBasePersonAdapter.refresh();
    }
  }
}
