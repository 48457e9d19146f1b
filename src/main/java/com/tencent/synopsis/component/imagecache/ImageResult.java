/*
 * Pairs a loaded bitmap with the URL it was requested under; the fields are public and also
 * exposed through getters.
 */
package com.tencent.synopsis.component.imagecache;

import android.graphics.Bitmap;

public class ImageResult {
    public Bitmap bitmap;
    public String url;

    public ImageResult(Bitmap bitmap, String url) {
        this.bitmap = bitmap;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }
}
