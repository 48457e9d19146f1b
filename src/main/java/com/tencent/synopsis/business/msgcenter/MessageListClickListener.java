package com.tencent.synopsis.business.msgcenter;

import android.view.View;

/**
 * MessageListActivity内部使用的点击监听器实现类
 */
final class MessageListClickListener implements View.OnClickListener {

    /**
     * MessageListActivity实例
     */
    private final MessageListActivity activity;

    /**
     * 内部使用的点击事件监听器
     *
     * @param activity MessageListActivity实例
     */
    private MessageListClickListener(MessageListActivity activity) {
        // Keeps a strong reference to the activity for as long as a view holds this listener.
        this.activity = activity;
    }

    /**
     * 内部使用的点击事件监听器
     *
     * @param activity MessageListActivity实例
     * @return MessageListClickListener
     */
    public static View.OnClickListener create(MessageListActivity activity) {
        return new MessageListClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the activity's onBackClick with the clicked view. This is a
        // different class from the same-named member on MessageCenterActivity.
        MessageListActivity.onBackClick(activity, v);
    }
}
