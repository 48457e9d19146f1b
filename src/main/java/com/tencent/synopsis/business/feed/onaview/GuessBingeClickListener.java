/*
 * Bound to one ONAGuessBingeView. Each tap passes that view and the tapped view to
 * ONAGuessBingeView.access$13700. The private constructor leaves create as the only factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class GuessBingeClickListener implements View.OnClickListener {
    private final ONAGuessBingeView guessBingeView;

    private GuessBingeClickListener(ONAGuessBingeView guessBingeView) {
        this.guessBingeView = guessBingeView;
    }

    public static View.OnClickListener create(ONAGuessBingeView guessBingeView) {
        return new GuessBingeClickListener(guessBingeView);
    }

    @Override
    public void onClick(View view) {
        ONAGuessBingeView.access$13700(this.guessBingeView, view);
    }
}
