package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

/**
 * The manager's view callback: surface creation and destruction are handled on the work thread
 * (handleSurfaceCreated, handleSurfaceDestroy), or at once while the manager has no work thread.
 */
class ManagerViewCallBack implements ITVKVideoViewBase.IVideoViewCallBack {
    final TVKMediaPlayerManager manager;

    ManagerViewCallBack(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    private void runOnWorkThread(Runnable task) {
        if (this.manager.mWorkThreadHandler != null) {
            this.manager.mWorkThreadHandler.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public void onSurfaceCreated(Object surface) {
        TVKLogUtil.i(this.manager.TAG, "onSurfaceCreated");
        runOnWorkThread(new SurfaceCreatedRunnable(this));
    }

    @Override
    public void onSurfaceChanged(Object surface) {
        TVKLogUtil.i(this.manager.TAG, "onSurfaceChanged");
    }

    @Override
    public void onSurfaceDestroy(Object surface) {
        TVKLogUtil.i(this.manager.TAG, "onSurfaceDestroy");
        runOnWorkThread(new SurfaceDestroyRunnable(this));
    }
}
