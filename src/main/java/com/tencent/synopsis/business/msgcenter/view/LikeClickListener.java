/*
 * Opens the liking user's action when a like message's avatar is tapped, passing
 * message.user.action and the view's context to ActionManager.doAction2. MessageView installs it
 * only when the like's user is non-null.
 */
package com.tencent.synopsis.business.msgcenter.view;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeMessage;

final class LikeClickListener implements View.OnClickListener{

	private final LikeMessage message;
	private final MessageView view;

	private LikeClickListener(MessageView view,LikeMessage message){
		this.view = view;
		this.message = message;
	}

	public static View.OnClickListener create(MessageView view,LikeMessage message){
		return new LikeClickListener(view,message);
	}

	@Override
	public void onClick(View v) {
		ActionManager.doAction2(message.user.action,view.getContext());
	}
}
