/*
 * Carries a loaded image result from a background callback to the main thread, where run passes it
 * to the manager's showFrame.
 */
package com.tencent.synopsis.business.player.controller2;

import com.tencent.synopsis.component.imagecache.ImageResult;

/**
 * 图片加载完成后在主线程显示
 */
class PreviewUpdateTask implements Runnable {
    final PreviewManager manager;
    final ImageResult frame;

    PreviewUpdateTask(final PreviewManager manager, final ImageResult inFrame) {
        this.manager = manager;
        this.frame = inFrame;
    }

    @Override
    public void run() {
        manager.showFrame(frame);
    }
}
