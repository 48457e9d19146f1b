/*
 * Overlay that plays a frame animation while a stored preference says the guide is still enabled.
 * show starts the frames, makes the overlay clickable and focusable, posts a NoviceGuideRunnable
 * after 3 seconds and hides the guide on tap. hide stops the frames, fades the view out over 500
 * ms and then sets it GONE. It also stores false, so later show calls do nothing.
 */
package com.tencent.synopsis.business.immersion.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;

public class NoviceGuideView extends RelativeLayout {

    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    /**
     * Taken from ivGuide's drawable in init, so the layout must give that image an
     * AnimationDrawable or the cast fails.
     */
    private AnimationDrawable frameAnimation;
    private int frameCursor;
    /**
     * Sum of all frame durations in ms; for example, three frames of 100 ms give 300.
     */
    private int totalDuration;
    private com.badoo.mobile.util.WeakHandler handler;

    private boolean guideEnabled;

    public NoviceGuideView(Context context) {
        super(context);
        init(context);
    }

    public NoviceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_novice_guide, this);
        ButterKnife.bind(this);
        setVisibility(GONE);
        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
        frameAnimation = (AnimationDrawable) ivGuide.getDrawable();
        computeTotalDuration();
        frameCursor = 0;
    }

    public void show() {
        guideEnabled = SharedPrefUtil.getBoolean("preference_key_novice_guide", true);
        if (guideEnabled) {
            setVisibility(VISIBLE);
            setClickable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setDefaultFocusHighlightEnabled(false);
            }
            setFocusable(true);
            if (frameAnimation != null) {
                // Stopping before starting makes the frames restart from the first one each time
                // show runs.
                frameAnimation.stop();
                frameAnimation.start();
            }
            if (totalDuration <= 0) {
                computeTotalDuration();
            }
            handler.postDelayed(NoviceGuideRunnable.create(this), 3000L);
            setOnClickListener(NoviceGuideClickListener.create(this));
        }
    }

    public void hide() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        setClickable(false);
        setFocusable(false);
        ObjectAnimator appearanceAnimator = ObjectAnimator
                .ofFloat(this, "alpha", 1f, 0f);
        appearanceAnimator.setDuration(500);
        appearanceAnimator.start();
        appearanceAnimator.addListener(new NoviceGuideAnimatorListener(this));
        SharedPrefUtil.putBoolean("preference_key_novice_guide", false);
        guideEnabled = false;
    }

    private void computeTotalDuration() {
        for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
            // Adds to the current value rather than resetting it, which is why show recomputes
            // only while the total is zero or less.
            totalDuration += frameAnimation.getDuration(i);
        }
    }
}
