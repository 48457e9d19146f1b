package com.tencent.synopsis.business.msgcenter;

import android.view.View;

/**
 * A click listener separate from MessageCenterClickListener; its clicks go to onTipsClick instead
 * of onBackClick.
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
        MessageCenterActivity.onTipsClick(activity, v);
    }
}
