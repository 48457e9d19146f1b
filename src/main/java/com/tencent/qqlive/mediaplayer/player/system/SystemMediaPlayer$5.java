package com.tencent.qqlive.mediaplayer.player.system;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

class SystemMediaPlayer$5 implements Runnable {
    final SystemMediaPlayer this$0;

    SystemMediaPlayer$5(SystemMediaPlayer systemMediaPlayer) {
        this.this$0 = systemMediaPlayer;
    }

    public void run() {
        if (this.this$0.mViewBase != null) {
            try {
                Object renderObject = this.this$0.mViewBase.getRenderObject();
                // Only a SurfaceHolder render object is re-attached as the display; any other
                // render type is left alone.
                if (renderObject != null && (renderObject instanceof SurfaceHolder)) {
                    QLogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "Konka setDisplay again");
                    this.this$0.mMediaPlayer.setDisplay((SurfaceHolder) renderObject);
                    // A missing or invalid surface is only logged, after setDisplay has already
                    // been called.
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
