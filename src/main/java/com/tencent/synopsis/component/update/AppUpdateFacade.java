/*
 * Connects the update check to the screen. Callers on the main thread ask AppUpdateManager for an
 * automatic or manual check, and the results come back through the UpdateListener methods here. A
 * newer version opens a VersionUpdateDialog. That dialog's UpdateDialogListener builds the
 * notification kept in the package-visible fields and starts the shared UpdateApkDownloader. The
 * inner NotificationDownloadCallback then draws progress on that notification, launches the
 * package installer on success and shows a toast on failure. Notification id 1 is used for every
 * notify and cancel, so cancelDownload, success and failure all remove the same progress
 * notification.
 */
package com.tencent.synopsis.component.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.update.view.VersionUpdateDialog;
import com.tencent.synopsis.main.popup.HomePopupsManager;
import com.tencent.synopsis.util.ToastUtil;

import java.io.File;

/**
 * 业务公共功能逻辑 检查新版本和下载
 */

public class AppUpdateFacade implements UpdateListener {
    /**
     * Shared singleton downloader. This field and the next three are package-visible because
     * UpdateDialogListener reads context and downloader, and writes notification and
     * lastNotifyTime, before the download starts.
     */
    UpdateApkDownloader downloader;
    /**
     * Time of the last progress redraw, in epoch ms. It throttles onDownloadProgress.
     */
    long lastNotifyTime;
    Context context;
    /**
     * Must be set before any progress arrives, because onDownloadProgress reads its contentView.
     */
    Notification notification;
    private AppUpdateManager updateManager;
    private VersionUpdateDialog updateDialog;
    private NotificationManager notificationManager;
    private BackPressedListener backPressedListener;

    /**
     * The same context later builds the dialog and the notification, and starts the installer
     * activity.
     */
    public AppUpdateFacade(Context context) {
        updateManager = new AppUpdateManager(this);
        downloader = UpdateApkDownloader.getInstance();
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 检查是否在UI线程
     */
    private void checkOnUiThread() throws Exception {
        // A thread is the UI thread exactly when it is the main Looper's thread.
        boolean isOnUiThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
        if (!isOnUiThread) {
            // This is a checked Exception, so both check methods must declare throws Exception.
            throw new Exception("NOT IN UI THREAD!");
        }
    }

    /**
     * Called off the main thread, this fails before any request is sent. The result arrives later
     * through one of the UpdateListener methods.
     */
    public void checkUpdateAutomatically() throws Exception {
        checkOnUiThread();
        updateManager.checkUpdateAutomatically();
    }

    public void checkUpdateManually() throws Exception {
        checkOnUiThread();
        updateManager.checkUpdateManually();
    }

    /**
     * Only a running download is flagged; the worker stops after its current chunk. The progress
     * notification is removed at once, whatever the download state.
     */
    public void cancelDownload() {
        downloader.cancel();
        notificationManager.cancel(1);
    }

    /**
     * Must be set before the first dialog is built, because the listener is handed to the dialog
     * only when it is created.
     */
    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public void onFoundNewVersion(String downloadUrl, String versionName, String versionDesc, int updateType) {
        // The dialog is created once and then reused. Later calls with other version data show the
        // first dialog's text and callback. If requestShow refuses and no dialog exists yet,
        // nothing happens.
        boolean isPopupShow = HomePopupsManager.getInstance().requestShow(3);
        //弹窗显示的逻辑
        if (isPopupShow && null == updateDialog) {
            updateDialog = new VersionUpdateDialog(context)
                    .setBodyText(versionDesc)
                    .setVersionText(versionName)
                    .setUpdateStyle(updateType)
                    .setUpdateBackListener(backPressedListener)
                    .setUpdateCallBack(new UpdateDialogListener(this, versionName, downloadUrl, updateType));
            updateDialog.show();
            Logger.info("AppUpdateFacade", "VersionUpdateDialog is showing!");
        } else if (updateDialog != null) {
            if (!updateDialog.isShowing()) {
                updateDialog.show();
                Logger.info("AppUpdateFacade", "VersionUpdateDialog is showing!");
            } else {
                Logger.info("AppUpdateFacade", "VersionUpdateDialog is already showing!");
            }
        }
    }

    @Override
    public void onAlreadyNewestVersion() {
        Logger.info("AppUpdateFacade", "onAlreadyNewestVersion ...");
        ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.notify_already_newest_version);
    }

    @Override
    public void onError(int errCode) {
        Logger.info("AppUpdateFacade", "on get new version info failed ,errCode:" + errCode);
        // The code is appended in parentheses. For example, code 5 gives the failure text followed
        // by "(5)".
        ToastUtil.showToast(SYNApplication.getAppContext(), (SYNApplication.getAppContext().getString(R.string.error_check_update_failed) + "(" + errCode + ")"));
    }

    public interface BackPressedListener {
        void onUpdateBackPressed();
    }

    /**
     * Non-static inner class. It reads the outer notification, notificationManager and
     * lastNotifyTime, so it is created with facade.new.
     */
    class NotificationDownloadCallback implements DownloadCallback {

        @Override
        public void onDownloadProgress(double progress) {
            // Redraws at most once per 500 ms. The progress is a fraction: 0.437 becomes 43 after
            // the int cast and is shown as "43%".
            if (System.currentTimeMillis() - lastNotifyTime > 500) {

                int progressValue = (int) (progress * 100);
                Logger.info("AppUpdateFacade", "downloading apk..." + progressValue);

                // 设置进度条
                RemoteViews view = notification.contentView;
                view.setTextViewText(R.id.noti_download_rate, progressValue + "%");
                view.setProgressBar(R.id.noti_download_progress, 100, progressValue, false);

                // 更新
                notificationManager.notify(1, notification);
                lastNotifyTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onDownloadSuccess(File file) {

            // A null or missing file does nothing: the notification stays and no installer starts.
            if (file != null && file.exists()) {
                Logger.info("AppUpdateFacade", "download apk success!");
                notificationManager.cancel(1);

                // 安装APK
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a FileProvider declared for this app, and the file
                    // must lie under one of that provider's configured paths.
                    Uri uri = FileProvider.getUriForFile(context, "com.tencent.synopsis.fileprovider", file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    // NEW_TASK lets startActivity work from a non-Activity context. The N branch
                    // uses setFlags, which replaces all flags with only the read grant.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
            }
        }

        @Override
        public void onDownloadFailed(Throwable e, int errCode) {
            // Runs for every error code, before any toast.
            notificationManager.cancel(1);
            Logger.info("AppUpdateFacade", "download apk failed!errCode:" + errCode);

            // The downloader sends -2 when a download is already busy and -1 for I/O, network or
            // rename failures. -3 shows the storage message; any other code shows no toast.
            switch (errCode) {
                case -2:
                    ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_already_downloading_newest_version);
                    break;
                case -1:
                    ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_download_apk_failed);
                    break;
                case -3:
                    ToastUtil.showLongToastRes(SYNApplication.getAppContext(), R.string.error_not_enough_stroage);
                    break;
            }
        }
    }
}
