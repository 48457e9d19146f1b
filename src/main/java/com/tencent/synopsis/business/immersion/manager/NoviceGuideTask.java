/*
 * Runnable posted by ImmersionControlManager that shows the novice guide only while the manager is
 * in portrait, the adapter's current player is playing and no share dialog is showing; otherwise
 * it cancels the pending guide through the manager.
 */
package com.tencent.synopsis.business.immersion.manager;

import android.content.pm.ActivityInfo;

class NoviceGuideTask implements Runnable {
    final ImmersionControlManager manager;

    NoviceGuideTask(ImmersionControlManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && manager.adapter != null && manager.adapter.getCurrentPlayer() != null && manager.adapter.getCurrentPlayer().isPlaying() && (manager.shareDialog == null || !manager.shareDialog.isShowing())) {
            manager.noviceGuideView.show();
        } else {
            manager.cancelNoviceGuide();
        }
    }
}
