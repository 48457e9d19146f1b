/*
 * Task that shows the video's subtitle in the tiny window's title text.
 */
package com.tencent.synopsis.business.player.component;

import com.tencent.synopsis.business.player.model.XVideoInfo;

class TinyWindowTitleTask implements Runnable {
    private final PlayerTinyWindowControllerView controllerView;
    private final XVideoInfo videoInfo;

    TinyWindowTitleTask(PlayerTinyWindowControllerView controllerView, XVideoInfo videoInfo) {
        this.controllerView = controllerView;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        // With null video info, the existing title is left as it is.
        if (videoInfo != null) {
            controllerView.titleText.setText(videoInfo.getSubtitle());
        }
    }
}
