/*
 * Click listener made through create that forwards each click, with the clicked view, to
 * PosterShareActivity.onThirdShareClick for the activity it holds; it keeps no other state.
 */
package com.tencent.synopsis.business.feed.poster;

import android.view.View;

final class PosterShareThirdClickListener
implements View.OnClickListener {
    private final PosterShareActivity activity;

    private PosterShareThirdClickListener(PosterShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PosterShareActivity activity) {
        return new PosterShareThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        PosterShareActivity.onThirdShareClick(this.activity, view);
    }
}
