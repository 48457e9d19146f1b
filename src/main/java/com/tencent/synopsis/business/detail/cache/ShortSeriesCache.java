/*
 * Process-wide cache of short-video series. Each key maps to a CachedSeries holding a primary and
 * a secondary ShortSeriesList, and lookups search the videos of both. A series list groups videos
 * by dataKey into videoDataMap; flattening walks the groups in order and joins their
 * videoInfoList. getFlatVideoList keeps the flattened primary-then-secondary list for each key,
 * and putSeries drops that stored list so that neighbour lookups see the new data. Every public
 * instance method is synchronized on the single instance; videoMap is a separate key-to-video
 * store.
 */
package com.tencent.synopsis.business.detail.cache;

import android.text.TextUtils;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortSeriesList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class ShortSeriesCache {
    private volatile HashMap<String, CachedSeries> seriesMap = new LinkedHashMap<>();
    private volatile Hashtable<String, VideoInfo> videoMap = new Hashtable<>();
    /**
     * Flattened lists keyed like seriesMap. getFlatVideoList writes the entries, and putSeries and
     * clear remove them, which keeps this map in step with seriesMap.
     */
    private volatile HashMap<String, List<VideoInfo>> flatVideoListMap = new LinkedHashMap<>();

    public static class CacheHolder {
        /**
         * The holder class is initialized on first access, so the JVM creates the instance lazily
         * and exactly once.
         */
        private static final ShortSeriesCache INSTANCE = new ShortSeriesCache();
    }

    public class CachedSeries {
        public ShortSeriesList primary = null;
        public String seriesId;
        public ShortSeriesList secondary = null;

        public CachedSeries(ShortSeriesList primary, ShortSeriesList secondary, String seriesId) {
            this.primary = primary;
            this.secondary = secondary;
            this.seriesId = seriesId;
        }
    }

    private ShortSeriesCache() {
    }

    public static final synchronized ShortSeriesCache getInstance() {
        ShortSeriesCache instance;
        // The static synchronized method already holds the class lock; taking the same lock again
        // here is allowed because Java monitors are reentrant.
        synchronized (ShortSeriesCache.class) {
            instance = CacheHolder.INSTANCE;
        }
        return instance;
    }

    public synchronized List<VideoInfo> getSeriesContainingVid(String seriesKey, String vid) {
        // Returns null for an empty key or vid, an unknown key, or a vid found in neither list.
        // The primary list is searched first, so a vid present in both lists yields the flattened
        // primary list. The result is the whole list that contains the vid, not just its group.
        if (!(TextUtils.isEmpty(seriesKey) || TextUtils.isEmpty(vid))) {
            CachedSeries cachedSeries = this.seriesMap.get(seriesKey);
            if (cachedSeries == null) {
                return null;
            }
            new ArrayList<VideoInfo>();
            if (!(cachedSeries.primary == null || cachedSeries.primary.videoDataMap == null || cachedSeries.primary.shortVideos == null)) {
                for (DetailListGroup detailListGroup : cachedSeries.primary.shortVideos) {
                    if (detailListGroup != null && !TextUtils.isEmpty(detailListGroup.dataKey)) {
                        // Matching here uses vid only; uvid is not considered, unlike in the find
                        // methods.
                        for (VideoInfo videoInfo : cachedSeries.primary.videoDataMap.get(detailListGroup.dataKey).videoInfoList) {
                            if (videoInfo.vid.equals(vid)) {
                                return flattenVideos(cachedSeries.primary);
                            }
                        }
                    }
                }
            }
            if (!(cachedSeries.secondary == null || cachedSeries.secondary.videoDataMap == null || cachedSeries.secondary.shortVideos == null)) {
                for (DetailListGroup detailListGroup : cachedSeries.secondary.shortVideos) {
                    if (detailListGroup != null && !TextUtils.isEmpty(detailListGroup.dataKey)) {
                        for (VideoInfo videoInfo : cachedSeries.secondary.videoDataMap.get(detailListGroup.dataKey).videoInfoList) {
                            if (videoInfo.vid.equals(vid)) {
                                return flattenVideos(cachedSeries.secondary);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public synchronized CachedSeries getSeries(String seriesKey) {
        return this.seriesMap.get(seriesKey);
    }

    /**
     * Builds a new ArrayList on each call, so adding or removing entries does not affect the
     * cache. Returns null only for a null series list, and an empty list when the map or the
     * groups are missing.
     */
    private List<VideoInfo> flattenVideos(ShortSeriesList shortSeriesList) {
        List<VideoInfo> arrayList;
        if (shortSeriesList == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<>();
            if (!(shortSeriesList.videoDataMap == null || shortSeriesList.shortVideos == null)) {
                for (DetailListGroup detailListGroup : shortSeriesList.shortVideos) {
                    if (!(detailListGroup == null || TextUtils.isEmpty(detailListGroup.dataKey))) {
                        arrayList.addAll(shortSeriesList.videoDataMap.get(detailListGroup.dataKey).videoInfoList);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the videos of both series lists in one list, cached per key.
     */
    private List<VideoInfo> getFlatVideoList(String seriesKey) {
        if (TextUtils.isEmpty(seriesKey)) {
            return null;
        }
        List<VideoInfo> list;
        // Private and unsynchronized; every caller is a synchronized method, and that lock guards
        // the stored map. The stored list itself is returned, so changing it changes later
        // lookups. An unknown key is also stored, as an empty list, until putSeries is called for
        // that key.
        if (this.flatVideoListMap.containsKey(seriesKey)) {
            list = this.flatVideoListMap.get(seriesKey);
        } else {
            CachedSeries cachedSeries = this.seriesMap.get(seriesKey);
            list = new LinkedList<>();
            if (!(cachedSeries == null || cachedSeries.primary == null || cachedSeries.primary.videoDataMap == null || cachedSeries.primary.shortVideos == null)) {
                for (DetailListGroup detailListGroup : cachedSeries.primary.shortVideos) {
                    if (!(detailListGroup == null || TextUtils.isEmpty(detailListGroup.dataKey))) {
                        list.addAll(cachedSeries.primary.videoDataMap.get(detailListGroup.dataKey).videoInfoList);
                    }
                }
            }
            if (!(cachedSeries == null || cachedSeries.secondary == null || cachedSeries.secondary.videoDataMap == null || cachedSeries.secondary.shortVideos == null)) {
                for (DetailListGroup detailListGroup : cachedSeries.secondary.shortVideos) {
                    if (!(detailListGroup == null || TextUtils.isEmpty(detailListGroup.dataKey))) {
                        list.addAll(cachedSeries.secondary.videoDataMap.get(detailListGroup.dataKey).videoInfoList);
                    }
                }
            }
            this.flatVideoListMap.put(seriesKey, list);
        }
        return list;
    }

    public synchronized VideoInfo findVideo(String seriesKey, String vid, String uvid) {
        VideoInfo videoInfo = null;
        synchronized (this) {
            if (!TextUtils.isEmpty(seriesKey)) {
                List<VideoInfo> list = getFlatVideoList(seriesKey);
                if (!(list == null || list.size() == 0)) {
                    for (VideoInfo info : list) {
                        // A video matches by vid when either uvid is empty, or by uvid when the
                        // video's own uvid is set and equal. Example: for a video with vid v1 and
                        // uvid u1, the query (v1, empty) matches by vid, (v9, u1) matches by uvid,
                        // and (v1, u2) does not match because both uvids are present and differ.
                        if ((TextUtils.isEmpty(info.uvid) || TextUtils.isEmpty(uvid)) && info.vid != null && info.vid.equals(vid)
                                || !TextUtils.isEmpty(info.uvid) && info.uvid.equals(uvid)) {
                            videoInfo = info;
                            break;
                        }
                    }
                }
            }
        }
        return videoInfo;
    }

    public synchronized VideoInfo findPreviousVideo(String seriesKey, String vid, String uvid) {
        VideoInfo videoInfo = null;
        synchronized (this) {
            if (TextUtils.isEmpty(seriesKey)) {
                return null;
            }
            List<VideoInfo> list = getFlatVideoList(seriesKey);
            // Index 0 has no predecessor, so the scan starts at 1. A list of one video yields
            // null, and a match on the first video is never found. For the list A, B, C, a query
            // for B returns A.
            if (!(list == null || list.size() <= 1)) {
                for (int i = 1; i < list.size(); i++) {
                    VideoInfo info = list.get(i);
                    if ((TextUtils.isEmpty(info.uvid) || TextUtils.isEmpty(uvid)) && info.vid != null && info.vid.equals(vid)) {
                        videoInfo = list.get(i - 1);
                        break;
                    }
                    // The uvid test applies only when both uvids are non-empty; it is the same
                    // rule as in findVideo.
                    if (!TextUtils.isEmpty(info.uvid) && !TextUtils.isEmpty(uvid) && info.uvid.equals(uvid)) {
                        videoInfo = list.get(i - 1);
                        break;
                    }
                }
            }
        }
        return videoInfo;
    }

    public synchronized VideoInfo findNextVideo(String seriesKey, String vid, String uvid) {
        VideoInfo videoInfo = null;
        synchronized (this) {
            if (TextUtils.isEmpty(seriesKey)) {
                return null;
            }
            List<VideoInfo> list = getFlatVideoList(seriesKey);
            if (!(list == null || list.size() == 0)) {
                // The loop stops before the last index, so the last video, which has no successor,
                // yields null. For the list A, B, C, a query for B returns C and a query for C
                // returns null.
                for (int i = 0; i < list.size() && i != list.size() - 1; i++) {
                    VideoInfo info = list.get(i);
                    // This is the findVideo rule negated: a video is skipped only when both the
                    // vid test and the uvid test fail.
                    if ((!TextUtils.isEmpty(info.uvid) && !TextUtils.isEmpty(uvid)) || info.vid == null || !info.vid.equals(vid)) {
                        if (TextUtils.isEmpty(info.uvid) || TextUtils.isEmpty(uvid) || !info.uvid.equals(uvid)) {
                            continue;
                        } else {
                            videoInfo = list.get(i + 1);
                            break;
                        }
                    } else {
                        videoInfo = list.get(i + 1);
                        break;
                    }
                }
            }
        }
        return videoInfo;
    }

    public synchronized VideoInfo findNextVideoLooping(String seriesKey, String vid, String uvid) {
        VideoInfo videoInfo = null;
        synchronized (this) {
            if (TextUtils.isEmpty(seriesKey)) {
                return null;
            }
            List<VideoInfo> list = getFlatVideoList(seriesKey);
            // At least two videos are needed; with only one, null is returned rather than that
            // same video.
            if (!(list == null || list.size() <= 1)) {
                for (int i = 0; i < list.size(); i++) {
                    VideoInfo info = list.get(i);
                    if ((!TextUtils.isEmpty(info.uvid) && !TextUtils.isEmpty(uvid)) || info.vid == null || !info.vid.equals(vid)) {
                        if (TextUtils.isEmpty(info.uvid) || TextUtils.isEmpty(uvid) || !info.uvid.equals(uvid)) {
                            continue;
                        } else {
                            // The modulo wraps the last index back to 0. In a list of 3, a match
                            // at index 2 returns index (2+1)%3 = 0, the first video.
                            videoInfo = list.get((i + 1) % list.size());
                            break;
                        }
                    } else {
                        videoInfo = list.get((i + 1) % list.size());
                        break;
                    }
                }
            }
        }
        return videoInfo;
    }

    /**
     * Keys that StringUtil treats as empty are ignored. An existing entry is removed first, so the
     * re-put key moves to the end of the insertion order. A cached flattened list for the key is
     * dropped.
     */
    public synchronized void putSeries(String seriesKey, ShortSeriesList primary, ShortSeriesList secondary, String seriesId) {
        if (!StringUtil.isEmptyString(seriesKey)) {
            if (this.seriesMap.containsKey(seriesKey)) {
                this.seriesMap.remove(seriesKey);
            }
            this.seriesMap.put(seriesKey, new CachedSeries(primary, secondary, seriesId));
            this.flatVideoListMap.remove(seriesKey);
        }
    }

    public synchronized void putVideo(String key, VideoInfo videoInfo) {
        // Hashtable throws on a null value, so this check must come before put. Removing before
        // put keeps no order, because Hashtable has none, and simply leads to a replaced value.
        if (!(StringUtil.isEmptyString(key) || videoInfo == null)) {
            if (this.videoMap.containsKey(key)) {
                this.videoMap.remove(key);
            }
            this.videoMap.put(key, videoInfo);
        }
    }

    public synchronized CachedSeries peekSeries(String seriesKey) {
        // A key that StringUtil treats as empty returns null without a lookup. getSeries skips
        // this check and passes the key straight to the map.
        return (StringUtil.isEmptyString(seriesKey) || !this.seriesMap.containsKey(seriesKey)) ? null : this.seriesMap.get(seriesKey);
    }

    public synchronized VideoInfo getVideo(String key) {
        // An empty key is rejected before the Hashtable is queried, and Hashtable would throw on a
        // null key.
        return (StringUtil.isEmptyString(key) || !this.videoMap.containsKey(key)) ? null : this.videoMap.get(key);
    }

    public synchronized void clear() {
        // Only series and their flattened lists are dropped; videoMap keeps its entries.
        this.seriesMap.clear();
        this.flatVideoListMap.clear();
    }
}
