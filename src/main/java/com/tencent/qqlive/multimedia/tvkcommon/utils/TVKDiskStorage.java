package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Total and free bytes of the root, internal and external storage, for the quality report. */
public class TVKDiskStorage {
    private static volatile TVKDiskStorage sInstance = null;
    private final Context mContext;

    private TVKDiskStorage(Context context) {
        mContext = context;
    }

    public static TVKDiskStorage getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TVKDiskStorage.class) {
                if (sInstance == null) {
                    sInstance = new TVKDiskStorage(context);
                }
            }
        }
        return sInstance;
    }

    private static long total(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long available(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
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
        return total(Environment.getExternalStorageDirectory());
    }

    public long getExternalAvailable() {
        return available(Environment.getExternalStorageDirectory());
    }
}
