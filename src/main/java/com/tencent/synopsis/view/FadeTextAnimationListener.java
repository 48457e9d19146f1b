package com.tencent.synopsis.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the text once its fade-out has run.
 */
final class FadeTextAnimationListener implements Animation.AnimationListener {
    private final FadeTextView view;

    FadeTextAnimationListener(FadeTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
