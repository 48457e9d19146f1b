/*
 * Applies a loaded avatar to the head view. The bitmap, wrapped by BitmapHelper, goes into the
 * avatar view, and a blurred copy becomes the header background.
 */
package com.tencent.synopsis.business.provider.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.synopsis.util.BitmapUtils;
import com.tencent.synopsis.view.BitmapHelper;

final class BitmapPostRunnable implements Runnable {
    private final AvatarLoadCallback callback;
    private final Bitmap bitmap;

    private BitmapPostRunnable(AvatarLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    public static Runnable create(AvatarLoadCallback callback, Bitmap bitmap) {
        return new BitmapPostRunnable(callback, bitmap);
    }

    @Override
    public void run() {
        // The blur runs before the view check, so it happens even when the views are missing.
        Bitmap blurBitmap = BitmapUtils.blurBitmapDefault(bitmap);
        // Both views must exist before either one is changed.
        if (callback.headView.tximageAvatar != null && callback.headView.rlHead != null) {
            callback.headView.tximageAvatar.setImageBitmap(BitmapHelper.wrapBitmap(bitmap));
            callback.headView.rlHead.setBackground(
                    new BitmapDrawable(callback.headView.getResources(), blurBitmap));
        }
    }
}
