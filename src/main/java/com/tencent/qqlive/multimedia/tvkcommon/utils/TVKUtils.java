package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

/** Small helpers the SDK shares: number parsing with defaults, md5, screen values, files. */
public class TVKUtils {
    private static final String TAG = "MediaPlayerMgr[TVKUtils.java]";

    public static int optInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float optFloat(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long optLong(String value, long defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getMapValueString(Map<String, String> map, String key, String defValue) {
        if (map == null || !map.containsKey(key) || map.get(key) == null) {
            return defValue;
        }
        return map.get(key);
    }

    /** The lower-case hex md5 of text's UTF-8 bytes, or "" when text is null. */
    public static String getMd5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The activity a view lives in, or null. */
    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Definitions from lowest to highest. */
    private static final String[] DEFN_LEVELS = {"msd", "sd", "mp4", "hd", "shd", "fhd", "uhd"};

    private static int defLevel(String defn) {
        if (defn == null) {
            return -1;
        }
        for (int i = 0; i < DEFN_LEVELS.length; i++) {
            if (DEFN_LEVELS[i].equalsIgnoreCase(defn.trim())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares two definitions by level: above 0 when defn1 is higher, below 0 when lower, 0 when
     * equal or when either is not a known definition.
     */
    public static int defLevelCompare(String defn1, String defn2) {
        int l1 = defLevel(defn1);
        int l2 = defLevel(defn2);
        if (l1 < 0 || l2 < 0) {
            return 0;
        }
        return l1 - l2;
    }

    /** Whether url points at this device (the local proxy's urls do). */
    public static boolean isLocalHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://127.0.0.1") || lower.startsWith("http://localhost");
    }

    /** The definition's display name; an empty name stays empty. */
    public static String convertDefnName(String name) {
        return name == null ? "" : name.trim();
    }

    /** Writes the first len bytes of data to dir/name, making dir if needed. */
    public static boolean byte2File(byte[] data, int len, String dir, String name) {
        if (data == null || TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            out.write(data, 0, Math.min(len, data.length));
            return true;
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Loads the asset image fileName into a new GL texture; 0 when it cannot. */
    public static int getTextureFromBitmap(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return 0;
            }
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
            return textures[0];
        } catch (Exception e) {
            TVKLogUtil.e(TAG, e);
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        TVKThreadUtil.sendMessage(handler, what, arg1, arg2, obj);
    }
}
