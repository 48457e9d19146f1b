/*
 * Binds each view field of a reply row holder to the view with the matching id inside an inflated
 * reply row, and clears those fields again on unbind. The constructor does every lookup at once
 * against source. The holder reference it keeps is how unbind tells whether the bindings are still
 * live, so each binding can be unbound only once.
 */
package com.tencent.synopsis.business.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class CommentItemView$CommentReplayHolder_ViewBinding implements Unbinder {
	/**
	 * Set from construction until unbind; null afterwards marks the bindings as cleared.
	 */
	private CommentItemView.CommentReplayHolder holder;

	/**
	 * Each lookup is required: Butter Knife fails with the quoted field description if the id is
	 * absent from source, and the typed variant also checks the view's class.
	 */
	@UiThread public CommentItemView$CommentReplayHolder_ViewBinding(CommentItemView.CommentReplayHolder holder, View source) {
		this.holder = holder;
		holder.replyAvatar = Utils.findRequiredViewAsType(source, R.id.reply_avatar, "field 'replyAvatar'", TXImageView.class);
		holder.replyMore = Utils.findRequiredViewAsType(source, R.id.reply_more, "field 'replyMore'", ImageView.class);
		holder.ivReplyUserPrefix = Utils.findRequiredViewAsType(source, R.id.tv_reply_user_prefix, "field 'ivReplyUserPrefix'", ImageView.class);
		holder.tvReplyUser = Utils.findRequiredViewAsType(source, R.id.tv_reply_user, "field 'tvReplyUser'", TextView.class);
		holder.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
		holder.ivReplyTargetUserPrefix = Utils.findRequiredViewAsType(source, R.id.tv_reply_target_user_prefix, "field 'ivReplyTargetUserPrefix'", ImageView.class);
		holder.tvReplyTargetUser = Utils.findRequiredViewAsType(source, R.id.tv_reply_target_user, "field 'tvReplyTargetUser'", TextView.class);
		holder.rlReplyUser = Utils.findRequiredViewAsType(source, R.id.rl_reply_user, "field 'rlReplyUser'", LinearLayout.class);
		holder.tvReplyComment = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment, "field 'tvReplyComment'", TextView.class);
		holder.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
		// replySplitView is a plain View, so no type is checked for it.
		holder.replySplitView = Utils.findRequiredView(source, R.id.reply_split_view, "field 'replySplitView'");
		holder.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_reply_root, "field 'rlRoot'", RelativeLayout.class);
	}

	@Override @CallSuper public void unbind() {
		CommentItemView.CommentReplayHolder holder = this.holder;
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are, so any later unbind call stops at the exception above.
		this.holder = null;

		// Dropping each reference lets the row's views be collected even while the holder object
		// lives on.
		holder.replyAvatar = null;
		holder.replyMore = null;
		holder.ivReplyUserPrefix = null;
		holder.tvReplyUser = null;
		holder.tvReply = null;
		holder.ivReplyTargetUserPrefix = null;
		holder.tvReplyTargetUser = null;
		holder.rlReplyUser = null;
		holder.tvReplyComment = null;
		holder.tvReplyTime = null;
		holder.replySplitView = null;
		holder.rlRoot = null;
	}
}
