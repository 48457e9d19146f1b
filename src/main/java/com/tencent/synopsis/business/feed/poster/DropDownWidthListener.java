/*
 * On each animation frame, sets the drop view's layout-params width to the animator's current
 * value, so the animator must emit Integer values.
 */
package com.tencent.synopsis.business.feed.poster;

import android.animation.ValueAnimator;

class DropDownWidthListener
implements ValueAnimator.AnimatorUpdateListener {
    final DropDownLayout layout;

    DropDownWidthListener(DropDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.dropView.getLayoutParams().width = (Integer)animation.getAnimatedValue();
    }
}
