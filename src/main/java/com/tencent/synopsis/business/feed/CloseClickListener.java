/*
 * Click handler that closes the DebugTranslateActivity it was built with by calling finish on it.
 */
package com.tencent.synopsis.business.feed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final DebugTranslateActivity activity;

    CloseClickListener(DebugTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
