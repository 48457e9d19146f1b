/*
 * Describes one share request: where it was started (scene), which step of the share flow it has
 * reached (operType) and which data it refers to. Constructors fill the scene, data key and video
 * id. operType stays null until a caller sets it, and DefaultShareListener later overwrites it as
 * the flow goes on, so ShareHelper can report each step.
 */
package com.tencent.synopsis.business.share.bean;

import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;

import java.io.Serializable;

public class ShareReqInfo implements Serializable {
    public enum ShareOperType {
        OPEN_SHARE_WINDOW, //打开分享面板
        DIRECT_SHARE, //直接分享
        SHARE_PANEL_SHARE, //确定分享面板上的某次分享
        CANCEL_SHARE, //分享面板上关闭此次分享
        SHARE_SUCCESS //确定分享成功
    }

    public enum ShareScence {
        RECOMMEND_FEEDS_SHARE, //推荐feeds流分享或点赞feeds流分享或点赞详情
        PLAYER_SHARE, //播放器分享
        DETAIL_SHARE, //详情页分享
        ALBUM_SHARE, //相册分享
        CP_SHARE, //cp页分享
        WEB_SHARE, //h5页面分享
        PLAYER_COMPLETION_SHARE, //播放器播完界面分享
        PLAYER_FULLSCREEN_SHARE, //播放器全屏分享
        POSTER_SHARE,//海报分享
        DAILY_SELECION_DETAIL,//日推详情页分享
        ORIGINAL_SHARE,//创作者主页分享
        CP_MODEL_SHARE;//账号模特页分享
    }

    public enum SharePanleSource {
        SHARE_BUTTON, //分享按钮
        MORE_BUTTON; //更多按钮
    }

    /**
     * Not set by any constructor; ShareHelper.reportShare sends nothing while it is null.
     */
    public ShareOperType operType; //分享操作类型
    public ShareScence scene; //分享场景
    /**
     * Only field with a default: a request counts as coming from the share button unless changed.
     */
    public SharePanleSource panelSource = SharePanleSource.SHARE_BUTTON; //分享面板来源
    public String shareDataKey; //分享数据来源的key
    public String vid; //分享视频的vid
    public String feedID; //推荐feeds流分享或点赞feeds流分享或点赞详情需要feedID
    public String sourceName; //分享视频的来源
    public LikeItem attentionItem;
    public ShareItem shareItem;


    /**
     * Only this constructor sets feedID; the others leave it null.
     */
    public ShareReqInfo(ShareScence scene, String dataKey, String vid, String feedID) {
        this.scene = scene;
        this.shareDataKey = dataKey;
        this.vid = vid;
        this.feedID = feedID;
    }

    public ShareReqInfo(ShareScence scene, String dataKey, String vid) {
        this.scene = scene;
        this.shareDataKey = dataKey;
        this.vid = vid;
    }

    public ShareReqInfo(ShareScence scene, ShareItem shareItem, String vid) {
        this.scene = scene;
        this.shareItem = shareItem;
        // Tolerates a null shareItem by keeping shareDataKey at its default null.
        this.shareDataKey = shareItem == null ? this.shareDataKey : shareItem.dataKey;
        this.vid = vid;
    }

    /**
     * Only constructor that sets attentionItem.
     */
    public ShareReqInfo(ShareScence scene, ShareItem shareItem, String vid, LikeItem attentionItem) {
        this.scene = scene;
        this.shareItem = shareItem;
        // Unlike the three-argument form, reads shareItem.dataKey without a null check, so
        // shareItem must be non-null here.
        this.shareDataKey = shareItem.dataKey;
        this.vid = vid;
        this.attentionItem = attentionItem;
    }

    /**
     * Lists fields for logging; sourceName is left out of the output.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ShareReqInfo{");
        sb.append("shareOperType=").append(operType);
        sb.append(", shareScence=").append(scene);
        sb.append(", sharePanleSource=").append(panelSource);
        sb.append(", shareDataKey='").append(shareDataKey).append('\'');
        sb.append(", vid='").append(vid).append('\'');
        sb.append(", feedID='").append(feedID).append('\'');
        sb.append(", attentionItem='").append(attentionItem).append('\'');
        sb.append(", shareItem=").append(shareItem);
        sb.append('}');
        return sb.toString();
    }

    public String getFeedID() {
        return this.feedID;
    }

    public String getVid() {
        return this.vid;
    }

}
