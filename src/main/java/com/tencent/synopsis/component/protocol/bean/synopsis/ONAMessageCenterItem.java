/*
 * Holds an item made of an unread count, a long named timeime, a title, a highlighted subtitle, an
 * image string and an action, all mapped to JCE tags 0 to 5. writeTo always emits the two longs
 * and emits the other four fields only when non-null. readFrom reads the six tags back in
 * ascending order, using the static cache_subTitle and cache_action as templates for the nested
 * structs. The constructors fill fields from left to right and leave the rest at their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAMessageCenterItem extends JceStruct {
    static HightLightedText cache_subTitle = new HightLightedText();
    static Action cache_action = new Action();

    /**
     * Both longs default to 0. Because they are primitives, they are written even when 0.
     */
    public long unReadNum = 0;
    public long timeime = 0;
    public String title = "";
    public HightLightedText subTitle = null;
    public String image = "";
    public Action action = null;

    public ONAMessageCenterItem() {
    }

    public ONAMessageCenterItem(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public ONAMessageCenterItem(long unReadNum, long timeime) {
        this.unReadNum = unReadNum;
        this.timeime = timeime;
    }

    public ONAMessageCenterItem(long unReadNum, long timeime, String title) {
        this.unReadNum = unReadNum;
        this.timeime = timeime;
        this.title = title;
    }

    public ONAMessageCenterItem(long unReadNum, long timeime, String title, HightLightedText subTitle) {
        this.unReadNum = unReadNum;
        this.timeime = timeime;
        this.title = title;
        this.subTitle = subTitle;
    }

    public ONAMessageCenterItem(long unReadNum, long timeime, String title, HightLightedText subTitle, String image) {
        this.unReadNum = unReadNum;
        this.timeime = timeime;
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
    }

    public ONAMessageCenterItem(long unReadNum, long timeime, String title, HightLightedText subTitle, String image, Action action) {
        this.unReadNum = unReadNum;
        this.timeime = timeime;
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // The two longs come first and are never skipped, so every item encoded by writeTo carries
        // tags 0 and 1.
        stream.write(this.unReadNum, 0);
        stream.write(this.timeime, 1);
        String title = this.title;
        if (title != null) {
            stream.write(title, 2);
        }
        HightLightedText subTitle = this.subTitle;
        if (subTitle != null) {
            stream.write(subTitle, 3);
        }
        String image = this.image;
        if (image != null) {
            stream.write(image, 4);
        }
        Action action = this.action;
        if (action != null) {
            stream.write(action, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each primitive read passes the current value as the default, so a missing tag keeps that
        // value. For example, a stream without tag 0 leaves unReadNum at 0 on a new object.
        this.unReadNum = stream.read(this.unReadNum, 0, false);
        this.timeime = stream.read(this.timeime, 1, false);
        this.title = stream.readString(2, false);
        // Strings and structs are read as optional. The casts turn the template's general struct
        // type into HightLightedText and Action.
        this.subTitle = (HightLightedText) stream.read(cache_subTitle, 3, false);
        this.image = stream.readString(4, false);
        this.action = (Action) stream.read(cache_action, 5, false);
    }

    @Override
    public String toString() {
        return "ONAMessageCenterItem { unReadNum= " + this.unReadNum + ",timeime= " + this.timeime + ",title= " + this.title + ",subTitle= " + this.subTitle + ",image= " + this.image + ",action= " + this.action + " }";
    }
}
