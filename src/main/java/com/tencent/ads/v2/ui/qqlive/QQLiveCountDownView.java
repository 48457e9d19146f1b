/*
 * Changes only the skip label shown to VIP users of the shared countdown view. All constructor
 * flags pass to the parent unchanged.
 */
package com.tencent.ads.v2.ui.qqlive;

import android.content.Context;

import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.v2.ui.view.CountDownView;

public class QQLiveCountDownView extends CountDownView {

	public QQLiveCountDownView(Context context, boolean isVip, boolean isVipCommend, boolean isCurAdTrueView, boolean isVideoApp, boolean hasAdxTag, boolean hasAppPlaybackConfig, boolean hasLoading, boolean hasLogo, boolean hasPip, boolean isHV, boolean isSoundIncon, boolean hasCountDown) {
		super(context, isVip, isVipCommend, isCurAdTrueView, isVideoApp, hasAdxTag, hasAppPlaybackConfig, hasLoading, hasLogo, hasPip, isHV, isSoundIncon, hasCountDown);
	}

    @Override
    protected String vipSkipText() {
        // When the configured app is anything other than VIDEO, the label is the fixed ad-free
        // text. For VIDEO, the parent's label is kept.
        if(AdSetting.getApp() != AdCoreSetting.APP.VIDEO)
            return "免广告";
        else
            return super.vipSkipText();
    }
}
