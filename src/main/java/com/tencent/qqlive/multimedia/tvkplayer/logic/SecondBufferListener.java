/*
 * Receives buffering notices from the second-buffer check and posts one runnable per notice to the
 * manager's work-thread handler, where the report events are pushed. It also maintains the
 * manager's mVodBuffering flag. Stop and seek-stop clear it at once on the calling thread, and
 * seek-start sets it there too. Second-buffer start sets it only later, inside its posted
 * runnable. Position and duration are read from the media player in milliseconds, and are 0 when
 * there is no player or the call throws.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class SecondBufferListener implements TVKSecondBufferCheck.SecondBufferMsgLis {
    final TVKMediaPlayerManager manager;

    SecondBufferListener(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void secondBufferStart(long nowMillsec, long pos) {
        // Note the order: pos goes first, as currentPosition, then nowMillsec, as startTime.
        this.manager.mWorkThreadHandler.post(new SecondBufferStartRunnable(this, pos, nowMillsec));
    }

    public void secondBufferStop(long pos) {
        this.manager.mWorkThreadHandler.post(new SecondBufferStopRunnable(this));
        // The flag is cleared right after posting, on the calling thread, which can be before the
        // posted event runs.
        TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, second buffer stop.");
        this.manager.mVodBuffering = false;
    }

    public void seekBufferStart(long pos) {
        this.manager.mWorkThreadHandler.post(new SeekBufferStartRunnable(this));
        TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, seek buffer start.");
        this.manager.mVodBuffering = true;
    }

    public void seekBufferStop(long pos) {
        this.manager.mWorkThreadHandler.post(new SeekBufferStopRunnable(this));
        TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, seek buffer stop.");
        this.manager.mVodBuffering = false;
    }

    public long getCurrentPos() {
        long position = 0;
        try {
            if (this.manager.mMediaPlayer != null) {
                position = this.manager.mMediaPlayer.getCurrentPositionMs();
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return position;
    }

    public long getDuration() {
        long duration = 0;
        try {
            if (this.manager.mMediaPlayer != null) {
                duration = this.manager.mMediaPlayer.getDurationMs();
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return duration;
    }
}
