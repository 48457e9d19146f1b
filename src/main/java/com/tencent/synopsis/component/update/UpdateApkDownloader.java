/*
 * Downloads an APK on one background thread and allows one download at a time, tracked by a state
 * field shared under a lock. download() runs on the caller's thread. It reuses an existing .apk of
 * the same name; otherwise it recreates a .tmp file under the app's external files /update
 * directory, stores the callback and queues a DownloadTask. The task streams the HTTP body into
 * the .tmp file, reports progress, checks for a cancel request after every chunk, and renames the
 * file to .apk once every byte is in. cancel() only flags a running download; the task turns the
 * flag into Canceled.
 */
package com.tencent.synopsis.component.update;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UpdateApkDownloader {
    private static UpdateApkDownloader instance;
    /**
     * A single thread, so queued tasks run one after another.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Written by download() and read by the worker; each new download replaces it.
     */
    private DownloadCallback listener;
    private volatile DownloadState state = DownloadState.Idle;
    private final Object lock = new Object();

    private UpdateApkDownloader() {

    }

    /**
     * synchronized keeps lazy creation to one instance across threads.
     */
    public static synchronized UpdateApkDownloader getInstance() {
        if (instance == null) {
            instance = new UpdateApkDownloader();
        }
        return instance;
    }

    // 取消下载
    public void cancel() {
        // Does nothing unless a download is running; the worker finishes the move to Canceled.
        synchronized (lock) {
            if (state == DownloadState.Downloading) {
                state = DownloadState.Canceling;
            }
        }
    }

    // 下载过程
    public void download(final String urlPrefix, final String fileName, int fileSize, final DownloadCallback callback) {
        // Downloading, Canceling and Prepared count as busy, and a busy downloader answers with -2
        // through the callback.
        if (isDownloadable()) {
            String finalFileName = fileName;
            // Cuts the name at the first ".apk". For example, "Synopsis_V1.2.3.apk" becomes
            // "Synopsis_V1.2.3". A name that starts with ".apk" keeps it.
            if (finalFileName.indexOf(".apk") > 0) {
                finalFileName = finalFileName.substring(0, finalFileName.indexOf(".apk"));
            }

            // 写入目录
            final File file = new File(SYNApplication.getAppContext().getExternalFilesDir(null) + "/update/" + finalFileName + ".apk");
            // An existing .apk with this name counts as done. Success is reported synchronously on
            // the caller's thread, with no network access and no size check.
            if (file.exists()) {
                Logger.infoMessage("Well,it has been downloaded before!");
                state = DownloadState.Completed;
                callback.onDownloadSuccess(file);
                return;
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // 创建临时文件
            File tmpFile = new File(SYNApplication.getAppContext().getExternalFilesDir(null) + "/update/" + finalFileName + ".tmp");
            // A partial file left by an earlier attempt is discarded, so every download starts
            // from byte zero.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }


            try {
                tmpFile.createNewFile();
                // Stored before the state changes, so the worker finds the callback when it
                // starts.
                listener = callback;
                synchronized (lock) {
                    state = DownloadState.Downloading;
                }

                // The final .apk name is derived inside the task by replacing the .tmp suffix.
                executor.execute(new DownloadTask(tmpFile, urlPrefix));

            } catch (IOException e) {
                e.printStackTrace();
                callback.onDownloadFailed(e, -1);
            }
        } else {
            Logger.debugMessage("Can't not download apk!Current state:" + state.name());
            // -2 tells the caller that a download is running or being cancelled.
            callback.onDownloadFailed(null, -2);
        }
    }

    // 是否可下载
    private boolean isDownloadable() {
        synchronized (lock) {
            // Finished states count as free, so a new download may follow a completed, cancelled
            // or failed one.
            return state.equals(DownloadState.Idle) || state.equals(DownloadState.Canceled) || state.equals(DownloadState.Completed) || state.equals(DownloadState.Error);
        }
    }

    /**
     * Close failures are only printed, so cleanup inside finally never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private enum DownloadState {
        Idle, // 初始状态
        Prepared, // 准备下载：单纯为了命名上的区分
        Downloading, // 下载中
        Canceling, // 取消中
        Canceled, // 已取消
        Completed, // 已完成
        Error
    }

    // 下载任务类
    private class DownloadTask implements Runnable {
        private File file;
        private String url;

        public DownloadTask(File file, String url) {
            this.file = file;
            this.url = url;
        }

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            BufferedInputStream bis = null;
            OutputStream os = null;
            try {
                // 计算下载服务器地址
                URL downloadUrl = new URL(url);
                // 打开连接
                urlConnection = (HttpURLConnection) downloadUrl.openConnection();
                urlConnection.setRequestProperty("Charset", "UTF-8"); //设置编码
                // Only the connect timeout is set; reads use the connection's default.
                urlConnection.setConnectTimeout(5000);
                urlConnection.connect();
                // 文件大小
                double length = urlConnection.getContentLength();
                Logger.verbose("UpdateApkDownloader","file length---->" + length);

                bis = new BufferedInputStream(urlConnection.getInputStream());
                os = new FileOutputStream(file);

                double currentCount = 0;
                byte[] buffer = new byte[1024];
                int read = -1;
                // Each chunk is written before the cancel check, so a cancelled file holds the
                // chunk read last.
                while ((read = bis.read(buffer)) != -1) {
                    currentCount += read;
                    os.write(buffer, 0, read);

                    synchronized (lock) {
                        if (state == DownloadState.Canceling) {
                            break;
                        }
                    }

                    // 回调
                    if (listener != null && length > 0) {
                      // Example: 512,000 of 2,048,000 bytes gives 0.25.
                      listener.onDownloadProgress(currentCount / length);
                    }

                }

                synchronized (lock) {
                    // A short body also ends as Canceled, for example 1,500,000 of 2,048,000
                    // bytes; the .tmp file stays and no callback fires. With an unknown length of
                    // -1 the comparison is false, so any finished stream counts as complete.
                    if (state == DownloadState.Canceling || currentCount < length) {
                        state = DownloadState.Canceled;
                    } else {
                        state = DownloadState.Completed;
                        // 重新定义为APK
                        String apkPath = file.getParent();
                        // Turns "X.tmp" into "X.apk" in the same folder, which is the name
                        // download() checks for reuse.
                        String apkName = file.getName().replaceFirst(".tmp",".apk");
                        File apkFile = new File(apkPath, apkName);

                        // rename to apk file
                        boolean success = file.renameTo(apkFile);
                        // Success and rename-failure callbacks run on the worker thread while the
                        // lock is held.
                        if (success) {
                            if (listener != null) {
                                listener.onDownloadSuccess(apkFile);
                            }
                        } else {
                            Logger.errorMessage("rename to apk file failed!");
                            if (listener != null) {
                                // -1 with a null Throwable marks a failed rename.
                                listener.onDownloadFailed(null, -1);
                            }
                        }
                    }
                }

                // 关闭流
                bis.close();
                os.close();

            } catch (Exception e) {
                Logger.errorWithThrowable("UpdateApkDownloader", e);
                synchronized (lock) {
                    // Any exception, such as a malformed URL or an HTTP error status raised by
                    // getInputStream, ends in Error, which lets a new download start.
                    state = DownloadState.Error;
                }
                if (listener != null) {
                    listener.onDownloadFailed(e, -1);
                }
            } finally {
                // Runs on every path, including after the explicit closes above.
                closeQuietly(bis);
                closeQuietly(os);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }
}
