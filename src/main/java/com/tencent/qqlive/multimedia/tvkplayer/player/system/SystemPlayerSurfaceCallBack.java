/*
 * Reacts to a render surface becoming available by running at most one pending action, chosen from
 * three flags in priority order: reopen via message 8, start playback, or update the render
 * surface. Each action is delayed 50 ms on the player's event handler. Its flag is cleared first,
 * so a later surface creation does not repeat it. Surface changes and destruction are ignored.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.system;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKRenderSurface;

class SystemPlayerSurfaceCallBack implements ITVKRenderSurface.IVideoSurfaceCallBack {
    final TVKSystemMediaPlayer player;

    SystemPlayerSurfaceCallBack(TVKSystemMediaPlayer player) {
        this.player = player;
    }

    public void onSurfaceCreated(Object surface) {
        TVKLogUtil.i("MediaPlayerMgr[TVKSystemMediaPlayer.java]", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.player.mIsNeedStartWhenSurfaceCreated + ", needupdateview: " + this.player.mIsNeedUpdateViewSurfaceCreated);
        // Only the first flag that is set is consumed. For example, with both the open and start
        // flags set, only the open runs, and the start flag stays set for the next creation.
        if (this.player.mIsNeedOpenSurfaceCreated) {
            this.player.mIsNeedOpenSurfaceCreated = false;
            if (this.player.mPlayerEventHandler != null) {
                this.player.mPlayerEventHandler.sendEmptyMessageDelayed(8, 50);
            }
        } else if (this.player.mIsNeedStartWhenSurfaceCreated) {
            this.player.mIsNeedStartWhenSurfaceCreated = false;
            if (this.player.mPlayerEventHandler != null) {
                this.player.mPlayerEventHandler.postDelayed(new SurfaceCreatedStartRunnable(this), 50);
            }
        } else if (this.player.mIsNeedUpdateViewSurfaceCreated) {
            this.player.mIsNeedUpdateViewSurfaceCreated = false;
            if (this.player.mPlayerEventHandler != null) {
                this.player.mPlayerEventHandler.postDelayed(new SurfaceCreatedViewUpdateRunnable(this), 50);
            }
        }
    }

    public void onSurfaceChanged(Object surface) {
    }

    public void onSurfaceDestroy(Object surface) {
    }
}
