/*
 * Binds each view field of a CommentItemView to its child, looked up by resource id in a given
 * view, and clears those fields again on unbind. The constructor resolves all seventeen views with
 * ButterKnife's required-view lookups, which throw if an id is absent or the view has another
 * type, so a broken layout fails at bind time instead of leaving a null field. unbind drops the
 * stored target first and then nulls every bound field, letting the item view release its
 * children.
 */
package com.tencent.synopsis.business.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class CommentItemView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private CommentItemView target;

    @UiThread
    public CommentItemView_ViewBinding(CommentItemView target, View view) {
        this.target = target;

		target.commentAvatar = Utils.findRequiredViewAsType(view, R.id.comment_avatar, "field 'commentAvatar'", TXImageView.class);
		target.commentMore = Utils.findRequiredViewAsType(view, R.id.comment_more, "field 'commentMore'", ImageView.class);
		target.tvComment = Utils.findRequiredViewAsType(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.ivLike = Utils.findRequiredViewAsType(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
		target.tvLikeNum = Utils.findRequiredViewAsType(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
		target.llLike = Utils.findRequiredViewAsType(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
		target.ivReply = Utils.findRequiredViewAsType(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
		target.tvReplyNum = Utils.findRequiredViewAsType(view, R.id.tv_reply_num, "field 'tvReplyNum'", TextView.class);
		target.llReply = Utils.findRequiredViewAsType(view, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
		// splitView is bound as a plain View, so this lookup checks only that the id exists, not
		// the view's type.
		target.splitView = Utils.findRequiredView(view, R.id.split_view, "field 'splitView'");
		target.replyRecyclerView = Utils.findRequiredViewAsType(view, R.id.reply_recycler_view, "field 'replyRecyclerView'", RecyclerView.class);
		target.rlMore = Utils.findRequiredViewAsType(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
		target.ivCommentPrefix = Utils.findRequiredViewAsType(view, R.id.iv_comment_prefix, "field 'ivCommentPrefix'", ImageView.class);
		target.tvUser = Utils.findRequiredViewAsType(view, R.id.tv_user, "field 'tvUser'", TextView.class);
		target.ivTriangle = Utils.findRequiredViewAsType(view, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
		target.flAuthor = Utils.findRequiredViewAsType(view, R.id.fl_author, "field 'flAuthor'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
    CommentItemView target = this.target;
		// A second unbind finds target already null and throws, so each binding must be unbound
		// exactly once.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.commentAvatar = null;
		target.commentMore = null;
		target.tvComment = null;
		target.tvTime = null;
		target.ivLike = null;
		target.tvLikeNum = null;
		target.llLike = null;
		target.ivReply = null;
		target.tvReplyNum = null;
		target.llReply = null;
		target.splitView = null;
		target.replyRecyclerView = null;
		target.rlMore = null;
		target.ivCommentPrefix = null;
		target.tvUser = null;
		target.ivTriangle = null;
		target.flAuthor = null;
	}
	}
