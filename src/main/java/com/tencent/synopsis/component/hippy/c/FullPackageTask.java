/*
 * Handles a full, non-patch module package: it reports no patch support, accepts a downloaded file
 * only when the file's MD5 hex digest matches the expected one, and then installs it by passing
 * the file and the resolved target path to PatchUtils.applyPatch.
 */
package com.tencent.synopsis.component.hippy.c;

import com.tencent.synopsis.component.hippy.c.a.Md5Utils;

import java.io.File;

public class FullPackageTask extends BaseUpdateTask {

    private final String expectedMd5;

    public FullPackageTask(String downloadUrl, String md5, String originMd5,
            String moduleName, int version, int localVersion, UpdateManager.UpdateCallback callback) {
        super(downloadUrl, md5, originMd5, moduleName, version, localVersion, callback);
        this.expectedMd5 = md5;
    }

    @Override
    boolean supportsPatch() {
        return false;
    }

    @Override
    boolean verifyFile(File downloadFile) {
        // A null file, or a null or blank expected digest, fails verification instead of skipping
        // the check.
        if (downloadFile == null || expectedMd5 == null || expectedMd5.trim().length() == 0) {
            return false;
        }
        String actualMd5 = Md5Utils.md5OfFile(downloadFile.getAbsolutePath());
        // md5OfFile yields null when the file can't be read, which counts as a mismatch; case and
        // surrounding spaces in the expected digest are ignored.
        return actualMd5 != null && actualMd5.equalsIgnoreCase(expectedMd5.trim());
    }

    @Override
    boolean installFile(File downloadedFile) {
        String targetPath = PatchUtils.resolveFile(targetDir, targetName).getAbsolutePath();
        return PatchUtils.applyPatch(downloadedFile.getAbsolutePath(), targetPath);
    }

    
}
