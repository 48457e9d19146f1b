package com.tencent.synopsis.component.customviews;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Scrolls the tab bar so that the selected tab sits in the middle, as far as the bar's ends
 * allow; does nothing when all tabs fit.
 */
final class ScrollRunnable implements Runnable {
    private final HorizonScrollableNavigator navigator;

    ScrollRunnable(HorizonScrollableNavigator navigator, byte unused) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        int index = navigator.selectedIndex;
        if (!navigator.tabsScrollable || index < 0 || index >= navigator.tabViews.size()) {
            return;
        }
        View tab = navigator.tabViews.get(index);
        int maxScroll = Math.max(0, navigator.tabContainer.getWidth() - navigator.getWidth());
        int target = tab.getLeft() - (navigator.getWidth() - tab.getWidth()) / 2;
        target = Math.max(0, Math.min(target, maxScroll));
        navigator.scrollSuppressed = true;
        ObjectAnimator animator = ObjectAnimator.ofInt(navigator, "scrollX", navigator.getScrollX(), target);
        animator.setDuration(navigator.pendingScrollDuration);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                navigator.scrollSuppressed = false;
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                navigator.scrollSuppressed = false;
            }
        });
        animator.start();
        navigator.pendingScrollDuration = navigator.defaultScrollDuration;
    }
}
