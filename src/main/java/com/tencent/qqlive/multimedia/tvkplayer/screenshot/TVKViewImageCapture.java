package com.tencent.qqlive.multimedia.tvkplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/** Captures what a TextureView shows (the player's frame on screen). */
public class TVKViewImageCapture implements ITVKImageCapture {
    /** The capture failed: the view is no TextureView or shows nothing. */
    public static final int ERR_NO_FRAME = 1;

    private static TVKViewImageCapture sInstance = null;
    private final AtomicInteger mNextId = new AtomicInteger(0);

    public static synchronized TVKViewImageCapture GetImageCaptureInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TVKViewImageCapture();
        }
        return sInstance;
    }

    @Override
    public int CaptureImageWithPosition(CaptureMediaImageListener listener, View view, String path, int width,
            long positionMs, int height, int format, int quality) {
        int id = mNextId.incrementAndGet();
        Bitmap bitmap = null;
        if (view instanceof TextureView && ((TextureView) view).isAvailable()) {
            TextureView tv = (TextureView) view;
            bitmap = width > 0 && height > 0 ? tv.getBitmap(width, height) : tv.getBitmap();
        }
        if (listener != null) {
            if (bitmap == null) {
                listener.onCaptureFailed(id, ERR_NO_FRAME);
            } else {
                listener.onCaptureSucceed(id, positionMs, bitmap.getWidth(), bitmap.getHeight(), bitmap,
                        System.currentTimeMillis());
            }
        }
        return id;
    }
}
