/*
 * Click listener for the close button that finishes the floating player activity it holds, without
 * setting any result.
 */
package com.tencent.synopsis.component.hippy;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final HippyFloatingPlayerActivity activity;

    private CloseClickListener(HippyFloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public static View.OnClickListener create(HippyFloatingPlayerActivity floatingPlayerActivity) {
        return new CloseClickListener(floatingPlayerActivity);
    }
}
