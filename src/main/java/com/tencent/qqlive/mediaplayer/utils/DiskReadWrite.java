package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of saved report messages, one file per key (a play's flow id), so reports of a play
 * that did not finish can be sent at the next start.
 */
public class DiskReadWrite {
    private final File mDir;

    public DiskReadWrite(Context context, String name) {
        mDir = new File(context.getApplicationContext().getFilesDir(), "tvk_report_" + name);
        mDir.mkdirs();
    }

    private File fileOf(String key) {
        return new File(mDir, Utils.getMd5(key));
    }

    public synchronized void writeFile(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (Exception e) {
            fileOf(key).delete();
        } finally {
            IOUtil.close(out);
        }
    }

    public synchronized void rmFile(String key) {
        fileOf(key).delete();
    }

    /** Every saved value, in no set order; unreadable files are dropped. */
    public synchronized Object readAllFile() {
        ArrayList<Object> values = new ArrayList<Object>();
        File[] files = mDir.listFiles();
        if (files == null) {
            return values;
        }
        for (File file : files) {
            FileInputStream fis = null;
            ObjectInputStream in = null;
            try {
                fis = new FileInputStream(file);
                in = new ObjectInputStream(fis);
                values.add(in.readObject());
            } catch (Exception e) {
                file.delete();
            } finally {
                IOUtil.close(in);
                IOUtil.close(fis);
            }
        }
        return values;
    }
}
