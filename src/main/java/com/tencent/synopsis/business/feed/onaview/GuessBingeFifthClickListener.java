/*
 * Bound to one ONAGuessBingeView. Each tap passes that view and the tapped view to
 * ONAGuessBingeView.access$16800. The private constructor leaves the static create method as the
 * only factory.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.view.View;

final class GuessBingeFifthClickListener implements View.OnClickListener {
    private final ONAGuessBingeView guessBingeView;

    private GuessBingeFifthClickListener(ONAGuessBingeView guessBingeView) {
        this.guessBingeView = guessBingeView;
    }

    public static View.OnClickListener create(ONAGuessBingeView guessBingeView) {
        return new GuessBingeFifthClickListener(guessBingeView);
    }

    @Override
    public void onClick(View view) {
        ONAGuessBingeView.access$16800(this.guessBingeView, view);
    }
}
