/*
 * Keeps the gallery's page indicator in step with its ViewPager. Only page selection is handled,
 * passing the new index to bivIndicator.selectIndex. Scroll events are ignored.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.support.v4.view.ViewPager;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final ONAHomeGalleryView galleryView;

    GalleryPageChangeListener(ONAHomeGalleryView view) {
        this.galleryView = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.galleryView.bivIndicator.selectIndex(position);
    }
}
