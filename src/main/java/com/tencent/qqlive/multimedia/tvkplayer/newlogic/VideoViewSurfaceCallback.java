package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKHashMapBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Surface callbacks from the video view. Each one pushes a report event first and leaves the
 * heavier handling to the work thread.
 */
class VideoViewSurfaceCallback implements com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase.IVideoViewCallBack {
    final TVKMediaPlayerManagerNew manager;

    VideoViewSurfaceCallback(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    public void onSurfaceCreated(Object surface)
    {
        TVKLogUtil.i(manager.TAG, "onSurfaceCreated, mMgrState:" + manager.mMgrState + ", mAdState:" + manager.mPreAdState + ", MidAdState: " + manager.mMidAdState + ", mPostRollAdState:" + manager.mPostRollAdState);
        // The position is divided by 1000 with truncation, so 65432 becomes 65, while the
        // wall-clock time is kept unchanged.
        manager.pushEvent(901, 0, 0, "", new TVKHashMapBuilder<String,Object>().put("returnforeptime", (manager.getCurrentPosition() / 1000L)).put("returnforeoptime", System.currentTimeMillis()).readOnly());
        // Rebinding the player and each ad to the new surface depends on config. Any error is only
        // logged, so the work-thread post below still happens.
        if (TVKMediaPlayerConfig.PlayerConfig.set_display_mul_times_surfaceCreate.getValue().booleanValue()) {
            try {
                manager.mMediaPlayer.updateRenderSurface(manager.mVideoView);
                if (manager.mVideoPreAdBase != null) {
                    manager.mVideoPreAdBase.setDisplay(surface);
                }

                if (manager.mMidAdBase != null) {
                    manager.mMidAdBase.setDisplay(surface);
                }

                if (manager.mPostRollAdBase != null) {
                    manager.mPostRollAdBase.setDisplay(surface);
                }

            } catch (Throwable Te) {
                TVKLogUtil.w(manager.TAG, "onSurfaceCreated : " + Te.toString());
            }

        }

        // Without a work handler the created handling is skipped, but the report event has already
        // been pushed.
        if (manager.mWorkThreadHandler != null) {
            manager.mWorkThreadHandler.post(new SurfaceCreatedRunnable(this));
        }

    }

    public void onSurfaceDestroy(Object surface)
    {
        manager.pushEvent(900, 0, 0, "", new TVKHashMapBuilder<String,Object>().put("enterbackptime", (manager.getCurrentPosition() / 1000L)).put("enterbackoptime", System.currentTimeMillis()).readOnly());
        // In states 100001 and 100012 the destroy handling is skipped, yet the report event above
        // is still pushed.
        if ((manager.mMgrState != 100001) && (manager.mMgrState != 100012) ) {
            TVKLogUtil.i(manager.TAG, "OnSurfaceDestroy, State: " + manager.mMgrState + ", mAdState: " + manager.mPreAdState + ", midAdState: " + manager.mMidAdState + ", postrollAdState: " + manager.mPostRollAdState);
            if (manager.mWorkThreadHandler != null) {
                manager.mWorkThreadHandler.post(new SurfaceDestroyRunnable(this));
            }
            return;
        }
        TVKLogUtil.i(manager.TAG, "OnSurfaceDestroy, return,state error: " + manager.mMgrState);
    }

    public void onSurfaceChanged(Object surface)
    {
        if ((manager.mMgrState != 100001) && (manager.mMgrState != 100012) ) {
            try {
                // only forward the size change while no ad is playing
                if ((manager.mVideoView != null) && ((manager.mPreAdState == 200006) || (manager.mPreAdState == 200001)) && ((manager.mMidAdState == 200006) || (manager.mMidAdState == 200001)) && ((manager.mPostRollAdState == 200006) || (manager.mPostRollAdState == 200001))) {
                    // Event 3000 carries the stored video width and height, not the size of the
                    // surface.
                    manager.pushEvent(3000, manager.mVideoWidth, manager.mVideoHeight, "", manager.mVideoView);
                }

            } catch (Exception e) {
                TVKLogUtil.e(manager.TAG, e);
            }
            return;
        }
        TVKLogUtil.i(manager.TAG, "onSurfaceChanged, return,state error: " + manager.mMgrState);
    }
}
