/*
 * Bound to one ONAGuessBingeView. Each tap passes that view and the tapped view to
 * ONAGuessBingeView.access$15100. The private constructor leaves the static create method as the
 * only factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class GuessBingeThirdClickListener implements View.OnClickListener {
    private final ONAGuessBingeView guessBingeView;

    private GuessBingeThirdClickListener(ONAGuessBingeView guessBingeView) {
        this.guessBingeView = guessBingeView;
    }

    public static View.OnClickListener create(ONAGuessBingeView guessBingeView) {
        return new GuessBingeThirdClickListener(guessBingeView);
    }

    @Override
    public void onClick(View view) {
        ONAGuessBingeView.access$15100(this.guessBingeView, view);
    }
}
