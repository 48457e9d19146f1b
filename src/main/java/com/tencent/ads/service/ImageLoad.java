package com.tencent.ads.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.ads.utility.AdIO;
import com.tencent.ads.view.ErrorCode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads one image of an ad (an app logo, a pause image) from its URL; load runs on the caller's thread. */
public class ImageLoad {
    private final String url;
    private ILoadListener listener;
    private LoadListener bitmapListener;
    private Bitmap bitmap;
    private volatile boolean canceled;

    /** Told the outcome with the load itself. */
    public interface ILoadListener {
        void onLoadError(ErrorCode error);

        void onLoadFinished(ImageLoad imageLoad);
    }

    /** Told the image alone (null on failure). */
    public interface LoadListener {
        void onReceived(Bitmap bitmap);
    }

    public ImageLoad(String url) {
        this.url = url;
    }

    public void setLoadListener(ILoadListener listener) { this.listener = listener; }
    public void setLoadListener(LoadListener listener) { this.bitmapListener = listener; }
    public String getUrl() { return url; }
    public Bitmap getBitmap() { return bitmap; }
    public boolean isCanceled() { return canceled; }
    public void cancel() { canceled = true; }

    public void load() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        } finally {
            AdIO.close(in);
            AdIO.closeConnection(conn);
        }
        if (canceled) {
            return;
        }
        if (bitmapListener != null) {
            bitmapListener.onReceived(bitmap);
        }
        if (listener != null) {
            if (bitmap != null) {
                listener.onLoadFinished(this);
            } else {
                listener.onLoadError(new ErrorCode(400, "image load failed: " + url));
            }
        }
    }
}
