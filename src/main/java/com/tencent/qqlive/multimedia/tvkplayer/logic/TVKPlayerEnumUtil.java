package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.util.SparseArray;

/**
 * Names of the player's numeric values, for its log: message ids (1), media formats (2), player
 * ids (3), request formats (4) and video-info error types (5); and the masks of its error codes.
 */
public class TVKPlayerEnumUtil {
    /** Error of a request the EU rules refuse, and of a definition change without login. */
    public static final int PLAYER_ERROR_EU = 111013;
    public static final int PLAYER_ERROR_CHANGE_DEFINITION_WITHOUT_LOGIN = 111014;
    /** Bits an error code carries when it failed a video view (VV), and when it counts as one. */
    public static final int TVK_PLAYER_ERROR_VV_ERROR_MASK = 0x10000000;
    public static final int TVK_PLAYER_ERROR_VV_MASK = 0x20000000;
    /** Bits a live error carries when the network failed, and when the answer was unusable. */
    public static final int TVK_STATUS_MASK_LIVE_NET_ERROR = 0x01000000;
    public static final int TVK_STATUS_MASK_LIVE_INNER_ERROR = 0x02000000;

    private final SparseArray<SparseArray<String>> mNames = new SparseArray<SparseArray<String>>();

    public TVKPlayerEnumUtil() {
        put(2, TVKPlayerStrategy.FORMAT_AUTO, "AUTO");
        put(2, TVKPlayerStrategy.FORMAT_MP4, "MP4");
        put(2, TVKPlayerStrategy.FORMAT_HLS, "HLS");
        put(2, TVKPlayerStrategy.FORMAT_MP4_CLIP, "MP4_CLIP");
        put(3, TVKPlayerStrategy.PLAYER_SYSTEM, "SYSTEM_PLAYER");
        put(3, TVKPlayerStrategy.PLAYER_SELF, "SELF_PLAYER");
        put(3, TVKPlayerStrategy.PLAYER_SELF_SOFT, "SELF_PLAYER_SOFT");
        put(4, TVKPlayerStrategy.FORMAT_AUTO, "AUTO");
        put(4, TVKPlayerStrategy.FORMAT_MP4, "MP4");
        put(4, TVKPlayerStrategy.FORMAT_HLS, "HLS");
        put(4, TVKPlayerStrategy.FORMAT_MP4_CLIP, "MP4_CLIP");
        put(5, TVKGetVideoInfoWrapper.ERR_GET_VINFO_FAILED, "GET_VINFO_FAILED");
    }

    private void put(int kind, int value, String name) {
        SparseArray<String> names = mNames.get(kind);
        if (names == null) {
            names = new SparseArray<String>();
            mNames.put(kind, names);
        }
        names.put(value, name);
    }

    /** "NAME(value)" for a known value of kind, else the value alone. */
    public String enumKey2Value(int kind, int value) {
        SparseArray<String> names = mNames.get(kind);
        String name = names == null ? null : names.get(value);
        return name == null ? String.valueOf(value) : name + "(" + value + ")";
    }
}
