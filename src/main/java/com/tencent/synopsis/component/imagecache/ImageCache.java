/*
 * Serves bitmaps by URL from an in-memory LRU cache and falls back to an asynchronous Fresco
 * pipeline fetch. getBitmap checks the LRU. On a miss, fetchImage builds a request that decodes a
 * preview frame for animations and subscribes an ImageDataSubscriber on the ThreadManager
 * executor. The subscriber holds the cache and callback weakly and passes the result to
 * handleDataSource. That method stores a valid bitmap in the LRU before reporting success, or
 * reports failure. A memory-trim listener registered at construction empties the LRU, and
 * cacheAndNotify fires the registry on OutOfMemoryError.
 */
package com.tencent.synopsis.component.imagecache;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.common.util.ThreadManager;
import com.tencent.synopsis.component.async.WeakCallbackRegistry;
import com.tencent.synopsis.util.ListUtil;

import java.lang.ref.WeakReference;

public class ImageCache extends BaseImageCache {
    /**
     * Keyed by URL and budgeted in bytes by ImageLruCache.sizeOf; package-private so
     * MemoryTrimCallback can evict it.
     */
    LruCache<String, Bitmap> memoryCache;

    private ImageCache() {
        // maxMemory is cast to int and divided by 15 for the byte budget, e.g. 268,435,456 bytes
        // gives 17,895,697.
        int memClass = (int)Runtime.getRuntime().maxMemory();
        int cacheSize = memClass / 15;
        memoryCache = new ImageLruCache(this, cacheSize);
        // When the registry notifies its listeners, this callback calls evictAll on memoryCache.
        WeakCallbackRegistry.getInstance().register(new MemoryTrimCallback(this));
    }

    /**
     * Holder idiom: the single instance is created on the first call, when class initialization of
     * InstanceHolder runs.
     */
    public static ImageCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void fetchImage(final String source, final ImageLoadCallback callback) {
        // A null source returns without any callback, while an unusable source reports onFailure
        // synchronously on the calling thread.
        if (source == null) {
            return;
        }

        Uri uri;

        try {
            uri = Uri.parse(source);
            // Building a request rejects URIs the pipeline cannot handle
            ImageRequestBuilder.newBuilderWithSource(uri).build();
        }
        catch (Exception e) {
            uri = null;
        }

        if (uri == null) {
            notifyFailure(callback, source);
            return;
        }

        // Decoding a preview frame gives animated images a still bitmap, which handleDataSource
        // caches in place of the animation.
        final ImageDecodeOptions decodeOptions =
                ImageDecodeOptions.newBuilder()
                        .setDecodePreviewFrame(true)
                        .build();
        final ImageRequest finalRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setImageDecodeOptions(decodeOptions)
                        .build();

        // The source string is also passed as the pipeline's caller context.
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(finalRequest, source);
        // Results and callbacks are delivered through the ThreadManager executor, not inline in
        // this call.
        dataSource.subscribe(new ImageDataSubscriber(this, callback, source), ThreadManager.getInstance().getExecutor());
    }

    /**
     * 从缓存中获取bitmap，没有的话就去加载bitmap。
     * @param url
     * @return  返回从缓存取到的Bitmap对象，如果缓存没有的话返回null
     */
    public Bitmap getBitmap(String url, ImageLoadCallback callback) {
        // An empty or null url returns null with no callback. A hit that passes isValidBitmap
        // calls onSuccess synchronously and returns the bitmap. A miss starts fetchImage and
        // returns null, so the callback fires later.
        Bitmap cached = null;
        if (!TextUtils.isEmpty(url)) {
            cached = memoryCache.get(url);
            if (ListUtil.isValidBitmap(cached)) {
                notifySuccess(cached, url, callback);
            } else {
                fetchImage(url, callback);
                // A cached bitmap that fails validation is treated as a miss and is never
                // returned.
                cached = null;
            }
        }
        return cached;
    }

    /**
     * Reads the pipeline result and always closes that reference in finally. A null result reports
     * nothing to the callback.
     */
    private void handleDataSource(DataSource<CloseableReference<CloseableImage>> dataSource, ImageLoadCallback callback, String url) {
        CloseableReference<CloseableImage> imageReference = dataSource.getResult();

        if (imageReference != null) {
            try {
                CloseableImage image = imageReference.get();
                // The underlying bitmap belongs to the still-open reference, so it goes through
                // cacheAndNotify before finally closes the reference.
                if (image instanceof CloseableBitmap) {
                    Bitmap bitmap = ((CloseableBitmap)image).getUnderlyingBitmap();
                    if (ListUtil.isValidBitmap(bitmap)) {
                        cacheAndNotify(bitmap, url, callback);
                    } else {
                        notifyFailure(callback, url);
                    }
                }
                else if (image instanceof CloseableAnimatedImage) {
                    // For animations, a missing result, missing preview or invalid preview bitmap
                    // all end in onFailure.
                    AnimatedImageResult animatedImageResult = ((CloseableAnimatedImage)image).getImageResult();
                    Bitmap previewBitmap = null;
                    CloseableReference<Bitmap> previewBitmapReference = null;
                    if (animatedImageResult != null) {
                        previewBitmapReference = animatedImageResult.getPreviewBitmap();
                        if (previewBitmapReference != null) {
                            previewBitmap = previewBitmapReference.get();
                        }
                    }
                    try {
                        if (ListUtil.isValidBitmap(previewBitmap)) {
                            cacheAndNotify(previewBitmap, url, callback);
                        } else {
                            notifyFailure(callback, url);
                        }
                    } finally {
                        // Closes the preview reference even if caching throws; closeSafely accepts
                        // the null left when there was no preview.
                        CloseableReference.closeSafely(previewBitmapReference);
                    }
                }
                else {
                    // Any other CloseableImage type is reported as a failure.
                    notifyFailure(callback, url);
                }
            } finally {
                imageReference.close();
            }
        }
    }

    private void notifyFailure(ImageLoadCallback callback, String source) {
        if (callback != null) {
            callback.onFailure(source);
        }
    }

    /**
     * Caches and reports the bitmap returned by Bitmap.createBitmap. A null url or null result
     * skips both the cache and the callback silently.
     */
    private void cacheAndNotify(Bitmap bitmap, String url, ImageLoadCallback callback) {
        try
        {
            Bitmap saveBitmap = Bitmap.createBitmap(bitmap);
            if (url != null && saveBitmap != null) {
                memoryCache.put(url, saveBitmap);
                notifySuccess(saveBitmap, url, callback);
            }
        }
        catch (OutOfMemoryError error) {
            // On OutOfMemoryError it reports failure and notifies registry listeners, including
            // this cache's trim callback, which evicts the LRU. It then requests a garbage
            // collection.
            notifyFailure(callback, url);
            WeakCallbackRegistry.getInstance().notifyListeners();
            System.gc();
        }
        catch (NullPointerException npe) {
            // A NullPointerException is reported as a failure and its stack trace printed.
            notifyFailure(callback, url);
            npe.printStackTrace();
        }
    }

    private void notifySuccess(Bitmap bitmap, String url, ImageLoadCallback callback) {
        if (callback != null) {
            callback.onSuccess(new ImageResult(bitmap, url));
        }
    }

    private static class InstanceHolder {
        private static ImageCache INSTANCE = new ImageCache();
    }

    /**
     * Pipeline subscriber holding the cache and callback only weakly. Callers must keep their own
     * reference to the callback, or the image may still be cached while no one is notified. If the
     * cache itself is gone, results are not handled.
     */
    public static class ImageDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        WeakReference<ImageCache> cacheRef;
        WeakReference<ImageLoadCallback> callbackRef;
        String url;
        public ImageDataSubscriber(ImageCache imageCache, ImageLoadCallback callback, String url) {
            cacheRef = new WeakReference<ImageCache>(imageCache);
            callbackRef = new WeakReference<ImageLoadCallback>(callback);
            this.url = url;
        }

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            ImageCache cache = cacheRef.get();
            ImageLoadCallback callback = callbackRef.get();
            if (cache != null) {
                cache.handleDataSource(dataSource, callback, url);
            }

            // Clean up
            CloseableReference<CloseableImage> noResourceImageRef = dataSource.getResult();
            if (noResourceImageRef != null) {
                CloseableReference.closeSafely(noResourceImageRef);
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            ImageCache cache = cacheRef.get();
            ImageLoadCallback callback = callbackRef.get();
            if (cache != null) {
                cache.notifyFailure(callback, url);
            }

            // Clean up
            CloseableReference<CloseableImage> noResourceImageRef = dataSource.getResult();
            if (noResourceImageRef != null) {
                CloseableReference.closeSafely(noResourceImageRef);
            }
        }

        /**
         * Cancellation does not touch the cache; it only informs the callback if that is still
         * reachable.
         */
        @Override
        public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
            ImageLoadCallback callback = callbackRef.get();

            if (callback != null) {
                callback.onCancel(url);
            }
        }
    }
}
