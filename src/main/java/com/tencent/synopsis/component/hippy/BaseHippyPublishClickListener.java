/*
 * Click listener that forwards each click and its view to BaseHippyActivity.access$15100 for the
 * activity given to create, which is the only way to build one.
 */
package com.tencent.synopsis.component.hippy;

import android.view.View;

final class BaseHippyPublishClickListener implements View.OnClickListener {
    private final BaseHippyActivity activity;

    private BaseHippyPublishClickListener(BaseHippyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseHippyActivity.access$15100(activity, view);
    }

    public static View.OnClickListener create(BaseHippyActivity baseHippyActivity) {
        return new BaseHippyPublishClickListener(baseHippyActivity);
    }
}
