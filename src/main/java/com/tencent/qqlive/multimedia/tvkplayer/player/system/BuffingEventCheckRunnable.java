package com.tencent.qqlive.multimedia.tvkplayer.player.system;

class BuffingEventCheckRunnable implements Runnable {
    final TVKSystemMediaPlayer this$0;

    BuffingEventCheckRunnable(TVKSystemMediaPlayer player) {
        this.this$0 = player;
    }

    /**
     * Only delegates to checkBuffingEvent; posting this Runnable schedules that check.
     */
    public void run() {
        this.this$0.checkBuffingEvent();
    }
}
