/*
 * Holds a title, a detail text and an optional action, encoded as JCE tags 0, 1 and 2. Null fields
 * are left out of the output, and every tag is read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserAttentionInfo extends JceStruct {
    /**
     * Shared prototype that tells the input stream to decode tag 2 as an action struct.
     */
    static Action cache_action = new Action();
    public Action action;
    public String detail;
    public String title;

    /**
     * Every constructor starts from empty strings and a null action, then assigns only the
     * arguments it receives. UserAttentionInfo("t") therefore keeps an empty detail and no action.
     */
    public UserAttentionInfo() {
        this.title = "";
        this.detail = "";
        this.action = null;
    }

    public UserAttentionInfo(String title) {
        this.title = "";
        this.detail = "";
        this.action = null;
        this.title = title;
    }

    public UserAttentionInfo(String title, String detail) {
        this.title = "";
        this.detail = "";
        this.action = null;
        this.title = title;
        this.detail = detail;
    }

    public UserAttentionInfo(String title, String detail, Action action) {
        this.title = "";
        this.detail = "";
        this.action = null;
        this.title = title;
        this.detail = detail;
        this.action = action;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.detail != null) {
            jceOutputStream.write(this.detail, 1);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
    }

    /**
     * Tags are read in the same order and with the same numbers they are written.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.detail = jceInputStream.readString(1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
    }

    public String toString() {
        return "UserAttentionInfo { title= " + this.title + ",detail= " + this.detail + ",action= " + this.action + " }";
    }
}
