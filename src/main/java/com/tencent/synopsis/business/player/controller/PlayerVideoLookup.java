/*
 * Resolves videos, their neighbours and related data for the player from two in-memory caches,
 * picking the cache by scene: DETAIL reads from ShortSeriesCache, and ORIGINAL reads from the
 * video list that OriginalCache keeps for each cid. Every method is static and keeps no state of
 * its own. getScene can supply the scene the other methods take: it returns DETAIL when
 * ShortSeriesCache finds the video and ORIGINAL otherwise. A missing scene, id or cache entry
 * makes a lookup return null, false or 0 instead of throwing. Only getNextPlayableVideo crosses
 * caches, moving from the end of an original list to the first video of a linked series.
 */
package com.tencent.synopsis.business.player.controller;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.cache.ShortSeriesCache;
import com.tencent.synopsis.business.original.c.OriginalCache;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

import java.util.List;

public class PlayerVideoLookup {

    /**
     * Returns the list held for the scene. It returns null for a null scene, a null cid under
     * ORIGINAL, a cid with no cache entry, or any other scene.
     */
    public static List<VideoInfo> getVideoList(String cid, PlayerInfo.PlayerScene scene, String seriesId) {
        List<VideoInfo> videos = null;
        if (scene != null) {
            switch (scene) {
                case DETAIL:
                    videos = ShortSeriesCache.getInstance().getSeriesContainingVid(cid, seriesId);
                    break;
                case ORIGINAL:
                    if (cid != null) {
                        OriginalCache.CacheEntry entry = OriginalCache.getInstance().getVideoList(cid);
                        if (entry != null) {
                            videos = entry.getVideos();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return videos;
    }

    /**
     * Under ORIGINAL, a match needs both cid and vid to equal the cached video's fields, so a vid
     * cached under another cid is not found. The first match wins.
     */
    public static VideoInfo findVideo(String cid, String vid, PlayerInfo.PlayerScene scene, String seriesId) {
        VideoInfo videoInfo = null;
        if (scene != null && vid != null) {
            switch (scene) {
                case DETAIL:
                    videoInfo = ShortSeriesCache.getInstance().findVideo(cid, vid, seriesId);
                    break;
                case ORIGINAL:
                    if (cid == null) {
                        break;
                    }
                    OriginalCache.CacheEntry entry = OriginalCache.getInstance().getVideoList(cid);
                    if (entry == null || entry.getVideos() == null) {
                        break;
                    }
                    for (VideoInfo cachedVideo : entry.getVideos()) {
                        if (cachedVideo.cid.equals(cid) && cachedVideo.vid.equals(vid)) {
                            videoInfo = cachedVideo;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return videoInfo;
    }

    /**
     * 已知的情况只存在 ORIGINAL 和 DETAIL 两种情况
     */
    public static PlayerInfo.PlayerScene getScene(String cid, String vid) {
        // Passes no series id. Any pair that ShortSeriesCache cannot find, including an unknown
        // one, falls back to ORIGINAL.
        if (ShortSeriesCache.getInstance().findVideo(cid, vid, null) != null) {
            return PlayerInfo.PlayerScene.DETAIL;
        }
        return PlayerInfo.PlayerScene.ORIGINAL;
    }

    /**
     * 获取原片源的上一个视频
     */
    public static VideoInfo getPreviousVideo(String cid, String vid, PlayerInfo.PlayerScene scene, String seriesId) {
        VideoInfo videoInfo = null;
        if (scene != null && vid != null) {
            switch (scene) {
                case DETAIL:
                    videoInfo = ShortSeriesCache.getInstance().findPreviousVideo(cid, vid, seriesId);
                    break;
                case ORIGINAL:
                    if (cid == null) {
                        break;
                    }
                    OriginalCache.CacheEntry entry = OriginalCache.getInstance().getVideoList(cid);
                    // A list of zero or one video has no previous entry, so it returns null at
                    // once.
                    if (entry == null || entry.getVideos() == null || entry.getVideos().size() <= 1) {
                        break;
                    }
                    // Starting at index 1 means the first video never gets a predecessor. For the
                    // list [a, b, c], vid b gives a and vid a gives null; getNextVideo, by
                    // contrast, wraps.
                    for (int i = 1; i < entry.getVideos().size(); i++) {
                        if (entry.getVideos().get(i).vid.equals(vid)) {
                            videoInfo = entry.getVideos().get(i - 1);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return videoInfo;
    }

    /**
     * 获取原片源的下一个视频
     */
    public static VideoInfo getNextVideo(String cid, String vid, PlayerInfo.PlayerScene scene, String seriesId) {
        VideoInfo videoInfo = null;
        if (scene != null && vid != null) {
            switch (scene) {
                case DETAIL:
                    videoInfo = ShortSeriesCache.getInstance().findNextVideo(cid, vid, seriesId);
                    break;
                case ORIGINAL:
                    if (cid == null) {
                        break;
                    }
                    OriginalCache.CacheEntry entry = OriginalCache.getInstance().getVideoList(cid);
                    // A one-video list is rejected here, so the wrap below never returns the
                    // current video itself.
                    if (entry == null || entry.getVideos() == null || entry.getVideos().size() <= 1) {
                        break;
                    }
                    for (int i = 0; i < entry.getVideos().size(); i++) {
                        if (entry.getVideos().get(i).vid.equals(vid)) {
                            // The modulo wraps past the end: in a list of 3, the vid at index 2
                            // gives (2 + 1) % 3 = 0, the first video, so the last video never gets
                            // null.
                            videoInfo = entry.getVideos().get((i + 1) % entry
                                    .getVideos().size());
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return videoInfo;
    }

    /**
     * 获取可播放的下一个视频
     */
    public static VideoInfo getNextPlayableVideo(String cid, String vid, PlayerInfo.PlayerScene scene, String seriesId) {
        VideoInfo videoInfo = null;
        if (scene != null && vid != null) {
            switch (scene) {
                case DETAIL:
                    videoInfo = ShortSeriesCache.getInstance()
                            .findNextVideoLooping(cid, vid, seriesId);
                    break;
                case ORIGINAL:
                    if (cid == null) {
                        break;
                    }
                    OriginalCache.CacheEntry entry = OriginalCache.getInstance()
                            .getVideoList(cid);
                    if (entry == null || entry.getVideos() == null) {
                        break;
                    }
                    // There is no wrap here: a match at the last index, where i + 1 == size,
                    // leaves videoInfo null and moves on to the linked-series step below.
                    for (int i = 0; i < entry.getVideos().size(); i++) {
                        if (entry.getVideos().get(i).vid.equals(vid) && (i + 1) < entry.getVideos()
                                .size()) {
                            videoInfo = entry.getVideos().get(i + 1);
                            break;
                        }
                    }
                    // A successor inside the same list takes priority over the linked series.
                    if (videoInfo != null) {
                        break;
                    }

                    // Past the end of the original list: continue with the first video of the linked series
                    String xcid = OriginalCache.getInstance().getString(cid);
                    // An empty or missing linked id ends the lookup with null.
                    if (TextUtils.isEmpty(xcid)) {
                        Logger.info("WatchListDataController", "xcid is null");
                        break;
                    }
                    // The linked series must be cached and carry a non-empty seriesId, which then
                    // serves as the key into that series' secondary videoDataMap.
                    if (ShortSeriesCache.getInstance().getSeries(xcid) == null
                            || TextUtils.isEmpty(ShortSeriesCache.getInstance().getSeries(xcid).seriesId)) {
                        Logger.info("WatchListDataController", "dataKey is null");
                        break;
                    }
                    String dataKey = ShortSeriesCache.getInstance().getSeries(xcid).seriesId;
                    Logger.info("WatchListDataController", "original dataKey:" + dataKey + "，xCid:" + xcid);
                    ShortSeriesCache.CachedSeries cachedSeries = ShortSeriesCache.getInstance().getSeries(xcid);
                    // Each level of the series data is null-checked. The first video of the keyed
                    // list is chosen, and an empty list leaves the result null.
                    if (cachedSeries != null
                            && cachedSeries.secondary != null
                            && cachedSeries.secondary.videoDataMap != null
                            && cachedSeries.secondary.videoDataMap.get(dataKey) != null) {
                        List<VideoInfo> videoInfos = cachedSeries.secondary.videoDataMap.get(dataKey).videoInfoList;
                        if (videoInfos == null || videoInfos.size() <= 0) {
                            break;
                        }
                        videoInfo = videoInfos.get(0);
                    }
                default:
                    break;
            }
        }

        return videoInfo;
    }

    /**
     * Only ORIGINAL has cid metadata here. DETAIL, any other scene, or a null cid gives null.
     */
    public static CidInfo getCidInfo(String cid, PlayerInfo.PlayerScene scene) {
        CidInfo cidInfo = null;
        if (scene != null && cid != null) {
            switch (scene) {
                case ORIGINAL:
                    cidInfo = OriginalCache.getInstance().getCidInfoById(cid);
                    break;
                case DETAIL:
                    break;
                default:
                    break;
            }
        }
        return cidInfo;
    }

    /**
     * Starts true, but every path without a cached entry resets it, so true means the scene's
     * cache holds an entry for cid: a series for DETAIL, a video list for ORIGINAL. A null scene,
     * a null cid or any other scene gives false.
     */
    public static boolean hasVideo(String cid, PlayerInfo.PlayerScene scene) {
        boolean hasVideo = true;
        if (scene != null && cid != null) {
            switch (scene) {
                case DETAIL:
                    if (ShortSeriesCache.getInstance().getSeries(cid) == null) {
                        hasVideo = false;
                    }
                    break;
                case ORIGINAL:
                    if (OriginalCache.getInstance().getVideoList(cid) == null) {
                        hasVideo = false;
                    }
                    break;
                default:
                    hasVideo = false;
                    break;
            }
        } else {
            hasVideo = false;
        }
        return hasVideo;
    }

    /**
     * ORIGINAL returns the int that OriginalCache keeps for cid. DETAIL returns 2 only when the
     * video's extra play count is exactly 0. Every other case, including a null xVideoInfo,
     * returns 0.
     */
    public static int getDisplayState(String cid, XVideoInfo xVideoInfo, PlayerInfo.PlayerScene scene) {
        int displayState = 0;
        if (scene != null && cid != null) {
            switch (scene) {
                case ORIGINAL:
                    displayState = OriginalCache.getInstance().getInt(cid);
                    break;
                case DETAIL:
                    if (xVideoInfo != null && xVideoInfo.getExtraPlayCount() == 0) {
                        displayState = 2;
                    }
                    break;
                default:
                    break;
            }
        }
        return displayState;
    }
}
