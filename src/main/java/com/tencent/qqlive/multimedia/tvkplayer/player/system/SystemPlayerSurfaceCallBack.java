package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;

class SystemPlayerSurfaceCallBack implements ITVKRenderSurface.IVideoSurfaceCallBack {
    final TVKSystemMediaPlayer this$0;

    SystemPlayerSurfaceCallBack(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    /**
     * Handles at most one pending action per surface creation, in priority order: open, then
     * start, then view update. Each flag is cleared before posting, so a later creation will not
     * repeat it. With no handler, the action is dropped.
     */
    public void onSurfaceCreated(Object surface) {
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.this$0.mIsNeedStartWhenSurfaceCreated + ", needupdateview: " + this.this$0.mIsNeedUpdateViewSurfaceCreated);
        if (this.this$0.mIsNeedOpenSurfaceCreated) {
            this.this$0.mIsNeedOpenSurfaceCreated = false;
            if (this.this$0.mPlayerEventHandler != null) {
                this.this$0.mPlayerEventHandler.sendEmptyMessageDelayed(8, 50);
            }
        } else if (this.this$0.mIsNeedStartWhenSurfaceCreated) {
            this.this$0.mIsNeedStartWhenSurfaceCreated = false;
            if (this.this$0.mPlayerEventHandler != null) {
                this.this$0.mPlayerEventHandler.postDelayed(new SurfaceCreatedStartRunnable(this), 50);
            }
        } else if (this.this$0.mIsNeedUpdateViewSurfaceCreated) {
            this.this$0.mIsNeedUpdateViewSurfaceCreated = false;
            if (this.this$0.mPlayerEventHandler != null) {
                this.this$0.mPlayerEventHandler.postDelayed(new SurfaceCreatedViewUpdateRunnable(this), 50);
            }
        }
    }

    /**
     * Surface changes and destruction are ignored here.
     */
    public void onSurfaceChanged(Object surface) {
    }

    public void onSurfaceDestroy(Object surface) {
    }
}
