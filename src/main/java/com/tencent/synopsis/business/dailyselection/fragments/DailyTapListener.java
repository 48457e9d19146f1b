/*
 * Turns a view click into a call to the main fragment's static tap handler, passing along the
 * fragment and the view that was clicked.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.view.View;

final class DailyTapListener implements View.OnClickListener {
    private final DailySelectionMainFragment fragment;

    private DailyTapListener(DailySelectionMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is the only way to get an instance, since the constructor is private.
     */
    public static View.OnClickListener create(DailySelectionMainFragment fragment) {
        return new DailyTapListener(fragment);
    }

    @Override
    public void onClick(View v) {
        DailySelectionMainFragment.handleDailyTap(fragment, v);
    }
}
