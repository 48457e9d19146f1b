/*
 * Lets the user retry a failed load by tapping the tips view. Only while it shows an error does it
 * hide the list, show loading and ask the activity to reload.
 */
package com.tencent.synopsis.business.personal.base;

import android.view.View;

class ActivityTipsClickListener implements View.OnClickListener {

  final BasePersonalActivity activity;

  ActivityTipsClickListener(BasePersonalActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.mTipsView.isShowingError()) {
      activity.simpleListView.setVisibility(View.GONE);
      activity.mTipsView.showLoading(true);
      activity.reloadList();
    }
  }
}
