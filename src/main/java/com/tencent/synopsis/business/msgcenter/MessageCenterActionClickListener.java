package com.tencent.synopsis.business.msgcenter;

import android.view.View;

/**
 * A click listener separate from MessageCenterClickListener; its clicks go to access$15100 instead
 * of access$13700.
 */
final class MessageCenterActionClickListener implements View.OnClickListener {

    private final MessageCenterActivity activity;

    private MessageCenterActionClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MessageCenterActivity activity) {
        return new MessageCenterActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        MessageCenterActivity.access$15100(activity, v);
    }
}
