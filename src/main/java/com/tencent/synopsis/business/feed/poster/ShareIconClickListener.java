/*
 * Stores the tapped share icon on the activity, then asks it to build the poster and share, so the
 * field is set before makePosterAndShare runs.
 */
package com.tencent.synopsis.business.feed.poster;

import android.view.View;

class ShareIconClickListener
implements PosterShareIconView.IconClickListener {
    final PosterShareActivity activity;

    ShareIconClickListener(PosterShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick(View view) {
        this.activity.shareClickView = view;
        this.activity.makePosterAndShare();
    }
}
