/*
 * Reacts to render surface creation by applying work the adapter deferred until a surface existed:
 * reattaching the surface to the native player and starting playback. Two adapter flags record
 * that pending work, and this callback clears them as it acts; destroy and change events are
 * ignored.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;

class TVKRenderSurfaceCallback implements ITVKRenderSurface.IVideoSurfaceCallBack {
    private final TVKPlayerAdapter adapter;

    TVKRenderSurfaceCallback(TVKPlayerAdapter playerAdapter) {
        adapter = playerAdapter;
    }

    @Override
    public void onSurfaceCreated(Object object) {
        TVKLogUtil.i(adapter.TAG,
                "onSurfaceCreated, mIsNeedStart: " + adapter.mIsNeedStartWhenSurfaceCreated
                        + ", isNeedUpdateView: " + adapter.mIsNeedUpdateViewSurfaceCreated);
        if (adapter.mIsNeedStartWhenSurfaceCreated) {
            // The surface is attached before start_inner so playback begins on the new surface;
            // without a native player the update flag stays set.
            if (adapter.mIsNeedUpdateViewSurfaceCreated && adapter.mNativePlayer != null) {
                adapter.mIsNeedUpdateViewSurfaceCreated = false;
                adapter.updateSurface(adapter.mRenderSurface);
            }
            // The start flag is cleared before starting, so a second surface creation does not
            // start playback again even if start_inner throws.
            adapter.mIsNeedStartWhenSurfaceCreated = false;
            try {
                adapter.start_inner();
            } catch (Exception e) {
                // Start failures are logged as warnings and not rethrown to the surface owner.
                TVKLogUtil.w(adapter.TAG, e.toString());
            }
        } else if (adapter.mIsNeedUpdateViewSurfaceCreated) {
            // Here the flag is cleared even when no native player exists, so that update is
            // dropped.
            adapter.mIsNeedUpdateViewSurfaceCreated = false;
            if (adapter.mNativePlayer != null) {
                adapter.updateSurface(adapter.mRenderSurface);
            }
        }
    }

    @Override
    public void onSurfaceDestroy(Object object) {

    }

    @Override
    public void onSurfaceChanged(Object object) {

    }
}
