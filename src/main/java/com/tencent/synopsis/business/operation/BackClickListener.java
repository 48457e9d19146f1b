/*
 * Click handler that finishes the given OperationChannelActivity; the constructor is private, so
 * it is only created through the static factory.
 */
package com.tencent.synopsis.business.operation;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final OperationChannelActivity activity;

    private BackClickListener(OperationChannelActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(OperationChannelActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
