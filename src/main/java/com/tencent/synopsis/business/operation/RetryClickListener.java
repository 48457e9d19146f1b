/*
 * Retry handler for the activity's tips view. Clicks only act while the view shows an error; they
 * then hide the pager, show loading and ask the adapter to reload the current data key.
 */
package com.tencent.synopsis.business.operation;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final OperationChannelActivity activity;

    RetryClickListener(OperationChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mCtvTips.isShowingError()) {
            this.activity.mViewPager.setVisibility(View.GONE);
            this.activity.mCtvTips.showLoading(true);
            if(this.activity.mOperationChannelPagerAdapter != null) {
                this.activity.mOperationChannelPagerAdapter.loadData(this.activity.mDataKey);
            }
        }
    }
}
