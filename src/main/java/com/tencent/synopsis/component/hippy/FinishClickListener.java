/*
 * Click listener that passes each click and its view to BaseHippyActivity.access$13700 for the
 * activity given to create, the only way to build one.
 */
package com.tencent.synopsis.component.hippy;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private final BaseHippyActivity activity;

    private FinishClickListener(BaseHippyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseHippyActivity.access$13700(activity, view);
    }

    public static View.OnClickListener create(BaseHippyActivity baseHippyActivity) {
        return new FinishClickListener(baseHippyActivity);
    }
}
