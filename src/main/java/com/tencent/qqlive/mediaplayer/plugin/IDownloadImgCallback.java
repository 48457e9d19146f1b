/*
 * Receives the result of an image download: a Bitmap on success or an error code on failure.
 */
package com.tencent.qqlive.mediaplayer.plugin;

import android.graphics.Bitmap;

public interface IDownloadImgCallback {
  void onSucess(Bitmap bitmap);

  void onFailure(int errorCode);
}
