package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.plugin.LogoImageView;
import com.tencent.qqlive.mediaplayer.plugin.LogoMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets a logo picture for its view: from the cache folder when a copy with the given md5 is
 * there, else from its url (the https url when the plain one fails), checks the md5 when one is
 * given, keeps a copy, and hands the picture to the view and the callback on the main thread.
 * Failures give the callback the HTTP status, or -1.
 */
public class ImageMgr {
    private static final int TIMEOUT_MS = 5000;
    private final Context mContext;
    private final LogoMgr.IDownloadImgCallback mCallback;
    private final LogoImageView mView;

    public ImageMgr(Context context, LogoMgr.IDownloadImgCallback callback, LogoImageView view) {
        mContext = context.getApplicationContext();
        mCallback = callback;
        mView = view;
    }

    /** params: url, https url, md5, logo id. */
    public void execute(final String[] params) {
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                load(params);
            }
        });
    }

    private void load(String[] params) {
        String url = params.length > 0 ? params[0] : null;
        String httpsUrl = params.length > 1 ? params[1] : null;
        String md5 = params.length > 2 ? params[2] : null;
        String id = params.length > 3 ? params[3] : "0";
        File cached = FileSystem.getProperFile(mContext, "logo", id + "_" + (md5 == null ? "" : md5));
        byte[] data = null;
        int status = -1;
        if (cached.isFile() && !TextUtils.isEmpty(md5)) {
            data = readFile(cached);
            if (data != null && !md5.equalsIgnoreCase(md5Hex(data))) {
                data = null;
            }
        }
        for (String source : new String[]{url, httpsUrl}) {
            if (data != null || TextUtils.isEmpty(source)) {
                continue;
            }
            try {
                data = fetch(source);
            } catch (HttpStatusException e) {
                status = e.status;
            } catch (IOException e) {
                status = -1;
            }
            if (data != null && !TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Hex(data))) {
                data = null;
            }
            if (data != null) {
                writeFile(cached, data);
            }
        }
        final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        final int failure = status;
        ThreadUtil.postRunnableOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    mView.setmBitmap(bitmap);
                    if (mCallback != null) {
                        mCallback.onSucess(bitmap);
                    }
                } else if (mCallback != null) {
                    mCallback.onFailure(failure);
                }
            }
        });
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("http " + status);
            this.status = status;
        }
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(code);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] readFile(File file) {
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeFile(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            file.delete();
        } finally {
            IOUtil.close(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            IOUtil.close(in);
        }
    }
}
