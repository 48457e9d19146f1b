/*
 * Holds one video record and converts it to and from the tagged JCE binary format by extending
 * JceStruct. Callers fill the public fields directly or through a chain of constructors, each of
 * which sets a leading run of fields in declaration order and leaves the rest at their defaults.
 * writeTo emits the fields under tags 0 to 23 in ascending order and skips null strings and null
 * structs. readFrom reads the same tags back as optional, using the shared static cache_ instances
 * to name the nested struct types. toString renders every field in the same order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoInfo extends JceStruct {
    /**
     * Static instances shared by every VideoInfo in the process. readFrom passes each one to the
     * stream at its tag so the stream knows which nested struct type to decode there. writeTo
     * never touches them, and the instance fields they correspond to start as null rather than
     * pointing at them.
     */
    static VideoCommonInfo cache_commonInfo = new VideoCommonInfo();
    static ShareItem cache_shareItem = new ShareItem();
    static LikeItem cache_likeItem = new LikeItem();
    static CommentItem cache_commentItem = new CommentItem();
    static CornerTag cache_cornerTag = new CornerTag();
    /**
     * Two separate Action templates back tags 20 and 21, one for h5FullVideo and one for
     * appFullVideo, even though both fields share the same type.
     */
    static Action cache_h5FullVideo = new Action();
    static Action cache_appFullVideo = new Action();
    static CollectionItem cache_collectionItem = new CollectionItem();
    /**
     * Instance fields are declared in tag order, vid at tag 0 through collectionItem at tag 23,
     * and every constructor takes its parameters in that same order. Strings start as empty
     * strings and structs as null. Because writeTo skips only null values, a default string is
     * still written while a default struct is not.
     */
    public String vid = "";
    /**
     * duration, like the other int and boolean fields, has no null state, so writeTo always emits
     * it at tag 1 even when it is 0.
     */
    public int duration = 0;
    /**
     * Any struct field left null is simply absent from the encoded form; commonInfo at tag 2 is
     * the first such field in the chain.
     */
    public VideoCommonInfo commonInfo = null;
    public String likeNum = "";
    public String commentNum = "";
    public String playNum = "";
    public String likeKey = "";
    /**
     * setInfo is written at tag 7 on every call, and its value passes through both directions
     * unchanged with no range check here.
     */
    public int setInfo = 0;
    public String verInfo = "";
    /**
     * shareItem, likeItem and commentItem, tags 9 to 11, hold the references they are given.
     * Changing those objects after assignment changes what a later writeTo emits.
     */
    public ShareItem shareItem = null;
    public LikeItem likeItem = null;
    public CommentItem commentItem = null;
    public String nextVid = "";
    /**
     * The three flags isVIP, isPreview and isNew go to tags 13, 14 and 15 and are always written,
     * false included.
     */
    public boolean isVIP = false;
    public boolean isPreview = false;
    public boolean isNew = false;
    public String cid = "";
    /**
     * skipStart and skipEnd, tags 17 and 18, are stored exactly as given or decoded. Nothing in
     * this class relates them to each other or to duration.
     */
    public int skipStart = 0;
    public int skipEnd = 0;
    public CornerTag cornerTag = null;
    public Action h5FullVideo = null;
    public Action appFullVideo = null;
    public String uvid = "";
    public CollectionItem collectionItem = null;

    /**
     * Leaves every field at its default. An instance made this way can then be filled by readFrom,
     * which assigns all 24 fields.
     */
    public VideoInfo() {
    }

    /**
     * Each constructor from here on takes one more parameter than the one before, in field
     * declaration order, and assigns exactly that prefix of fields. Fields past the prefix keep
     * their defaults. Passing null for a string or struct parameter stores null, which makes
     * writeTo skip that tag.
     */
    public VideoInfo(String vid) {
        this.vid = vid;
    }

    /**
     * Example: new VideoInfo("a1", 90) fills tags 0 and 1. commonInfo stays null, so writeTo
     * leaves tag 2 out, while likeNum and the later strings stay empty and are still written.
     */
    public VideoInfo(String vid, int duration) {
        this.vid = vid;
        this.duration = duration;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
    }

    /**
     * likeNum, commentNum and playNum are kept as strings rather than numbers. writeTo and
     * readFrom carry them verbatim, with no numeric parsing or formatting.
     */
    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
    }

    /**
     * setInfo joins the chain here as the first int after duration. When a shorter constructor is
     * used instead, setInfo is written as 0 at tag 7.
     */
    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
    }

    /**
     * From isVIP onward most added parameters are primitives. Omitting one by calling a shorter
     * constructor gives the same writeTo output as passing its default, because primitives are
     * written unconditionally.
     */
    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
    }

    /**
     * cid is a string, so a null passed here is stored and tag 16 then disappears from the output.
     * An empty string, by contrast, is still written.
     */
    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart, int skipEnd) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart, int skipEnd, CornerTag cornerTag) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.cornerTag = cornerTag;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart, int skipEnd, CornerTag cornerTag, Action h5FullVideo) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.cornerTag = cornerTag;
        this.h5FullVideo = h5FullVideo;
    }

    /**
     * h5FullVideo and appFullVideo are adjacent parameters of the same type Action. Swapping the
     * two arguments still compiles but exchanges what ends up at tags 20 and 21.
     */
    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart, int skipEnd, CornerTag cornerTag, Action h5FullVideo, Action appFullVideo) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.cornerTag = cornerTag;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
    }

    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart, int skipEnd, CornerTag cornerTag, Action h5FullVideo, Action appFullVideo, String uvid) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.cornerTag = cornerTag;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.uvid = uvid;
    }

    /**
     * The full constructor sets all 24 fields. It stores the given references as they are, so
     * nested structs passed here stay shared with the caller.
     */
    public VideoInfo(String vid, int duration, VideoCommonInfo commonInfo, String likeNum, String commentNum, String playNum, String likeKey, int setInfo, String verInfo, ShareItem shareItem, LikeItem likeItem, CommentItem commentItem, String nextVid, boolean isVIP, boolean isPreview, boolean isNew, String cid, int skipStart, int skipEnd, CornerTag cornerTag, Action h5FullVideo, Action appFullVideo, String uvid, CollectionItem collectionItem) {
        this.vid = vid;
        this.duration = duration;
        this.commonInfo = commonInfo;
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.playNum = playNum;
        this.likeKey = likeKey;
        this.setInfo = setInfo;
        this.verInfo = verInfo;
        this.shareItem = shareItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
        this.nextVid = nextVid;
        this.isVIP = isVIP;
        this.isPreview = isPreview;
        this.isNew = isNew;
        this.cid = cid;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.cornerTag = cornerTag;
        this.h5FullVideo = h5FullVideo;
        this.appFullVideo = appFullVideo;
        this.uvid = uvid;
        this.collectionItem = collectionItem;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vid != null) {
            // Each tag number here must match the one used in readFrom and by any peer that
            // decodes this struct. Renumbering a field breaks exchange with data written under the
            // old number.
            jceOutputStream.write(this.vid, 0);
        }
        jceOutputStream.write(this.duration, 1);
        if (this.commonInfo != null) {
            // Nested structs are handed to the stream as a whole at their own tag, here tag 2,
            // rather than being flattened into this struct's tags.
            jceOutputStream.write(this.commonInfo, 2);
        }
        if (this.likeNum != null) {
            jceOutputStream.write(this.likeNum, 3);
        }
        if (this.commentNum != null) {
            jceOutputStream.write(this.commentNum, 4);
        }
        if (this.playNum != null) {
            jceOutputStream.write(this.playNum, 5);
        }
        if (this.likeKey != null) {
            jceOutputStream.write(this.likeKey, 6);
        }
        jceOutputStream.write(this.setInfo, 7);
        if (this.verInfo != null) {
            jceOutputStream.write(this.verInfo, 8);
        }
        if (this.shareItem != null) {
            jceOutputStream.write(this.shareItem, 9);
        }
        if (this.likeItem != null) {
            jceOutputStream.write(this.likeItem, 10);
        }
        if (this.commentItem != null) {
            jceOutputStream.write(this.commentItem, 11);
        }
        if (this.nextVid != null) {
            jceOutputStream.write(this.nextVid, 12);
        }
        jceOutputStream.write(this.isVIP, 13);
        jceOutputStream.write(this.isPreview, 14);
        jceOutputStream.write(this.isNew, 15);
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 16);
        }
        jceOutputStream.write(this.skipStart, 17);
        jceOutputStream.write(this.skipEnd, 18);
        if (this.cornerTag != null) {
            jceOutputStream.write(this.cornerTag, 19);
        }
        if (this.h5FullVideo != null) {
            jceOutputStream.write(this.h5FullVideo, 20);
        }
        if (this.appFullVideo != null) {
            jceOutputStream.write(this.appFullVideo, 21);
        }
        if (this.uvid != null) {
            jceOutputStream.write(this.uvid, 22);
        }
        if (this.collectionItem != null) {
            // Tag 23 is the last tag written, and readFrom also ends with tag 23, so the two
            // methods stay in step field for field.
            jceOutputStream.write(this.collectionItem, 23);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.vid = jceInputStream.readString(0, false);
        // Example: on input without tag 1, a freshly constructed VideoInfo keeps duration at 0,
        // because 0 is the value passed in as the fallback.
        this.duration = jceInputStream.read(this.duration, 1, false);
        // cache_commonInfo only names the type to decode at tag 2. The result is cast back to
        // VideoCommonInfo and stored in the instance field.
        this.commonInfo = (VideoCommonInfo) jceInputStream.read(cache_commonInfo, 2, false);
        this.likeNum = jceInputStream.readString(3, false);
        this.commentNum = jceInputStream.readString(4, false);
        this.playNum = jceInputStream.readString(5, false);
        this.likeKey = jceInputStream.readString(6, false);
        this.setInfo = jceInputStream.read(this.setInfo, 7, false);
        this.verInfo = jceInputStream.readString(8, false);
        this.shareItem = (ShareItem) jceInputStream.read(cache_shareItem, 9, false);
        this.likeItem = (LikeItem) jceInputStream.read(cache_likeItem, 10, false);
        this.commentItem = (CommentItem) jceInputStream.read(cache_commentItem, 11, false);
        this.nextVid = jceInputStream.readString(12, false);
        this.isVIP = jceInputStream.read(this.isVIP, 13, false);
        this.isPreview = jceInputStream.read(this.isPreview, 14, false);
        this.isNew = jceInputStream.read(this.isNew, 15, false);
        this.cid = jceInputStream.readString(16, false);
        this.skipStart = jceInputStream.read(this.skipStart, 17, false);
        this.skipEnd = jceInputStream.read(this.skipEnd, 18, false);
        this.cornerTag = (CornerTag) jceInputStream.read(cache_cornerTag, 19, false);
        this.h5FullVideo = (Action) jceInputStream.read(cache_h5FullVideo, 20, false);
        this.appFullVideo = (Action) jceInputStream.read(cache_appFullVideo, 21, false);
        this.uvid = jceInputStream.readString(22, false);
        this.collectionItem = (CollectionItem) jceInputStream.read(cache_collectionItem, 23, false);
    }

    @Override
    public String toString() {
        // Concatenates every field in tag order into one line. Null strings and null structs
        // appear as the text null, and nested structs are rendered through their own toString.
        return "VideoInfo { vid= " + this.vid + ",duration= " + this.duration + ",commonInfo= " + this.commonInfo + ",likeNum= " + this.likeNum + ",commentNum= " + this.commentNum + ",playNum= " + this.playNum + ",likeKey= " + this.likeKey + ",setInfo= " + this.setInfo + ",verInfo= " + this.verInfo + ",shareItem= " + this.shareItem + ",likeItem= " + this.likeItem + ",commentItem= " + this.commentItem + ",nextVid= " + this.nextVid + ",isVIP= " + this.isVIP + ",isPreview= " + this.isPreview + ",isNew= " + this.isNew + ",cid= " + this.cid + ",skipStart= " + this.skipStart + ",skipEnd= " + this.skipEnd + ",cornerTag= " + this.cornerTag + ",h5FullVideo= " + this.h5FullVideo + ",appFullVideo= " + this.appFullVideo + ",uvid= " + this.uvid + ",collectionItem= " + this.collectionItem + " }";
    }
}
