/*
 * A loading indicator that inflates a layout holding one image. It picks one of two frame
 * animations for that image from a styled type attribute and exposes start and stop for it.
 * LoadingLayout calls these on its state changes.
 */
package com.tencent.synopsis.view.pulltorefreshview.business;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;

public class RefreshLoadingView extends FrameLayout {

    private AnimationDrawable animation;
    /**
     * 0 selects the default refresh animation; any other value selects the circle animation.
     */
    private int type = 0;

    public RefreshLoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context ctx, AttributeSet attrs) {
        LayoutInflater inflate = LayoutInflater.from(ctx);
        View v = inflate.inflate(R.layout.refresh_loading_view, this, true);
        // Only XML inflation supplies attributes; views built in code keep type 0.
        if(attrs != null) {
            TypedArray attrSet = ctx.obtainStyledAttributes(attrs, ResourceIds.Styleable.RefreshLoadingView);
            // Index 0 of the styleable, defaulting to 0 when the attribute is absent.
            type = attrSet.getInt(0, 0);
            // Recycling hands the TypedArray back for reuse, so it must come after the read.
            attrSet.recycle();
        }
        ImageView splash = (ImageView)v.findViewById(R.id.refresh_loading_imageView);
        splash.setImageDrawable(getResources().getDrawable(type == 0 ? R.drawable.refresh_loading_anim : R.drawable.refresh_loading_circle_anim));
        // The cast holds only if the chosen drawable is an AnimationDrawable.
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
