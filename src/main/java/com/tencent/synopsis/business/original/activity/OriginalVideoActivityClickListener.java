/*
 * Click listener bound to one OriginalVideoActivity that forwards each click and its view to the
 * static OriginalVideoActivity.handleClick. The private constructor leaves create as the only way
 * to build one.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalVideoActivityClickListener implements View.OnClickListener {
    private final OriginalVideoActivity activity;

    private OriginalVideoActivityClickListener(OriginalVideoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OriginalVideoActivity activity) {
        return new OriginalVideoActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OriginalVideoActivity.handleClick(this.activity, v);
    }
}
