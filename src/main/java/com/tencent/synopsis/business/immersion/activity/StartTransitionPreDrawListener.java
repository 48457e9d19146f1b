/*
 * Resumes the activity's postponed enter transition on the recycler view's first pre-draw, then
 * removes itself so that it runs only once.
 */
package com.tencent.synopsis.business.immersion.activity;

import android.view.ViewTreeObserver;

class StartTransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImmersionPlayerActivity activity ;
    StartTransitionPreDrawListener(ImmersionPlayerActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onPreDraw() {
        activity.playRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.supportStartPostponedEnterTransition();
        // Returning true lets the pending frame draw.
        return true;
    }
}
