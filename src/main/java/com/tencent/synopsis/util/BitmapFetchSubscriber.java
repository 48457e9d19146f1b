/*
 * Receives the outcome of an image pipeline fetch and reports it to a BitmapCallback: onLoaded
 * with the bitmap, or onEmpty when the fetch fails or yields no bitmap. The data source given at
 * construction is kept so it can be closed after a result is delivered.
 */
package com.tencent.synopsis.util;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

final class BitmapFetchSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final BitmapUtils.BitmapCallback callback;
    final DataSource dataSource;

    BitmapFetchSubscriber(final BitmapUtils.BitmapCallback callback,
                          final DataSource dataSource) {
        super();
        this.callback = callback;
        this.dataSource = dataSource;
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A failed fetch is reported to the callback the same way as an empty result.
        callback.onEmpty();
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        Bitmap bitmap = BitmapUtils.extractBitmap(dataSource);
        if (bitmap == null) {
            callback.onEmpty();
        } else {
            callback.onLoaded(bitmap);
        }
        // The DataSource passed to the constructor is closed only after the callback has received
        // the result.
        this.dataSource.close();
    }
}
