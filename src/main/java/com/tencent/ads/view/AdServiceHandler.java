package com.tencent.ads.view;

import android.content.Context;
import android.view.View;

/** Services the app hands to the ad view, such as the loading animation of a rich media ad. */
public interface AdServiceHandler extends com.tencent.adcore.view.AdCoreServiceHandler {
    LoadingService generateAdLoadingService();

    interface LoadingService {
        View getLoadingView(Context context);
        void startLoading();
        void stopLoading();
    }
}
