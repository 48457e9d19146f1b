/*
 * When run, starts the item view's rotateAnimation on its ivRecChange child view, holding no state
 * beyond the view it was built with.
 */
package com.tencent.synopsis.business.attention.view;

class RecAttentionAnimationRunnable implements Runnable {
    final RecAttentionItemView view;

    RecAttentionAnimationRunnable(RecAttentionItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.ivRecChange.startAnimation(view.rotateAnimation);
    }
}
