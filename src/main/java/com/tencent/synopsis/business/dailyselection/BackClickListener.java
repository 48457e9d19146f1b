/*
 * Click listener for the back arrow that calls the activity's onBackPressed, so an open drawer is
 * closed first instead of the screen being left.
 */
package com.tencent.synopsis.business.dailyselection;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final DailySelectionActivity activity;

    private BackClickListener(DailySelectionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DailySelectionActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
