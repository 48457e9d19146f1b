/*
 * On click, finishes the floating player with result code RES_CODE_CLICK_PUBLISH and the
 * activity's intent as data. When type is 1, it first sets add_to_feeds to 1.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Intent;
import android.view.View;

final class PublishClickListener implements View.OnClickListener {
    private final HippyFloatingPlayerActivity activity;

    private PublishClickListener(HippyFloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The extra is written to the activity's own intent object, and that same object is passed
        // to setResult, so the caller receives it.
        Intent intent = activity.getIntent();
        if (activity.type == 1) {
            intent.putExtra(HippyFloatingPlayerActivity.EXTRA_RESULT_PARAM_ADDTOFEED, 1);
        }
        activity.setResult(HippyFloatingPlayerActivity.RES_CODE_CLICK_PUBLISH, activity.getIntent());
        activity.finish();
    }

    public static View.OnClickListener create(HippyFloatingPlayerActivity floatingPlayerActivity) {
        return new PublishClickListener(floatingPlayerActivity);
    }
}
