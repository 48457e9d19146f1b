/*
 * Follows the bar animation started by a click with no pager. While it runs, isIndicatorMoving
 * stays raised so clicks and the per-draw snapping hold off. When it ends, the flag is cleared and
 * the navigator's shared scroll task is posted, created first if needed, to bring the selected tab
 * into view.
 */
package com.tencent.synopsis.view.customviews;

import android.animation.Animator;

class IndicatorAnimatorListener implements Animator.AnimatorListener
{
    final HorizonScrollableNavigator navigator;
    IndicatorAnimatorListener(HorizonScrollableNavigator items)
    {
        navigator = items;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        navigator.isIndicatorMoving = true;
    }
    @Override
    public void onAnimationEnd(Animator animation)
    {
        navigator.isIndicatorMoving = false;
        if (navigator.scrollToSelectedTask == null)
        {
            navigator.scrollToSelectedTask = navigator.new ScrollToSelectedTask();
        }
        navigator.post(navigator.scrollToSelectedTask);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

}
