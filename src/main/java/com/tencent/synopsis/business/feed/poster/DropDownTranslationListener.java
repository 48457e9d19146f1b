/*
 * On each animation frame, moves the drop view horizontally to the animator's current Integer
 * value and requests a layout; a float-valued animator would fail the cast.
 */
package com.tencent.synopsis.business.feed.poster;

import android.animation.ValueAnimator;

class DropDownTranslationListener
implements ValueAnimator.AnimatorUpdateListener {
    final DropDownLayout layout;

    DropDownTranslationListener(DropDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.dropView.setTranslationX(((Integer)animation.getAnimatedValue()).intValue());
        this.layout.dropView.requestLayout();
    }
}
