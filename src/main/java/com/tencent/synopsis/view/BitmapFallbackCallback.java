/*
 * Sets a loaded bitmap on an image view, and falls back to a drawable resource when the load
 * yields nothing. Both paths pass the bitmap through BitmapHelper.processBitmap before it reaches
 * the view.
 */
package com.tencent.synopsis.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.BitmapUtils;

final class BitmapFallbackCallback implements BitmapUtils.BitmapCallback {
    final int resId;
    final ImageView view;

    BitmapFallbackCallback(ImageView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void onLoaded(Bitmap result) {
        Bitmap bitmap = BitmapHelper.processBitmap(result);
        // A null or recycled bitmap is skipped, which leaves the view's current image in place,
        // and any failure from setImageBitmap is only printed.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                this.view.setImageBitmap(bitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEmpty() {
        Bitmap bitmap = BitmapHelper.processBitmap(BitmapFactory.decodeResource(SYNApplication.getInstance().getResources(), resId));
        this.view.setImageBitmap(bitmap);
    }
}
