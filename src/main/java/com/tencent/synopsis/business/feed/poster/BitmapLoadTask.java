/*
 * Runs on a worker thread started by PosterBgCache.loadBitmapAsync: it loads the image at the url
 * synchronously, blurs it with radius 50, stores the blurred bitmap in the owner's LRU cache under
 * the url and reports it through the callback. Any exception while JPEG-encoding ends in loadFail
 * instead, including the NullPointerException from compress when the loaded bitmap is null.
 */
package com.tencent.synopsis.business.feed.poster;

import android.graphics.Bitmap;

import com.tencent.common.util.BitmapBlur;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.util.AppUtils;

import java.io.ByteArrayOutputStream;

class BitmapLoadTask
implements Runnable {
    final PosterBgCache owner;
    final String url;
    final PosterBgCache.BitmapLoadCallback callback;

    BitmapLoadTask(PosterBgCache owner, String url, PosterBgCache.BitmapLoadCallback callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = AppUtils.loadBitmapSync(this.url);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // recompress at lower quality when the JPEG exceeds 128 KB
            if (baos.toByteArray().length / 1024 > 128) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
        }
        catch (Exception e) {
            this.callback.loadFail(e.getMessage());
            Logger.verbose("PosterBgCacheManager", e.getMessage());
            return;
        }
        Bitmap blurBitmap = BitmapBlur.fastBlur(bitmap, 50);
        // The callbacks run on this worker thread, so receivers must hand results to the UI thread
        // themselves.
        if (blurBitmap != null) {
            this.owner.cache.put(this.url, blurBitmap);
            this.callback.loadSuccess(blurBitmap);
        } else {
            this.callback.loadFail("bitmap is null");
        }
    }
}
