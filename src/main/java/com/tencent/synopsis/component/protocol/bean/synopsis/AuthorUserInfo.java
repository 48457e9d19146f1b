/*
 * Holds an author flag plus optional user and action sub-structures and converts them to and from
 * the JCE tagged binary format. writeTo and readFrom must use the same tag numbers 0, 1 and 2, so
 * the two methods have to change together.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuthorUserInfo extends JceStruct {
    
    public boolean isAuthor = false;
    public UserInfo user = null;
    public Action action = null;

    public AuthorUserInfo() {
    }

    /**
     * Static instances passed to the reader as templates, so it knows which struct type to decode
     * at tags 1 and 2.
     */
    static UserInfo cache_user = new UserInfo();
    static Action cache_action = new Action();

    public AuthorUserInfo(boolean isAuthor) {
        this.isAuthor = isAuthor;
    }

    public AuthorUserInfo(boolean isAuthor, UserInfo user) {
        this.isAuthor = isAuthor;
        this.user = user;
    }

    public AuthorUserInfo(boolean isAuthor, UserInfo user, Action action) {
        this.isAuthor = isAuthor;
        this.user = user;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.isAuthor, 0);
        // A null sub-structure is skipped, so its tag is absent from the output.
        if (null != this.user) {
            stream.write(this.user, 1);
        }

        if (null != this.action) {
            stream.write(this.action, 2);
        }

    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.isAuthor = stream.read(this.isAuthor, 0, false);
        this.user = (UserInfo) stream.read(cache_user, 1, false);
        this.action = (Action) stream.read(cache_action, 2, false);
    }

    @Override
    public String toString() {
        return "AuthorUserInfo { isAuthor= " + this.isAuthor + ",user= " + this.user + ",action= " + this.action + " }";
    }
}
