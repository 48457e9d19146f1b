/*
 * Profile head image callback: a loaded bitmap is shown as a rounded avatar over a blurred copy
 * used as the background, and an empty result falls back to loading the provider's face image URL
 * with a placeholder.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.graphics.Bitmap;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.BitmapUtils;
import com.tencent.synopsis.view.BitmapHelper;

class ModifyInformationHeadCallback implements BitmapUtils.BitmapCallback {
  final ModifyInformationActivity activity;

  ModifyInformationHeadCallback(ModifyInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoaded(final Bitmap bitmap) {
    // A null bitmap leaves both views unchanged.
    if (bitmap != null) {
      SYNApplication.post(new Runnable() {
        @Override
        public void run() {
          Bitmap blurBitmap = BitmapUtils.blurBitmapDefault(bitmap);
          // Both views are checked inside the posted task because they are read only when it runs;
          // the blur is computed before the check.
          if (activity.tivHead != null && activity.ivHeadBg != null) {
            activity.tivHead.setImageBitmap(BitmapHelper.roundBitmap(bitmap));
            activity.ivHeadBg.setImageBitmap(blurBitmap);
          }
        }
      });
    }
  }

  @Override
  public void onEmpty() {
    if (activity.tivHead != null) {
      activity.tivHead.loadImage(activity.providerInfo.faceImageURL, R.drawable.head_place_holder);
    }
  }
}
