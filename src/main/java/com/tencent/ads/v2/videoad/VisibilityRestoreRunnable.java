/*
 * Applies mute again once the window is visible, if a mute was pending or the view is muted, then
 * clears the pending flag.
 */
package com.tencent.ads.v2.videoad;

import com.tencent.adcore.utility.SLog;

class VisibilityRestoreRunnable implements Runnable {

    final VideoAdView videoAdView;

    VisibilityRestoreRunnable(VideoAdView videoAdView) {

        this.videoAdView = videoAdView;
    }

    @Override
    public void run() {
        SLog.d(videoAdView.TAG(),"onWindowVisibilityChanged - visible, volumeMuteTobeRecover:" + videoAdView.volumeMuteTobeRecover);
        if(videoAdView.volumeMuteTobeRecover || videoAdView.mIsMute) {
            videoAdView.setPlayerMute(true);
            // Clearing the flag stops a later visibility change from muting on the old request,
            // while mIsMute alone can still trigger it.
            videoAdView.volumeMuteTobeRecover = false;
        }
    }
}
