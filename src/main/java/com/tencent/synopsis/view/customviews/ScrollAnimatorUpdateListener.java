/*
 * Applies each animated integer from ScrollToSelectedTask's scroll animation as the navigator's
 * horizontal scroll offset, with vertical scroll held at zero, so the selected tab slides into
 * place frame by frame.
 */
package com.tencent.synopsis.view.customviews;

import android.animation.ValueAnimator;

class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final HorizonScrollableNavigator.ScrollToSelectedTask holder;

    ScrollAnimatorUpdateListener(HorizonScrollableNavigator.ScrollToSelectedTask items)
    {
        holder = items;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int scrollX = (Integer) animation.getAnimatedValue();
        holder.navigator.scrollTo(scrollX, 0);
    }
}
