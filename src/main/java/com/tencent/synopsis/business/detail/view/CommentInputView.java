/*
 * Comment input panel that inflates `view_comment_input`, keeps a reference to its title TextView,
 * and slides itself up into place when shown.
 */
package com.tencent.synopsis.business.detail.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;

public class CommentInputView extends LinearLayout {
    private TextView titleView;
    private boolean shown;

    public CommentInputView(Context context) {
        super(context);
        this.shown = false;
        init(context);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.shown = false;
        init(context);
    }


    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.shown = false;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_input, this);
        titleView = (TextView) findViewById(R.id.tv_input_title);
    }

    /**
     * Acts only when `View.isShown()` is false. It places the view one height below its top, makes
     * it visible, then after 250ms animates y to 0 over 200ms. For example, with a height of 120
     * it starts at y=120 and ends at y=0.
     */
    public void show() {
        if (!isShown()) {
            setY((float) getHeight());
            setVisibility(VISIBLE);
            createSlideAnimator(250L).start();
        }
    }

    public void setTitle(String title) {
        // `titleView` is null if the layout lacks `tv_input_title`, and `setTitle` then does
        // nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * Animates the "y" property through `setY`. Given one target value, it starts from whatever y
     * is current when it runs.
     */
    private Animator createSlideAnimator(long delay) {
        ValueAnimator animator = ObjectAnimator.ofFloat(this, "y", new float[]{0.0F});
        animator.setDuration(200L);
        animator.setStartDelay(delay);
        return animator;
    }
}
