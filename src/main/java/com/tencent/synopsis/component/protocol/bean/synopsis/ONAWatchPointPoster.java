/*
 * Carries the data for a watch-point poster: a video id, a title prefix, a poster, provider,
 * share, like, comment and intro items, two Action targets and two int skip values. It encodes and
 * decodes them as JCE tags 0 through 11. writeTo and readFrom walk the fields in the same
 * ascending tag order, and a tag number may not change without breaking peers that read or write
 * this struct. The static cache_ objects are shared type prototypes for the decoder. Neither the
 * constructors nor the codec methods validate any value, including the skip range.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAWatchPointPoster extends JceStruct {
    /**
     * One prototype per struct-typed tag. h5FullVideo and appFullVideo get separate Action
     * instances even though they share a type, so each tag has its own prototype.
     */
    static Poster cache_vidPoster = new Poster();
    static ProviderInfo cache_providerInfo = new ProviderInfo();
    static ShareItem cache_shareItem = new ShareItem();
    static LikeItem cache_likeItem = new LikeItem();
    static CommentItem cache_commentItem = new CommentItem();
    static CommonIntroItem cache_xcidIntro = new CommonIntroItem();
    static Action cache_h5FullVideo = new Action();
    static Action cache_appFullVideo = new Action();
    /**
     * Both strings start as "" rather than null, so even a default-constructed object writes tags
     * 0 and 1.
     */
    public String vid = "";
    public String titlePrefix = "";
    public Poster vidPoster = null;
    public ProviderInfo providerInfo = null;
    public ShareItem shareItem = null;
    public LikeItem likeItem = null;
    public CommentItem commentItem = null;
    public CommonIntroItem xcidIntro = null;
    public Action h5FullVideo = null;
    public Action appFullVideo = null;
    /**
     * Primitive ints with no null state; writeTo always sends them at tags 10 and 11, and 0 is
     * what an untouched object carries.
     */
    public int skipStart = 0;
    public int skipEnd = 0;

    /**
     * The constructors form a chain where each adds the next field in tag order. Arguments are
     * stored as given, with no null or range checks, so passing null for vid or titlePrefix makes
     * writeTo omit that tag.
     */
    public ONAWatchPointPoster() {
    }

    public ONAWatchPointPoster(String vid) {
        this.vid = vid;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, CommonIntroItem xcidIntro) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.xcidIntro = xcidIntro;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, CommonIntroItem xcidIntro, Action h5FullVideo) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.xcidIntro = xcidIntro;
        this.h5FullVideo = h5FullVideo;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, CommonIntroItem xcidIntro, Action h5FullVideo, Action appFullVideo) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.xcidIntro = xcidIntro;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, CommonIntroItem xcidIntro, Action h5FullVideo, Action appFullVideo, int skipStart) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.xcidIntro = xcidIntro;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.skipStart = skipStart;
    }

    public ONAWatchPointPoster(String vid, String titlePrefix, Poster vidPoster, ProviderInfo providerInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, CommonIntroItem xcidIntro, Action h5FullVideo, Action appFullVideo, int skipStart, int skipEnd) {
        this.vid = vid;
        this.titlePrefix = titlePrefix;
        this.vidPoster = vidPoster;
        this.providerInfo = providerInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.xcidIntro = xcidIntro;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
    }

    /**
     * Writes the fields in ascending tag order and skips any null reference, while the two ints
     * are always emitted. Example: a default-constructed object writes tag 0 "", tag 1 "", tag 10
     * value 0 and tag 11 value 0, and nothing for tags 2 to 9.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        String vid = this.vid;
        if (vid != null) {
            stream.write(vid, 0);
        }
        String titlePrefix = this.titlePrefix;
        if (titlePrefix != null) {
            stream.write(titlePrefix, 1);
        }
        Poster vidPoster = this.vidPoster;
        if (vidPoster != null) {
            stream.write(vidPoster, 2);
        }
        ProviderInfo providerInfo = this.providerInfo;
        if (providerInfo != null) {
            stream.write(providerInfo, 3);
        }
        ShareItem shareItem = this.shareItem;
        if (shareItem != null) {
            stream.write(shareItem, 4);
        }
        LikeItem likeItem = this.likeItem;
        if (likeItem != null) {
            stream.write(likeItem, 5);
        }
        CommentItem commentItem = this.commentItem;
        if (commentItem != null) {
            stream.write(commentItem, 6);
        }
        CommonIntroItem xcidIntro = this.xcidIntro;
        if (xcidIntro != null) {
            stream.write(xcidIntro, 7);
        }
        // Both Action fields are written with the same write call and told apart only by tag, 8 or
        // 9. Swapping these numbers would swap the two targets on the receiving side.
        Action h5FullVideo = this.h5FullVideo;
        if (h5FullVideo != null) {
            stream.write(h5FullVideo, 8);
        }
        Action appFullVideo = this.appFullVideo;
        if (appFullVideo != null) {
            stream.write(appFullVideo, 9);
        }
        stream.write(this.skipStart, 10);
        stream.write(this.skipEnd, 11);
    }

    /**
     * Each tag is read as optional, so a stream missing any of them still decodes. The reference
     * fields take whatever the decoder returns for an absent tag, and the cache_ prototypes only
     * tell it the struct type to construct.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.vid = stream.readString(0, false);
        this.titlePrefix = stream.readString(1, false);
        this.vidPoster = (Poster) stream.read(cache_vidPoster, 2, false);
        this.providerInfo = (ProviderInfo) stream.read(cache_providerInfo, 3, false);
        this.shareItem = (ShareItem) stream.read(cache_shareItem, 4, false);
        this.likeItem = (LikeItem) stream.read(cache_likeItem, 5, false);
        this.commentItem = (CommentItem) stream.read(cache_commentItem, 6, false);
        this.xcidIntro = (CommonIntroItem) stream.read(cache_xcidIntro, 7, false);
        this.h5FullVideo = (Action) stream.read(cache_h5FullVideo, 8, false);
        this.appFullVideo = (Action) stream.read(cache_appFullVideo, 9, false);
        // The current skipStart and skipEnd are passed as defaults, so when tag 10 or 11 is
        // missing the field keeps its prior value rather than being reset.
        this.skipStart = stream.read(this.skipStart, 10, false);
        this.skipEnd = stream.read(this.skipEnd, 11, false);
    }

    @Override
    public String toString() {
        // Nested structs are printed through their own toString; a null field prints as "null".
        return "ONAWatchPointPoster { vid= " + this.vid + ",titlePrefix= " + this.titlePrefix + ",vidPoster= " + this.vidPoster + ",providerInfo= " + this.providerInfo + ",shareItem= " + this.shareItem + ",likeItem= " + this.likeItem + ",commentItem= " + this.commentItem + ",xcidIntro= " + this.xcidIntro + ",h5FullVideo= " + this.h5FullVideo + ",appFullVideo= " + this.appFullVideo + ",skipStart= " + this.skipStart + ",skipEnd= " + this.skipEnd + " }";
    }
}
