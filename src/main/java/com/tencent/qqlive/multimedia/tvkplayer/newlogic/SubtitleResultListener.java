package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle.TVKSubTitleMgr;

/**
 * Load results are only logged. Select results reach the listener as onInfo 64 with true for
 * success or false for failure.
 */
class SubtitleResultListener implements TVKSubTitleMgr.SubtitleListener {
    final TVKMediaPlayerManagerNew manager;

    SubtitleResultListener(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    public void subtitleLoadFailed()
    {
        TVKLogUtil.e(manager.TAG, "subtitle load failed for the first time.");
    }

    public void subtitleLoadSucc()
    {
        TVKLogUtil.i(manager.TAG, "subtitle load success for the first time.");
    }

    public void subtitleSelectFailed()
    {
        TVKLogUtil.e(manager.TAG, "subtitle select failed.");
        // With no listener the selection result is dropped without notice.
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(manager, 64, Boolean.valueOf(false));
        }
    }

    public void subtitleSelectSucc()
    {
        TVKLogUtil.i(manager.TAG, "subtitle select success.");
        if (manager.mLisMgr != null) {
            manager.mLisMgr.onInfo(manager, 64, Boolean.valueOf(true));
        }
    }
}
