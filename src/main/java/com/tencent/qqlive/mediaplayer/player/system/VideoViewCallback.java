package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

class VideoViewCallback implements IVideoViewBase.IVideoViewCallBack {
    final SystemMediaPlayer player;

    VideoViewCallback(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void onSurfaceCreated(Object obj) {
        QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.player.mIsNeedStartWhenSurfaceCreated + ", needupdateview: " + this.player.mIsNeedUpdateViewSurfaceCreated);
        // At most one pending action runs per surface creation, in the order open, start, update
        // view. Each flag is cleared before posting, so a repeated surface event does not repeat
        // the action.
        if (this.player.mIsNeedOpenSurfaceCreated) {
            this.player.mIsNeedOpenSurfaceCreated = false;
            // The action is posted with a delay of 50 rather than run inside the surface callback.
            ThreadUtil.postDelayRunnableOnMainThread(new DeferredOpenRunnable(this), 50);
        } else if (this.player.mIsNeedStartWhenSurfaceCreated) {
            this.player.mIsNeedStartWhenSurfaceCreated = false;
            ThreadUtil.postDelayRunnableOnMainThread(new DeferredStartRunnable(this), 50);
        } else if (this.player.mIsNeedUpdateViewSurfaceCreated) {
            this.player.mIsNeedUpdateViewSurfaceCreated = false;
            ThreadUtil.postDelayRunnableOnMainThread(new UpdateVideoViewRunnable(this), 50);
        }
    }

    /**
     * Surface destruction, surface changes and size reports are ignored.
     */
    public void onSurfaceDestory(Object obj) {
    }

    public void onSurfaceChanged(Object obj) {
    }

    public void onVideoViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
    }
}
