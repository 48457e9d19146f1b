/*
 * Describes one comment reply as a JCE struct: three string ids, the text, a time value, the
 * author and commented user records, an owner flag and a show event. Its tags run from 1 to 9 with
 * tag 0 unused, and writeTo and readFrom must keep exactly this numbering. Strings and nested
 * structs are written only when non-null, while time and isOwner are always written. The two
 * AuthorUserInfo fields and the event are decoded against separate static template instances.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CommentReply extends com.qq.taf.jce.JceStruct {

    public String commentID = "";
    public String commentedID = "";
    public String rootID = "";
    public String content = "";
    /**
     * A long written under tag 5 even when 0; its unit is not defined in this class.
     */
    public long time = 0;
    public AuthorUserInfo user = null;
    public AuthorUserInfo commentedUser = null;
    public boolean isOwner = false;
    public ReportEvent showEvent = null;

    public CommentReply() {
    }

    /**
     * The overloads set fields in declaration order. For example, the four-argument form fills
     * commentID, commentedID, rootID and content and leaves time 0, both users null and isOwner
     * false.
     */
    public CommentReply(String commentID) {
        this.commentID = commentID;
    }

    public CommentReply(String commentID, String commentedID) {
        this.commentID = commentID;
        this.commentedID = commentedID;
    }

    public CommentReply(String commentID, String commentedID, String rootID) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
    }

    public CommentReply(String commentID, String commentedID, String rootID, String content) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
        this.content = content;
    }

    public CommentReply(String commentID, String commentedID, String rootID, String content, long time) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
        this.content = content;
        this.time = time;
    }

    public CommentReply(String commentID, String commentedID, String rootID, String content, long time,
            AuthorUserInfo user) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
        this.content = content;
        this.time = time;
        this.user = user;
    }

    public CommentReply(String commentID, String commentedID, String rootID, String content, long time,
            AuthorUserInfo user, AuthorUserInfo commentedUser) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
        this.content = content;
        this.time = time;
        this.user = user;
        this.commentedUser = commentedUser;
    }

    public CommentReply(String commentID, String commentedID, String rootID, String content, long time,
            AuthorUserInfo user, AuthorUserInfo commentedUser, boolean isOwner) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
        this.content = content;
        this.time = time;
        this.user = user;
        this.commentedUser = commentedUser;
        this.isOwner = isOwner;
    }

    public CommentReply(String commentID, String commentedID, String rootID, String content, long time,
            AuthorUserInfo user, AuthorUserInfo commentedUser, boolean isOwner, ReportEvent showEvent) {
        this.commentID = commentID;
        this.commentedID = commentedID;
        this.rootID = rootID;
        this.content = content;
        this.time = time;
        this.user = user;
        this.commentedUser = commentedUser;
        this.isOwner = isOwner;
        this.showEvent = showEvent;
    }

    /**
     * Numbering begins at tag 1, so a peer reading tag 0 from this struct finds nothing.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.commentID) {
            _os.write(this.commentID, 1);
        }
        if (null != this.commentedID) {
            _os.write(this.commentedID, 2);
        }
        if (null != this.rootID) {
            _os.write(this.rootID, 3);
        }
        if (null != this.content) {
            _os.write(this.content, 4);
        }
        // time and isOwner are primitives and are always emitted; the null checks guard only the
        // reference fields.
        _os.write(this.time, 5);
        if (null != this.user) {
            _os.write(this.user, 6);
        }
        if (null != this.commentedUser) {
            _os.write(this.commentedUser, 7);
        }
        _os.write(this.isOwner, 8);
        if (null != this.showEvent) {
            _os.write(this.showEvent, 9);
        }
    }

    /**
     * user and commentedUser each get their own template instance, although both are
     * AuthorUserInfo. They are static and shared by every CommentReply.
     */
    static AuthorUserInfo cache_user = new AuthorUserInfo();
    static AuthorUserInfo cache_commentedUser = new AuthorUserInfo();
    static ReportEvent cache_showEvent = new ReportEvent();

    /**
     * All reads are optional, so a stream with any of tags 1 to 9 missing still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.commentID = _is.readString(1, false);
        this.commentedID = _is.readString(2, false);
        this.rootID = _is.readString(3, false);
        this.content = _is.readString(4, false);
        // time and isOwner fall back to their current values when tags 5 and 8 are absent, which
        // is 0 and false on a new object.
        this.time = _is.read(this.time, 5, false);
        this.user = (AuthorUserInfo) _is.read(cache_user, 6, false);
        this.commentedUser = (AuthorUserInfo) _is.read(cache_commentedUser, 7, false);
        this.isOwner = _is.read(this.isOwner, 8, false);
        this.showEvent = (ReportEvent) _is.read(cache_showEvent, 9, false);
    }

    public String toString() {
        StringBuilder r = new StringBuilder("CommentReply { ");
        r.append("commentID= ");
        r.append(this.commentID);
        r.append(",commentedID= ");
        r.append(this.commentedID);
        r.append(",rootID= ");
        r.append(this.rootID);
        r.append(",content= ");
        r.append(this.content);
        r.append(",time= ");
        r.append(this.time);
        r.append(",user= ");
        r.append(this.user);
        r.append(",commentedUser= ");
        r.append(this.commentedUser);
        r.append(",isOwner= ");
        r.append(this.isOwner);
        r.append(",showEvent= ");
        r.append(this.showEvent);
        r.append(" }");
        return r.toString();
    }

}
