/*
 * Posted by H5BaseActivity.updateProgress to run 200 ms after progress reaches 100; it hides the
 * activity's progress bar when one exists.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.view.View;

class ProgressHideTask implements Runnable {

    final H5BaseActivity activity;

    ProgressHideTask(H5BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
