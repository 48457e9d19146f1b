/*
 * Periodic tick for the player manager. The position is read once and that same value goes to the
 * timing task and to the position save. A failure in any step is logged and skips the later steps.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class TimingTaskRunnable implements Runnable {

    final TVKMediaPlayerManager manager;

    TimingTaskRunnable(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long curPostion = manager.getCurrentPosition();
        try {
            manager.timingTask(curPostion);
            manager.checkNetworkSpeed();
            manager.playTimeCalu();
            manager.playPosSave(curPostion);
        } catch (Exception e) {
            TVKLogUtil.e(manager.TAG, e);
        }
    }
}
