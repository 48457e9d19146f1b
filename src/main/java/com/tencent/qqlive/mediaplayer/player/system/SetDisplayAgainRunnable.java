/*
 * Runnable that hands the view's current render object to the underlying media player again
 * through setDisplay. It does this only when the view exists and its render object is a
 * SurfaceHolder, and any exception is logged rather than thrown.
 */
package com.tencent.qqlive.mediaplayer.player.system;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class SetDisplayAgainRunnable implements Runnable {
    final SystemMediaPlayer player;

    SetDisplayAgainRunnable(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    public void run() {
        if (this.player.mViewBase != null) {
            try {
                Object renderObject = this.player.mViewBase.getRenderObject();
                // Other render object types are skipped, because only a SurfaceHolder can be
                // passed to setDisplay.
                if (renderObject != null && (renderObject instanceof SurfaceHolder)) {
                    QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "Konka setDisplay again");
                    this.player.mMediaPlayer.setDisplay((SurfaceHolder) renderObject);
                    // The check comes after setDisplay and only logs, so an invalid or missing
                    // surface stays attached.
                    if (((SurfaceHolder) renderObject).getSurface() == null || !((SurfaceHolder) renderObject).getSurface().isValid()) {
                        QLogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "getSurfaceHolder is invalid");
                    }
                }
            } catch (Exception e) {
                QLogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "setDisplay:" + e.toString());
            }
        }
    }
}
