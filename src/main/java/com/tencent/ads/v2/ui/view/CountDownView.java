package com.tencent.ads.v2.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.ads.utility.AdSetting;

/**
 * The countdown box of a video ad, top right: the seconds left, then the skip label (which the
 * user taps to skip or close), and for special (copyright) videos a tip of its own. A TrueView ad
 * shows the seconds until it may be closed. The post setters may be called from any thread.
 */
public class CountDownView extends LinearLayout {

    /** The skip label. */
    public TextView skipTextViewTip;
    /** Set in picture-in-picture: the label then stays as it is. */
    public boolean hasPicInPic;

    protected final TextView countDownText;
    protected final TextView warnerTip;
    private final View divider;
    private final boolean isVideoApp;
    private final boolean showSkip;
    private final boolean showCountDown;
    private boolean hiddenForWK;
    private int countDownValue;
    private int trueViewCountDown;

    public CountDownView(Context context, boolean isCPD, boolean isShowSkipTextTip, boolean isShowCountDown,
                         boolean isSpecialVideo, boolean isWarnerVideo, boolean isHBOVideo, boolean isTrueView,
                         boolean isVipCommendAd, boolean isVip, boolean expanded, boolean showSkip,
                         boolean showCountDown) {
        super(context);
        this.isVideoApp = AdSetting.getApp() == AdCoreSetting.APP.VIDEO;
        this.showSkip = showSkip;
        this.showCountDown = showCountDown && isShowCountDown;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(12 * density);
        setBackgroundDrawable(bg);
        int pad = Math.round(8 * density);
        setPadding(pad, Math.round(3 * density), pad, Math.round(3 * density));

        countDownText = newText(context, Color.parseColor("#FF8800"));
        countDownText.setVisibility(this.showCountDown ? VISIBLE : GONE);
        addView(countDownText);

        divider = new View(context);
        divider.setBackgroundColor(0x66FFFFFF);
        LayoutParams dl = new LayoutParams(Math.max(1, Math.round(density)), Math.round(12 * density));
        dl.leftMargin = dl.rightMargin = Math.round(6 * density);
        addView(divider, dl);

        skipTextViewTip = newText(context, Color.WHITE);
        skipTextViewTip.setClickable(true);
        addView(skipTextViewTip);

        warnerTip = newText(context, Color.WHITE);
        warnerTip.setText(isHBOVideo ? "HBO版权说明" : "版权方说明");
        warnerTip.setVisibility(isSpecialVideo || isWarnerVideo || isHBOVideo ? VISIBLE : GONE);
        LayoutParams wl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wl.leftMargin = Math.round(6 * density);
        addView(warnerTip, wl);

        skipTextViewTip.setVisibility(showSkip && !isCPD ? VISIBLE : GONE);
        if (showSkip && !isCPD) {
            new SkipTextUpdater(this, isVip, isVipCommendAd, isTrueView, isVideoApp, expanded).run();
        }
        updateDivider();
    }

    private static TextView newText(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setSingleLine();
        return tv;
    }

    private void updateDivider() {
        divider.setVisibility(countDownText.getVisibility() == VISIBLE
                && skipTextViewTip.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    /** The skip label a VIP user sees in the video app. */
    protected String vipSkipText() {
        return "VIP可关闭广告";
    }

    /** An expandable label (the user may tap it for more) is drawn highlighted. */
    void setSkipTextStyle(boolean expandable) {
        skipTextViewTip.setTextColor(expandable ? Color.parseColor("#FF8800") : Color.WHITE);
    }

    void expand() {
        if (showSkip) {
            skipTextViewTip.setVisibility(VISIBLE);
        }
        updateDivider();
    }

    void collapse() {
        if (!showSkip) {
            skipTextViewTip.setVisibility(GONE);
        }
        updateDivider();
    }

    public void setWarnerOnClickListener(OnClickListener listener) {
        warnerTip.setOnClickListener(listener);
    }

    public void setSkipTipOnClickListener(OnClickListener listener) {
        skipTextViewTip.setOnClickListener(listener);
    }

    public void setSkipTextViewTipText(String text) {
        skipTextViewTip.setText(text);
    }

    public void setSkipTipText(String text) {
        setSkipTextViewTipText(text);
        skipTextViewTip.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        updateDivider();
    }

    /** Picture-in-picture: only the seconds stay, the skip label no longer changes. */
    public void enablePicInPicState() {
        hasPicInPic = true;
        warnerTip.setVisibility(GONE);
    }

    /** Rebuilds the skip label for the current order. */
    public void updateSkipTextUI(boolean isShowSkipTextTip, boolean isTrueViewAd, boolean isVip,
                                 boolean isVipCommend, boolean expanded) {
        if (isShowSkipTextTip && showSkip) {
            post(new SkipTextUpdater(this, isVip, isVipCommend, isTrueViewAd, isVideoApp, expanded));
        }
    }

    /** Hides the seconds while a sponsor (WK) order plays. */
    public void hideCountDownForWK(boolean hide) {
        hiddenForWK = hide;
        countDownText.setVisibility(showCountDown && !hide ? VISIBLE : GONE);
        updateDivider();
    }

    public int getCountDownValue() {
        return countDownValue;
    }

    public void setCountDownValue(int seconds) {
        countDownValue = seconds;
        countDownText.setText(String.valueOf(seconds));
        if (showCountDown && !hiddenForWK) {
            countDownText.setVisibility(VISIBLE);
        }
        updateDivider();
    }

    public void postSetCountDownValue(final int seconds) {
        post(new Runnable() {
            @Override
            public void run() {
                setCountDownValue(seconds);
            }
        });
    }

    /** Seconds until a TrueView ad may be closed; 0 makes the label say it can be closed now. */
    public void postSetTrueViewCountDownValue(final int seconds) {
        post(new Runnable() {
            @Override
            public void run() {
                trueViewCountDown = seconds;
                if (hasPicInPic) {
                    return;
                }
                skipTextViewTip.setText(seconds > 0 ? String.format("%d秒后可关闭广告", seconds) : "关闭广告");
            }
        });
    }

    public int getTrueViewCountDown() {
        return trueViewCountDown;
    }

    public void postSetVisibility(final int visibility) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }
}
