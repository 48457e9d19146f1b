/*
 * Holds one comment notification as a JCE struct: the reply itself, an optional poster, read and
 * play-icon flags, a key, deletion and check-status pairs for the reply and its origin, a report
 * event and a type code. writeTo emits these under fixed tags 0 to 10, and readFrom reads the same
 * tags back, so the two methods must keep identical tag numbers and field types. Object fields and
 * commentKey are written only when non-null, while booleans and ints are always written. Nested
 * structs are decoded against the static cache instances, which act as type templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CommentMessage extends com.qq.taf.jce.JceStruct {

    /**
     * Tag 0; a null reply is left out of the stream rather than written as an empty struct.
     */
    public CommentReply reply = null;
    public Poster poster = null;
    /**
     * The only flag that defaults to true. readFrom passes the current value as the fallback for
     * tag 2, so a freshly built message decoded from a stream without tag 2 keeps true.
     */
    public boolean hasPlayIcon = true;
    public boolean hasRead = false;
    public String commentKey = "";
    /**
     * isReplyDeleted and replyCheckStatus (tags 5 and 6) describe the reply, and isOriginDeleted
     * and originCheckStatus (tags 7 and 8) are the same pair for the origin. The status codes are
     * not interpreted anywhere in this class.
     */
    public boolean isReplyDeleted = false;
    public int replyCheckStatus = 0;
    public boolean isOriginDeleted = false;
    public int originCheckStatus = 0;
    public ReportEvent replyReport = null;
    public int type = 0;

    /**
     * Leaves every field at its initializer: reply, poster and replyReport null, commentKey empty,
     * ints zero, hasRead and both deleted flags false, hasPlayIcon true.
     */
    public CommentMessage() {
    }

    /**
     * The overloads take fields in declaration order and set only that prefix. For example, the
     * three-argument form sets reply, poster and hasPlayIcon and leaves hasRead false, commentKey
     * empty and type 0.
     */
    public CommentMessage(CommentReply reply) {
        this.reply = reply;
    }

    public CommentMessage(CommentReply reply, Poster poster) {
        this.reply = reply;
        this.poster = poster;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
    }

    /**
     * A null commentKey is stored as given; writeTo then omits tag 4 and toString prints "null".
     */
    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey,
            boolean isReplyDeleted) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
        this.isReplyDeleted = isReplyDeleted;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey,
            boolean isReplyDeleted, int replyCheckStatus) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
        this.isReplyDeleted = isReplyDeleted;
        this.replyCheckStatus = replyCheckStatus;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey,
            boolean isReplyDeleted, int replyCheckStatus, boolean isOriginDeleted) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
        this.isReplyDeleted = isReplyDeleted;
        this.replyCheckStatus = replyCheckStatus;
        this.isOriginDeleted = isOriginDeleted;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey,
            boolean isReplyDeleted, int replyCheckStatus, boolean isOriginDeleted, int originCheckStatus) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
        this.isReplyDeleted = isReplyDeleted;
        this.replyCheckStatus = replyCheckStatus;
        this.isOriginDeleted = isOriginDeleted;
        this.originCheckStatus = originCheckStatus;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey,
            boolean isReplyDeleted, int replyCheckStatus, boolean isOriginDeleted, int originCheckStatus,
            ReportEvent replyReport) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
        this.isReplyDeleted = isReplyDeleted;
        this.replyCheckStatus = replyCheckStatus;
        this.isOriginDeleted = isOriginDeleted;
        this.originCheckStatus = originCheckStatus;
        this.replyReport = replyReport;
    }

    public CommentMessage(CommentReply reply, Poster poster, boolean hasPlayIcon, boolean hasRead, String commentKey,
            boolean isReplyDeleted, int replyCheckStatus, boolean isOriginDeleted, int originCheckStatus,
            ReportEvent replyReport, int type) {
        this.reply = reply;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.commentKey = commentKey;
        this.isReplyDeleted = isReplyDeleted;
        this.replyCheckStatus = replyCheckStatus;
        this.isOriginDeleted = isOriginDeleted;
        this.originCheckStatus = originCheckStatus;
        this.replyReport = replyReport;
        this.type = type;
    }

    /**
     * Fields are written in ascending tag order. A reader decoding this output finds a null reply,
     * poster, commentKey or replyReport simply absent, not empty.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.reply) {
            _os.write(this.reply, 0);
        }
        if (null != this.poster) {
            _os.write(this.poster, 1);
        }
        // Booleans and ints have no null state, so they are always written, even at their
        // defaults; a 0 type still produces a tag 10 entry.
        _os.write(this.hasPlayIcon, 2);
        _os.write(this.hasRead, 3);
        if (null != this.commentKey) {
            _os.write(this.commentKey, 4);
        }
        _os.write(this.isReplyDeleted, 5);
        _os.write(this.replyCheckStatus, 6);
        _os.write(this.isOriginDeleted, 7);
        _os.write(this.originCheckStatus, 8);
        if (null != this.replyReport) {
            _os.write(this.replyReport, 9);
        }
        _os.write(this.type, 10);
    }

    /**
     * Passed to the reader as the instance that names the struct type to decode for tags 0, 1 and
     * 9. They are static, so every CommentMessage uses the same templates.
     */
    static CommentReply cache_reply = new CommentReply();
    static Poster cache_poster = new Poster();
    static ReportEvent cache_replyReport = new ReportEvent();
    static int cache_type = 0;

    /**
     * Every read passes false for required, so missing tags do not fail the decode. Primitive
     * reads fall back to the field's current value, which is its initializer on a new object;
     * reusing an old instance keeps its previous values.
     */
    public void readFrom(JceInputStream _is) {
        this.reply = (CommentReply) _is.read(cache_reply, 0, false);
        this.poster = (Poster) _is.read(cache_poster, 1, false);
        this.hasPlayIcon = _is.read(this.hasPlayIcon, 2, false);
        this.hasRead = _is.read(this.hasRead, 3, false);
        this.commentKey = _is.readString(4, false);
        this.isReplyDeleted = _is.read(this.isReplyDeleted, 5, false);
        this.replyCheckStatus = _is.read(this.replyCheckStatus, 6, false);
        this.isOriginDeleted = _is.read(this.isOriginDeleted, 7, false);
        this.originCheckStatus = _is.read(this.originCheckStatus, 8, false);
        this.replyReport = (ReportEvent) _is.read(cache_replyReport, 9, false);
        this.type = _is.read(this.type, 10, false);
    }

    /**
     * Nested structs are appended through their own toString, and null fields print as "null".
     */
    public String toString() {
        StringBuilder r = new StringBuilder("CommentMessage { ");
        r.append("reply= ");
        r.append(this.reply);
        r.append(",poster= ");
        r.append(this.poster);
        r.append(",hasPlayIcon= ");
        r.append(this.hasPlayIcon);
        r.append(",hasRead= ");
        r.append(this.hasRead);
        r.append(",commentKey= ");
        r.append(this.commentKey);
        r.append(",isReplyDeleted= ");
        r.append(this.isReplyDeleted);
        r.append(",replyCheckStatus= ");
        r.append(this.replyCheckStatus);
        r.append(",isOriginDeleted= ");
        r.append(this.isOriginDeleted);
        r.append(",originCheckStatus= ");
        r.append(this.originCheckStatus);
        r.append(",replyReport= ");
        r.append(this.replyReport);
        r.append(",type= ");
        r.append(this.type);
        r.append(" }");
        return r.toString();
    }

}
