/*
 * A text view that shows a message and fades it out after a delay. showText makes the view
 * visible, cancels any fade already running or pending, and posts one delayed message. When that
 * message arrives, handleMessage starts the fade-out animation loaded in the constructors. While
 * setLocked(true) is in effect, showText only replaces the text and schedules no fade.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.synopsis.R;

public class FadeTextView extends AppCompatTextView implements Handler.Callback {

    /**
     * One second between showText and the start of the fade-out.
     */
    private final long MOOD_FADE_OUT_ANIMATION_DELAY = 1000L;

    private final int WHAT_FADE = 0x100;

    private Context context;
    private Animation fadeOutAnimation;
    private boolean locked = false;
    private Animation.AnimationListener fadeListener = null;
    /**
     * Messages are posted through a WeakHandler with this view as its callback, so handleMessage
     * runs on the thread that created the view.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler(this);

    public FadeTextView(Context context) {
        super(context);
        initAnimation(context);
    }

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public FadeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    /**
     * Called from every constructor, so fadeOutAnimation is never null when showText or
     * handleMessage use it.
     */
    private void initAnimation(Context context) {
        this.context = context;
        fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_text_fade_out);

        fadeListener = new FadeTextAnimationListener(this);

        fadeOutAnimation.setAnimationListener(fadeListener);
    }

    public void showText(String text) {
        if (!locked) {
            setVisibility(VISIBLE);
            // The listener is removed before clearAnimation so that cancelling a running fade does
            // not notify fadeListener.
            fadeOutAnimation.setAnimationListener(null);
            clearAnimation();
            // Removing any pending fade first leaves one scheduled fade, timed from the latest
            // call.
            handler.removeMessages(WHAT_FADE);
            handler.sendEmptyMessageDelayed(WHAT_FADE, MOOD_FADE_OUT_ANIMATION_DELAY);
        }
        // The text is replaced even while locked.
        setText(text);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == WHAT_FADE) {
                // The listener removed in showText is attached again, so only a fade that is
                // allowed to run reaches fadeListener.
                fadeOutAnimation.setAnimationListener(fadeListener);
                startAnimation(fadeOutAnimation);
            }
        }
        return true;
    }

}
