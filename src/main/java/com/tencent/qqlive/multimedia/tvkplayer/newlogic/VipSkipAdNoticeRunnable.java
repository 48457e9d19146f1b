package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

class VipSkipAdNoticeRunnable implements Runnable {
    final TVKMediaPlayerManagerNew manager;

    VipSkipAdNoticeRunnable(TVKMediaPlayerManagerNew owner)
    {
        this.manager = owner;
    }

    /**
     * The flag is cleared before the listener check, so the VIP skip-ad notice (onInfo 25) goes
     * out at most once. A missing listener still uses up the flag.
     */
    public void run()
    {
        try {
            if (manager.mIsNeedNotifyUISkipAdForVIP) {
                manager.mIsNeedNotifyUISkipAdForVIP = false;
                if (manager.mLisMgr != null) {
                    TVKLogUtil.i(manager.TAG, "start, notify ui skip ad for vip");
                    manager.mLisMgr.onInfo(manager, 25, 0);
                } else {
                    return;
                }

            }

        } catch (Throwable Te) {
            TVKLogUtil.e(manager.TAG, Te);
        }

    }
}
