/*
 * Click listener that holds one OriginalReviewActivity and forwards each click, with the clicked
 * view, to the static OriginalReviewActivity.handleActionClick. The private constructor leaves
 * create as the only way to build one.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalReviewActivityActionClickListener implements View.OnClickListener {
    private final OriginalReviewActivity activity;

    private OriginalReviewActivityActionClickListener(OriginalReviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OriginalReviewActivity activity) {
        return new OriginalReviewActivityActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OriginalReviewActivity.handleActionClick(this.activity, v);
    }
}
