/*
 * Click listener that holds one OriginalVideoActivity and forwards each click, with the clicked
 * view, to the static OriginalVideoActivity.handleActionClick. Instances are built only through
 * create.
 */
package com.tencent.synopsis.business.original.activity;

import android.view.View;

final class OriginalVideoActivityActionClickListener implements View.OnClickListener {
    private final OriginalVideoActivity activity;

    private OriginalVideoActivityActionClickListener(OriginalVideoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OriginalVideoActivity activity) {
        return new OriginalVideoActivityActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        OriginalVideoActivity.handleActionClick(this.activity, v);
    }
}
