package com.tencent.qqlive.multimedia.tvkeditor.record.common;

/**
 * 观察者
 */
public interface Observer
{
    /**
     * 通知回调
     * @param sender 通知发送端
     * @param type 通知类型
     * @param args 通知参数
     */
    void notify(Object sender, int type, Object... args);
}
