/*
 * Click listener that closes the given BaseWebActivity and then plays the left_in/right_out
 * animations, since overridePendingTransition must come right after finish to apply.
 */
package com.tencent.synopsis.component.jsapi.acitvity;

import android.view.View;

import com.tencent.synopsis.R;

/**
 * 点击press结束
 *
 */

class FinishClickListener implements View.OnClickListener {

    final BaseWebActivity activity;

    FinishClickListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.left_in,
                R.anim.right_out);
    }
}
