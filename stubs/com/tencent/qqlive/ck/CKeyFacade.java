package com.tencent.qqlive.ck;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Stand-in (stubs/) for the player's request-signing library, a native module of the video
 * server's maker that no registry serves. getCKey gives a key that changes with each of its
 * inputs (a SHA-1 of them, hex); the local content server that answers the player takes any key.
 */
public class CKeyFacade {
    private static final CKeyFacade INSTANCE = new CKeyFacade();
    private String mGuid = "";

    public static CKeyFacade instance() {
        return INSTANCE;
    }

    public void init(Context context, String guid) {
        mGuid = guid == null ? "" : guid;
    }

    public static String getCKey(int version, long time, String vid, int platform, String appVer,
            String randKey, String fd, String tag, String guid, int[] flags, int flagCount) {
        StringBuilder sb = new StringBuilder();
        sb.append(version).append('|').append(time).append('|').append(vid).append('|').append(platform)
                .append('|').append(appVer).append('|').append(randKey).append('|').append(fd).append('|')
                .append(tag).append('|').append(guid == null || guid.isEmpty() ? INSTANCE.mGuid : guid);
        for (int i = 0; flags != null && i < flagCount && i < flags.length; i++) {
            sb.append('|').append(flags[i]);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Flags the native module reports about itself; the stand-in has none. */
    public static String getflag_repack() {
        return null;
    }

    public static String getflag_treg() {
        return null;
    }
}
