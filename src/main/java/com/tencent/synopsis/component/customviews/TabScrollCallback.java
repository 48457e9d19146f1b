package com.tencent.synopsis.component.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the indicator as moving while a tab switch runs (clicks are ignored meanwhile), then
 * selects the new tab, which scrolls it into the middle.
 */
final class TabScrollCallback extends AnimatorListenerAdapter {
    private final HorizonScrollableNavigator navigator;

    TabScrollCallback(HorizonScrollableNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        navigator.indicatorMoving = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        navigator.indicatorMoving = false;
        navigator.onItemSelected(navigator.selectedIndex);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        navigator.indicatorMoving = false;
    }
}
