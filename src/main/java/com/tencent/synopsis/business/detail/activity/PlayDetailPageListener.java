package com.tencent.synopsis.business.detail.activity;

import android.support.v4.view.ViewPager;

class PlayDetailPageListener implements ViewPager.OnPageChangeListener {
    final PlayDetailActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    PlayDetailPageListener(PlayDetailActivity playDetailActivity) {
        this.activity = playDetailActivity;
    }

    /**
     * Page 0 reports tab duration with TAB_ORIGINAL. Every other page reports with TAB_SHORTVIDEO,
     * so any page added later would also report TAB_SHORTVIDEO.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.activity.reportTabDuration(PlayDetailActivity.TAB_ORIGINAL);
        } else {
            this.activity.reportTabDuration(PlayDetailActivity.TAB_SHORTVIDEO);
        }
    }
}
