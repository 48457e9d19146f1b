package com.tencent.qqlive.multimedia.tvkplayer.logic;

import java.util.Map;

/** Maps the app's configuration values that the video-info request carries into its request values. */
public class TVKGetVInfoParamsHelper {
    /** Configuration keys and the request keys they go under. */
    private static final String[][] CONFIG_TO_REQUEST = {
            {"playbacktime", "playbacktime"},
            {"toushe", "toushe"},
            {"from_platform", "from_platform"},
            {"sptest", "sptest"},
            {"drm", "drm"},
    };

    /** Copies each mapped configuration value into the request values, unless one is already set. */
    public static void configMapToExternalMap(Map<String, String> configMap, Map<String, String> extraMap) {
        if (configMap == null || extraMap == null) {
            return;
        }
        for (String[] pair : CONFIG_TO_REQUEST) {
            String value = configMap.get(pair[0]);
            if (value != null && !extraMap.containsKey(pair[1])) {
                extraMap.put(pair[1], value);
            }
        }
    }
}
