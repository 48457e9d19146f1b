package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

/**
 * Buffer events are posted to the work thread. mVodBuffering is set at once on the calling thread,
 * except for second buffer start, which sets it in the posted task.
 */
class TVKMediaPlayerManager$28 implements TVKSecondBufferCheck.SecondBufferMsgLis {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$28(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    public void secondBufferStart(long j, long j2) {
        // The arguments swap order here: j becomes startTime and j2 becomes currentPosition.
        this.this$0.mWorkThreadHandler.post(new SecondBufferStartRunnable(this, j2, j));
    }

    public void secondBufferStop(long j) {
        this.this$0.mWorkThreadHandler.post(new SecondBufferStopRunnable(this));
        TVKLogUtil.i(this.this$0.TAG, "secondbuffercheck, second buffer stop.");
        this.this$0.mVodBuffering = false;
    }

    public void seekBufferStart(long j) {
        this.this$0.mWorkThreadHandler.post(new SeekBufferStartRunnable(this));
        TVKLogUtil.i(this.this$0.TAG, "secondbuffercheck, seek buffer start.");
        this.this$0.mVodBuffering = true;
    }

    public void seekBufferStop(long j) {
        this.this$0.mWorkThreadHandler.post(new SeekBufferStopRunnable(this));
        TVKLogUtil.i(this.this$0.TAG, "secondbuffercheck, seek buffer stop.");
        this.this$0.mVodBuffering = false;
    }

    /**
     * Returns 0 when there is no player or the player throws.
     */
    public long getCurrentPos() {
        long j = 0;
        try {
            if (this.this$0.mMediaPlayer != null) {
                j = this.this$0.mMediaPlayer.getCurrentPositionMs();
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
        return j;
    }

    /**
     * Returns 0 when there is no player or the player throws.
     */
    public long getDuration() {
        long j = 0;
        try {
            if (this.this$0.mMediaPlayer != null) {
                j = this.this$0.mMediaPlayer.getDurationMs();
            }
        } catch (Exception e) {
            TVKLogUtil.e(this.this$0.TAG, e);
        }
        return j;
    }
}
