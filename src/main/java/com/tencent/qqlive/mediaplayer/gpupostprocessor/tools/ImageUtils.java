/*
 * Loads bitmaps from the application's assets under tvk_filterres/, with the AssetManager taken
 * lazily from the application context and cached in a static field. Any failure is logged and null
 * is returned.
 */
package com.tencent.qqlive.mediaplayer.gpupostprocessor.tools;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    private static final String FILENAME = "ImageUtil.java";
    private static final String FILTER_DIR = "tvk_filterres/";
    /**
     * Reset to null after a failure so the next call fetches it again from the context.
     */
    private static AssetManager assetsManager = null;

    public static Bitmap decodeFromAssets(String fileName) {
        Bitmap bitmap = null;
        try {
            if (assetsManager == null) {
                try {
                    assetsManager = TencentVideo.getApplicationContext().getAssets();
                } catch (Exception e) {
                    assetsManager = null;
                    e.printStackTrace();
                    QLogUtil.printTag(FILENAME, 100, 10, "MediaPlayerMgr", "create assetsManager failed");
                    // Returns null when the application context or its assets cannot be obtained.
                    return bitmap;
                }
            }
            InputStream in = null;
            try {
                in = assetsManager.open(new StringBuilder(FILTER_DIR).append(fileName).toString());
                // BitmapFactory.decodeStream returns null when the data cannot be decoded, so
                // callers must check for null.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e2) {
                assetsManager = null;
                e2.printStackTrace();
                QLogUtil.printTag(FILENAME, 100, 10, "MediaPlayerMgr", "load filter assets error");
                bitmap = null;
            } finally {
                // Runs whether decoding succeeded or failed, so the asset stream is released
                // either way.
                IOUtil.close(in);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return bitmap;
    }
}
