/*
 * Encodes and decodes the details of one video item, keyed by cid, as a JCE struct with thirteen
 * fields tagged 0 through 12. writeTo emits each field under its tag and skips null object and
 * string fields. readFrom reads every tag as optional back into the same fields, and it uses
 * static template objects to learn which struct or list type to build. Because both methods share
 * the tag numbers, adding or renumbering a field means changing writeTo and readFrom together and
 * keeping each tag unique.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CidInfo extends JceStruct {
    /**
     * Each struct-typed field has its own static template, which readFrom passes to the JCE reader
     * as the type to decode; the two Action fields use separate templates even though they share a
     * type.
     */
    static Action cache_appFullVideo = new Action();
    static CommentItem cache_commentItem = new CommentItem();
    static VideoCommonInfo cache_commonInfo = new VideoCommonInfo();
    static Action cache_h5FullVideo = new Action();
    static LikeItem cache_likeItem = new LikeItem();
    static ShareItem cache_shareItem = new ShareItem();
    /**
     * The list template holds one DetailVideoScore, added in the static block below, so the reader
     * knows the element type of tag 12.
     */
    static ArrayList<DetailVideoScore> cache_videoScores = new ArrayList<>();
    public Action appFullVideo = null;
    public String cid = "";
    public CommentItem commentItem = null;
    public VideoCommonInfo commonInfo = null;
    /**
     * hasScore and hasFullVideo default to true rather than false, and readFrom keeps these
     * defaults when tag 3 or tag 4 is missing.
     */
    public boolean hasFullVideo = true;
    public boolean hasScore = true;
    public Action h5FullVideo = null;
    public LikeItem likeItem = null;
    public int payStatus = 0;
    public String score = "";
    public ShareItem shareItem = null;
    public int videoType = 0;
    /**
     * Object fields start null, unlike the string fields, which start as "", so writeTo omits
     * their tags until a constructor, a caller or readFrom sets them.
     */
    public ArrayList<DetailVideoScore> videoScores = null;

    static {
        cache_videoScores.add(new DetailVideoScore());
    }

    public CidInfo() {
    }

    /**
     * The constructors add parameters in a fixed order, each one extending the previous
     * constructor by one field, and anything not passed keeps its initializer. For example, new
     * CidInfo("c1", info, "8.5") leaves hasScore and hasFullVideo true, videoType and payStatus 0,
     * and every item field null.
     */
    public CidInfo(String cid) {
        this.cid = cid;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo) {
        this.cid = cid;
        this.commonInfo = commonInfo;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo, int videoType) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.videoType = videoType;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo, int videoType, int payStatus) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.videoType = videoType;
        this.payStatus = payStatus;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo, int videoType, int payStatus, ShareItem shareItem) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.videoType = videoType;
        this.payStatus = payStatus;
        this.shareItem = shareItem;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo, int videoType, int payStatus, ShareItem shareItem, LikeItem likeItem) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.videoType = videoType;
        this.payStatus = payStatus;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo, int videoType, int payStatus, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.videoType = videoType;
        this.payStatus = payStatus;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
    }

    public CidInfo(String cid, VideoCommonInfo commonInfo, String score, boolean hasScore, boolean hasFullVideo, Action h5FullVideo, Action appFullVideo, int videoType, int payStatus, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, ArrayList<DetailVideoScore> videoScores) {
        this.cid = cid;
        this.commonInfo = commonInfo;
        this.score = score;
        this.hasScore = hasScore;
        this.hasFullVideo = hasFullVideo;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.videoType = videoType;
        this.payStatus = payStatus;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.videoScores = videoScores;
    }

    /**
     * Null strings and null objects are skipped, which leaves their tag absent. The two booleans
     * and two ints at tags 3, 4, 7 and 8 are written every time, even when they hold their
     * defaults.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.cid != null) {
            _os.write(this.cid, 0);
        }
        if (this.commonInfo != null) {
            _os.write(this.commonInfo, 1);
        }
        if (this.score != null) {
            _os.write(this.score, 2);
        }
        _os.write(this.hasScore, 3);
        _os.write(this.hasFullVideo, 4);
        if (this.h5FullVideo != null) {
            _os.write(this.h5FullVideo, 5);
        }
        if (this.appFullVideo != null) {
            _os.write(this.appFullVideo, 6);
        }
        _os.write(this.videoType, 7);
        _os.write(this.payStatus, 8);
        if (this.shareItem != null) {
            _os.write(this.shareItem, 9);
        }
        if (this.likeItem != null) {
            _os.write(this.likeItem, 10);
        }
        if (this.commentItem != null) {
            _os.write(this.commentItem, 11);
        }
        // videoScores is written as a list under tag 12, with each element encoded as a nested
        // struct.
        if (this.videoScores != null) {
            _os.write(this.videoScores, 12);
        }
    }

    /**
     * Every tag is optional, so a sparse message still decodes. For the boolean and int fields the
     * current value is passed as the fallback, which keeps the constructor or initializer value
     * when a tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.cid = _is.readString(0, false);
        // The cast is needed because the reader returns a general struct type, and the static
        // template only tells it which class to decode.
        this.commonInfo = (VideoCommonInfo) _is.read(cache_commonInfo, 1, false);
        this.score = _is.readString(2, false);
        this.hasScore = _is.read(this.hasScore, 3, false);
        this.hasFullVideo = _is.read(this.hasFullVideo, 4, false);
        this.h5FullVideo = (Action) _is.read(cache_h5FullVideo, 5, false);
        this.appFullVideo = (Action) _is.read(cache_appFullVideo, 6, false);
        this.videoType = _is.read(this.videoType, 7, false);
        this.payStatus = _is.read(this.payStatus, 8, false);
        this.shareItem = (ShareItem) _is.read(cache_shareItem, 9, false);
        this.likeItem = (LikeItem) _is.read(cache_likeItem, 10, false);
        this.commentItem = (CommentItem) _is.read(cache_commentItem, 11, false);
        // The raw ArrayList cast accepts the list that the reader builds from the one-element
        // template.
        this.videoScores = (ArrayList) _is.read(cache_videoScores, 12, false);
    }

    /**
     * Nested items and the score list print through their own toString, and any null field prints
     * as "null".
     */
    public String toString() {
        return "CidInfo { cid= " + this.cid + ",commonInfo= " + this.commonInfo + ",score= " + this.score + ",hasScore= " + this.hasScore + ",hasFullVideo= " + this.hasFullVideo + ",h5FullVideo= " + this.h5FullVideo + ",appFullVideo= " + this.appFullVideo + ",videoType= " + this.videoType + ",payStatus= " + this.payStatus + ",shareItem= " + this.shareItem + ",likeItem= " + this.likeItem + ",commentItem= " + this.commentItem + ",videoScores= " + this.videoScores + " }";
    }
}
