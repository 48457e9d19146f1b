/*
 * Panel that slides up from below to y 0 when shown and slides down to its parent's height when
 * hidden. initGestures adds drag-to-dismiss, but only if contentView is set before it is called.
 * The touch and gesture listeners move the panel and then either hide it or snap it back. The
 * isAnimating flag blocks a second hide while one is running; PanelAnimatorListener clears it when
 * the slide-down ends.
 */
package com.tencent.synopsis.business.detail.view.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.business.detail.event.SignalEvent;
import com.tencent.synopsis.component.events.EventBusRegistry;

public class DetailBasePanelView extends RelativeLayout {
    GestureDetector gestureDetector;
    protected View contentView;
    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected View anchorView;
    boolean isAnimating = false;

    public DetailBasePanelView(Context context) {
        super(context);
    }

    public DetailBasePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initGestures() {
        if (this.contentView != null) {
            // The detector's delayed messages are handled on the main looper.
            this.gestureDetector = new GestureDetector(getContext(), new PanelGestureListener(this), new Handler(Looper.getMainLooper()));
            this.contentView.setOnTouchListener(new PanelTouchListener(this));
        }
    }

    protected void showPanel(boolean animated) {
        if (!isShown()) {
            // Starting at y equal to its own height puts the panel below its resting place, so the
            // animation to 0 slides it up. A panel that is already shown is left as it is.
            setY((float) getHeight());
            setVisibility(View.VISIBLE);
            if (animated) {
                // An animated show waits 250 ms before the 200 ms slide; otherwise the slide
                // starts at once.
                createShowAnimator(250).start();
            } else {
                createShowAnimator(0).start();
            }
        }
    }

    public void hidePanel(boolean isAnimating) {
        // This signal is posted on every call, even when the panel is hidden or already animating.
        EventBusRegistry.get("PlayDetail").post(new SignalEvent("DetailBasePanelView"));
        if (isShown() && !this.isAnimating) {
            this.isAnimating = true;
            if (isAnimating) {
                createHideAnimator().start();
            } else {
                setVisibility(View.GONE);
                this.isAnimating = false;
            }
        }
    }

    Animator createShowAnimator(long startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "y", new float[]{0.0f});
        anim.setDuration(200);
        anim.setInterpolator(new DecelerateInterpolator(1.0f));
        anim.setStartDelay(startDelay);
        return anim;
    }

    private Animator createHideAnimator() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "y", new float[]{(float) ((View) getParent()).getHeight()});
        anim.setDuration(200);
        anim.addListener(new PanelAnimatorListener(this));
        return anim;
    }
}
