/*
 * Passes a comment message's reply to the MessageView's ReplyListener when the row or reply button
 * is tapped. The listener is looked up at click time, and a null one makes the tap do nothing.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;

final class ReplyClickListener implements View.OnClickListener{
	private final CommentMessage message;
	private final MessageView view;

	private  ReplyClickListener(MessageView view,CommentMessage message){
		this.view = view;
		this.message = message;
	}

	public static View.OnClickListener create(MessageView view,CommentMessage message){
		return  new ReplyClickListener(view,message);
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onReply(message.reply);
		}
	}
}
