package com.tencent.ads.service;

import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.WorkThreadManager;
import com.tencent.ads.utility.FileCache;
import com.tencent.ads.utility.RichMediaCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Fetches the zips of rich media ads ahead of play and unpacks them into RichMediaCache. */
public class RichMediaLoadService {
    private static final String TAG = "RichMediaLoadService";
    private static final RichMediaLoadService INSTANCE = new RichMediaLoadService();
    private final Set<String> loading = new HashSet<String>();

    public static RichMediaLoadService get() {
        return INSTANCE;
    }

    /** Loads the zip in the background, once at a time per URL. */
    public void loadRichMedia(final String zipUrl) {
        WorkThreadManager.getInstance().getBackgroundThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                loadRichMediaSync(zipUrl);
            }
        });
    }

    /** Loads and unpacks the zip on this thread; false when it failed or another load runs. */
    public boolean loadRichMediaSync(String zipUrl) {
        synchronized (loading) {
            if (!loading.add(zipUrl)) {
                return false;
            }
        }
        try {
            if (RichMediaCache.isInCache(zipUrl)) {
                return true;
            }
            File zips = FileCache.getCacheDir("richmedia_zip");
            if (zips == null) {
                return false;
            }
            File zip = new File(zips, Integer.toHexString(zipUrl.hashCode()) + ".zip");
            if (!FileCache.download(zipUrl, zip)) {
                return false;
            }
            File index = new File(FileCache.getCacheDir("richmedia"), Integer.toHexString(zipUrl.hashCode()));
            boolean ok = unzip(zip, index);
            zip.delete();
            return ok;
        } finally {
            synchronized (loading) {
                loading.remove(zipUrl);
            }
        }
    }

    private static boolean unzip(File zip, File dir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                String dirPath = dir.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                try {
                    OutputStream os = new FileOutputStream(out);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                    } finally {
                        os.close();
                    }
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (Exception e) {
            SLog.w(TAG, "unzip failed: " + e);
            return false;
        } finally {
            if (zipFile != null) {
                try { zipFile.close(); } catch (Exception ignored) { }
            }
        }
    }
}
