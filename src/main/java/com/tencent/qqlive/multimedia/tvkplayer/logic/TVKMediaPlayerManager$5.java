package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

/**
 * The manager's view callback: surface creation and destruction are handled on the work thread
 * (handleSurfaceCreated, handleSurfaceDestroy), or at once while the manager has no work thread.
 */
class TVKMediaPlayerManager$5 implements ITVKVideoViewBase.IVideoViewCallBack {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$5(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    private void runOnWorkThread(Runnable task) {
        if (this.this$0.mWorkThreadHandler != null) {
            this.this$0.mWorkThreadHandler.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public void onSurfaceCreated(Object surface) {
        TVKLogUtil.i(this.this$0.TAG, "onSurfaceCreated");
        runOnWorkThread(new SurfaceCreatedRunnable(this));
    }

    @Override
    public void onSurfaceChanged(Object surface) {
        TVKLogUtil.i(this.this$0.TAG, "onSurfaceChanged");
    }

    @Override
    public void onSurfaceDestroy(Object surface) {
        TVKLogUtil.i(this.this$0.TAG, "onSurfaceDestroy");
        runOnWorkThread(new SurfaceDestroyRunnable(this));
    }
}
