package com.tencent.synopsis.cache;

import com.tencent.common.util.FileUtil;

public class CacheFilePaths {
    public CacheFilePaths() {
    }
    /**
     * The id is appended with no separator, so each id maps to its own file in the VR cache
     * directory.
     */
    public static final String getLiveRankListCachePath(String cateId) {
        return FileUtil.getVrCacheDir() + "/LiveGetRankListModel" + cateId + ".cache";
    }

    public static final String getChannelItemCachePath(String channelId) {
        return FileUtil.getVrCacheDir() + "/ChannelItemModel" + channelId + ".cache";
    }

    public static final String getSearchRankCachePath() {
        return FileUtil.getVrCacheDir() + "/SearchRankModel.cache";
    }

    /** The cache file of a model named by a plain name, such as "ChannelList" plus its command id. */
    public static String cachePathForName(String name) {
        return FileUtil.getVrCacheDir() + "/" + name + ".cache";
    }

    /**
     * The cache file of a model keyed by its request, such as "single=1&dataKey=k"; characters that
     * a file name can't hold, and '_' itself, become '_' followed by their four-digit hex code.
     */
    public static String cachePathFor(String key) {
        return cachePathForName(escapeKey(key));
    }

    private static String escapeKey(String key) {
        StringBuilder sb = new StringBuilder(key.length());
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '.' || c == '-') {
                sb.append(c);
            } else {
                sb.append('_').append(String.format("%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
