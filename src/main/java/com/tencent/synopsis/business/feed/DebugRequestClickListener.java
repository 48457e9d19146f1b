/*
 * Click handler that resends the debug translate request through the activity's model, reusing the
 * activity's current debug type, map and string.
 */
package com.tencent.synopsis.business.feed;

import android.view.View;

final class DebugRequestClickListener implements View.OnClickListener {
    final DebugTranslateActivity activity;

    DebugRequestClickListener(DebugTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.model.requestDebugTranslate(activity.debugInfoType, activity.debugMap, activity.debugStr);
    }
}
