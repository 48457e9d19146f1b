/*
 * Picks an app storage root, external storage when it is writable and otherwise the internal files
 * directory, and creates subdirectories under it. It also does whole-file byte writes, byte reads
 * into a caller's stream, and first-line reads. Failures show up as false or empty-string results
 * plus printed stack traces rather than thrown exceptions.
 */
package com.tencent.common.util;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.util.AppContextHolder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileUtil {

    /**
     * Same test as ExternalStorageUtil, except any exception yields false.
     */
    public static boolean isExternalStorageWritable() {
        boolean state = false;
        try {
            String ext = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(ext) && Environment.getExternalStorageDirectory().canWrite()) {
                state = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Returns the absolute path whether or not mkdirs succeeded; the internal fallback needs
     * AppContextHolder.context to be set.
     */
    public static String getAppCacheDir() {
        String path;
        if (isExternalStorageWritable()) {
            path = Environment.getExternalStorageDirectory().getPath() + "/examplecorp/sampleapp";
        } else {
            path = AppContextHolder.context.getFilesDir().getAbsolutePath() + "/sampleapp";
        }
        File storageFile = new File(path);
        if (!storageFile.exists()) {
            storageFile.mkdirs();
        }
        return storageFile.getAbsolutePath();
    }

    /**
     * subDir is appended as-is, so it must start with a separator: "/vr_cache" gives root +
     * "/vr_cache". A null or empty subDir keeps the root.
     */
    public static String getOrCreateSubDir(String subDir) {
        String path = getAppCacheDir();
        if (!TextUtils.isEmpty(subDir)) {
            path += subDir;
        }

        return ensureDir(path, false);
    }

    public static String ensureDir(String dir, boolean noMedia) {
        File storageFile = new File(dir);
        if (!storageFile.exists()) {
            storageFile.mkdirs();
            // The .nomedia marker is created only when this call made the directory; an existing
            // directory is left untouched even when noMedia is true.
            if (noMedia) {
                File nomediaFile = new File(dir + File.separator + ".nomedia");
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return storageFile.getAbsolutePath();
    }

    public static String getVrCacheDir() {
        return getOrCreateSubDir("/vr_cache");
    }

    /**
     * Null bytes return false without touching the file. The parent directory must already exist.
     * True is returned only after the whole array is written without an exception.
     */
    public static boolean writeBytesToFile(byte[] bytes, String fullPath) {
        boolean result = false;
        if (bytes == null) {
            return result;
        }

        File file = new File(fullPath);
        if (file.exists()) {
            // deleteFile removes only regular files; if fullPath is a directory, createNewFile or
            // the stream open fails and false is returned.
            deleteFile(fullPath);
        }

        FileOutputStream outputStream = null;
        try {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean deleteFile(String fullPath) {
        File file = new File(fullPath);
        // Short-circuits, so a missing path or a directory returns false without attempting
        // delete.
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * Appends to outputStream without resetting it. The result is true whenever the stream holds
     * any bytes, so a stream already holding 10 bytes returns true even if the read fails.
     */
    public static boolean readFileToStream(String fullPath, ByteArrayOutputStream outputStream) {
        boolean result = false;
        File file = new File(fullPath);
        if (outputStream == null || !file.exists()) {
            return result;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks; only the len bytes actually read are written, and read
            // returns -1 at end of file.
            while (-1 != (len = fis.read(buffer))) {
                outputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (outputStream.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Returns "" for a missing file or an I/O error, but an empty file returns null because
     * readLine yields null at end of stream.
     */
    public static String readFirstLine(String filePath) {
        String head = "";
        File file = new File(filePath);
        if (!file.exists()) {
            return head;
        }

        BufferedReader reader = null;
        FileReader frdFile = null;
        try {
            frdFile = new FileReader(file);
            reader = new BufferedReader(frdFile);
            head = reader.readLine();
        } catch (IOException e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the BufferedReader also closes the FileReader; this second close covers the
            // case where the BufferedReader was never built.
            if (frdFile != null) {
                try {
                    frdFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return head;
    }
}
