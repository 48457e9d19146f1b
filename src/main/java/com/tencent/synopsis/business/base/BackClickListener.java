/*
 * Closes the given BaseChannelDataActivity when the view it is attached to is clicked. Instances
 * come only from create(), because the constructor is private.
 */
package com.tencent.synopsis.business.base;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final BaseChannelDataActivity activity;
    private BackClickListener(BaseChannelDataActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BaseChannelDataActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
