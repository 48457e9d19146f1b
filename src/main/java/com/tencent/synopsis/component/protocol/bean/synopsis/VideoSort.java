/*
 * Pairs a title string with an Action struct under JCE tags 0 and 1. Both are optional on read,
 * and each is omitted on write when null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoSort extends JceStruct {
    /**
     * Shared template, created once per class, that tells the decoder which struct class to build
     * for tag 1.
     */
    static Action cache_action = new Action();
    public Action action = null;
    public String title = "";

    public VideoSort() {
    }

    public VideoSort(String title) {
        this.title = title;
    }

    public VideoSort(String title, Action action) {
        this.title = title;
        this.action = action;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.action = (Action) jceInputStream.read(cache_action, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 1);
        }
    }

    @Override
    public String toString() {
        return "VideoSort { title= " + this.title + ",action= " + this.action + " }";
    }
}
