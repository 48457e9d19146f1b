/*
 * Holds a button's title text and an Action, and converts them to and from JCE tagged binary. The
 * title uses tag 0 and the action uses tag 1, and writeTo and readFrom have to agree on those
 * numbers.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NotifyButton extends JceStruct {
    /**
     * Shared template for every instance, built once in the static block. readFrom hands it to the
     * stream so tag 1 is decoded as an Action.
     */
    static Action cache_action;
    public Action action;
    public String title;

    public NotifyButton() {
        this.title = "";
        this.action = null;
    }

    public NotifyButton(String title) {
        this.title = "";
        this.action = null;
        this.title = title;
    }

    public NotifyButton(String title, Action action) {
        this.title = "";
        this.action = null;
        this.title = title;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is skipped rather than written. A button made with the one-argument
        // constructor therefore encodes only tag 0.
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        Action action = this.action;
        if (action != null) {
            jceOutputStream.write(action, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        // Both tags are read as optional, so input without one of them still decodes.
        this.action = (Action) jceInputStream.read(cache_action, 1, false);
    }

    @Override
    public String toString() {
        return "NotifyButton { title= " + this.title + ",action= " + this.action + " }";
    }

    static {
        cache_action = new Action();
    }
}
