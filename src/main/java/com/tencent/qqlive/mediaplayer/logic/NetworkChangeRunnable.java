package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

/**
 * 主要是用于vc相关模块 网络相关信息的更新
 */
class NetworkChangeRunnable implements Runnable {
    final MediaPlayerManager outer;

    NetworkChangeRunnable(MediaPlayerManager manager) {
        this.outer = manager;
    }

    /**
     * Passes the manager's context to VcSystemInfo so it refreshes its network state.
     */
    @Override
    public void run() {
        VcSystemInfo.onNetworkChange(this.outer.mContext);
    }
}
