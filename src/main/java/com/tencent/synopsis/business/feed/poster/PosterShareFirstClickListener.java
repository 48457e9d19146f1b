/*
 * Click listener made through create that forwards each click, with the clicked view, to
 * PosterShareActivity.onFirstShareClick for the activity it holds; it keeps no other state.
 */
package com.tencent.synopsis.business.feed.poster;

import android.view.View;

final class PosterShareFirstClickListener
implements View.OnClickListener {
    private final PosterShareActivity activity;

    private PosterShareFirstClickListener(PosterShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PosterShareActivity activity) {
        return new PosterShareFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        PosterShareActivity.onFirstShareClick(this.activity, view);
    }
}
