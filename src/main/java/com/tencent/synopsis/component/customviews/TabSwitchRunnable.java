package com.tencent.synopsis.component.customviews;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Without a ViewPager, moves the indicator from one tab to another in an animation; the callback
 * hears when the move starts and ends.
 */
final class TabSwitchRunnable implements Runnable {
    private final HorizonScrollableNavigator navigator;
    private final int fromIndex;
    private final int toIndex;
    private Animator.AnimatorListener callback;

    TabSwitchRunnable(HorizonScrollableNavigator navigator, int fromIndex, int toIndex) {
        this.navigator = navigator;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    void setCallback(Animator.AnimatorListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(navigator.defaultScrollDuration);
        animator.addUpdateListener(animation -> {
            navigator.updateIndicator(fromIndex, toIndex, (Float) animation.getAnimatedValue());
            navigator.invalidate();
        });
        if (callback != null) {
            animator.addListener(callback);
        }
        animator.start();
    }
}
