package com.tencent.ads.utility;

import android.text.TextUtils;

import com.tencent.adcore.utility.EncryptUtil;
import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files of ad material (clips, zips) kept under the SDK's storage, named by their MD5 (or by the
 * URL's hash when there is none). A cached file is used when its MD5 still matches; otherwise it
 * is fetched again.
 */
public class FileCache {
    private static final String TAG = "FileCache";

    public static File getCacheDir(String name) {
        String root = Utils.getInnerStoragePath();
        if (root == null) {
            return null;
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    static String fileName(String url, String md5) {
        return !TextUtils.isEmpty(md5) ? md5.toLowerCase() : Integer.toHexString(url.hashCode());
    }

    private static boolean valid(File file, String md5) {
        return file.isFile() && file.length() > 0
                && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(EncryptUtil.toMd5(file)));
    }

    /** The video of url, from the cache or fetched into it; null when it cannot be had. */
    public static File loadVideo(String url, String md5) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File dir = getCacheDir("video");
        if (dir == null) {
            return null;
        }
        File file = new File(dir, fileName(url, md5));
        if (valid(file, md5)) {
            return file;
        }
        return download(url, file) && valid(file, md5) ? file : null;
    }

    /** Fetches url into file (through a temporary file); false on any failure. */
    public static boolean download(String url, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() >= 400) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (Exception e) {
            SLog.w(TAG, "download failed: " + url + ": " + e);
            return false;
        } finally {
            AdIO.close(in);
            AdIO.close(out);
            AdIO.closeConnection(conn);
            tmp.delete();
        }
    }
}
