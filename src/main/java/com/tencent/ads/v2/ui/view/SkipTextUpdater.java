/*
 * Picks the skip-button wording for a countdown view from the VIP, recommendation and TrueView
 * flags and from app and global config. It then writes the wording into the view, styles it, and
 * expands or collapses the view. Because it changes Android views, it must run on that view's UI
 * thread.
 */
package com.tencent.ads.v2.ui.view;

import android.text.TextUtils;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AppAdConfig;

class SkipTextUpdater implements Runnable {

    final CountDownView countDownView;

    final boolean isVip;
    final boolean isVipCommend;
    final boolean isCurAdTrueView;
    final boolean isVideoApp;
    final boolean shouldBeExpanded;

    SkipTextUpdater(CountDownView countDownView, boolean isVip,
                    boolean isVipCommend,
                    boolean isCurAdTrueView,
                    boolean isVideoApp,
                    boolean shouldBeExpanded) {
        this.countDownView = countDownView;
        this.isVip = isVip;
        this.isVipCommend = isVipCommend;
        this.isCurAdTrueView = isCurAdTrueView;
        this.isVideoApp = isVideoApp;
        this.shouldBeExpanded = shouldBeExpanded;
    }

    @Override
    public void run() {
        // In picture-in-picture mode, the text and the expansion state stay as they are.
        if(countDownView.hasPicInPic) {
            return;
        }
        String text = null;
        boolean isExpandable = false;
        // The first matching case wins, in this order: the VIP branches, then TrueView, then
        // non-empty app config text, then non-empty global config text, then the default for the
        // app type.
        if(isVip) {
            if(isVipCommend) {
                text = AdConfig.getInstance().getSkipAdTextPostVipCommend();
                if(TextUtils.isEmpty(text)) {
                    text = "关闭推荐";
                }
            } else {
                text = "VIP点击关闭广告";
                isExpandable = true;
            }
        } else {
            if(isCurAdTrueView) {
                int time = AdConfig.getInstance().getTrueViewSkipPos();
                // A skip position of 5 gives a message saying the ad can be closed after 5
                // seconds. Zero or a negative value falls back to the plain close text.
                if (time > 0) {
                    text = String.format("你可在%d秒后关闭广告", time);
                } else {
                    text = "关闭广告";
                }
            } else if(!TextUtils.isEmpty(AppAdConfig.getInstance().getSkipAdText())) {
                text = AppAdConfig.getInstance().getSkipAdText();
                isExpandable = true;
            } else if(!TextUtils.isEmpty(AdConfig.getInstance().getSkipAdText())) {
                text = AdConfig.getInstance().getSkipAdText();
                isExpandable = true;
            } else {
                if(isVideoApp) {
                    text = countDownView.vipSkipText();
                    isExpandable = true;
                } else {
                    text = "跳过广告";
                }
            }
        }
        countDownView.skipTextViewTip.setText(text);
        // Expandable styling needs both wording that allows it and a caller asking for expansion,
        // so the TrueView and recommendation texts never get it.
        isExpandable = isExpandable & shouldBeExpanded;
        countDownView.setSkipTextStyle(isExpandable);

        // Expansion follows only the caller's flag, even when the chosen wording is not
        // expandable.
        if(shouldBeExpanded) {
            countDownView.expand();
        } else {
            countDownView.collapse();
        }
    }
}
