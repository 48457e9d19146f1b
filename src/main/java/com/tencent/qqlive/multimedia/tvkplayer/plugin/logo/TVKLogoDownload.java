package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads one logo image. Arguments: the http url, the https url (tried when the first fails),
 * the image's md5 and its id. An image whose md5 is given and differs is refused. A good image is
 * kept in the app's cache under its md5 (or id), so the next play reads it from there; it is then
 * set on the logo's view and the callback hears of it.
 */
public class TVKLogoDownload extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "MediaPlayerMgr[TVKLogoDownload.java]";
    private static final int TIMEOUT_MS = 10000;

    public static final int ERR_DOWNLOAD = 1;

    private final Context mContext;
    private final TVKLogoMgr.IDownloadImgCallback mCallback;
    private final TVKLogoImageView mImageView;

    public TVKLogoDownload(Context context, TVKLogoMgr.IDownloadImgCallback callback, TVKLogoImageView imageView) {
        mContext = context;
        mCallback = callback;
        mImageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        String url = params.length > 0 ? params[0] : null;
        String httpsUrl = params.length > 1 ? params[1] : null;
        String md5 = params.length > 2 ? params[2] : null;
        String id = params.length > 3 ? params[3] : null;
        File cacheFile = cacheFile(TextUtils.isEmpty(md5) ? id : md5);
        try {
            byte[] data = null;
            if (cacheFile != null && cacheFile.isFile()) {
                data = readAll(new java.io.FileInputStream(cacheFile));
            }
            if (data == null || !md5Matches(data, md5)) {
                data = fetch(url);
                if (data == null || !md5Matches(data, md5)) {
                    data = fetch(httpsUrl);
                }
                if (data == null || !md5Matches(data, md5)) {
                    return null;
                }
                if (cacheFile != null) {
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                }
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable e) {
            TVKLogUtil.e(TAG, "logo download: " + e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            if (mCallback != null) {
                mCallback.onFailure(ERR_DOWNLOAD);
            }
            return;
        }
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
        if (mCallback != null) {
            mCallback.onSuccess(bitmap);
        }
    }

    private File cacheFile(String key) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = new File(mContext.getCacheDir(), "tvk_logo");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, key.replaceAll("[^0-9A-Za-z_]", "_"));
    }

    private static byte[] fetch(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            TVKLogUtil.e(TAG, "logo fetch " + url + ": " + e.toString());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static boolean md5Matches(byte[] data, String md5) throws Exception {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString().equalsIgnoreCase(md5);
    }
}
