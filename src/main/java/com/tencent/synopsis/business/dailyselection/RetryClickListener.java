/*
 * Click listener on the tips view that retries loading: it shows the loading state, then asks the
 * activity to request the media data again.
 */
package com.tencent.synopsis.business.dailyselection;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final DailySelectionActivity activity;

    private RetryClickListener(DailySelectionActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DailySelectionActivity activity) {
        return new RetryClickListener(activity);
    }

    @Override
    public void onClick(View v) {

        // Taps do nothing once showErrorTips has marked the content invalid.
        if (activity.mIsContentVailid) {
            activity.showLoadingTips();
            activity.loadMediaData();
        }
    }
}
