package com.tencent.ads.view.linkage;

import android.content.Context;
import android.widget.FrameLayout;

/** A view linked to an ad: shown by the player when the ad hands over to it (onSwitchAd). */
public class LinkageView extends FrameLayout {
    public LinkageView(Context context) {
        super(context);
    }
}
