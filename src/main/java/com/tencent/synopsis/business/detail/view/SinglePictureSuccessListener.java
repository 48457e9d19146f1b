/*
 * Image load callback that only hides the loading bar on success; a failed load leaves it as it
 * is.
 */
package com.tencent.synopsis.business.detail.view;

import android.view.View;

import com.tencent.synopsis.view.TXImageView;

class SinglePictureSuccessListener implements TXImageView.LoadListener {

   final SinglePictureView pictureView;

   SinglePictureSuccessListener(SinglePictureView pictureView) {
    this.pictureView = pictureView;
  }

  @Override
  public void onLoadSuccessful() {
        pictureView.loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void onLoadFail(final Throwable param) {

  }
}
