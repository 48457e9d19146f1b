/*
 * Click listener made through create that forwards each click, with the clicked view, to
 * PosterShareActivity.onSecondShareClick for the activity it holds; it keeps no other state.
 */
package com.tencent.synopsis.business.feed.poster;

import android.view.View;

final class PosterShareSecondClickListener
implements View.OnClickListener {
    private final PosterShareActivity activity;

    private PosterShareSecondClickListener(PosterShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PosterShareActivity activity) {
        return new PosterShareSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        PosterShareActivity.onSecondShareClick(this.activity, view);
    }
}
