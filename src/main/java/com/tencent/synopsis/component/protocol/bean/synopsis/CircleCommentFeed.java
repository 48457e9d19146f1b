/*
 * Holds one comment of a circle feed and converts it to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed numeric tag from 0 to 15, and readFrom reads the same
 * tags back, with tags 0 to 3 required and the rest optional. The static cache_ objects are built
 * once in the static block and handed to the input stream so it knows which struct type to decode
 * for the nested fields at tags 3, 4 and 10. The constructors fill a leading run of fields in
 * declaration order and leave the others at their field defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CircleCommentFeed extends JceStruct {
    /**
     * Type templates passed to JceInputStream.read for tags 3, 4 and 10. They are static, so every
     * instance shares the same three objects, and they are created in the static block at the end
     * of the class.
     */
    static UserInfo cache_userInfo;
    static UserInfo cache_parentUserInfo;
    static Action cache_action;
    /**
     * String fields start as empty strings rather than null, so an instance that never sets them
     * still passes writeTo's null checks and writes their tags with empty values.
     */
    public String feedId = "";
    public String content = "";
    public long time = 0;
    /**
     * Starts null, but writeTo writes tag 3 without a null check and readFrom requires it, so set
     * it before calling writeTo.
     */
    public UserInfo userInfo = null;
    /**
     * Unlike userInfo, this nested struct is optional: it is left out of the output when null and
     * may be missing on input.
     */
    public UserInfo parentUserInfo = null;
    public String parentCommentId = "";
    public String seq = "";
    public String dataKey = "";
    /**
     * The two counts are long, while CirclePrimaryFeed keeps its counts as int; they are always
     * written, so a count of 0 still appears as tag 8 or 9.
     */
    public long commentCount = 0;
    public long likeCount = 0;
    public Action action = null;
    public boolean isLike = false;
    public int displayLevel = 0;
    public boolean hasMoreComments = false;
    public String reportKey = "";
    public String reportParams = "";

    /**
     * Leaves every field at its default; readFrom then overwrites the fields from the stream.
     */
    public CircleCommentFeed() {

    }

    /**
     * Each constructor below adds one parameter in field declaration order, so the k-argument form
     * sets the first k fields. For example, the three-argument form sets feedId, content and time
     * and leaves userInfo null and both counts at 0.
     */
    public CircleCommentFeed(String feedId) {
        this.feedId = feedId;
    }

    public CircleCommentFeed(String feedId, String content) {
        this.feedId = feedId;
        this.content = content;
    }

    public CircleCommentFeed(String feedId, String content, long time) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount, Action action) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.action = action;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount, Action action, boolean isLike) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.action = action;
        this.isLike = isLike;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount, Action action, boolean isLike, int displayLevel) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.action = action;
        this.isLike = isLike;
        this.displayLevel = displayLevel;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount, Action action, boolean isLike, int displayLevel, boolean hasMoreComments) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.action = action;
        this.isLike = isLike;
        this.displayLevel = displayLevel;
        this.hasMoreComments = hasMoreComments;
    }

    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount, Action action, boolean isLike, int displayLevel, boolean hasMoreComments, String reportKey) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.action = action;
        this.isLike = isLike;
        this.displayLevel = displayLevel;
        this.hasMoreComments = hasMoreComments;
        this.reportKey = reportKey;
    }

    /**
     * The full form sets all sixteen fields, one for each tag from 0 to 15.
     */
    public CircleCommentFeed(String feedId, String content, long time, UserInfo userInfo, UserInfo parentUserInfo, String parentCommentId, String seq, String dataKey, long commentCount, long likeCount, Action action, boolean isLike, int displayLevel, boolean hasMoreComments, String reportKey, String reportParams) {
        this.feedId = feedId;
        this.content = content;
        this.time = time;
        this.userInfo = userInfo;
        this.parentUserInfo = parentUserInfo;
        this.parentCommentId = parentCommentId;
        this.seq = seq;
        this.dataKey = dataKey;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.action = action;
        this.isLike = isLike;
        this.displayLevel = displayLevel;
        this.hasMoreComments = hasMoreComments;
        this.reportKey = reportKey;
        this.reportParams = reportParams;
    }

    /**
     * Fields are written in ascending tag order. Tags 0 to 3 are written unconditionally, as are
     * the primitive tags 8, 9, 11, 12 and 13. The reference fields at tags 4 to 7, 10, 14 and 15
     * are skipped when null, so their tags are absent and readFrom treats them as missing optional
     * fields. The tag numbers here must stay identical to those in readFrom, and a new field needs
     * a new tag, such as 16, on both sides.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.feedId, 0);
        jceOutputStream.write(this.content, 1);
        jceOutputStream.write(this.time, 2);
        jceOutputStream.write(this.userInfo, 3);
        // With default values, only parentUserInfo and action are skipped, because the string
        // fields start as "" rather than null.
        if (this.parentUserInfo != null) {
            jceOutputStream.write(this.parentUserInfo, 4);
        }
        if (this.parentCommentId != null) {
            jceOutputStream.write(this.parentCommentId, 5);
        }
        if (this.seq != null) {
            jceOutputStream.write(this.seq, 6);
        }
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 7);
        }
        jceOutputStream.write(this.commentCount, 8);
        jceOutputStream.write(this.likeCount, 9);
        if (this.action != null) {
            jceOutputStream.write(this.action, 10);
        }
        jceOutputStream.write(this.isLike, 11);
        jceOutputStream.write(this.displayLevel, 12);
        jceOutputStream.write(this.hasMoreComments, 13);
        if (this.reportKey != null) {
            jceOutputStream.write(this.reportKey, 14);
        }
        if (this.reportParams != null) {
            jceOutputStream.write(this.reportParams, 15);
        }
    }

    /**
     * The boolean argument marks a tag as required. Tags 0 to 3 are required, so input lacking any
     * of them makes the stream fail instead of returning. For primitive fields, the current value
     * is passed in as the fallback. A missing optional tag 9 therefore leaves likeCount at
     * whatever it held before the call, which is 0 for a fresh instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.feedId = jceInputStream.readString(0, true);
        this.content = jceInputStream.readString(1, true);
        this.time = jceInputStream.read(this.time, 2, true);
        // cache_userInfo only tells the stream which struct type to build; the field takes the
        // stream's return value, cast back to UserInfo.
        this.userInfo = (UserInfo) jceInputStream.read(cache_userInfo, 3, true);
        this.parentUserInfo = (UserInfo) jceInputStream.read(cache_parentUserInfo, 4, false);
        // Optional strings are assigned the stream's result directly. A missing tag therefore
        // replaces the field with whatever the stream returns for an absent string, instead of
        // keeping the previous value as the primitive reads do.
        this.parentCommentId = jceInputStream.readString(5, false);
        this.seq = jceInputStream.readString(6, false);
        this.dataKey = jceInputStream.readString(7, false);
        this.commentCount = jceInputStream.read(this.commentCount, 8, false);
        this.likeCount = jceInputStream.read(this.likeCount, 9, false);
        // Tag 10 is optional, so action is assigned whatever the stream returns for a missing
        // struct tag; check it before use.
        this.action = (Action) jceInputStream.read(cache_action, 10, false);
        this.isLike = jceInputStream.read(this.isLike, 11, false);
        this.displayLevel = jceInputStream.read(this.displayLevel, 12, false);
        this.hasMoreComments = jceInputStream.read(this.hasMoreComments, 13, false);
        this.reportKey = jceInputStream.readString(14, false);
        this.reportParams = jceInputStream.readString(15, false);
    }

    /**
     * Builds a one-line dump of all sixteen fields in tag order. Nested structs print through
     * their own toString, and null references appear as the text null.
     */
    public String toString() {
        return "CircleCommentFeed { feedId= " + this.feedId + ",content= " + this.content + ",time= " + this.time + ",userInfo= " + this.userInfo + ",parentUserInfo= " + this.parentUserInfo + ",parentCommentId= " + this.parentCommentId + ",seq= " + this.seq + ",dataKey= " + this.dataKey + ",commentCount= " + this.commentCount + ",likeCount= " + this.likeCount + ",action= " + this.action + ",isLike= " + this.isLike + ",displayLevel= " + this.displayLevel + ",hasMoreComments= " + this.hasMoreComments + ",reportKey= " + this.reportKey + ",reportParams= " + this.reportParams + " }";
    }

    static {
        // Runs once when the class loads, so the templates exist before any readFrom call can pass
        // them to the stream.
        cache_userInfo = new UserInfo();
        cache_parentUserInfo = new UserInfo();
        cache_action = new Action();
    }
}
