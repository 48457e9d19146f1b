/*
 * Wraps a frame animation from its inflated layout. Each constructor inflates the layout into this
 * view and keeps the image's drawable, and startLoading and stopLoading start and stop that
 * drawable.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.synopsis.R;

public class QQLiveLoadingView extends RelativeLayout {

    private AnimationDrawable animation;

    public QQLiveLoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public QQLiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QQLiveLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context ctx, AttributeSet attrs) {
        LayoutInflater inflate = LayoutInflater.from(ctx);
        View v = inflate.inflate(R.layout.qqlive_loading_view, this, true);

        ImageView splash = (ImageView)v.findViewById(R.id.qqLive_loading_imageView);
        // The drawable must be an AnimationDrawable or the cast throws. A missing drawable leaves
        // animation null, so both start and stop then do nothing.
        animation = (AnimationDrawable)splash.getDrawable();
    }

    public void startLoading() {
        if(animation != null)
            animation.start();
    }

    public void stopLoading() {
        if(animation != null)
            animation.stop();
    }
}
