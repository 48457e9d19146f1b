package com.tencent.ads.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.ads.data.DownloadItem;
import com.tencent.ads.utility.DownloadListener;
import com.tencent.ads.utility.FileCache;
import com.tencent.ads.utility.Utils;

import java.io.File;

/**
 * Downloads the app of a download ad into the SDK's storage and tells where things stand: the app
 * installed, its package downloaded, a download running, or nothing yet. Each change of state is
 * broadcast (DOWNLOAD_ACTION with url, savePath, state) for the ad views.
 */
public class AdDownloader {
    public static final String DOWNLOAD_ACTION = "com.tencent.qqlive.tad.download.taddownloadmanager";
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_FAILED = 3;

    public enum AppAndDownloaderStatus {
        AppReady, ApkReady, Downloading, None
    }

    private static boolean sUseDownloaderSDK;
    private final DownloadItem downloadItem;
    private Context context;
    private int adType;
    private String clickUrl;

    /** Whether the app brings its own downloader; this SDK then only opens the download URL. */
    public static void setUseDownloaderSDK(boolean use) {
        sUseDownloaderSDK = use;
    }

    public AdDownloader(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
    }

    public void init(Context context) {
        this.context = context == null ? Utils.CONTEXT : context.getApplicationContext();
    }

    /** The ad type and click URL the download came from, for the reports. */
    public void setVia(int adType, String clickUrl) {
        this.adType = adType;
        this.clickUrl = clickUrl;
    }

    File apkFile() {
        File dir = FileCache.getCacheDir("apk");
        return dir == null || TextUtils.isEmpty(downloadItem.pname) ? null : new File(dir, downloadItem.pname + ".apk");
    }

    public AppAndDownloaderStatus checkAppAndDownloaderStatus(Context context) {
        if (Utils.isAppInstalled(context, downloadItem.pname, downloadItem.versionCode)) {
            return AppAndDownloaderStatus.AppReady;
        }
        if (downloadItem.state == STATE_DOWNLOADING) {
            return AppAndDownloaderStatus.Downloading;
        }
        File apk = apkFile();
        if (apk != null && apk.isFile()) {
            return AppAndDownloaderStatus.ApkReady;
        }
        return AppAndDownloaderStatus.None;
    }

    /** Starts the download in the background (or hands the URL to the app's downloader). */
    public void download(final DownloadListener listener) {
        if (sUseDownloaderSDK) {
            Utils.downloadApp(downloadItem);
            return;
        }
        final File apk = apkFile();
        if (apk == null || !Utils.isHttpUrl(downloadItem.appDownloadUrl)) {
            if (listener != null) listener.onError(downloadItem, STATE_FAILED, "no download url");
            return;
        }
        setState(STATE_DOWNLOADING, null);
        if (listener != null) listener.onStart(downloadItem);
        WorkThreadManager.getInstance().getBackgroundThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (FileCache.download(downloadItem.appDownloadUrl, apk)) {
                    setState(STATE_DOWNLOADED, apk.getAbsolutePath());
                    if (listener != null) listener.onFinish(downloadItem);
                } else {
                    setState(STATE_FAILED, null);
                    if (listener != null) listener.onError(downloadItem, STATE_FAILED, "download failed");
                }
            }
        });
    }

    private void setState(int state, String savePath) {
        downloadItem.state = state;
        if (savePath != null) {
            downloadItem.savaPath = savePath;
        }
        if (context != null) {
            Intent intent = new Intent(DOWNLOAD_ACTION);
            intent.putExtra("url", downloadItem.appDownloadUrl);
            intent.putExtra("savePath", downloadItem.savaPath);
            intent.putExtra("state", state);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public String toString() {
        return "AdDownloader[" + downloadItem.pname + ", url=" + downloadItem.appDownloadUrl + ", state="
                + downloadItem.state + ", adType=" + adType + ", via=" + clickUrl + "]";
    }
}
