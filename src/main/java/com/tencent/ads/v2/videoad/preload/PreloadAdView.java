package com.tencent.ads.v2.videoad.preload;

import android.content.Context;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.data.LoadAdItem;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdViewBase;
import com.tencent.ads.view.ErrorCode;

/**
 * Loads the ad of the next video ahead of time. The answer (response or error) is kept in AdStore,
 * where the ad view of that video takes it instead of asking the service again.
 */
public class PreloadAdView extends AdViewBase {
    private static final String TAG = "PreloadAdView";
    private AdListener mAdListener;
    private LoadAdItem mLoadAdItem;

    public PreloadAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        SLog.d(TAG, "preload: " + adRequest);
        if (adRequest == null) {
            return;
        }
        mLoadAdItem = new LoadAdItem(adRequest);
        AdStore.getInstance().putPreLoadAd(adRequest, mLoadAdItem);
        requestAd(adRequest);
    }

    @Override
    public void handlerAdResponse(AdResponse adResponse) {
        super.handlerAdResponse(adResponse);
        if (mLoadAdItem != null) {
            mLoadAdItem.setAdResponse(adResponse);
        }
    }

    @Override
    public void fireFailedEvent(ErrorCode errorCode) {
        super.fireFailedEvent(errorCode);
        if (mLoadAdItem != null) {
            mLoadAdItem.setErrorCode(errorCode);
        }
    }
}
