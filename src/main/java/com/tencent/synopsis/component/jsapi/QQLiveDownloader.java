/*
 * Downloads an APK through Android's DownloadManager and opens the system installer when it
 * completes. startDownload enqueues the request and starts a Timer whose DownloadPollTask calls
 * pollDownloadStatus once a second on the timer thread. On success the poll stores the local path
 * and posts message 1 to a main-looper handler, and handleMessage then runs installApk on the UI
 * thread. The shared downloading flag blocks a second enqueue and is cleared on success, on
 * failure, or when the row disappears.
 */
package com.tencent.synopsis.component.jsapi;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.ToastUtil;

import java.io.File;
import java.util.Timer;

public class QQLiveDownloader implements Handler.Callback{
    private Context context;
    private DownloadManager downloadManager;
    private long downloadId;
    /**
     * True from enqueue until a poll sees success, failure or no row, so startDownload refuses
     * duplicate requests in between.
     */
    private boolean downloading;
    private Timer downloadTimer;
    /**
     * Set to the expected destination before enqueue, then replaced by the path from
     * COLUMN_LOCAL_URI on success. handleMessage reads it.
     */
    private String apkPath = "";
    private WeakHandler handler;

    public QQLiveDownloader(Context context) {
        // Bound to the main looper whatever thread builds this object, so installApk runs on the
        // UI thread although polling runs on the Timer thread.
        handler = new WeakHandler(Looper.getMainLooper(),this);
        this.context = context;
    }

    /**
     * A non-empty argument is used as the download URL in place of the default. Null or empty
     * keeps the default.
     */
    public void startDownload(@Nullable String folder) {

        if (downloading == false) {
            downloadManager = (DownloadManager) SYNApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
            String apkUrl = "https://download.example/commdatav2?cmd=4&confid=586&platform=aphone";
            if (!TextUtils.isEmpty(folder)) {
                apkUrl = folder;
            }
            DownloadManager.Request request = new DownloadManager.Request( Uri.parse(apkUrl) );
            request.setMimeType("application/vnd.android.package-archive");
            request.setTitle("");
            request.setDestinationInExternalFilesDir(SYNApplication.getAppContext(), Environment.DIRECTORY_DOWNLOADS, "QQLive.apk");
            apkPath = SYNApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "QQLive.apk";
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            downloadId = downloadManager.enqueue(request);
            // Set only after enqueue returns, so an enqueue that throws leaves the downloader
            // idle.
            downloading = true;
            ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_download_begin);
            //开启轮询查询是否下载完成
            downloadTimer = new Timer();
            DownloadPollTask downloadPollTask = new DownloadPollTask(this);
            // The first poll runs at once (delay 0) and then every 1000 ms until the timer is
            // cancelled.
            downloadTimer.schedule(downloadPollTask,0,1000);

        } else {
            Logger.info("QQLiveDownloadManager", "qqlive is downloading!");
        }
    }

    //正在请求下载偶
    public boolean isDownloading() {
        Logger.info("QQLiveDownloadManager", "qqlive is downloading?:" + downloading);
        return downloading;
    }

    private void installApk(String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri=Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.tencent.synopsis.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // The timer is stopped here, after the installer starts. The success branch of
        // pollDownloadStatus leaves it running.
        downloadTimer.cancel();

    }

    /**
     * Runs on the Timer thread. Pending, running and paused statuses match no case, so nothing
     * changes and the next tick queries again.
     */
    final void pollDownloadStatus() {
        if (downloadManager != null) {
            DownloadManager.Query query = new DownloadManager.Query();
            Cursor c = downloadManager.query(query.setFilterById(downloadId));
            if (c != null && c.moveToFirst()) {
                switch(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        apkPath = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        downloading = false;
                        break;
                    case DownloadManager.STATUS_FAILED:
                        ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_not_download);
                        downloadTimer.cancel();
                        downloading = false;
                        break;
                }
            } else {
                // no row: the download was cancelled (removed), so the polling ends
                downloadTimer.cancel();
                downloading = false;
            }
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the only message posted, by the success branch of pollDownloadStatus.
        // Anything else is ignored.
        switch (msg.what) {
            case 1:
                installApk(apkPath);
                break;
            default:
                break;
        }
        return true;
    }
}
