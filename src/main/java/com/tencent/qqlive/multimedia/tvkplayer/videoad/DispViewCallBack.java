/*
 * Surface lifecycle callback for the mid-ad display view. It forwards surface creation to the
 * outer ad object and logs any failure. On destruction it marks that playback must continue, then
 * branches on whether the ad URL was already fetched.
 */
package com.tencent.qqlive.multimedia.tvkplayer.videoad;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

class DispViewCallBack
    implements ITVKVideoViewBase.IVideoViewCallBack
{
    DispViewCallBack(TVKVideoMidAdImpl midAdImpl)
    {
        outer = midAdImpl;
    }

    public void onSurfaceChanged(Object surfaceOrHolder)
    {
    }

    public void onSurfaceCreated(Object surfaceOrHolder)
    {
        try
        {
            // Failures while setting up on a new surface are logged.
            outer.dealOnSurfaceCreate();
        }
        catch(Exception exception)
        {
            TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
        }
    }

    public void onSurfaceDestroy(Object surfaceOrHolder)
    {
        TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", "OnSurfaceDestory");
        // Set on every destroy, whether or not the ad URL is ready.
        outer.mIsNeedContinuePlay = true;
        if(!outer.mIsGetUrlOk)
        {
            // With no URL yet, only a later fetch is flagged and no player is touched.
            outer.mIsNeedGetAdUrl = true;
        } else
        {
            try
            {
                if(outer.mAdCountdownView != null)
                    outer.mAdCountdownView.close();
                // The position is saved only in the playing state, so after a pause the earlier
                // saved value is kept.
                if(outer.mAdState == TVKVideoMidAdImpl.AdState.AD_STATE_PLAYING)
                    outer.mLastPlayPosition = outer.mMediaPlayer.getCurrentPositionMs();
                TVKLogUtil.i("MediaPlayerMgr[TVKVideoMidAdImpl.java]", (new StringBuilder()).append("CloseAdVideoBySurfaceDestroy\uFF0C mLastPlayPosition: ").append(outer.mLastPlayPosition).toString());
                if(outer.mMediaPlayer != null)
                {
                    // The player is paused, stopped asynchronously and its reference dropped.
                    outer.pauseAd();
                    outer.mMediaPlayer.stopAsync();
                    outer.mMediaPlayer = null;
                }
            }
            catch(Exception exception)
            {
                TVKLogUtil.e("MediaPlayerMgr[TVKVideoMidAdImpl.java]", exception);
            }
        }
    }

    final TVKVideoMidAdImpl outer;
}
