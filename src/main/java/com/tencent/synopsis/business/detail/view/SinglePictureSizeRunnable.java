/*
 * Runnable that sizes the large preview to the given width and height, then loads the image URL
 * into it with fit-center scaling.
 */
package com.tencent.synopsis.business.detail.view;

import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;

class SinglePictureSizeRunnable implements Runnable {
   final SinglePictureView pictureView;
   final int width;
   final int height;
   final String url;

   SinglePictureSizeRunnable(SinglePictureView pictureView, int width, int height, String url) {
    this.pictureView = pictureView;
    this.width = width;
    this.height = height;
    this.url = url;
  }

  public void run() {
        // The large preview must sit in a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pictureView.largePreview.getLayoutParams();
        params.width = width;
        params.height = height;
        pictureView.largePreview.setLayoutParams(params);
        // The size is applied before the load, so the image is fitted into the new bounds.
        pictureView.largePreview.loadImage(url, ScalingUtils.ScaleType.FIT_CENTER, 0);
  }
}
