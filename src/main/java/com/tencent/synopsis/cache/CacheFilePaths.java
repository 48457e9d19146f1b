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
}
