package com.tencent.synopsis.component.hippy.c;

import com.tencent.synopsis.component.hippy.c.a.Md5Utils;
import com.tencent.synopsis.component.hippy.update.BundlePaths;

import java.io.File;

/**
 * Updates a module with a patch against the installed bundle; the patched bundle must match the
 * full package's md5 (originMd5).
 */
class DiffPackageTask extends BaseUpdateTask {

    DiffPackageTask(String downloadUrl, String md5, String originMd5, String moduleName, int version,
            int localVersion, UpdateManager.UpdateCallback callback) {
        super(downloadUrl, md5, originMd5, moduleName, version, localVersion, callback);
    }

    @Override
    boolean supportsPatch() {
        return true;
    }

    @Override
    boolean verifyFile(File downloadFile) {
        String actual = Md5Utils.md5OfFile(downloadFile.getAbsolutePath());
        return md5 != null && actual != null && actual.equalsIgnoreCase(md5.trim());
    }

    @Override
    boolean installFile(File downloadedFile) {
        if (localVersion < 0) {
            return false;
        }
        File oldBundle = BundlePaths.getBundleFile(moduleName, localVersion);
        File target = PatchUtils.resolveFile(targetDir, targetName);
        if (!oldBundle.exists() || !PatchUtils.applyDiff(oldBundle.getAbsolutePath(),
                downloadedFile.getAbsolutePath(), target.getAbsolutePath())) {
            return false;
        }
        String actual = Md5Utils.md5OfFile(target.getAbsolutePath());
        if (originMd5 == null || actual == null || !actual.equalsIgnoreCase(originMd5.trim())) {
            target.delete();
            return false;
        }
        return true;
    }
}
