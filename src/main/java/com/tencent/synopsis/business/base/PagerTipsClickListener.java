/*
 * Retries the channel list load when a click arrives while the activity's tips view shows an
 * error. It hides the pager, switches the tips to loading, and asks the adapter, when there is
 * one, to reload with the activity's data key.
 */
package com.tencent.synopsis.business.base;

import android.view.View;

class PagerTipsClickListener implements View.OnClickListener {

    final CommonChannelPagerActivity activity;

    PagerTipsClickListener(CommonChannelPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mCtvTips.isShowingError()) {
            activity.mViewPager.setVisibility(View.GONE);
            activity.mCtvTips.showLoading(true);
            if (activity.channelPagerAdapter != null) {
                activity.channelPagerAdapter.loadData(activity.dataKey);
            }
        }
    }
}
