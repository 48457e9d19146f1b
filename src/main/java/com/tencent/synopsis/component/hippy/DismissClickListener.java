/*
 * Click listener bound to the root layout of the floating player, so a tap on the background
 * finishes the activity without setting a result.
 */
package com.tencent.synopsis.component.hippy;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final HippyFloatingPlayerActivity activity;

    private DismissClickListener(HippyFloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public static View.OnClickListener create(HippyFloatingPlayerActivity floatingPlayerActivity) {
        return new DismissClickListener(floatingPlayerActivity);
    }
}
