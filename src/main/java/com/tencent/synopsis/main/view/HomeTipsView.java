/*
 * Overlay for short refresh messages: showTip and showOptimizeTip post delayed tasks on a
 * main-looper handler, and those tasks reveal a text view and call fadeOut, which attaches an
 * opaque-to-transparent alpha animation. setTipText must be called before showTip, since an empty
 * tipText posts nothing.
 */
package com.tencent.synopsis.main.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;

/**
 * 刷新资讯提示
 */
public class HomeTipsView extends RelativeLayout {

    @BindView(R.id.refresh_item_text)
    TextView refreshItemText ;
    @BindView(R.id.refresh_no_net)
    TextView refreshNoNet ;
    @BindView(R.id.refresh_suggest_optimize)
    TextView mRefreshSuggestOptimize;
    /**
     * WeakHandler bound to the main looper, so the posted tasks touch views on the UI thread.
     */
    protected final com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper()) ;

    String tipText = "" ;

    public HomeTipsView(Context context) {
        super(context);
        init(context, null) ;
    }

    public HomeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs) ;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_result, this);

        ButterKnife.bind(this);
    }

    public void setTipText(String text) {
        this.tipText = text ;
    }

    /**
     * 显示刷新提示
     */
    public void showTip() {
        if(!TextUtils.isEmpty(tipText)) {
            // Posted 100 ms later; because the task reads tipText only when it runs, a setTipText
            // call in between changes the shown text.
            handler.postDelayed(HomeTipsShowRefreshTask.create(this), 100);
        }
    }

    public void showOptimizeTip() {
        // No text check here: the optimize task shows its fixed view after 800 ms.
        handler.postDelayed(new HomeTipsShowOptimizeTask(this), 800);
    }

    /**
     * Fades the target from full to zero opacity over duration milliseconds, e.g. 2000 for the
     * refresh tip; FadeOutListener receives both this view and the target.
     */
    void fadeOut(TextView target, long duration) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration);

        target.setAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new FadeOutListener(this, target));
    }
}
