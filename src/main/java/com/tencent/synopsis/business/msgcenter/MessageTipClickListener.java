/*
 * Links the message center adapter's tip-click callback to the activity: the tapped MessageTipView
 * and its MessageTip are passed to the static MessageCenterActivity.onMessageTipClick, together
 * with the activity given at creation.
 */
package com.tencent.synopsis.business.msgcenter;

import com.tencent.synopsis.business.msgcenter.adapter.MessageCenterDataAdapter;
import com.tencent.synopsis.business.msgcenter.model.MessageTip;
import com.tencent.synopsis.business.msgcenter.view.MessageTipView;

final class MessageTipClickListener implements MessageCenterDataAdapter.OnMessageTipClickListener {

    private final MessageCenterActivity activity;

    private MessageTipClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public static MessageCenterDataAdapter.OnMessageTipClickListener create(MessageCenterActivity activity) {
        return new MessageTipClickListener(activity);
    }

    @Override
    public void onMessageTipClick(MessageTipView view, MessageTip tip) {
        MessageCenterActivity.onMessageTipClick(activity, view, tip);
    }
}
