/*
 * Describes one video in the player model: identifiers, titles, stored playback progress, category
 * data, live or on-demand type, live start and stop times, and favorite and offline flags.
 * Identity rests on pid and videoId alone, which equals, hashCode and toString all use. Secondary
 * data lives in a VideoExtraInfo created with each instance. The getExtra and setExtra methods
 * pass straight through to that object, so callers need getExtraInfo only to reach it directly.
 */
package com.tencent.synopsis.business.player.model;

import android.text.TextUtils;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;

import java.io.Serializable;

/**
 * 视频信息类
 */
public final class XVideoInfo implements Serializable {

    //docs 视频的基本信息========================
    private String pid;                             //视频唯一标识pid
    /**
     * toString prefers this id over pid whenever it is non-empty.
     */
    private String videoId;                         //影音号vid
    private String albumId;                         //专辑id
    private String collectionId;                    //collectionId
    private String series;                          //剧集series

    private String title;
    private String subtitle;

    private long progress;                          //播放进度

    //docs 视频统计信息================================
    private String category;                        //视频类型
    private String catalog;                         //视频分类

    //docs 视频播放信息==========================
    private VideoPlayType playType;                 //区分直播点播

    //订阅
    private boolean favorite;

    //docs 专为直播构造的信息========================
    private long startTime;
    private long stopTime;
    private long duration;                          //时长

    //附带的扩展视频信息===========================
    private boolean offline;                        //是不是已经下载完
    /**
     * Created with each instance and never reassigned in this class, so the getExtra and setExtra
     * methods dereference it without a null check.
     */
    private VideoExtraInfo extraInfo = new VideoExtraInfo();    //扩展视频信息

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Writes the extra info's videoId, not this object's own videoId, so equality and hashing are
     * unaffected.
     */
    public void setExtraVideoId(String videoId) {
        getExtraInfo().setVideoId(videoId);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return (duration);
    }

    public String getExtraDescription() {
        return getExtraInfo().getDescription();
    }

    public void setExtraDescription(String description) {
        this.getExtraInfo().setDescription(description);
    }

    /**
     * 是否为直播
     */
    public boolean isLive() {
        // A null play type counts as not live.
        return this.getPlayType() == VideoPlayType.TYPE_LIVE;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * 播放进度
     */
    public long getProgress() {
        return progress;
    }

    /**
     * 设置播放进度
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the pid form, e.g.
        // "pid:null" when both ids are null.
        return TextUtils.isEmpty(this.videoId) ? "pid:" + this.pid : "vid:" + this.videoId;
    }

    @Override
    public int hashCode() {
        // Combines pid, then videoId, with the multiplier 31 and matches equals, which checks the
        // same two fields; with both null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pid == null) ? 0 : pid.hashCode());
        result = prime * result + ((videoId == null) ? 0 : videoId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is compared rather than using instanceof; since the class is final the two
        // tests agree.
        if (getClass() != obj.getClass())
            return false;
        XVideoInfo other = (XVideoInfo) obj;
        // Two nulls count as equal for each field, so two instances with neither id set are equal.
        if (pid == null) {
            if (other.pid != null)
                return false;
        } else if (!pid.equals(other.pid))
            return false;
        if (videoId == null) {
            if (other.videoId != null)
                return false;
        } else if (!videoId.equals(other.videoId))
            return false;
        return true;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    /**
     * 视频的播放类型标识，主要用于区分点播和直播
     */
    public VideoPlayType getPlayType() {
        return playType;
    }

    public void setPlayType(VideoPlayType playType) {
        this.playType = playType;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    public String getExtraTitle() {
        return getExtraInfo().getVideoTitle();
    }

    /**
     * Null until setExtraShareItem has stored an item.
     */
    public ShareItem getExtraShareItem() {
        return getExtraInfo().getShareItem();
    }

    /**
     * The argument is stored as the extra info's video title, the value getExtraTitle returns.
     */
    public void setExtraTitle(String userName) {
        getExtraInfo().setVideoTitle(userName);
    }

    public LikeItem getExtraLikeItem() {
        return getExtraInfo().getLikeItem();
    }

    public void setExtraLikeItem(LikeItem likeItem) {
        getExtraInfo().setLikeItem(likeItem);
    }

    /**
     * 0 until setExtraPlayCount is called, since the extra info's int fields start at 0.
     */
    public int getExtraPlayCount() {
        return getExtraInfo().getPlayCount();
    }

    public void setExtraPlayCount(int playCount) {
        getExtraInfo().setPlayCount(playCount);
    }

    // 点击后的跳转
    public Action getExtraAction() {
        return getExtraInfo().getAction();
    }

    public void setExtraAction(Action action) {
        this.getExtraInfo().setAction(action);
    }

    public int getExtraScore() {
        return getExtraInfo().getScore();
    }

    public void setExtraScore(int score) {
        getExtraInfo().setScore(score);
    }

    public long getExtraTimestamp() {
        return getExtraInfo().getTimestamp();
    }

    public void setExtraTimestamp(long timestamp) {
        getExtraInfo().setTimestamp(timestamp);
    }

    public int getExtraRank() {
        return getExtraInfo().getRank();
    }

    public void setExtraRank(int rank) {
        getExtraInfo().setRank(rank);
    }

    public String getExtraTagLine() {
        return getExtraInfo().getTagLine();
    }

    public void setExtraTagLine(String tagLine) {
        getExtraInfo().setTagLine(tagLine);
    }

    public boolean isExtraVip() {
        return getExtraInfo().isVip();
    }

    public void setExtraVip(boolean isVip) {
        getExtraInfo().setVip(isVip);
    }

    public String getExtraSourceName() {
        return getExtraInfo().getSourceName();
    }

    public void setExtraSourceName(String sourceName) {
        getExtraInfo().setSourceName(sourceName);
    }

    public void setExtraShareItem(ShareItem sharItem) {
        getExtraInfo().setShareItem(sharItem);
    }
}
