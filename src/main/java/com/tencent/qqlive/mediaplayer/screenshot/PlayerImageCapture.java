package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Captures a frame with the platform's MediaMetadataRetriever on the SDK's thread pool. A stop
 * drops the answers of the requests still running.
 */
class PlayerImageCapture implements IPlayerImageCapture {
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Error codes: the source could not be read, or it gave no frame at the position.
     */
    static final int ERR_OPEN_SOURCE = 1;
    static final int ERR_NO_FRAME = 2;

    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private volatile int mGeneration = 0;

    PlayerImageCapture(Context context) {
    }

    @Override
    public int CaptureImageWithPosition(final CaptureMediaImageListener listener, View view, final String url,
            int mode, final long positionMs, final int width, final int height, int timeoutMs) {
        if (listener == null || url == null || url.length() == 0) {
            return -1;
        }
        final int id = sNextId.getAndIncrement();
        final int generation = mGeneration;
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame = null;
                int err = 0;
                try {
                    retriever.setDataSource(url, new HashMap<String, String>());
                    frame = retriever.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        err = ERR_NO_FRAME;
                    } else if (width > 0 && height > 0) {
                        frame = Bitmap.createScaledBitmap(frame, width, height, true);
                    }
                } catch (Exception e) {
                    QLogUtil.e(TAG, e);
                    err = ERR_OPEN_SOURCE;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        QLogUtil.e(TAG, e);
                    }
                }
                if (generation != mGeneration) {
                    return;
                }
                if (err != 0) {
                    listener.onCaptureFailed(id, err);
                } else {
                    listener.onCaptureSucceed(id, positionMs, frame.getWidth(), frame.getHeight(), frame,
                            (int) (System.currentTimeMillis() - start));
                }
            }
        });
        return id;
    }

    @Override
    public void stopCaptureImage() {
        mGeneration++;
    }
}
