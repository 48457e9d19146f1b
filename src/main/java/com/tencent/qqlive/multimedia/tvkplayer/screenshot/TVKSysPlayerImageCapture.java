package com.tencent.qqlive.multimedia.tvkplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKThreadUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Captures a frame of a video by its url and position, off the UI thread. */
public class TVKSysPlayerImageCapture implements ITVKImageCapture {
    private static final String TAG = "MediaPlayerMgr[TVKSysPlayerImageCapture.java]";
    /** The capture failed: no url, or the video gave no frame at the position. */
    public static final int ERR_NO_FRAME = 1;

    private static TVKSysPlayerImageCapture sInstance = null;
    private final AtomicInteger mNextId = new AtomicInteger(0);

    public static synchronized TVKSysPlayerImageCapture GetImageCaptureInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TVKSysPlayerImageCapture();
        }
        return sInstance;
    }

    @Override
    public int CaptureImageWithPosition(final CaptureMediaImageListener listener, View view, final String path,
            final int width, final long positionMs, final int height, int format, int quality) {
        if (path == null || path.length() == 0) {
            return -1;
        }
        final int id = mNextId.incrementAndGet();
        TVKThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (path.startsWith("http")) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    bitmap = retriever.getFrameAtTime(positionMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    TVKLogUtil.e(TAG, e);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                if (listener == null) {
                    return;
                }
                if (bitmap == null) {
                    listener.onCaptureFailed(id, ERR_NO_FRAME);
                } else {
                    listener.onCaptureSucceed(id, positionMs, bitmap.getWidth(), bitmap.getHeight(), bitmap,
                            System.currentTimeMillis());
                }
            }
        });
        return id;
    }
}
