/*
 * A Runnable that writes the owner's current bitmap to the gallery, then shows the success toast
 * or error "3", depending on whether the save worked.
 */
package com.tencent.synopsis.util;

final class SaveBitmapTask implements Runnable {
    
    private final ImageSaver owner;

    private SaveBitmapTask(ImageSaver owner) {
        this.owner = owner;
    }

    public static Runnable create(ImageSaver owner) {
        return new SaveBitmapTask(owner);
    }

    @Override
    public void run() {
        // The write runs on this worker thread; the toast that follows still passes through the
        // owner's foreground and login checks.
        if (CommonTools.saveBitmapToGallery(this.owner.activityRef.get(), this.owner.bitmap)) {
            this.owner.showSaveSuccess();
        } else {
            this.owner.showSaveError("3");
        }
    }
}
