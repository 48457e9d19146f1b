package com.tencent.synopsis.business.msgcenter;

import android.view.View;

/**
 * Action clicks on the message list go to onTipsClick, kept apart from the general click
 * listener.
 */
final class MessageListActionClickListener implements View.OnClickListener {

    private final MessageListActivity activity;

    private MessageListActionClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MessageListActivity activity) {
        return new MessageListActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        MessageListActivity.onTipsClick(activity, v);
    }
}
