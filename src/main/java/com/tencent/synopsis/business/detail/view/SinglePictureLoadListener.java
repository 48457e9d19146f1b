/*
 * Image load callback for the single picture view: on success it shows the large preview and hides
 * the small preview and the loading bar, and on failure it changes nothing.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.view.TXImageView;

class SinglePictureLoadListener implements TXImageView.LoadListener {

   final SinglePictureView pictureView;

   SinglePictureLoadListener(SinglePictureView pictureView) {
    this.pictureView = pictureView;
  }

  @Override
  public void onLoadSuccessful() {
        pictureView.largePreview.setVisibility(View.VISIBLE);
        pictureView.smallPreview.setVisibility(View.GONE);
        pictureView.loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void onLoadFail(final Throwable param) {
  }
}
