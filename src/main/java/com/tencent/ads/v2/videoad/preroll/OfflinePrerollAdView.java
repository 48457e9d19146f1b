/*
 * Loads preroll ads for requests flagged as offline CPD from OfflineManager instead of the
 * inherited load, and sends all other requests down the normal path. Before using an offline
 * response it asks AdPlayController about the video's last play and fails with 120 on a true
 * result. It then copies duration, vid and cid onto the response and passes it to
 * handlerAdResponse, or fails. After each monitor ping it also passes mAdRequest to
 * OfflineManager.update.
 */
package com.tencent.ads.v2.videoad.preroll;

import android.content.Context;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.offline.OfflineManager;
import com.tencent.ads.offline.OfflineResponse;
import com.tencent.ads.service.AdPlayController;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/**
 * 支持离线CPD预加载AdView（目前是支持离线广告）
 * 
 *
 */
public class OfflinePrerollAdView extends PrerollAdView{

    
    private static final String TAG = OfflinePrerollAdView.class.getSimpleName();
    
    public OfflinePrerollAdView(Context context) {
        super(context);
    }

    @Override
    protected void loadNormalAd(final AdRequest adRequest) {
        if(adRequest.isOfflineCPD()){
            loadOfflineAd(adRequest);
        } else {
            super.loadNormalAd(adRequest);
        }
    }
    
    private void loadOfflineAd(final AdRequest adRequest) {
        SLog.d(TAG, "CPD!!! Play");
        // A true result ends the load with 120 before OfflineManager is asked, so no response is
        // attached to the request.
        boolean blockPlayAd = AdPlayController.getInstance().isLastPlayExpired(
                adRequest.getVid(), mAdConfig.getVidPlayInterval());
        if (blockPlayAd) {
            mErrorCode = new ErrorCode(120, "no ad for continued play.");
            this.fireFailedEvent(mErrorCode);
        } else {
            OfflineResponse adResponse = null;
            adResponse = OfflineManager.getAdResponse(adRequest);
            // Loading is marked finished before the response is checked, so a null or error
            // response still ends loading.
            isAdLoadingFinished = true;
            adRequest.setAdResponse(adResponse);

            ErrorCode errorCode = null;
            if (adResponse != null) {
                // These values come from mAdRequest, the view's stored request, not from the
                // adRequest argument.
                adResponse.setVideoDuration(mAdRequest.getVideoDura());
                adResponse.setVid(mAdRequest.getVid());
                adResponse.setCid(mAdRequest.getCid());
                errorCode = adResponse.getErrorCode();
            } else {
                errorCode = new ErrorCode(505, "Something happened wrong internally.");
            }

            // A non-null response that carries its own error code also fails. Only a response with
            // no error code reaches handlerAdResponse, which applies the previd replay limit in
            // PrerollAdView.
            if (adResponse == null || errorCode != null) {
                mErrorCode = errorCode;
                this.fireFailedEvent(mErrorCode);
            } else {
                handlerAdResponse(adResponse);
            }
        }
    }
    
    @Override
    protected void handleMonitorPing() {
        super.handleMonitorPing();
        // Runs after the inherited ping, so OfflineManager is updated only once PrerollAdView has
        // sent its position ping.
        OfflineManager.update(mAdRequest);
    }
}
