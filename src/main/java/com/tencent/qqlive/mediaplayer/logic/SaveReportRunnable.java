package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.CacheUtil;

class SaveReportRunnable implements Runnable {
    final MediaPlayerManager manager;

    SaveReportRunnable(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    public void run() {
        if (this.manager.mReport != null) {
            String playSerialNum = this.manager.mReport.getPlaySerialNum();
            this.manager.mReport.saveReport();
            // The report is cached under its serial number as the key. This happens only when the
            // number is non-empty and a context exists.
            if (!TextUtils.isEmpty(playSerialNum) && this.manager.mContext != null) {
                CacheUtil.writeObject(this.manager.mContext, playSerialNum, this.manager.mReport);
            }
        }
    }
}
