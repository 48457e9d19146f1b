package com.tencent.synopsis.business.msgcenter;

import android.view.View;

/**
 * MessageCenterActivity内部使用的点击监听器的实现类
 */
final class MessageCenterClickListener implements View.OnClickListener {

    /**
     * MessageCenterActivity 实例
     */
    private final MessageCenterActivity activity;

    /**
     * MessageCenterClickListener
     * @param activity MessageCenterActivity 实例
     */
    private MessageCenterClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * MessageCenterClickListener
     * @param activity MessageCenterActivity 实例
     * @return MessageCenterClickListener
     */
    public static View.OnClickListener create(MessageCenterActivity activity) {
        // The constructor is private, so instances come only from create. Each listener holds a
        // strong reference to the activity for as long as a view keeps it.
        return new MessageCenterClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded unchanged to the activity's onBackClick, along with the
        // clicked view.
        MessageCenterActivity.onBackClick(activity, v);
    }
}
