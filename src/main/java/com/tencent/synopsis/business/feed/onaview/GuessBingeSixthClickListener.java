/*
 * Bound to one ONAGuessBingeView. Each tap passes that view and the tapped view to
 * ONAGuessBingeView.access$17000. The private constructor leaves the static create method as the
 * only factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class GuessBingeSixthClickListener implements View.OnClickListener {
    private final ONAGuessBingeView guessBingeView;

    private GuessBingeSixthClickListener(ONAGuessBingeView guessBingeView) {
        this.guessBingeView = guessBingeView;
    }

    public static View.OnClickListener create(ONAGuessBingeView guessBingeView) {
        return new GuessBingeSixthClickListener(guessBingeView);
    }

    @Override
    public void onClick(View view) {
        ONAGuessBingeView.access$17000(this.guessBingeView, view);
    }
}
