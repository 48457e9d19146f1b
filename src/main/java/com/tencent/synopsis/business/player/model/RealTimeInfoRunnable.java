/*
 * Task that tells a PlayerInfo's player, on a worker thread, to turn its real-time info display on
 * or off.
 */
package com.tencent.synopsis.business.player.model;

// 在线程中切换播放器统计信息的显示
final class RealTimeInfoRunnable implements Runnable {

    private final PlayerInfo playerInfo;
    private final boolean realTimeEnabled;

    private RealTimeInfoRunnable(PlayerInfo playerInfo, boolean realTimeEnabled) {
        this.playerInfo = playerInfo;
        this.realTimeEnabled = realTimeEnabled;
    }

    public static Runnable create(PlayerInfo playerInfo, boolean realTimeEnabled) {
        return new RealTimeInfoRunnable(playerInfo, realTimeEnabled);
    }

    @Override
    public void run() {
        // mediaPlayer is read when the task runs, not when it is created; the second argument is 0
        // to enable and 1 to disable.
        playerInfo.mediaPlayer.onRealTimeInfoChange(1, realTimeEnabled ? 0 : 1);
    }
}
