/*
 * Builds XVideoInfo player models from several protocol beans: video info, cid info, feed
 * waterfall items, watch-point posters and immersion feed items. Each public from* factory returns
 * null for missing input (for the VideoInfo-based ones also for an empty vid), creates a fresh
 * XVideoInfo, copies fields across (mostly through fill* helpers) and sets play type TYPE_VOD.
 * fillFromVideoInfo and fillFromCidInfo are public too, so callers can layer data onto an existing
 * object. Their order matters, because the cid step only sets the extra title when none is set
 * yet.
 */
package com.tencent.synopsis.business.player.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAWatchPointPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

public class XVideoInfoConverter {

    /**
     * Returns null when videoInfo is null or its vid is empty, so this path never yields a model
     * without a video id.
     */
    @Nullable
    public static XVideoInfo fromVideoInfo(VideoInfo videoInfo) {
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.vid)) {
            return null;
        }
        XVideoInfo xVideoInfo = new XVideoInfo();
        fillFromVideoInfo(xVideoInfo, videoInfo);
        return xVideoInfo;
    }

    /**
     * Only a null item yields null. Unlike the VideoInfo paths, an empty vid is copied through
     * unchanged.
     */
    @Nullable
    public static XVideoInfo fromFeedsFalls(ONAFeedsFalls item) {
        if (item == null) {
            return null;
        }
        XVideoInfo info = new XVideoInfo();
        fillFromFeedsFalls(info, item);
        return info;
    }

    /**
     * Copies the vid, and when feedsItem is present its feedsId as the extra source name and its
     * share item. A missing feedsItem leaves those fields untouched.
     */
    private static void fillFromFeedsFalls(XVideoInfo info, ONAFeedsFalls item) {
        info.setVideoId(item.vid);
        info.setPlayType(VideoPlayType.TYPE_VOD);
        if (item.feedsItem != null) {
            info.setExtraSourceName(item.feedsItem.feedsId);
            info.setExtraShareItem(item.feedsItem.shareItem);
        }
    }

    /**
     * Uses the same null/empty-vid guard as fromVideoInfo, then copies VideoInfo first and CidInfo
     * second. This order lets a share title from VideoInfo win, since fillFromCidInfo only fills
     * the extra title and share item while getExtraTitle is still null. A null cidInfo adds
     * nothing.
     */
    @Nullable
    public static XVideoInfo fromVideoInfoWithCid(VideoInfo videoInfo, CidInfo cidInfo) {
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.vid)) {
            return null;
        }
        XVideoInfo xVideoInfo = new XVideoInfo();
        fillFromVideoInfo(xVideoInfo, videoInfo);
        fillFromCidInfo(xVideoInfo, cidInfo);
        return xVideoInfo;
    }

    /**
     * A null poster gives null. vidPoster, its action, shareItem and likeItem are each
     * null-checked separately, so a poster with only a vid still produces a VOD model with the
     * title prefix as description.
     */
    public static XVideoInfo fromWatchPointPoster(ONAWatchPointPoster onaWatchPointPoster) {
        if (onaWatchPointPoster == null) {
            return null;
        }
        XVideoInfo xVideoInfo = new XVideoInfo();
        xVideoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        xVideoInfo.setVideoId(onaWatchPointPoster.vid);
        xVideoInfo.setExtraDescription(onaWatchPointPoster.titlePrefix);
        if (onaWatchPointPoster.vidPoster != null) {
            if (onaWatchPointPoster.vidPoster.action != null) {
                xVideoInfo.setCategory(onaWatchPointPoster.vidPoster.action.url);
            }
            xVideoInfo.setExtraVideoId(onaWatchPointPoster.vidPoster.imageUrl);
            xVideoInfo.setSubtitle(onaWatchPointPoster.vidPoster.title);
        }

        if (onaWatchPointPoster.shareItem != null) {
            xVideoInfo.setExtraTitle(onaWatchPointPoster.shareItem.dataKey);
            xVideoInfo.setExtraShareItem(onaWatchPointPoster.shareItem);
        }
        if (onaWatchPointPoster.likeItem != null) {
            xVideoInfo.setExtraLikeItem(onaWatchPointPoster.likeItem);
        }
        return xVideoInfo;
    }

    /**
     * Returns null only when the main item is null. imageItem and commentItem are optional, and
     * their vids are stored as catalog and series only when non-empty.
     */
    public static XVideoInfo fromImmersionFeedItems(
            ImmersionFeedItem item, ImmersionFeedItem imageItem, ImmersionFeedItem
            commentItem) {

        if (item != null) {
            XVideoInfo xVideoInfo = new XVideoInfo();
            fillFromImmersionFeeds(xVideoInfo, item, imageItem, commentItem);
            return xVideoInfo;
        }
        return null;
    }

    private static void fillFromImmersionFeeds(
            XVideoInfo xVideoInfo,
            ImmersionFeedItem item, ImmersionFeedItem imageItem, ImmersionFeedItem
            commentItem) {
        // Makes the helper a no-op on null arguments, even though its only caller already checks
        // item.
        if (xVideoInfo == null || item == null) {
            return;
        }
        if (imageItem != null && !TextUtils.isEmpty(imageItem.vid)) {
            xVideoInfo.setCatalog(imageItem.vid);
        }
        if (commentItem != null && !TextUtils.isEmpty(commentItem.vid)) {
            xVideoInfo.setSeries(commentItem.vid);
        }
        xVideoInfo.setVideoId(item.vid);
        xVideoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        xVideoInfo.setExtraVideoId(item.coverImage);
        xVideoInfo.setFavorite(item.isVerticalVideo);

        if (item.feedItem != null) {
            xVideoInfo.setExtraSourceName(item.feedItem.feedsId);
            xVideoInfo.setExtraShareItem(item.feedItem.shareItem);
            xVideoInfo.setExtraLikeItem(item.feedItem.likeItem);
            // When feedItem exists but its shareItem is null, the call above has already passed
            // null to setExtraShareItem and the extra title is left as it was. Otherwise dataKey
            // becomes the extra title.
            if (item.feedItem.shareItem != null) {
                xVideoInfo.setExtraTitle(item.feedItem.shareItem.dataKey);
                xVideoInfo.setExtraShareItem(item.feedItem.shareItem);
            }
        }
    }

    /**
     * Public so it can populate an existing object. Either argument being null makes it a no-op.
     */
    public static void fillFromVideoInfo(
            XVideoInfo xVideoInfo,
            VideoInfo videoInfo) {
        if (xVideoInfo == null || videoInfo == null) {
            return;
        }
        xVideoInfo.setVideoId(videoInfo.vid);
        xVideoInfo.setTitle(videoInfo.cid);
        if (videoInfo.appFullVideo != null) {
            xVideoInfo.setExtraAction(videoInfo.appFullVideo);
        }

        // skipStart is stored through setStopTime and skipEnd through setProgress.
        xVideoInfo.setStopTime(videoInfo.skipStart);
        xVideoInfo.setProgress(videoInfo.skipEnd);
        xVideoInfo.setPlayType(VideoPlayType.TYPE_VOD);
        if (videoInfo.shareItem != null) {
            xVideoInfo.setExtraTitle(videoInfo.shareItem.dataKey);
            xVideoInfo.setExtraShareItem(videoInfo.shareItem);
        }
        if (videoInfo.commonInfo != null) {
            xVideoInfo.setSubtitle(videoInfo.commonInfo.title);
            xVideoInfo.setExtraVideoId(videoInfo.commonInfo.image);
            if (videoInfo.commonInfo.action != null) {
                xVideoInfo.setCategory(videoInfo.commonInfo.action.url);
            }
        }
        // Reduces setInfo to a flag: any positive value stores 1, zero or negative stores 0, e.g.
        // setInfo 3 gives 1 and -1 gives 0.
        xVideoInfo.setExtraPlayCount(videoInfo.setInfo > 0 ? 1 : 0);
        // A like item without a likeKey is ignored, leaving any previously set like item in place.
        if (videoInfo.likeItem != null && videoInfo.likeItem.likeKey != null) {
            xVideoInfo.setExtraLikeItem(videoInfo.likeItem);
        }
        xVideoInfo.setExtraTagLine(videoInfo.uvid);
        xVideoInfo.setExtraDescription(videoInfo.verInfo);
    }

    /**
     * No-op for null arguments. The pay status is always copied. The share title and item are only
     * a fallback, applied when no extra title was set before and the cid share item has a non-null
     * dataKey.
     */
    public static void fillFromCidInfo(XVideoInfo xVideoInfo, CidInfo cidInfo) {
        if (xVideoInfo == null || cidInfo == null) {
            return;
        }
        xVideoInfo.setExtraRank(cidInfo.payStatus);
        if (xVideoInfo.getExtraTitle() == null && cidInfo.shareItem != null && cidInfo.shareItem.dataKey != null) {
            xVideoInfo.setExtraTitle(cidInfo.shareItem.dataKey);
            xVideoInfo.setExtraShareItem(cidInfo.shareItem);
        }
        // Unlike the share fallback, a cid like item with a likeKey overwrites any like item that
        // VideoInfo supplied.
        if (cidInfo.likeItem != null && cidInfo.likeItem.likeKey != null) {
            xVideoInfo.setExtraLikeItem(cidInfo.likeItem);
        }
    }
}
