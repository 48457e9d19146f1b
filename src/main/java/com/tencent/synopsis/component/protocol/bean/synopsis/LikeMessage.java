/*
 * Carries one like notification (the liking user, a long time value, a poster, several flags, a
 * status, a type and a comment) encoded as JCE tags 0 through 8. Constructors fill a growing
 * prefix of those fields in tag order and leave the rest at their defaults. writeTo and readFrom
 * must agree on each tag. Every field is read as optional, so a short buffer leaves primitives at
 * their prior values. The static user and poster prototypes tell the decoder which struct to build
 * for tags 0 and 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LikeMessage extends JceStruct {
    static AuthorUserInfo cache_user;

    static Poster cache_poster;

    static int cache_type = 0;
    public AuthorUserInfo user = null;
    public long time = 0;

    public Poster poster = null;

    /**
     * Defaults to true, unlike the other flags, so a fresh message decoded without tag 3 reports a
     * play icon.
     */
    public boolean hasPlayIcon = true;

    public boolean hasRead = false;

    public boolean isOriginDeleted = false;

    public int originCheckStatus = 0;

    public int type = 0;

    public String momentsComment = "";

    public LikeMessage() {
    }

    public LikeMessage(AuthorUserInfo authorUserInfo) {
        this.user = authorUserInfo;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time) {
        this.user = authorUserInfo;
        this.time = time;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster, boolean hasPlayIcon) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster, boolean hasPlayIcon, boolean hasRead) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster, boolean hasPlayIcon, boolean hasRead, boolean isOriginDeleted) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.isOriginDeleted = isOriginDeleted;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster, boolean hasPlayIcon, boolean hasRead, boolean isOriginDeleted, int originCheckStatus) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.isOriginDeleted = isOriginDeleted;
        this.originCheckStatus = originCheckStatus;
    }

    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster, boolean hasPlayIcon, boolean hasRead, boolean isOriginDeleted, int originCheckStatus, int type) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.isOriginDeleted = isOriginDeleted;
        this.originCheckStatus = originCheckStatus;
        this.type = type;
    }

    /**
     * Full constructor; each shorter overload sets the same fields in the same order up to its
     * last parameter.
     */
    public LikeMessage(AuthorUserInfo authorUserInfo, long time, Poster poster, boolean hasPlayIcon, boolean hasRead, boolean isOriginDeleted, int originCheckStatus, int type, String momentsComment) {
        this.user = authorUserInfo;
        this.time = time;
        this.poster = poster;
        this.hasPlayIcon = hasPlayIcon;
        this.hasRead = hasRead;
        this.isOriginDeleted = isOriginDeleted;
        this.originCheckStatus = originCheckStatus;
        this.type = type;
        this.momentsComment = momentsComment;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Struct and string fields are written only when non-null, so their tag simply disappears
        // from the output; the primitive fields at tags 1 and 3 to 7 are always written.
        AuthorUserInfo authorUserInfo = this.user;
        if (authorUserInfo != null) {
            jceOutputStream.write((JceStruct) authorUserInfo, 0);
        }
        jceOutputStream.write(this.time, 1);
        Poster poster = this.poster;
        if (poster != null) {
            jceOutputStream.write((JceStruct) poster, 2);
        }
        jceOutputStream.write(this.hasPlayIcon, 3);
        jceOutputStream.write(this.hasRead, 4);
        jceOutputStream.write(this.isOriginDeleted, 5);
        jceOutputStream.write(this.originCheckStatus, 6);
        jceOutputStream.write(this.type, 7);
        String momentsComment = this.momentsComment;
        if (momentsComment != null) {
            jceOutputStream.write(momentsComment, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 2 are decoded using the static prototypes, not the current field values, so
        // whatever user or poster was set before plays no part in the result.
        this.user = (AuthorUserInfo) jceInputStream.read((JceStruct) cache_user, 0, false);
        // Each primitive read passes the field's current value as the fallback for a missing tag,
        // so for a new instance time stays 0 and hasPlayIcon stays true when absent.
        this.time = jceInputStream.read(this.time, 1, false);
        this.poster = (Poster) jceInputStream.read((JceStruct) cache_poster, 2, false);
        this.hasPlayIcon = jceInputStream.read(this.hasPlayIcon, 3, false);
        this.hasRead = jceInputStream.read(this.hasRead, 4, false);
        this.isOriginDeleted = jceInputStream.read(this.isOriginDeleted, 5, false);
        this.originCheckStatus = jceInputStream.read(this.originCheckStatus, 6, false);
        this.type = jceInputStream.read(this.type, 7, false);
        // momentsComment gets no fallback argument, unlike the primitives above, so its result for
        // a missing tag 8 comes entirely from readString.
        this.momentsComment = jceInputStream.readString(8, false);
    }

    public String toString() {
        return "LikeMessage { user= " + this.user + ",time= " + this.time + ",poster= " + this.poster + ",hasPlayIcon= " + this.hasPlayIcon + ",hasRead= " + this.hasRead + ",isOriginDeleted= " + this.isOriginDeleted + ",originCheckStatus= " + this.originCheckStatus + ",type= " + this.type + ",momentsComment= " + this.momentsComment + " }";
    }

    static {
        // Prototypes built once at class load and shared by every readFrom call of this class.
        AuthorUserInfo authorUserInfo = new AuthorUserInfo();
        cache_user = authorUserInfo;
        cache_poster = new Poster();
    }
}
