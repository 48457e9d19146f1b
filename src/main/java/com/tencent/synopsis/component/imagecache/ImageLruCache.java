/*
 * LruCache whose capacity counts bytes rather than entries: each bitmap weighs its row bytes times
 * its height. For example, 400 row bytes by 300 rows counts 120,000 toward the budget.
 */
package com.tencent.synopsis.component.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

class ImageLruCache extends LruCache<String, Bitmap> {

    final ImageCache owner;

    ImageLruCache(ImageCache cache, int size) {
        super(size);
        this.owner = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
