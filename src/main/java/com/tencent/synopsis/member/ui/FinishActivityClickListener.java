/*
 * Click listener that finishes the given LoginStartupActivity; initViews attaches it to the title
 * bar's back button.
 */
package com.tencent.synopsis.member.ui;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final LoginStartupActivity activity;

    FinishActivityClickListener(LoginStartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
