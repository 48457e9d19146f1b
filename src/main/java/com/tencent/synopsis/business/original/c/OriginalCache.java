/*
 * Process-wide in-memory store, reached through getInstance, that holds episode lists per cid,
 * string and int values by key, and one current CidInfo. Each OriginalCache instance method
 * synchronizes on the instance. putVideoList copies the CidInfo's cid, appFullVideo, likeItem and
 * shareItem onto every video, stores the videos under that cid and makes the CidInfo current.
 */
package com.tencent.synopsis.business.original.c;

import android.text.TextUtils;

import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class OriginalCache {

    public static class SingletonHolder {
        private static final OriginalCache instance = new OriginalCache();
    }

    private volatile HashMap<String, CacheEntry> seriesByCid = new HashMap<>();
    private volatile HashMap<String, String> stringCache = new HashMap<>();
    private volatile HashMap<String, Integer> intCache = new HashMap<>();
    private volatile CidInfo currentCidInfo = null;

    private OriginalCache() {}

    public static final synchronized OriginalCache getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A null cidInfo or videos does nothing, leaving the cached entries and the current CidInfo
     * unchanged; otherwise any entry for the same cid is replaced.
     */
    public synchronized void putVideoList(CidInfo cidInfo, ArrayList<VideoInfo> videos, Boolean fullVideo) {
        if (cidInfo == null || videos == null) {
            return;
        }

        if (seriesByCid.containsKey(cidInfo.cid)) {
            seriesByCid.remove(cidInfo.cid);
        }

        for (VideoInfo videoInfo : videos) {
            videoInfo.cid = cidInfo.cid;
            videoInfo.appFullVideo = cidInfo.appFullVideo;
            videoInfo.likeItem = cidInfo.likeItem;
            videoInfo.shareItem = cidInfo.shareItem;
        }

        currentCidInfo = cidInfo;
        CacheEntry entry = new CacheEntry(videos, fullVideo);
        seriesByCid.put(cidInfo.cid, entry);
    }

    /**
     * Copies the list's references into a new ArrayList, so later changes to the caller's list
     * don't reach the entry; getVideos returns that internal list itself.
     */
    public class CacheEntry {

        ArrayList<VideoInfo> videos;
        Boolean fullVideo;

        public CacheEntry(ArrayList<VideoInfo> videos, Boolean fullVideo) {
            this.videos = new ArrayList<>();
            this.fullVideo = false;
            this.videos.clear();
            this.videos.addAll(videos);
            this.fullVideo = fullVideo;
        }

        public ArrayList<VideoInfo> getVideos() {
            return videos;
        }
    }

    public synchronized void putInt(String key, int value) {
        if (key != null) {
            intCache.put(key, value);
        }
    }

    /**
     * Missing and null keys both read as 0, so they cannot be told apart from a stored 0.
     */
    public synchronized int getInt(String key) {
        return (key != null && intCache.containsKey(key)) ? intCache.get(key) : 0;
    }

    public synchronized void setCidInfo(CidInfo cidInfo) {
        this.currentCidInfo = cidInfo;
    }

    /**
     * Null or empty keys or values are ignored, so passing an empty value never erases an earlier
     * one.
     */
    public synchronized void putString(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            stringCache.put(key, value);
        }
    }

    public synchronized String getString(String key) {
        return TextUtils.isEmpty(key) ? null : stringCache.get(key);
    }

    public synchronized CacheEntry getVideoList(String cid) {
        return seriesByCid.containsKey(cid) ? seriesByCid.get(cid) : null;
    }

    /**
     * Returns false when the cid has no entry; a null fullVideo in an entry is unboxed and throws
     * NullPointerException.
     */
    public synchronized Boolean isFullVideoList(String cid) {
        return (seriesByCid.containsKey(cid) && seriesByCid.get(cid).fullVideo) ? true : false;
    }

    /**
     * intCache is not cleared, so int values survive clear().
     */
    public synchronized void clear() {
        seriesByCid.clear();
        stringCache.clear();
        currentCidInfo = null;
    }


    /**
     * Only the latest CidInfo is kept; any other cid yields null, even if its list is cached.
     */
    public synchronized CidInfo getCidInfoById(String cid) {
        return (currentCidInfo != null && currentCidInfo.cid.equals(cid)) ? currentCidInfo : null;
    }
}
