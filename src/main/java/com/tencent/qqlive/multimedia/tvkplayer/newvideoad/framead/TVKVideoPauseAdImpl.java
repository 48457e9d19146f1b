/*
 * Pause-ad variant that tags callbacks VIDEO_AD_TYPE_PAUSE. It uses mIsNeedPlayPauseAd to decide
 * whether an ad that arrives is still wanted. loadPauseAd sets the flag, and player events clear
 * it on play, resume or stop and set it on pause. As a result, an ad that arrives after playback
 * restarts is closed and reported complete instead of shown. It keeps the display view given at
 * construction and does not pass landing-view closes on.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdView;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;

/**
 * 此类包括暂停广告
 */
public class TVKVideoPauseAdImpl extends TVKFrameAdBase {
    private static final String TAG = "MediaPlayerMgr[TVKVideoPauseAdImpl.java]";

    //暂停广告收到后是否需要展示，随播放器状态更新
    private boolean mIsNeedPlayPauseAd;

    public TVKVideoPauseAdImpl( Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        mAdType = ITVKAdMgr.AdType.VIDEO_AD_TYPE_PAUSE;
        mIsNeedPlayPauseAd = false;
    }

    /**
     * Ignores view updates, so mDispView stays as the view given to the constructor.
     */
    @Override
    public void updatePlayerView( ITVKVideoViewBase videoViewBase) {
        // do nothing
    }

    /**
     * Overrides the base so the listener is not told when the landing view closes.
     */
    @Override
    public void onLandingViewClosed() {
        // do nothing
    }

    @Override
    public void loadPauseAd(TVKPlayerVideoInfo playerInfo, String defn, TVKUserInfo userInfo) {
        super.loadPauseAd(playerInfo, defn, userInfo);
        // The flag is set after the base call, so it is true even when the base returned early on
        // null parameters.
        mIsNeedPlayPauseAd = true;
    }

    @Override
    public void onReceiveAd( AdVideoItem[] ivb_ad, int nTotalTime) {
        TVKLogUtil.i(TAG, "onReceiveAd, pausetype ad");
        // An ad that is no longer wanted is closed and reported as complete, and onReceivedAd is
        // never sent.
        if (!mIsNeedPlayPauseAd) {
            TVKLogUtil.e(TAG, "onReceiveAd, pausetype ad need not play");
            if (mAdView != null){
                mAdView.close();
            }
            if (mFrameAdListener != null) {
                mFrameAdListener.onAdCompletion(mAdType);
            }
        } else {
            // Unlike the base, mAdView is not checked for null on this branch.
            if (mDispView != null) {
                mAdView.attachTo(mDispView);
            }
            if (mFrameAdListener != null) {
                mFrameAdListener.onReceivedAd(mAdType, null);
            }
        }
    }

    @Override
    public void onReturnClicked() {
        TVKLogUtil.i(TAG, "onReturnClicked, ");
        // A user return closes the view with USER_RETURN, then the listener gets onCloseAd
        // followed by onAdCompletion.
        if (mAdView != null) {
            mAdView.close();
            mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
        } else {
            TVKLogUtil.i(TAG, "mAdView is null");
        }

        if (mFrameAdListener != null) {
            mFrameAdListener.onCloseAd(mAdType);
            mFrameAdListener.onAdCompletion(mAdType);
        }
    }

    @Override
    public void onEvent(
            int eventId,
            int param1,
            int param2,
            String param3,
            Object msg
    ) {
        // Without an AdView, the flag is not updated either.
        if (mAdView == null) {
            TVKLogUtil.e(TAG, "onPlayerStateChange, adview is null");
            return;
        }

        // Start play, resume and the stop-type ids clear the flag, and pause sets it; any other id
        // leaves it as it was.
        switch (eventId) {
            case 103: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Play");
                mIsNeedPlayPauseAd = false;
                break;
            }
            case 105: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Resume");
                mIsNeedPlayPauseAd = false;
                break;
            }
            case 104: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Pause");
                mIsNeedPlayPauseAd = true;
                break;
            }

            case 107:
            case 108:
            case 113: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, stop, state: " + eventId);
                mIsNeedPlayPauseAd = false;
                break;
            }

            default: {
                break;
            }
        }
    }
}
