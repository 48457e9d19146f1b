/*
 * Holds the content of one share: a content type plus text, image, video and link fields, filled
 * through setters and read back by sharers. ClipboardSharer, for one, copies its video URL and
 * falls back to its link URL. No value is checked when set.
 */
package com.tencent.synopsis.business.share.bean;

public class ShareObj {
    public enum ShareContentType {
        VIDEO, //视频/相册/cp分享
        WEB_PAGE, //网页分享
        IMAGE //分享海报
    }

    /**
     * Starts as VIDEO; the string fields below all start empty rather than null, so getters return
     * a non-null value unless a setter was given null.
     */
    private ShareContentType shareContentType = ShareContentType.VIDEO;
    private String title = "";
    private String subtitle = "";
    private String content = "";
    private String contentTail = "";
    private String imgUrl = "";
    /**
     * Holds an image as base64 text, an alternative to imgUrl; it can be long, and toString prints
     * it in full.
     */
    private String imgBase64Str = "";
    private String videoUrl = "";
    private String url = "";
    private String feedID = "";
    private String vid = "";

    public String getTitle() {
        return this.title;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgBase64Str() {
        return this.imgBase64Str;
    }

    public void setImgBase64Str(String imgBase64Str) {
        this.imgBase64Str = imgBase64Str;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ShareContentType getShareContentType() {
        return this.shareContentType;
    }

    public void setShareContentType(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContentTail() {
        return contentTail;
    }

    public void setContentTail(String contentTail) {
        this.contentTail = contentTail;
    }

    /**
     * Link that ClipboardSharer copies only when videoUrl is empty, so a set video URL wins over
     * this one.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public String getFeedID() {
        return feedID;
    }

    public void setFeedID(String feedID) {
        this.feedID = feedID;
    }

    /**
     * Builds a debug string of every field in declaration order, quoting each string field; with
     * the defaults the quotes stand empty, as in title=''.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ShareObj{");
        sb.append("shareContentType=").append(shareContentType);
        sb.append(", title='").append(title).append('\'');
        sb.append(", subtitle='").append(subtitle).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", contentTail='").append(contentTail).append('\'');
        sb.append(", imgUrl='").append(imgUrl).append('\'');
        sb.append(", imgBase64Str='").append(imgBase64Str).append('\'');
        sb.append(", videoUrl='").append(videoUrl).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", feedID='").append(feedID).append('\'');
        sb.append(", vid='").append(vid).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
