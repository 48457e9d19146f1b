package com.tencent.synopsis.component.customviews;

import android.support.v4.view.ViewPager;

/**
 * Keeps the navigator in step with its ViewPager: the indicator follows the page scroll and the
 * tab of the settled page becomes selected.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HorizonScrollableNavigator navigator;

    PageChangeListener(HorizonScrollableNavigator navigator, byte unused) {
        this.navigator = navigator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator.viewPagerScrolling) {
            navigator.onViewPagerScroll(position, position + 1, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        navigator.onItemSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        navigator.viewPagerScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        if (!navigator.viewPagerScrolling) {
            navigator.postInvalidate();
        }
    }
}
