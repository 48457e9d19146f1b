/*
 * Reacts to the end of an animation by posting the RecAttentionItemView's stopRotateTask to that
 * view's handler. The start and repeat callbacks do nothing.
 */
package com.tencent.synopsis.business.attention.view;

import android.view.animation.Animation;

class RecAttentionAnimationListener implements Animation.AnimationListener {
    final RecAttentionItemView view;

    RecAttentionAnimationListener(RecAttentionItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.handler.post(view.stopRotateTask);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
