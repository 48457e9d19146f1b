package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache in the app's cache folder: one file per key holding the value and, when a
 * save time is given, the moment it expires. An expired or unreadable entry reads as null and is
 * removed.
 */
public class LocalCache {
    private static LocalCache sInstance;
    private final File mDir;

    private LocalCache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized LocalCache get(Context context) {
        if (sInstance == null) {
            sInstance = new LocalCache(new File(context.getApplicationContext().getCacheDir(), "tvk_local_cache"));
        }
        return sInstance;
    }

    private File fileOf(String key) {
        return new File(mDir, Utils.getMd5(key));
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /** saveTime is in seconds; -1 keeps the entry until it is removed. */
    public void put(String key, Serializable value, int saveTime) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        long expires = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeLong(expires);
            out.writeObject(value);
        } catch (Exception e) {
            QLogUtil.e("MediaPlayerMgr", e);
            fileOf(key).delete();
        } finally {
            IOUtil.close(out);
        }
    }

    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            long expires = in.readLong();
            if (expires >= 0 && System.currentTimeMillis() > expires) {
                IOUtil.close(in);
                in = null;
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            IOUtil.close(in);
            IOUtil.close(fis);
            in = null;
            file.delete();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }
}
