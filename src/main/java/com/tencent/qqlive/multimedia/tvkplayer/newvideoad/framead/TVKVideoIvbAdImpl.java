/*
 * Break-ad variant of the frame ad. It fixes mAdType to VIDEO_AD_TYPE_IVB and turns player event
 * ids into AdView player statuses, closing the ad on the stop-type events.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newvideoad.framead;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.newvideoad.ITVKAdMgr;

/**
 * 插播广告
 */
public class TVKVideoIvbAdImpl extends TVKFrameAdBase {
    private static final String TAG = "MediaPlayerMgr[TVKVideoIvbAdImpl.java]";

    public TVKVideoIvbAdImpl(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        // Set after super because the base constructor leaves mAdType unassigned; callbacks before
        // this point would carry null.
        mAdType = ITVKAdMgr.AdType.VIDEO_AD_TYPE_IVB;
    }

    @Override
    public void onEvent(
            int eventId,
            int param1,
            int param2,
            String param3,
            Object msg
    ) {
        // Without an AdView (for example after release), player events are dropped.
        if (mAdView == null) {
            TVKLogUtil.e(TAG, "onPlayerStateChange, adView is null");
            return;
        }

        // 将播放器状态转换为广告的播放器状态
        switch (eventId) {
            case 103: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Play");
                mAdView.informPlayerStatus(2);
                break;
            }
            case 104: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Pause");
                mAdView.informPlayerStatus(3);
                break;
            }
            // These three event ids all map to the same status, 4, and are logged as a resume.
            case 105:
            case 110:
            case 112: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, resume, state: " + eventId);
                mAdView.informPlayerStatus(4);
                break;
            }
            case 109: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_Start_Seek");
                mAdView.informPlayerStatus(6);
                break;
            }
            case 107:
            case 108:
            case 113: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, stop, state: " + eventId);
                // The status is reported before closeAd, so the AdView receives the stop status
                // while it is still open.
                mAdView.informPlayerStatus(5);
                closeAd();
                break;
            }
            case 111: {
                TVKLogUtil.i(TAG, "onPlayerStateChange, state: PLAYER_State_StartBuffering");
                mAdView.informPlayerStatus(1);
                break;
            }
            // Any other event id leaves the AdView unchanged.
            default: {
                break;
            }
        }
    }
}
