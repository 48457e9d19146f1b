/*
 * Turns a view click into a call to the main fragment's static click handler, passing the fragment
 * and the clicked view.
 */
package com.tencent.synopsis.business.dailyselection.fragments;

import android.view.View;

final class DailyClickListener implements View.OnClickListener {
    private final DailySelectionMainFragment fragment;

    private DailyClickListener(DailySelectionMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static View.OnClickListener create(DailySelectionMainFragment fragment) {
        return new DailyClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        DailySelectionMainFragment.handleDailyClick(fragment, v);
    }
}
