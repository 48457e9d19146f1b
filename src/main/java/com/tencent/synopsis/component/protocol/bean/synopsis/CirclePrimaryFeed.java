/*
 * Holds a top-level circle feed with its list of comments and converts it to and from the JCE
 * tagged binary format. writeTo emits fields under tags 0 to 14, and readFrom reads the same tags
 * back, with tags 0 to 3 required and the rest optional. Nested values are decoded with the static
 * cache_ templates. The comments list at tag 4 is decoded with a one-element template list whose
 * CircleCommentFeed entry gives the element type, so each comment is read through
 * CircleCommentFeed.readFrom. The tag order differs from CircleCommentFeed: here user is tag 2 and
 * time is tag 3.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CirclePrimaryFeed extends JceStruct {
    /**
     * Templates for readFrom, shared by every instance. cache_user and cache_comments are filled
     * in the static block at the end, while cache_feedAction is created at its declaration.
     */
    static UserInfo cache_user;
    static ArrayList<CircleCommentFeed> cache_comments;
    static Action cache_feedAction = new Action();
    public String feedId = "";
    public String content = "";
    /**
     * Written at tag 2 without a null check and required on read, so set it before calling
     * writeTo.
     */
    public UserInfo user = null;
    public long time = 0;
    /**
     * Starts null. When it is still null, writeTo omits tag 4, and readFrom assigns whatever the
     * stream returns for a missing list tag, so check it for null before iterating.
     */
    public ArrayList<CircleCommentFeed> comments = null;
    /**
     * A single signed byte written at tag 5 every time, so it holds -128 to 127.
     */
    public byte status = 0;
    public String seq = "";
    /**
     * These counts are int here, with a range up to 2147483647, while CircleCommentFeed uses long
     * for the same-named counts.
     */
    public int commentCount = 0;
    public int likeCount = 0;
    public String dataKey = "";
    public boolean hasMoreComments = false;
    public Action feedAction = null;
    public boolean isLike = false;
    public String reportKey = "";
    public String reportParams = "";

    /**
     * Leaves every field at its default, including comments as null; readFrom then fills it.
     */
    public CirclePrimaryFeed() {

    }

    /**
     * Each constructor below adds one parameter in field declaration order, so the k-argument form
     * sets the first k fields. For example, the five-argument form sets feedId through comments
     * and leaves status at 0.
     */
    public CirclePrimaryFeed(String feedId) {
        this.feedId = feedId;
    }

    public CirclePrimaryFeed(String feedId, String content) {
        this.feedId = feedId;
        this.content = content;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount, String dataKey) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.dataKey = dataKey;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount, String dataKey, boolean hasMoreComments) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.dataKey = dataKey;
        this.hasMoreComments = hasMoreComments;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount, String dataKey, boolean hasMoreComments, Action feedAction) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.dataKey = dataKey;
        this.hasMoreComments = hasMoreComments;
        this.feedAction = feedAction;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount, String dataKey, boolean hasMoreComments, Action feedAction, boolean isLike) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.dataKey = dataKey;
        this.hasMoreComments = hasMoreComments;
        this.feedAction = feedAction;
        this.isLike = isLike;
    }

    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount, String dataKey, boolean hasMoreComments, Action feedAction, boolean isLike, String reportKey) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.dataKey = dataKey;
        this.hasMoreComments = hasMoreComments;
        this.feedAction = feedAction;
        this.isLike = isLike;
        this.reportKey = reportKey;
    }

    /**
     * The full form sets all fifteen fields, one for each tag from 0 to 14.
     */
    public CirclePrimaryFeed(String feedId, String content, UserInfo user, long time, ArrayList<CircleCommentFeed> comments, byte status, String seq, int commentCount, int likeCount, String dataKey, boolean hasMoreComments, Action feedAction, boolean isLike, String reportKey, String reportParams) {
        this.feedId = feedId;
        this.content = content;
        this.user = user;
        this.time = time;
        this.comments = comments;
        this.status = status;
        this.seq = seq;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.dataKey = dataKey;
        this.hasMoreComments = hasMoreComments;
        this.feedAction = feedAction;
        this.isLike = isLike;
        this.reportKey = reportKey;
        this.reportParams = reportParams;
    }

    /**
     * Tags 0 to 3 are written unconditionally. comments, seq, dataKey, feedAction, reportKey and
     * reportParams are skipped when null, while status, both counts and both booleans are always
     * written. Example: with user set, comments and feedAction left null and everything else at
     * its defaults, the output holds 13 tags: 0 to 3, 5 to 10 and 12 to 14.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.feedId, 0);
        jceOutputStream.write(this.content, 1);
        jceOutputStream.write(this.user, 2);
        jceOutputStream.write(this.time, 3);
        if (this.comments != null) {
            // The stream encodes the list with each CircleCommentFeed written through its own
            // writeTo, so each comment carries its own tags 0 to 15 nested inside tag 4.
            jceOutputStream.write(this.comments, 4);
        }
        jceOutputStream.write(this.status, 5);
        if (this.seq != null) {
            jceOutputStream.write(this.seq, 6);
        }
        jceOutputStream.write(this.commentCount, 7);
        jceOutputStream.write(this.likeCount, 8);
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 9);
        }
        jceOutputStream.write(this.hasMoreComments, 10);
        if (this.feedAction != null) {
            jceOutputStream.write(this.feedAction, 11);
        }
        jceOutputStream.write(this.isLike, 12);
        if (this.reportKey != null) {
            jceOutputStream.write(this.reportKey, 13);
        }
        if (this.reportParams != null) {
            jceOutputStream.write(this.reportParams, 14);
        }
    }

    /**
     * Reads the tags written by writeTo. Tags 0 to 3 are required, so the stream fails when any of
     * them is missing. Primitive fields pass their current value as the fallback, so a missing tag
     * 7 leaves commentCount unchanged.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.feedId = jceInputStream.readString(0, true);
        this.content = jceInputStream.readString(1, true);
        this.user = (UserInfo) jceInputStream.read(cache_user, 2, true);
        this.time = jceInputStream.read(this.time, 3, true);
        // The raw ArrayList cast is unchecked at runtime; the CircleCommentFeed entry in
        // cache_comments is what makes the stream decode the elements as that type.
        this.comments = (ArrayList) jceInputStream.read(cache_comments, 4, false);
        this.status = jceInputStream.read(this.status, 5, false);
        this.seq = jceInputStream.readString(6, false);
        this.commentCount = jceInputStream.read(this.commentCount, 7, false);
        this.likeCount = jceInputStream.read(this.likeCount, 8, false);
        this.dataKey = jceInputStream.readString(9, false);
        this.hasMoreComments = jceInputStream.read(this.hasMoreComments, 10, false);
        this.feedAction = (Action) jceInputStream.read(cache_feedAction, 11, false);
        this.isLike = jceInputStream.read(this.isLike, 12, false);
        this.reportKey = jceInputStream.readString(13, false);
        this.reportParams = jceInputStream.readString(14, false);
    }

    /**
     * The comments print through ArrayList.toString, which calls each CircleCommentFeed.toString,
     * so a feed with many comments yields one very long line. status is cast to int so it prints
     * as a number.
     */
    public String toString() {
        return "CirclePrimaryFeed { feedId= " + this.feedId + ",content= " + this.content + ",user= " + this.user + ",time= " + this.time + ",comments= " + this.comments + ",status= " + ((int) this.status) + ",seq= " + this.seq + ",commentCount= " + this.commentCount + ",likeCount= " + this.likeCount + ",dataKey= " + this.dataKey + ",hasMoreComments= " + this.hasMoreComments + ",feedAction= " + this.feedAction + ",isLike= " + this.isLike + ",reportKey= " + this.reportKey + ",reportParams= " + this.reportParams + " }";
    }

    static {
        cache_user = new UserInfo();
        // The single placeholder entry exists so the stream can tell the element type of the list
        // at tag 4.
        cache_comments = new ArrayList<>();
        cache_comments.add(new CircleCommentFeed());
    }
}
