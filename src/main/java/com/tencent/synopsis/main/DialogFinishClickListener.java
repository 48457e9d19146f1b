/*
 * Click handler that finishes the float dialog activity when its view is clicked.
 */
package com.tencent.synopsis.main;

import android.view.View;

class DialogFinishClickListener implements View.OnClickListener {
    final DialogMainFloatActivity activity;

    DialogFinishClickListener(DialogMainFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
