/*
 * Bridges Fresco controller events to a TXImageView. It reports each outcome through
 * notifyLoadResult and, on success, resizes the view to the loaded image's proportions.
 */
package com.tencent.synopsis.view;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class TXImageViewControllerListener extends BaseControllerListener {
    final TXImageView view;

    TXImageViewControllerListener(TXImageView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        applyImageInfo(id, (ImageInfo) imageInfo, animatable);
    }

    public void applyImageInfo(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // A final image that comes without info counts as a failure with no throwable, and no
        // resize is attempted.
        if (imageInfo == null) {
            this.view.notifyLoadResult(false, null);
            return;
        }
        this.view.notifyLoadResult(true, null);
        this.view.resizeToAspect(imageInfo.getWidth(), imageInfo.getHeight());
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        this.view.notifyLoadResult(false, throwable);
    }
}
