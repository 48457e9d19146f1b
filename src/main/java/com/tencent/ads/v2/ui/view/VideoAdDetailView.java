package com.tencent.ads.v2.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;

/**
 * The detail button of a video ad, bottom right ("详情点击", or the app action of a download ad).
 * On a full-screen clickable ad it is drawn pressed while the user touches the ad, and its own tap
 * then stands for a tap on the whole ad.
 */
public class VideoAdDetailView extends TextView {
    protected AdItem adItem;
    private boolean fullscreen;
    private final GradientDrawable background = new GradientDrawable();

    public VideoAdDetailView(Context context, AdItem adItem) {
        super(context);
        this.adItem = adItem;
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(14 * density);
        background.setColor(0x99000000);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setGravity(Gravity.CENTER);
        int h = Math.round(12 * density);
        setPadding(h, Math.round(5 * density), h, Math.round(5 * density));
        setClickable(true);
    }

    public void update(AdItem adItem) {
        this.adItem = adItem;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Draws the button pressed (highlighted) or plain. */
    public void setFullScreenImg(boolean pressed) {
        background.setColor(pressed ? 0xCCFF8800 : 0x99000000);
        invalidate();
    }

    /** A tap on the button of a full-screen clickable ad: the ad view itself takes the click. */
    public void handlerFullScreenClick() {
        if (getParent() != null) {
            android.view.View v = this;
            while (v.getParent() instanceof android.view.View) {
                v = (android.view.View) v.getParent();
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
