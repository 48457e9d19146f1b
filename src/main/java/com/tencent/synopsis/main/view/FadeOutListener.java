package com.tencent.synopsis.main.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Ends a tip's fade-out: once the animation is over the faded text is hidden, so it does not show
 * again at full opacity when the animation is cleared.
 */
final class FadeOutListener implements Animation.AnimationListener {
    private final HomeTipsView view;
    private final TextView target;

    FadeOutListener(HomeTipsView view, TextView target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.GONE);
        target.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
