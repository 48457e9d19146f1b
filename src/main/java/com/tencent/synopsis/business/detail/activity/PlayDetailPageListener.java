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
     * Page 0 reports tab duration with 1. Every other page reports with 2, so any page added later
     * would also report 2.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.activity.reportTabDuration(1);
        } else {
            this.activity.reportTabDuration(2);
        }
    }
}
