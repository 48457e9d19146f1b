/*
 * Summary of one message category, handed out by the model through copy. Because the class
 * implements Cloneable, Object.clone copies it field by field: newComing and when are duplicated,
 * while the who string and both ReportEvent objects stay shared. clone simply calls copy. toString
 * leaves out both events.
 */
package com.tencent.synopsis.business.msgcenter.model;

import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;

/**
 * 消息提示
 */
public class MessageTip implements Cloneable {

    /**
     * 是否有新消息
     */
    public boolean newComing;

    /**
     * 回复人/点赞人
     */
    public String who;

    /**
     * 回复/点赞时间
     */
    public long when;

    /**
     * 点赞消息点击事件上报
     */
    public ReportEvent likeClickEvent;

    /**
     * 回复消息点击事件上报
     */
    public ReportEvent replyClickEvent;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }

    protected MessageTip copy() throws CloneNotSupportedException {
        return (MessageTip) super.clone();
    }

    @Override
    public String toString() {
        return "MessageTip{"
                + "newComing=" + newComing
                + ", who='" + who + '\''
                + ", when=" + when
                + '}';
    }
}
