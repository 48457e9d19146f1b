/*
 * On each animation frame, sets the drop view's layout-params height to the animator's current
 * value, which must be an Integer or the cast fails.
 */
package com.tencent.synopsis.business.feed.poster;

import android.animation.ValueAnimator;

class DropDownHeightListener
implements ValueAnimator.AnimatorUpdateListener {
    final DropDownLayout layout;

    DropDownHeightListener(DropDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.dropView.getLayoutParams().height = (Integer)animation.getAnimatedValue();
    }
}
