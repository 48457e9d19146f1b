/*
 * Click listener that pulses one tag view: its scaleX and scaleY animate together from 1 to 0.75
 * and back with an overshoot, over the system's long animation time. The animated view is the one
 * given to create, not the clicked view passed to onClick.
 */
package com.tencent.synopsis.business.coldboot.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

final class TagClickListener implements View.OnClickListener {
    private final CircleTextImageView view;
    private final Context context;

    private TagClickListener(CircleTextImageView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Each call returns a new listener bound to one view.
     */
    public static View.OnClickListener create(CircleTextImageView view, Context context) {
        return new TagClickListener(view, context);
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator animatorX = ObjectAnimator
                .ofFloat(view, "scaleX", 1.0f, 0.75f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator
                .ofFloat(view, "scaleY", 1.0f, 0.75f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));
        set.setInterpolator(new OvershootInterpolator(2.0f));
        set.playTogether(animatorX, animatorY);
        set.setTarget(view);
        set.start();
    }
}
