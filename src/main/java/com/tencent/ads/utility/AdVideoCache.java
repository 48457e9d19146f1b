package com.tencent.ads.utility;

import android.text.TextUtils;

import java.io.File;

/**
 * Where the ad clips are cached on the device: one directory, a clip per vid and format
 * (vid_fmt.mp4, or vid_fmt.ol.mp4 for a clip the offline store downloaded).
 */
public class AdVideoCache {

    /** The cache directory with a trailing separator, or null before the SDK has a context. */
    public static String getCacheDir() {
        File dir = FileCache.getCacheDir("adcache");
        return dir == null ? null : dir.getAbsolutePath() + File.separator;
    }

    /** The path of the cached (or offline store's) clip of vid in fmt, or null when it is not there. */
    public static String getCacheFileName(String vid, String fmt, boolean isOffline) {
        String dir = getCacheDir();
        if (dir == null || TextUtils.isEmpty(vid)) {
            return null;
        }
        File file = new File(dir + vid + "_" + fmt + (isOffline ? ".ol.mp4" : ".mp4"));
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }
}
