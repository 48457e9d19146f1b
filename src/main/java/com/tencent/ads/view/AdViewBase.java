package com.tencent.ads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.SLog;
import com.tencent.ads.common.ServiceManager;
import com.tencent.ads.common.dataservice.lives.AsyncInjector;
import com.tencent.ads.common.dataservice.lives.LivesRequest;
import com.tencent.ads.common.dataservice.lives.LivesRequestHandler;
import com.tencent.ads.common.dataservice.lives.LivesResponse;
import com.tencent.ads.common.dataservice.lives.impl.BasicLivesRequest;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.service.AdException;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdResponseCreator;
import com.tencent.ads.utility.LivesUtils;

/**
 * Base of the ad views: sends the lview request of an AdRequest to the ad service and hands the
 * answer back on the main thread, as a response (handlerAdResponse) or an error (fireFailedEvent).
 */
public abstract class AdViewBase extends FrameLayout {
    private static final String TAG = "AdViewBase";

    /** Set once the request has an answer (or was served from a preload or offline store). */
    protected boolean isAdLoadingFinished;

    private BasicLivesRequest mLivesRequest;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AdViewBase(Context context) {
        super(context);
    }

    protected void requestAd(final AdRequest adRequest) {
        SLog.d(TAG, "requestAd: " + adRequest);
        final BasicLivesRequest request = new BasicLivesRequest(adRequest.getAdType());
        request.setParams(AdPing.getLViewMap(adRequest, false));
        request.setMonitor(adRequest.getAdMonitor());
        request.setRequestId(adRequest.getRequestId());
        request.setLoadByJce(LivesUtils.checkAdLoadByJce(adRequest.getAdType()));
        request.setAsyncInjector(new AsyncInjector() {
            @Override
            public ErrorCode fetchFodder(VideoInfo videoInfo) {
                return null;
            }

            @Override
            public Object convertResponse(LivesRequest livesRequest, VideoInfo videoInfo) {
                try {
                    return new AdResponseCreator(adRequest).create(livesRequest, videoInfo);
                } catch (AdException e) {
                    return e.getErrorCode();
                }
            }
        });
        mLivesRequest = request;
        ServiceManager.getLivesLviewService().exec(request, new LivesRequestHandler() {
            @Override
            public void onRequestStart(LivesRequest livesRequest) {
                adRequest.setLviewRequested(true);
            }

            @Override
            public void onRequestFinish(LivesRequest livesRequest, final LivesResponse response) {
                deliver(livesRequest, response.convertResponse());
            }

            @Override
            public void onRequestFailed(LivesRequest livesRequest, LivesResponse response) {
                ErrorCode error = response == null ? null : response.error();
                deliver(livesRequest, error != null ? error : new ErrorCode(500, "ad request failed."));
            }
        });
    }

    private void deliver(final LivesRequest livesRequest, final Object result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (livesRequest != mLivesRequest) {
                    return; // canceled, or a newer request replaced it
                }
                mLivesRequest = null;
                isAdLoadingFinished = true;
                if (result instanceof AdResponse) {
                    handlerAdResponse((AdResponse) result);
                } else {
                    fireFailedEvent(result instanceof ErrorCode ? (ErrorCode) result
                            : new ErrorCode(505, "Something happened wrong internally."));
                }
            }
        });
    }

    /** Drops the request in flight: its answer, when it comes, is not handed on. */
    protected void cancelRequestAd() {
        BasicLivesRequest request = mLivesRequest;
        mLivesRequest = null;
        if (request != null) {
            request.cancel();
        }
    }

    public void handlerAdResponse(AdResponse adResponse) {
        SLog.d(TAG, "handlerAdResponse: " + adResponse);
    }

    public void fireFailedEvent(ErrorCode errorCode) {
        SLog.d(TAG, "fireFailedEvent: " + errorCode);
        isAdLoadingFinished = true;
    }
}
