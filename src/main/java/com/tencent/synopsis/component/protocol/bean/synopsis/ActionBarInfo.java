/*
 * Describes an action bar entry as a title, an image URL and an optional nested Action, serialized
 * as JCE tags 0, 1 and 2. The nested Action writes and reads its own fields inside tag 2.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActionBarInfo extends JceStruct {
    /**
     * A static prototype shared by every ActionBarInfo that tells readFrom to decode tag 2 as an
     * Action.
     */
    static Action cache_action = new Action();
    public String title = "";
    public String imgUrl = "";
    public Action action = null;

    public ActionBarInfo() {
    }

    public ActionBarInfo(String title) {
        this.title = title;
    }

    public ActionBarInfo(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public ActionBarInfo(String title, String imgUrl, Action action) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when non-null. Each field keeps its own fixed tag whatever is
        // skipped, so a reader matches fields by tag, not by position.
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        String imgUrl = this.imgUrl;
        if (imgUrl != null) {
            jceOutputStream.write(imgUrl, 1);
        }
        Action action = this.action;
        if (action != null) {
            jceOutputStream.write(action, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.imgUrl = jceInputStream.readString(1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
    }

    @Override
    public String toString() {
        return "ActionBarInfo { title= " + this.title + ",imgUrl= " + this.imgUrl + ",action= " + this.action + " }";
    }
}
