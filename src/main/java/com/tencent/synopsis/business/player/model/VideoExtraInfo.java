/*
 * Serializable holder of secondary video data: title, description, like, share and action items,
 * play count, timestamp, score, rank, source name, tag line and a paid flag. XVideoInfo reads and
 * writes these through its getExtra and setExtra methods. Serializing an instance requires
 * LikeItem, Action and ShareItem to be Serializable too, since they are non-transient fields.
 */
package com.tencent.synopsis.business.player.model;

import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;

import java.io.Serializable;

/**
 * 视频扩展信息
 */
public class VideoExtraInfo implements Serializable {

    public enum PayType {
        VIP_WATCH         //VIP视频
    }

    /**
     * Exposed as getVideoTitle and setVideoTitle rather than under the field's own name.
     */
    private String title;                       //视频标题
    private String description;                 //素材描述
    private LikeItem likeItem;                  //点赞信息
    /**
     * This and the other primitive fields start at 0 or false until a setter runs.
     */
    private int playCount;                      //播放数目
    private long timestamp;                     //时间戳
    private int score;                          //评分
    private Action action;                      //点击视频跳转页
    private ShareItem shareItem;                //分享信息
    private int rank;                           //排名
    private String sourceName;                  //来源
    /**
     * Set through setVideoId, which XVideoInfo.setExtraVideoId calls; this class has no getter for
     * it.
     */
    private String videoId;                     //视频id

    private String tagLine;                     //标签
    private boolean vip;                        //是否收费

    public String getVideoTitle() {
        return title;
    }

    public void setVideoTitle(String videoTitle) {
        this.title = videoTitle;
    }

    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public LikeItem getLikeItem() {
        return likeItem;
    }

    public void setLikeItem(LikeItem likeItem) {
        this.likeItem = likeItem;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
