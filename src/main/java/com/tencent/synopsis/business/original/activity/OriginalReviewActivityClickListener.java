/*
 * Click listener bound to one OriginalReviewActivity that forwards each click and its view to the
 * static OriginalReviewActivity.handleClick. The private constructor makes create the only way to
 * build one.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalReviewActivityClickListener implements View.OnClickListener {
    private final OriginalReviewActivity activity;

    private OriginalReviewActivityClickListener(OriginalReviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OriginalReviewActivity activity) {
        return new OriginalReviewActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OriginalReviewActivity.handleClick(this.activity, v);
    }
}
