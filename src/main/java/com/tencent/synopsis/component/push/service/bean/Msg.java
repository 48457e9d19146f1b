/*
 * Plain serialisable holder for one push message. It carries display texts, sound, picture link,
 * badge count, sequence, type, extra data and click action, which are filled through setters and
 * printed in full by toString.
 */
package com.tencent.synopsis.component.push.service.bean;

import java.io.Serializable;

/**
 * 消息实体
 */
public class Msg implements Serializable {

    /** 大标题 */
    private String title;

    /** 副标题 */
    private String subTitle;

    /** 消息内容 */
    private String body;

    /** 声音 */
    private String sound;

    /** Push的配图链接; */
    private String pic;

    /** 消息图标上的小红点; */
    private int badge;

    /**消息序列**/
    private int seq;

    /** 消息类型 */
    private int msgType = -1;

    /** 拓展数据 */
    private String data;

    /** 点击事件 */
    private String action;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns -1 until setMsgType is called, because the field starts at -1, whereas badge and seq
     * start at 0.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the string ones, so a null title prints as title='null'.
        return "Msg{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", body='" + body + '\'' +
                ", sound='" + sound + '\'' +
                ", pic='" + pic + '\'' +
                ", badge=" + badge +
                ", seq=" + seq +
                ", msgType=" + msgType +
                ", data='" + data + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    /**
     * Kept fixed so that serialised Msg objects stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 366317158469328701L;
}
