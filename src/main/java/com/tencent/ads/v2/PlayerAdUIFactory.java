package com.tencent.ads.v2;

import android.content.Context;

import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.ads.v2.ui.PlayerAdUIBase;
import com.tencent.ads.v2.ui.qqlive.QQLiveAdUI;

/** Makes the ad controls of the hosting app; every app uses the video app's controls. */
public class PlayerAdUIFactory {

    public static PlayerAdUIBase createUI(AdCoreSetting.APP app, Context context) {
        if (context == null) {
            return null;
        }
        return new QQLiveAdUI(context);
    }
}
