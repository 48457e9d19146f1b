/*
 * Loads and processes bitmaps through the Fresco image pipeline. loadBitmap first tries the
 * in-memory bitmap cache through getCachedBitmap and answers at once on a hit. On a miss it starts
 * a decode that keeps only the preview frame of animated images, and hands the data source to
 * BitmapFetchSubscriber, whose callbacks run through the UI-thread executor. extractBitmap turns a
 * finished data source into a bitmap, and blurBitmap downscales and blurs a bitmap with
 * RenderScript.
 */
package com.tencent.synopsis.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.synopsis.base.SYNApplication;

import com.tencent.qqlivebroadcast.log.Logger;

public class BitmapUtils {
    // 加载图片，结果通过回调返回
    public static void loadBitmap(String url, final BitmapCallback callback) {
        // An empty url skips the cache lookup through the short-circuit and reaches onEmpty. A
        // cache hit calls onLoaded on the caller's thread before returning.
        if (!TextUtils.isEmpty(url) && getCachedBitmap(url) != null) {
            callback.onLoaded(getCachedBitmap(url));
        } else {
            if (TextUtils.isEmpty(url)) {
                callback.onEmpty();
                return;
            }
            // Only the preview frame is decoded, not every frame, and that preview is what
            // extractBitmap reads for an animated image.
            final ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .setDecodeAllFrames(false)
                    .setDecodePreviewFrame(true)
                    .build();
            final ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setImageDecodeOptions(decodeOptions)
                    .build();

            final DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(request, null);

            dataSource.subscribe(new BitmapFetchSubscriber(callback, dataSource), UiThreadImmediateExecutorService.getInstance());
        }
    }

    // 取内存缓存
    public static Bitmap getCachedBitmap(String url) {
        // Looks only in the decoded bitmap memory cache and runs on the caller's thread, so the
        // result is ready when the call returns, or null when nothing is cached. The image
        // reference and the data source are both closed in finally blocks on every path.
        Uri uri = Uri.parse(url);
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference != null) {
                try {
                    Bitmap bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                    if (bitmap != null) {
                        return bitmap;
                    } else {
                        return null;
                    }
                } finally {
                    CloseableReference.closeSafely(imageReference);
                }
            } else {
                return null;
            }
        } finally {
            dataSource.close();
        }
    }

    public static Bitmap blurBitmapDefault(Bitmap srcBmp){
        // Radius 25 is the largest value ScriptIntrinsicBlur accepts.
        return blurBitmap(srcBmp, 0.5f, 25.0f, 0);
    }

    /**
     * RenderScriptBlur Example:
     * @param bitmap  input map
     * @param sampling 边长的倍数，越小，性能越高<br>
     * @param blurRadius 模糊半径<br>
     * @param postIteration 额外重复执行模糊的次数<br>
     * @return bitmap
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float sampling, float blurRadius, int postIteration) {
        // Create new input bitmap with do sampling
        Bitmap input = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * sampling),
                Math.round(bitmap.getHeight() * sampling),
                false);

        // The result keeps the downscaled size, not the original: a 400x300 bitmap at sampling 0.5
        // becomes 200x150, and the blur is returned at that size. The copy is mutable so that
        // copyTo can write into it.
        Bitmap output = input.copy(input.getConfig(),true);

        // Each call creates and then destroys its own RenderScript context, allocations and
        // script, so nothing carries over between calls.
        RenderScript rs = RenderScript.create(SYNApplication.getAppContext());
        Allocation tmpIn = Allocation.createFromBitmap(rs, input, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);

        for (int i = 0; i < postIteration; i++) {
            theIntrinsic.forEach(tmpOut);
        }

        tmpOut.copyTo(output);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return output;
    }

    /**
     * Callback for loadBitmap. onEmpty is used only for an empty url. onLoaded receives a cache
     * hit directly, while fetched results arrive through BitmapFetchSubscriber.
     */
    public static interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
        void onEmpty();
    }

    /**
     * Returns the static bitmap, or the preview frame for an animated image, and null otherwise.
     * The cloned references are closed here, so the bitmap's lifetime follows the data source.
     */
    static Bitmap extractBitmap(DataSource<CloseableReference<CloseableImage>> dataSource) {
        Bitmap bitmap = null;
        if (dataSource != null) {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference != null) {
                CloseableImage image = imageReference.get();
                if (image != null) {
                    if (image instanceof CloseableBitmap ) {
                        bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    } else if (image instanceof CloseableAnimatedImage) {
                        Logger.warn("BitmapUtil", "gif avatar, extract first frame.");
                        AnimatedImageResult animatedImageResult = ((CloseableAnimatedImage) image).getImageResult();
                        if (animatedImageResult != null) {
                            CloseableReference<Bitmap> previewBitmapRef = animatedImageResult.getPreviewBitmap();
                            if (previewBitmapRef != null) {
                                bitmap = previewBitmapRef.get();
                                CloseableReference.closeSafely(previewBitmapRef);
                            }
                        }
                    } else {
                        bitmap = null;
                    }
                }
                CloseableReference.closeSafely(imageReference);
            }
        }
        return bitmap;
    }
}
