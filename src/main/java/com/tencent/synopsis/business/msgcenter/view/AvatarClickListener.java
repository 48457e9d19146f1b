/*
 * Opens the replying user's action when a comment message's avatar is tapped, passing
 * message.reply.user.action and the view's context to ActionManager.doAction2. MessageView
 * installs it only when reply and reply.user are non-null.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;

final class AvatarClickListener implements View.OnClickListener{
	private final CommentMessage message;
	private  final MessageView view;

	private AvatarClickListener(MessageView view,CommentMessage message){
		this.view = view;
		this.message = message;
	}

	public static View.OnClickListener create(MessageView view,CommentMessage message){
		return new AvatarClickListener(view,message);
	}

	@Override
	public void onClick(View v) {
		ActionManager.doAction2(message.reply.user.action,view.getContext());
	}
}
