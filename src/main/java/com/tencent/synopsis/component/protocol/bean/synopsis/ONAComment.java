/*
 * Models a comment with a user record and three strings (title, content, useful) as Jce tags 0 to
 * 3. writeTo skips null fields; because the strings default to empty, a fresh instance writes tags
 * 1 to 3 but not tag 0. readFrom reads every tag as optional, using the static user prototype for
 * tag 0.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAComment extends JceStruct {
    /**
     * Type prototype for the reader: one shared object, not a per-instance value.
     */
    static UserInfo cache_userInfo = new UserInfo();
    public String content = "";
    public String title = "";
    public UserInfo userInfo = null;
    public String useful = "";

    public ONAComment() {
    }

    public ONAComment(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ONAComment(UserInfo userInfo, String title) {
        this.userInfo = userInfo;
        this.title = title;
    }

    public ONAComment(UserInfo userInfo, String title, String content) {
        this.userInfo = userInfo;
        this.title = title;
        this.content = content;
    }

    /**
     * Arguments follow tag order, so each shorter constructor fills a prefix of the tags.
     */
    public ONAComment(UserInfo userInfo, String title, String content, String useful) {
        this.userInfo = userInfo;
        this.title = title;
        this.content = content;
        this.useful = useful;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.userInfo != null) {
            _os.write(this.userInfo, 0);
        }
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.content != null) {
            _os.write(this.content, 2);
        }
        if (this.useful != null) {
            _os.write(this.useful, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.userInfo = (UserInfo) _is.read(cache_userInfo, 0, false);
        this.title = _is.readString(1, false);
        this.content = _is.readString(2, false);
        this.useful = _is.readString(3, false);
    }

    public String toString() {
        return "ONAComment { userInfo= " + this.userInfo + "," + "title= " + this.title + "," + "content= " + this.content + "," + "useful= " + this.useful + " }";
    }
}
