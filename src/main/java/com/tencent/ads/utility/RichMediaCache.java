package com.tencent.ads.utility;

import android.text.TextUtils;

import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.ads.service.RichMediaLoadService;

import java.io.File;

/**
 * The unpacked material of rich media ads: each zip (by URL) is unpacked into its own directory,
 * whose index.html is the page to show.
 */
public class RichMediaCache {

    /** Told the local index path of a rich media page, or null when it is not cached. */
    public interface Listener {
        void onLoadFinished(String indexFilePath);
    }

    /** Told the index path once it is made, or that it could not be. */
    public interface GenerateIndexCallBack {
        void onGeneratePath(String path);

        void onFailed();
    }

    static File getDir(String zipUrl) {
        File root = FileCache.getCacheDir("richmedia");
        if (root == null || TextUtils.isEmpty(zipUrl)) {
            return null;
        }
        return new File(root, Integer.toHexString(zipUrl.hashCode()));
    }

    static File getIndexFile(String zipUrl) {
        File dir = getDir(zipUrl);
        return dir == null ? null : new File(dir, "index.html");
    }

    public static boolean isInCache(String zipUrl) {
        File index = getIndexFile(zipUrl);
        return index != null && index.isFile();
    }

    /**
     * Finds the index page of the zip of a rich media ad, as a file URL. With wait the zip is
     * fetched and unpacked first when it is not cached yet; otherwise only the cache is asked.
     * The listener is called on a background thread.
     */
    public static void generateIndexFilePath(String url, final String zipUrl, final Listener listener, final boolean wait) {
        WorkThreadManager.getInstance().getBackgroundThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (wait && !isInCache(zipUrl) && !TextUtils.isEmpty(zipUrl)) {
                    RichMediaLoadService.get().loadRichMediaSync(zipUrl);
                }
                File index = getIndexFile(zipUrl);
                String path = index != null && index.isFile() ? "file://" + index.getAbsolutePath() : null;
                if (listener != null) {
                    listener.onLoadFinished(path);
                }
            }
        });
    }
}
