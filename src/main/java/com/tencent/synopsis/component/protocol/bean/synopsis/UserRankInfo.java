/*
 * Holds one user's rank entry and converts it to and from JCE tagged binary form. The entry has
 * user details, rank text, score text, a like item and a report event. writeTo emits each non-null
 * field under a fixed tag from 1 to 5, and readFrom reads the same tags back. Static prototype
 * instances tell the reader which nested struct type to build. Both methods must keep the same
 * tag-to-field pairing, or an encoded entry decodes into the wrong fields.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserRankInfo extends JceStruct {
    /**
     * Static prototypes passed to the reads in readFrom, one per nested struct field, shared by
     * every instance of the class.
     */
    static UserInfo cache_userInfo;
    static LikeItem cache_likeItem;
    static ReportEvent cache_showExpose;
    public LikeItem likeItem;
    public String ranking;
    public ReportEvent showExpose;
    public String score;
    public UserInfo userInfo;

    static {
        cache_userInfo = new UserInfo();
        cache_likeItem = new LikeItem();
        cache_showExpose = new ReportEvent();
    }

    /**
     * Strings start empty and struct fields start null, so a fresh entry writes only tags 2 and 3,
     * each as an empty string.
     */
    public UserRankInfo() {
        this.userInfo = null;
        this.ranking = "";
        this.score = "";
        this.likeItem = null;
        this.showExpose = null;
    }

    /**
     * Each longer constructor first applies the same defaults, then overwrites the leading fields
     * in declaration order. A null argument stays null, and writeTo later skips its tag.
     */
    public UserRankInfo(UserInfo userInfo) {
        this.userInfo = null;
        this.ranking = "";
        this.score = "";
        this.likeItem = null;
        this.showExpose = null;
        this.userInfo = userInfo;
    }

    public UserRankInfo(UserInfo userInfo, String ranking) {
        this.userInfo = null;
        this.ranking = "";
        this.score = "";
        this.likeItem = null;
        this.showExpose = null;
        this.userInfo = userInfo;
        this.ranking = ranking;
    }

    public UserRankInfo(UserInfo userInfo, String ranking, String score) {
        this.userInfo = null;
        this.ranking = "";
        this.score = "";
        this.likeItem = null;
        this.showExpose = null;
        this.userInfo = userInfo;
        this.ranking = ranking;
        this.score = score;
    }

    public UserRankInfo(UserInfo userInfo, String ranking, String score, LikeItem likeItem) {
        this.userInfo = null;
        this.ranking = "";
        this.score = "";
        this.likeItem = null;
        this.showExpose = null;
        this.userInfo = userInfo;
        this.ranking = ranking;
        this.score = score;
        this.likeItem = likeItem;
    }

    public UserRankInfo(UserInfo userInfo, String ranking, String score, LikeItem likeItem, ReportEvent showExpose) {
        this.userInfo = null;
        this.ranking = "";
        this.score = "";
        this.likeItem = null;
        this.showExpose = null;
        this.userInfo = userInfo;
        this.ranking = ranking;
        this.score = score;
        this.likeItem = likeItem;
        this.showExpose = showExpose;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out rather than written, so a reader sees their tags as absent.
        // Numbering starts at tag 1, and no field uses tag 0.
        if (this.userInfo != null) {
            jceOutputStream.write((JceStruct) this.userInfo, 1);
        }
        if (this.ranking != null) {
            jceOutputStream.write(this.ranking, 2);
        }
        if (this.score != null) {
            jceOutputStream.write(this.score, 3);
        }
        if (this.likeItem != null) {
            jceOutputStream.write((JceStruct) this.likeItem, 4);
        }
        if (this.showExpose != null) {
            jceOutputStream.write((JceStruct) this.showExpose, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional (false), so an entry missing any of them still decodes.
        // Each read result replaces the constructor default.
        this.userInfo = (UserInfo) jceInputStream.read((JceStruct) cache_userInfo, 1, false);
        this.ranking = jceInputStream.readString(2, false);
        this.score = jceInputStream.readString(3, false);
        this.likeItem = (LikeItem) jceInputStream.read((JceStruct) cache_likeItem, 4, false);
        this.showExpose = (ReportEvent) jceInputStream.read((JceStruct) cache_showExpose, 5, false);
    }

    @Override
    public String toString() {
        return "UserRankInfo { userInfo= " + this.userInfo + ",ranking= " + this.ranking + ",score= " + this.score + ",likeItem= " + this.likeItem + ",showExpose= " + this.showExpose + " }";
    }
}
