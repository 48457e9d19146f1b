/*
 * On click, closes the floating player with result code RES_CODE_CLICK_PUBLISH, the same code the
 * publish button uses, and the activity's own intent as data.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Intent;
import android.view.View;

final class CancelPublishClickListener implements View.OnClickListener {
    private final HippyFloatingPlayerActivity activity;

    private CancelPublishClickListener(HippyFloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = activity.getIntent();
        // Only type 1 writes add_to_feeds, here as 0; with type 0 the result intent carries no
        // such extra.
        if (activity.type == 1) {
            intent.putExtra(HippyFloatingPlayerActivity.EXTRA_RESULT_PARAM_ADDTOFEED, 0);
        }
        activity.setResult(HippyFloatingPlayerActivity.RES_CODE_CLICK_PUBLISH, activity.getIntent());
        activity.finish();
    }

    public static View.OnClickListener create(HippyFloatingPlayerActivity floatingPlayerActivity) {
        return new CancelPublishClickListener(floatingPlayerActivity);
    }
}
