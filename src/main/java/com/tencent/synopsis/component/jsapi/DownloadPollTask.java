/*
 * TimerTask that, on every tick of its Timer, has the owning QQLiveDownloader poll the download
 * status.
 */
package com.tencent.synopsis.component.jsapi;

import java.util.TimerTask;

class DownloadPollTask extends TimerTask {
    final QQLiveDownloader owner;
    DownloadPollTask(QQLiveDownloader downloadTask) {
        owner = downloadTask;
    }

    @Override
    public void run() {
        owner.pollDownloadStatus();
    }
}
