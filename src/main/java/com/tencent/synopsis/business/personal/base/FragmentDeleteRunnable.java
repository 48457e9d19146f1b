/*
 * Finishes a delete in a history fragment. It posts an edit-state event for the fragment's source
 * type and shows a success toast. If fewer than 10 rows remain and more pages exist, it requests
 * the next page; otherwise, when no rows are left, it shows the empty tips and reports the tab as
 * empty.
 */
package com.tencent.synopsis.business.personal.base;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.util.ToastUtil;

class FragmentDeleteRunnable implements Runnable {

  final HistoryListFragment fragment;

  FragmentDeleteRunnable(HistoryListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // 删除后若剩余条数少于10条且还有下一页，自动加载下一页
    EventBus.getDefault().post(new PersonalHistoryActivity.EditStateEvent(fragment.sourceType));
    ToastUtil.showToast(SYNApplication.getAppContext(),
        fragment.getResources().getString(R.string.delete_success));
    // With 3 rows left and mIsHasNextPage true, a page is requested instead of showing the empty
    // state; onLoadFinish then decides what is visible.
    if (fragment.mBasePersonAdapter.getCount() < 10 && fragment.mIsHasNextPage) {
      fragment.onFooterRefreshing();
    } else {
      if (fragment.mBasePersonAdapter.getCount() == 0) {
        fragment.mTipsView.setVisibility(View.VISIBLE);
        fragment.mTipsView
            .showPersonalEmpty(fragment.mPersonalActivityInfo.emptyTips);
        fragment.mGroupTitleLayout.setVisibility(View.GONE);
        fragment.mPullToRefreshSimpleListView.setVisibility(View.GONE);
        // Kept in step with the tab-visibility event below so isListContentEmpty() agrees with
        // what was posted.
        fragment.isListContentEmpty = true;
        EventBus.getDefault().post(new PersonalHistoryActivity.TabVisibilityEvent(
            fragment.sourceType, fragment.isListContentEmpty));
      }
    }
  }
}
