/*
 * Callbacks through which UpdateApkDownloader reports a download's progress fraction, the finished
 * file, or a failure code.
 */
package com.tencent.synopsis.component.update;

import java.io.File;

public interface DownloadCallback {

    /**
     * 下载进度
     */
    void onDownloadProgress(double progress);

    /**
     * 下载成功
     */
    void onDownloadSuccess(File file);

    /**
     * 下载失败
     */
    void onDownloadFailed(Throwable e, int errCode);

}
