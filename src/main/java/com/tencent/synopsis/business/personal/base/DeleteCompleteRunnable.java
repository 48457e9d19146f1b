/*
 * Finishes a delete on the activity side. It leaves edit mode, shows a success toast and redraws
 * the list. With no rows left it swaps to the empty tips and hides the action layout and right
 * entry; otherwise it hides the action layout and refreshes the right entry.
 */
package com.tencent.synopsis.business.personal.base;

import android.view.View;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.ToastUtil;

class DeleteCompleteRunnable implements Runnable {

  final BasePersonalActivity activity;

  DeleteCompleteRunnable(BasePersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.isEditting = false;

    ToastUtil.showToast(SYNApplication.getAppContext(),
        activity.getResources().getString(R.string.delete_success));
    // Passing false also clears the selection, because setEditState empties selectedItems.
    activity.mAdapter.setEditState(activity.isEditting);
    activity.mAdapter.notifyDataSetChanged();
    if (activity.mAdapter.getCount() == 0) {
      activity.simpleListView.setVisibility(View.GONE);
      activity.mTipsView.setVisibility(View.VISIBLE);
      activity.mTipsView.showPersonalEmpty(activity.tipsInfo);
      activity.hideActionLayout();
      activity.hideRightEntry();
    } else {
      activity.hideActionLayout();
      activity.refreshRightEntry();
    }
  }
}
