/*
 * Keeps the navigator's isScrollAnimating flag raised while the scroll animation from
 * ScrollToSelectedTask runs, reaching the navigator through the task's navigator field. While the
 * flag is set, pager scroll callbacks leave the bar alone; both end and cancel clear it.
 */
package com.tencent.synopsis.view.customviews;

import android.animation.Animator;

class ScrollAnimatorListener implements Animator.AnimatorListener
{
    final HorizonScrollableNavigator.ScrollToSelectedTask holder;
    ScrollAnimatorListener(HorizonScrollableNavigator.ScrollToSelectedTask holder)
    {
        this.holder = holder;
    }
    @Override
    public void onAnimationStart(Animator animator)
    {
           holder.navigator.isScrollAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        holder.navigator.isScrollAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        holder.navigator.isScrollAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
        holder.navigator.isScrollAnimating = true;
    }

}
