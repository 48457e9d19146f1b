package com.tencent.qqlive.mediaplayer.player.system;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

class SystemMediaPlayer$7 implements IVideoViewBase.IVideoViewCallBack {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$7(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void onSurfaceCreated(Object obj) {
        QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.this$0.mIsNeedStartWhenSurfaceCreated + ", needupdateview: " + this.this$0.mIsNeedUpdateViewSurfaceCreated);
        // At most one pending action runs per surface creation, in the order open, start, update
        // view. Each flag is cleared before posting, so a repeated surface event does not repeat
        // the action.
        if (this.this$0.mIsNeedOpenSurfaceCreated) {
            this.this$0.mIsNeedOpenSurfaceCreated = false;
            // The action is posted with a delay of 50 rather than run inside the surface callback.
            ThreadUtil.postDelayRunnableOnMainThread(new SystemMediaPlayer$7$1(this), 50);
        } else if (this.this$0.mIsNeedStartWhenSurfaceCreated) {
            this.this$0.mIsNeedStartWhenSurfaceCreated = false;
            ThreadUtil.postDelayRunnableOnMainThread(new SystemMediaPlayer$7$2(this), 50);
        } else if (this.this$0.mIsNeedUpdateViewSurfaceCreated) {
            this.this$0.mIsNeedUpdateViewSurfaceCreated = false;
            ThreadUtil.postDelayRunnableOnMainThread(new SystemMediaPlayer$7$3(this), 50);
        }
    }

    /**
     * Surface destruction, surface changes and size reports are ignored.
     */
    public void onSurfaceDestory(Object obj) {
    }

    public void onSurfaceChanged(Object obj) {
    }

    public void onVideoViewSize(int i, int i2, int i3, int i4) {
    }
}
