/*
 * A frame that slides itself up out of view. hide runs an animator that moves y from 0 to minus
 * the current height over 300 ms; SlidingHeaderAnimListener then hides the view, clears animating
 * and calls the PopCallback. A separate integer state records whether the header is active.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class SlidingHeaderView extends FrameLayout {
    private int state = 0;
    public SlidingHeaderView(Context context) {
        super(context);
        state = 0;
    }

    /**
     * Stops hide from starting a second animator while one runs; it is reset by the animator
     * listener or by hideImmediately.
     */
    boolean animating = false;
    private Animator createHideAnimator() {
        ObjectAnimator hideAnimator;
        // The height is read when hide is called, so a header not yet laid out has height 0 and
        // does not move.
        hideAnimator = ObjectAnimator.ofFloat(this, "y", 0, -getHeight());
        hideAnimator.setDuration(300);
        hideAnimator.addListener(new SlidingHeaderAnimListener(this));
        return hideAnimator;
    }

    public void hide() {
        if(!animating) {
            animating = true;
            clearAnimation();
            Animator hideAnim = createHideAnimator();
            hideAnim.start();
        }
    }

    /**
     * Skips both the slide and the pop callback.
     */
    public void hideImmediately() {
        clearAnimation();
        animating = false;
        this.setVisibility(View.GONE);
    }

    /**
     * 0 means inactive and 1 is the first state; any other value counts as active but not first.
     */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isActive() {
        return state != 0;
    }

    public boolean isFirstState() {
        return state == 1;
    }

    PullToRefreshBase.PopCallback hideListener;

    public void setHideListener(PullToRefreshBase.PopCallback listener) {
        this.hideListener = listener;
    }
}
