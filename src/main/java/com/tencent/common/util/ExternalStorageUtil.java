/*
 * Reports whether external storage is mounted and its root directory is writable; both checks must
 * pass.
 */
package com.tencent.common.util;

import android.os.Environment;

public class ExternalStorageUtil {
    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.getExternalStorageDirectory().canWrite();
    }
}
