package com.tencent.ads.view.linkage;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;

/** The listener of a LinkageAdView: the ad listener, and the end of the ad or its hand-over. */
public interface LinkageAdListener extends AdListener {
    void onFinishAd(int finishType);
    void onSwitchAd(int type, AdVideoItem previous, LinkageView next);
}
