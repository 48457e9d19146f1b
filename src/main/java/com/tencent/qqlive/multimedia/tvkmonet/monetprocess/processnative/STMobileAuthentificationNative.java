/*
 * Static native license entry points. MonetProcessNative calls generateActiveCode with the license
 * path and a library file path, and treats a nonzero result as failure.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

import android.content.Context;

public class STMobileAuthentificationNative {
    public static native int generateActiveCode(Context context, String appid, String so_path);
    public static native int checkActiveCode(Context context, String so_path, String app_id, int mode);
}
