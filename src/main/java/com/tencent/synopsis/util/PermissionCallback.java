/*
 * Passes a storage-permission result back to its ImageSaver: a grant resumes the save through
 * saveByMode, and any denial, including a permanent one, shows error "1", the permission message.
 */
package com.tencent.synopsis.util;

class PermissionCallback implements PermissionManager.PermissionResultListener {
    final ImageSaver owner;

    PermissionCallback(ImageSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean askAgain) {
        if (granted) {
            this.owner.saveByMode();
        } else {
            this.owner.showSaveError("1");
        }
    }

    @Override
    public void onPermissionEverDenied(String permission) {
        this.owner.showSaveError("1");
    }
}
