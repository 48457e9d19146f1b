/*
 * Receives the result of the ImageCache fetch started by ImageSaver for a remote or missing path.
 * A successful load hands the bitmap back to the saver for writing, a failed load shows error "4",
 * and a cancel does nothing.
 */
package com.tencent.synopsis.util;

import android.text.TextUtils;

import com.tencent.synopsis.component.imagecache.ImageLoadCallback;
import com.tencent.synopsis.component.imagecache.ImageResult;

class SaveImageLoadCallback implements ImageLoadCallback {
    final ImageSaver owner;

    SaveImageLoadCallback(ImageSaver imageSaver) {
        this.owner = imageSaver;
    }

    @Override
    public void onSuccess(ImageResult result) {
        if (!TextUtils.isEmpty(this.owner.imagePath)) {
            // The URL must match the saver's current imagePath, so a result for any other request
            // leaves the saver untouched.
            if (this.owner.imagePath.equals(result.getUrl())) {
                this.owner.bitmap = result.getBitmap();
                this.owner.saveBitmapImage();
            }
        }
    }

    @Override
    public void onCancel(String url) {
    }

    @Override
    public void onFailure(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.equals(this.owner.imagePath)) {
                this.owner.showSaveError("4");
            }
        }
    }
}
