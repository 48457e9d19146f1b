package com.tencent.synopsis.component.hippy.c;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.hippy.ContextHolder;
import com.tencent.synopsis.component.hippy.update.BundlePaths;

import java.io.File;

/**
 * Downloads one package of a module in the background, checks it, installs it as the module's
 * bundle for the new version and records that version; the result goes to the UpdateCallback.
 * Subclasses say whether the package is a patch and how it is checked and installed.
 */
abstract class BaseUpdateTask {
    private static final String TAG = "UpdateManager";

    protected final String downloadUrl;
    protected final String md5;
    protected final String originMd5;
    protected final String moduleName;
    protected final int version;
    protected final int localVersion;
    protected final UpdateManager.UpdateCallback callback;
    /** Folder and file name the bundle of the new version is installed as. */
    protected String targetDir;
    protected String targetName;

    BaseUpdateTask(String downloadUrl, String md5, String originMd5, String moduleName, int version,
            int localVersion, UpdateManager.UpdateCallback callback) {
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.originMd5 = originMd5;
        this.moduleName = moduleName;
        this.version = version;
        this.localVersion = localVersion;
        this.callback = callback;
    }

    abstract boolean supportsPatch();

    abstract boolean verifyFile(File downloadFile);

    abstract boolean installFile(File downloadedFile);

    public void execute() {
        new Thread(this::run, "HippyUpdate-" + moduleName).start();
    }

    void run() {
        // The version already installed is kept when it is the one offered.
        if (version == localVersion) {
            if (callback != null) {
                callback.success(version, false);
            }
            return;
        }
        File download = new File(ContextHolder.getContext().getCacheDir(),
                moduleName + "_" + version + (supportsPatch() ? ".patch" : ".pkg"));
        try {
            if (!HttpUtils.download(downloadUrl, download)) {
                fail(-600002, "download failed");
                return;
            }
            if (!verifyFile(download)) {
                fail(-600003, "md5 check failed");
                return;
            }
            targetDir = BundlePaths.getModuleDir(moduleName, version).getAbsolutePath();
            targetName = BundlePaths.BUNDLE_NAME;
            if (!installFile(download)) {
                fail(-600004, "install failed");
                return;
            }
            VersionStore.getInstance().setLocalVersion(moduleName, version);
            Logger.info(TAG, "module " + moduleName + " updated to " + version);
            if (callback != null) {
                callback.success(version, supportsPatch());
            }
        } finally {
            download.delete();
        }
    }

    private void fail(int code, String info) {
        Logger.error(TAG, "update " + moduleName + " failed: " + info);
        if (callback != null) {
            callback.fail(code, localVersion, info);
        }
    }
}
