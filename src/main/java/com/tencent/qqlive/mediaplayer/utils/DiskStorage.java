package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Total and free bytes of the device's root, internal (data) and external storage. */
public class DiskStorage {
    private static DiskStorage sInstance;
    private final Context mContext;

    private DiskStorage(Context context) {
        mContext = context;
    }

    public static synchronized DiskStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DiskStorage(context == null ? null : context.getApplicationContext());
        }
        return sInstance;
    }

    private static long total(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (Throwable t) {
            return 0;
        }
    }

    private static long available(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (Throwable t) {
            return 0;
        }
    }

    private File external() {
        File dir = mContext == null ? null : mContext.getExternalFilesDir(null);
        return dir != null ? dir : Environment.getExternalStorageDirectory();
    }

    public long getRootTotal() {
        return total(Environment.getRootDirectory());
    }

    public long getRootAvailable() {
        return available(Environment.getRootDirectory());
    }

    public long getInternalTotal() {
        return total(Environment.getDataDirectory());
    }

    public long getInternalAvailable() {
        return available(Environment.getDataDirectory());
    }

    public long getExternalTotal() {
        return total(external());
    }

    public long getExternalAvailable() {
        return available(external());
    }
}
