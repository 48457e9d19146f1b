/*
 * Runnable queued by LogReporter.fetchFileAsync. It zips logs through the log package's
 * LogReporter singleton using the file name and URL, then hands the resulting File to the callback
 * on the same worker thread.
 */
package com.tencent.common.util;

import java.io.File;

final class FileFetchTask implements Runnable {
    final LogReporter.FileCallback callback;
    final String fileName;
    final String url;

    FileFetchTask(String fileName, String url, LogReporter.FileCallback callback) {
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
    	 File file = com.tencent.qqlivebroadcast.log.LogReporter.getInstance().zipLogs(fileName, url);
         // A null callback still lets the zip work run; its result is just dropped.
         if (callback != null) {
             callback.onFetched(file);
         }
    }
}
