/*
 * Receives the result of a live-info request and hands it to the manager's work thread. Success
 * and failure both first report the same info code with the current wall-clock time to the
 * listener manager. Each then posts a message carrying the live video info, and the two differ
 * only in the message code. The result is therefore processed on the work thread rather than on
 * the thread that delivered it.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;
import com.tencent.qqlive.multimedia.tvkplayer.live.ITVKLiveInfoGetter;
import com.tencent.qqlive.multimedia.tvkplayer.live.TVKLiveVideoInfo;

class LiveInfoListener implements ITVKLiveInfoGetter.OnGetLiveInfoListener {

    final TVKMediaPlayerManager manager;

    LiveInfoListener(final TVKMediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGetLiveInfoSucceed(int playId, TVKLiveVideoInfo liveVideoInfo) {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(
                    manager,
                    34,
                    System.currentTimeMillis());
        }

        // The playId argument is not forwarded; both integer message arguments are zero.
        TVKThreadUtil.sendMessage(
                manager.mWorkThreadHandler,
                900006,
                0, 0, liveVideoInfo);
    }

    @Override
    public void onGetLiveInfoFailed(int playId, TVKLiveVideoInfo liveVideoInfo) {
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(manager,
                    34,
                    System.currentTimeMillis());
        }
        TVKThreadUtil.sendMessage(
                manager.mWorkThreadHandler,
                900007,
                0, 0, liveVideoInfo);
    }

}
