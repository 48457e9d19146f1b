package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Buffer events are posted to the work thread. mVodBuffering is set at once on the calling thread,
 * except for second buffer start, which sets it in the posted task.
 */
class TVKMediaPlayerManager$28 implements TVKSecondBufferCheck.SecondBufferMsgLis {
    final TVKMediaPlayerManager manager;

    TVKMediaPlayerManager$28(TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    public void secondBufferStart(long j, long j2) {
        // The arguments swap order here: j becomes startTime and j2 becomes currentPosition.
        this.manager.mWorkThreadHandler.post(new SecondBufferStartRunnable(this, j2, j));
    }

    public void secondBufferStop(long j) {
        this.manager.mWorkThreadHandler.post(new SecondBufferStopRunnable(this));
        TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, second buffer stop.");
        this.manager.mVodBuffering = false;
    }

    public void seekBufferStart(long j) {
        this.manager.mWorkThreadHandler.post(new SeekBufferStartRunnable(this));
        TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, seek buffer start.");
        this.manager.mVodBuffering = true;
    }

    public void seekBufferStop(long j) {
        this.manager.mWorkThreadHandler.post(new SeekBufferStopRunnable(this));
        TVKLogUtil.i(this.manager.TAG, "secondbuffercheck, seek buffer stop.");
        this.manager.mVodBuffering = false;
    }

    /**
     * Returns 0 when there is no player or the player throws.
     */
    public long getCurrentPos() {
        long j = 0;
        try {
            if (this.manager.mMediaPlayer != null) {
                j = this.manager.mMediaPlayer.getCurrentPositionMs();
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return j;
    }

    /**
     * Returns 0 when there is no player or the player throws.
     */
    public long getDuration() {
        long j = 0;
        try {
            if (this.manager.mMediaPlayer != null) {
                j = this.manager.mMediaPlayer.getDurationMs();
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.manager.TAG, e);
        }
        return j;
    }
}
