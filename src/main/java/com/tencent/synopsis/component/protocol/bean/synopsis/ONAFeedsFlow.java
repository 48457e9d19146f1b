/*
 * Carries one video card's display data (video info, title prefix, cover marks, duration, score,
 * play count, and like, share and collection items) and converts it to and from the JCE tagged
 * format. Constructors fill fields in tag order, writeTo writes each field under tags 0 to 12, and
 * readFrom reads the same tags back. For struct fields, readFrom passes static cache_ objects as
 * templates. The templates are built when the class loads and are shared by all instances. This
 * struct has no list fields, so unlike ONAFeedsFalls it needs no static block to seed element
 * types.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**  首页翻牌下的onaFeeds
 */
public final class ONAFeedsFlow extends JceStruct {
    /**
     * Struct templates passed to readFrom for tags 0, 2, 3, 6, 10 and 12. hotImageUrl and
     * markImageUrl share the MarkLabel type, but each has its own template.
     */
    static VideoCommonInfo cache_videoInfo = new VideoCommonInfo();
    static MarkLabel cache_hotImageUrl = new MarkLabel();
    static MarkLabel cache_markImageUrl = new MarkLabel();
    static LikeItem cache_likeItem = new LikeItem();
    static ShareItem cache_shareItem = new ShareItem();
    static CollectionItem cache_collectionItem = new CollectionItem();

    /**  基础视频信息
     */
    public VideoCommonInfo videoInfo = null;

    /**  头部的标题前缀"影评合辑-" 兄弟剧场"专属红包-"
     */
    public String titlePrefix = "";

    /**  封面右上角 hot标签
     */
    public MarkLabel hotImageUrl = null;

    /**  封面右下角 短视频标签，拼团标签
     */
    public MarkLabel markImageUrl = null;

    /**  视频时长
     */
    public int duration = 0;

    /**  评分
     */
    public String score = "";

    /**  点赞或点踩
     */
    public LikeItem likeItem = null;

    /**  是否展示分享按钮
     */
    public boolean isShowShare = true;

    /**  播放量文案，例：1.6万次播放
     */
    public String playCount = "";

    /**  是否隐藏数据服务提供信息
     */
    public boolean isHideCPInfo = true;

    /**  分享
     */
    public ShareItem shareItem = null;

    /**  保留透传字段
     */
    public String recDetail = "";

    /**  收藏
     */
    public CollectionItem collectionItem = null;

    /**
     * Keeps the declared defaults: object fields null, strings empty, duration 0, and both
     * isShowShare and isHideCPInfo true. As a result, a default-built object writes true under
     * tags 7 and 9.
     */
    public ONAFeedsFlow() {

    }

    /**
     * Each longer constructor sets one more field in tag order, and fields it does not take keep
     * their declared defaults. For example, this videoInfo-only form still leaves isShowShare and
     * isHideCPInfo true.
     */
    public ONAFeedsFlow(VideoCommonInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem, boolean isShowShare) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
        this.isShowShare = isShowShare;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem, boolean isShowShare, String playCount) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
        this.isShowShare = isShowShare;
        this.playCount = playCount;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem, boolean isShowShare, String playCount, boolean isHideCPInfo) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
        this.isShowShare = isShowShare;
        this.playCount = playCount;
        this.isHideCPInfo = isHideCPInfo;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem, boolean isShowShare, String playCount, boolean isHideCPInfo, ShareItem shareItem) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
        this.isShowShare = isShowShare;
        this.playCount = playCount;
        this.isHideCPInfo = isHideCPInfo;
        this.shareItem = shareItem;
    }

    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem, boolean isShowShare, String playCount, boolean isHideCPInfo, ShareItem shareItem, String recDetail) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
        this.isShowShare = isShowShare;
        this.playCount = playCount;
        this.isHideCPInfo = isHideCPInfo;
        this.shareItem = shareItem;
        this.recDetail = recDetail;
    }

    /**
     * Sets all thirteen fields. Passed objects are stored by reference, not copied.
     */
    public ONAFeedsFlow(VideoCommonInfo videoInfo, String titlePrefix, MarkLabel hotImageUrl, MarkLabel markImageUrl, int duration, String score, LikeItem likeItem, boolean isShowShare, String playCount, boolean isHideCPInfo, ShareItem shareItem, String recDetail, CollectionItem collectionItem) {
        this.videoInfo = videoInfo;
        this.titlePrefix = titlePrefix;
        this.hotImageUrl = hotImageUrl;
        this.markImageUrl = markImageUrl;
        this.duration = duration;
        this.score = score;
        this.likeItem = likeItem;
        this.isShowShare = isShowShare;
        this.playCount = playCount;
        this.isHideCPInfo = isHideCPInfo;
        this.shareItem = shareItem;
        this.recDetail = recDetail;
        this.collectionItem = collectionItem;
    }

    /**
     * The tag numbers here must match readFrom and any peer that decodes this struct.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Objects and strings are written only when non-null, so passing null to a constructor
        // drops that tag from the output. An empty string is non-null and is still written.
        if (null != this.videoInfo) {
            _os.write(this.videoInfo, 0);
        }
        if (null != this.titlePrefix) {
            _os.write(this.titlePrefix, 1);
        }
        if (null != this.hotImageUrl) {
            _os.write(this.hotImageUrl, 2);
        }
        if (null != this.markImageUrl) {
            _os.write(this.markImageUrl, 3);
        }
        // duration, isShowShare and isHideCPInfo are primitives and are written on every call.
        _os.write(this.duration, 4);
        if (null != this.score) {
            _os.write(this.score, 5);
        }
        if (null != this.likeItem) {
            _os.write(this.likeItem, 6);
        }
        _os.write(this.isShowShare, 7);
        if (null != this.playCount) {
            _os.write(this.playCount, 8);
        }
        _os.write(this.isHideCPInfo, 9);
        if (null != this.shareItem) {
            _os.write(this.shareItem, 10);
        }
        if (null != this.recDetail) {
            _os.write(this.recDetail, 11);
        }
        if (null != this.collectionItem) {
            _os.write(this.collectionItem, 12);
        }
    }

    /**
     * Reads the same tags that writeTo emits, in the same order.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // required is false throughout, so absent tags raise no error. Struct reads are built from
        // the matching cache_ template.
        this.videoInfo = (VideoCommonInfo) _is.read(cache_videoInfo, 0, false);
        // String tags are read with no fallback argument, so the empty-string defaults set at
        // declaration are not passed to the stream.
        this.titlePrefix = _is.readString(1, false);
        this.hotImageUrl = (MarkLabel) _is.read(cache_hotImageUrl, 2, false);
        this.markImageUrl = (MarkLabel) _is.read(cache_markImageUrl, 3, false);
        this.duration = _is.read(this.duration, 4, false);
        this.score = _is.readString(5, false);
        this.likeItem = (LikeItem) _is.read(cache_likeItem, 6, false);
        // The current value is the fallback for a missing tag 7. On a fresh object, isShowShare
        // therefore stays true, not false, when the sender left the tag out; isHideCPInfo at tag 9
        // behaves the same way.
        this.isShowShare = _is.read(this.isShowShare, 7, false);
        this.playCount = _is.readString(8, false);
        this.isHideCPInfo = _is.read(this.isHideCPInfo, 9, false);
        this.shareItem = (ShareItem) _is.read(cache_shareItem, 10, false);
        this.recDetail = _is.readString(11, false);
        this.collectionItem = (CollectionItem) _is.read(cache_collectionItem, 12, false);
    }

    @Override
    public String toString() {
        // Null fields print as null, and nested structs print through their own toString.
        return "ONAFeedsFlow { videoInfo= " + this.videoInfo + ",titlePrefix= " + this.titlePrefix + ",hotImageUrl= " + this.hotImageUrl + ",markImageUrl= " + this.markImageUrl + ",duration= " + this.duration + ",score= " + this.score + ",likeItem= " + this.likeItem + ",isShowShare= " + this.isShowShare + ",playCount= " + this.playCount + ",isHideCPInfo= " + this.isHideCPInfo + ",shareItem= " + this.shareItem + ",recDetail= " + this.recDetail + ",collectionItem= " + this.collectionItem + " }";
    }
}
