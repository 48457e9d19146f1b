package com.tencent.synopsis.business.msgcenter.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.LikeMessage;

/**
 * Click listener bound to one like message. Each click hands that message and the clicked view
 * back to the owning MessageView.
 */
final class LikeClickListener implements View.OnClickListener {

    private final MessageView view;
    private final LikeMessage  message;

    private LikeClickListener(MessageView view, LikeMessage message) {
        this.view = view;
        this.message = message;
    }

    public static View.OnClickListener create(MessageView view, LikeMessage message) {
        return new LikeClickListener(view, message);
    }

    @Override
    public void onClick(View v) {
        MessageView.access$16100(this.view, message, v);
    }
}
