/*
 * Describes a user by account, name, face image URL, title and action, and converts it to and from
 * JCE tags 0 through 4. writeTo emits each non-null field in tag order. readFrom reads the same
 * tags back as optional, using static prototypes for the account and action structs.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct {
    /**
     * Prototypes shared by all instances. They only tell the input stream which struct type tags 0
     * and 4 hold.
     */
    static Account cache_account = new Account();
    static Action cache_action = new Action();
    public Account account;
    public Action action;
    public String faceImageURL;
    public String name;
    public String title;

    /**
     * Every constructor resets all five fields to these defaults before assigning its arguments.
     * UserInfo(acc, "n") therefore has an empty face image URL and title and a null action.
     */
    public UserInfo() {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.title = "";
        this.action = null;
    }

    public UserInfo(Account account) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.title = "";
        this.action = null;
        this.account = account;
    }

    public UserInfo(Account account, String name) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.title = "";
        this.action = null;
        this.account = account;
        this.name = name;
    }

    public UserInfo(Account account, String name, String faceImageURL) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.title = "";
        this.action = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
    }

    public UserInfo(Account account, String name, String faceImageURL, String title) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.title = "";
        this.action = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.title = title;
    }

    /**
     * A null argument is stored as is and makes writeTo omit that tag.
     */
    public UserInfo(Account account, String name, String faceImageURL, String title, Action action) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.title = "";
        this.action = null;
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.title = title;
        this.action = action;
    }

    /**
     * The tag numbers here must match those in readFrom and in any peer that decodes this struct.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.account != null) {
            jceOutputStream.write(this.account, 0);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.faceImageURL != null) {
            jceOutputStream.write(this.faceImageURL, 2);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 3);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 4);
        }
    }

    /**
     * Strings and structs missing from the input do not raise an error, because every read passes
     * false for the required flag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.account = (Account) jceInputStream.read(cache_account, 0, false);
        this.name = jceInputStream.readString(1, false);
        this.faceImageURL = jceInputStream.readString(2, false);
        this.title = jceInputStream.readString(3, false);
        this.action = (Action) jceInputStream.read(cache_action, 4, false);
    }

    public String toString() {
        return "UserInfo { account= " + this.account + ",name= " + this.name + ",faceImageURL= " + this.faceImageURL + ",title= " + this.title + ",action= " + this.action + " }";
    }
}
