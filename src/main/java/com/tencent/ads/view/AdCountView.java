package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/** The notice before a mid-roll ad: "广告 N 秒后播放", counting down once a second. */
public class AdCountView extends TextView {
    private long mEndTime;

    public AdCountView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setPadding(12, 6, 12, 6);
    }

    /** Starts the countdown of ms milliseconds. */
    public void setCountDown(int ms) {
        mEndTime = System.currentTimeMillis() + ms;
        updateTime();
    }

    /** Seconds left, rounded up. */
    public int getSecondsLeft() {
        long left = mEndTime - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    public void updateTime() {
        setText("广告 " + getSecondsLeft() + " 秒后播放");
    }

    public void attachTo(ViewGroup container) {
        if (container == null || getParent() == container) {
            return;
        }
        close();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        container.addView(this, lp);
        updateTime();
    }

    /** Shows the notice in the player's view (full screen or not; the config map is not read). */
    public void open(Object dispView, boolean fullScreen, Map<String, String> adConfig) {
        if (dispView instanceof ViewGroup) {
            attachTo((ViewGroup) dispView);
        }
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == View.VISIBLE;
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
