package com.tencent.synopsis.business.comment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.model.ReplyTarget;
import com.tencent.synopsis.business.comment.event.CommentDeleteEvent;
import com.tencent.synopsis.business.comment.event.CommentReplyEvent;
import com.tencent.synopsis.business.detail.event.EventBusProvider;
import com.tencent.synopsis.business.detail.model.DeleteCommentModel;
import com.tencent.synopsis.component.action.ActionRouter;
import com.tencent.synopsis.component.like.LikeService;
import com.tencent.synopsis.component.like.manager.LikeChangeListener;
import com.tencent.synopsis.component.like.manager.LikeManager;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.base.LoadResult;
import com.tencent.synopsis.component.protocol.base.ProtocolCallback;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;
import com.tencent.synopsis.component.protocol.bean.synopsis.DeleteCommentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.util.NumberFormatter;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dialog.ActionDialog;
import com.tencent.synopsis.view.dialog.ActionItem;
import com.tencent.synopsis.view.dialog.ActionItemListener;
import com.tencent.synopsis.view.dialog.ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * One comment row with its inline reply list. It is notified when a like changes and when a delete
 * request finishes.
 */
public class CommentItemView extends RelativeLayout implements LikeChangeListener, ProtocolCallback {

	Context context;

	@BindView(R.id.commentAvatar)          TXImageView commentAvatar;
	@BindView(R.id.tvUser)                 TextView    tvUser;
	@BindView(R.id.iv_comment_prefix)      ImageView   ivCommentPrefix;
	@BindView(R.id.tv_time)                TextView    tvTime;
	@BindView(R.id.commentMore)            ImageView   commentMore;
	@BindView(R.id.flAuthor)               FrameLayout flAuthor;
	@BindView(R.id.tv_comment)             TextView    tvComment;
	@BindView(R.id.ll_like)                LinearLayout llLike;
	@BindView(R.id.iv_like)                ImageView   ivLike;
	@BindView(R.id.tv_like_num)            TextView    tvLikeNum;
	@BindView(R.id.ll_reply)               LinearLayout llReply;
	@BindView(R.id.ivReply)                ImageView   ivReply;
	@BindView(R.id.tvReplyNum)             TextView    tvReplyNum;
	@BindView(R.id.ivTriangle)             ImageView   ivTriangle;
	@BindView(R.id.rlMore)                 RelativeLayout rlMore;
	@BindView(R.id.replyRecyclerView)      RecyclerView   replyRecyclerView;
	@BindView(R.id.splitView)              View splitView;

	Comment         comment;
	String sourceId = "";

	private LikeItem    likeItem;
	private LikeManager likeManager;

	ReplyListener replyListener;

	private ReplyAdapter replyAdapter;
	ArrayList<CommentReply> replyList;

	DeleteCommentModel deleteModel;

	public CommentItemView(Context context) {
		super(context, null);
		initView(context);
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_comment_item, this);
		ButterKnife.bind(this);
		likeManager = new LikeManager();
	}

	/**
	 * comment.authorUser.user must be non-null because it is read directly. Every view state is
	 * set again here, so a second bind leaves nothing behind from the first.
	 */
	public final void bindComment(Comment comment, String curSourceId) {
		this.comment = comment;
		if (TextUtils.isEmpty(comment.authorUser.user.faceImageURL)) {
			Logger.w("CommentItemView", "imageUrl -- null");
		}

		commentAvatar.setImageUrl(comment.authorUser.user.faceImageURL, R.drawable.login_default);
		tvUser.setText(comment.authorUser.user.name);

		if (comment.authorUser != null && comment.authorUser.isAuthor) {
			ivCommentPrefix.setVisibility(View.VISIBLE);
			commentAvatar.setOnClickListener(v -> openAction(comment.authorUser.action));
			ivCommentPrefix.setOnClickListener(v -> openAction(comment.authorUser.action));
		} else {
			ivCommentPrefix.setVisibility(View.GONE);
		}

		// Clears any ellipsizing and line limit so the full comment text is always shown.
		tvComment.setEllipsize(null);
		tvComment.setMaxLines(Integer.MAX_VALUE);
		tvComment.setText(ContentFormatter.format(comment.content));
		tvReplyNum.setText(NumberFormatter.format(comment.replyCount));
		sourceId = curSourceId;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// comment.time is in seconds. The 1000L makes the product a long, so 1,500,000,000 becomes
		// 1,500,000,000,000 ms without int overflow.
		tvTime.setText(sdf.format(comment.time * 1000L));

		// Only the owner gets the more button, which opens delete confirmation.
		if (comment.isOwner) {
			commentMore.setVisibility(View.VISIBLE);
			commentMore.setClickable(true);
			flAuthor.setVisibility(View.VISIBLE);
			commentMore.setOnClickListener(v -> deleteComment(this, comment, curSourceId));
		} else {
			commentMore.setVisibility(View.GONE);
			commentMore.setClickable(false);
			commentAvatar.setBackground(null);
			flAuthor.setVisibility(View.GONE);
		}

		// The rlMore row is hidden on every bind.
		rlMore.setVisibility(View.GONE);

		// The reply list and triangle appear only for a non-empty reply list. Otherwise the split
		// view takes their place.
		if (comment.commentReplys != null && comment.commentReplys.size() > 0) {
			replyRecyclerView.setVisibility(VISIBLE);
			splitView.setVisibility(GONE);
			ivTriangle.setVisibility(VISIBLE);
			// This is the same list object as comment.commentReplys, so removals in onLoadFinish
			// also change the bound comment.
			replyList = comment.commentReplys;
			// A new adapter is created on every bind. It reads its data through this view.
			replyAdapter = new ReplyAdapter(this);
			final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			replyRecyclerView.setLayoutManager(layoutManager);
			replyRecyclerView.setAdapter(replyAdapter);
			// Nested scrolling is off so the inner list scrolls with the outer one instead of on
			// its own.
			replyRecyclerView.setNestedScrollingEnabled(false);
			replyAdapter.notifyDataSetChanged();
		} else {
			replyRecyclerView.setVisibility(GONE);
			ivTriangle.setVisibility(GONE);
			splitView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Owners get the delete/reply menu, everyone else replies directly.
	 */
	void onReplyItemClick(Boolean isOwner, CommentReplyEvent replyEvent, String commentId, String curSourceId) {
		if (isOwner) {
			showActionDialog(new ReplyItemAction(this, commentId, curSourceId, replyEvent));
		} else if (replyListener != null) {
			replyListener.onReply(replyEvent);
		}
	}

	/**
	 * A new model replaces deleteModel on each call. dataKey keeps the id so onLoadFinish knows
	 * which comment was deleted.
	 */
	void requestDeleteComment(String commentId, String curSourceId) {
		deleteModel = new DeleteCommentModel();
		deleteModel.attach(this);
		DeleteCommentRequest request = new DeleteCommentRequest(commentId, curSourceId);
		deleteModel.dataKey = commentId;
		int requestId = RequestIdGenerator.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, 62608, request, deleteModel);
	}

	/**
	 * Registers this view under likeKey so refreshLike runs when that like changes.
	 */
	public final void bindLikeItem(LikeItem likeItem) {
		this.likeItem = likeItem;
		likeManager.register(likeItem.likeKey, this);
	}

	/**
	 * bindComment must run first, since comment is read here. The reply target is built once and
	 * captured by both click handlers.
	 */
	public final void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
		ReplyTarget replyTarget = new ReplyTarget(comment.commentID, sourceId, comment.user.name);
		CommentReplyEvent commentReplyEvent = new CommentReplyEvent("CommentItemView", replyTarget);
		llReply.setOnClickListener(v -> replyListener.onReply(commentReplyEvent));
		// Owners tapping their own comment get the delete/reply menu. Everyone else replies
		// directly.
		if (comment != null && comment.isOwner) {
			OwnerReplyAction ownerReplyAction = new OwnerReplyAction(this, replyListener, commentReplyEvent);
			tvComment.setOnClickListener(v -> showActionDialog(ownerReplyAction));
		} else {
			tvComment.setOnClickListener(v -> replyListener.onReply(commentReplyEvent));
		}
	}

	/**
	 * Static, so the view is passed in explicitly. Deletion starts only after the user confirms.
	 */
	private static void deleteComment(CommentItemView itemView, Comment comment, String curSourceId) {
		final String dataId = comment.commentID;
		ConfirmDialog confirmDialog = new ConfirmDialog(itemView.context, "确认删除？", "",
				SYNApplication.getAppContext().getResources().getString(R.string
						.exception_dialog_default_button_confrim), false,
				SYNApplication.getAppContext().getResources().getString(R.string
						.exception_dialog_default_button_cancel), false);

		confirmDialog.setListener(new DeleteConfirmListener(itemView, dataId, curSourceId, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * Requires bindLikeItem to have run, since likeItem is the item to refresh.
	 */
	@Override public final void refreshLike() {
		likeItem = LikeService.getInstance().refresh(likeItem);
		updateLikeView(likeItem);
	}

	public final void updateLikeView(LikeItem item) {
		// Counts above 99 are shown as "99+".
		LikeTextFormatter.format(tvLikeNum, item.number, "", 99, "99+");
		// likeState 0 shows the unliked icon and grey text. Any other value shows the liked state.
		if (item.likeState == 0) {
			ivLike.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.icon_comment_like));
			tvLikeNum.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.like_grey));
		} else {
			ivLike.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.icon_comment_liked));
			tvLikeNum.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.like_red));
		}
	}

	private void showActionDialog(ActionItemListener actionItemListener) {
		ArrayList<ActionItem> items = new ArrayList<>();
		// Delete is listed first, reply second. Each item carries its own id and color.
		items.add(new ActionItem(0, "删除", R.color.dialog_red));
		items.add(new ActionItem(1, "回复", R.color.dialog_black));

		ActionDialog actionDialog = new ActionDialog(context, items);
		actionDialog.setItemListener(actionItemListener);
		actionDialog.show();
	}

	/**
	 * Only delete results are handled. The request-level errCode is checked first, then the
	 * model's own errCode. Each path shows exactly one toast.
	 */
	@Override public void onLoadFinish(LoadResult loadResult, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
		Logger.d("CommentItemView", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
		if (loadResult instanceof DeleteCommentModel) {
			if (errCode == 0) {
				if (deleteModel.errCode == 0) {
					// The event's Comment carries only the deleted id.
					Comment comment = new Comment();
					comment.commentID = deleteModel.dataKey;
					EventBusProvider.getBus("Comment").post(new CommentDeleteEvent("CommentItemView", comment));

					// A deleted reply is removed from this row and replyCount drops by one. A
					// deleted top-level comment matches no reply, so only the event reports it.
					if (replyList != null) {
						for (int i = 0; i < replyList.size(); i++) {
							if (replyList.get(i).commentID.equals(comment.commentID)) {
								replyList.remove(i);
								this.comment.replyCount--;
								tvReplyNum.setText(NumberFormatter.format(this.comment.replyCount));
								replyAdapter.notifyDataSetChanged();
								// stop after the first match
								i = replyList.size() + 1;
							}
						}
					}
					ToastUtil.show("删除成功");
				} else {
					ToastUtil.show(deleteModel.errMsg);
				}
			} else {
				ToastUtil.show("删除失败");
			}

			// The model is detached after every outcome, so it delivers no further results to this
			// view.
			deleteModel.detach(this);
		}
	}

	/**
	 * Reports the show event each time the window becomes visible. Needs a bound comment.
	 */
	@Override protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			ReportApi.report(comment.showEvent);
		}
	}

	/**
	 * Does nothing when there is no action or its url is empty.
	 */
	private static void openAction(Action action) {
		if (action == null || StringUtil.isEmpty(action.url)) {
			return;
		}
		ActionRouter.route(action, SYNApplication.getAppContext());
	}

	/**
	 * Holder for one reply row. The constructor is private, so only the enclosing class creates
	 * holders.
	 */
	public static class CommentReplayHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.rl_reply_root)         RelativeLayout rlRoot;
		@BindView(R.id.reply_avatar)          TXImageView    replyAvatar;
		@BindView(R.id.reply_more)            ImageView      replyMore;
		@BindView(R.id.tv_reply_user_prefix)  ImageView      ivReplyUserPrefix;
		@BindView(R.id.tv_reply_user)         TextView       tvReplyUser;
		@BindView(R.id.tv_reply)              TextView       tvReply;
		@BindView(R.id.tv_reply_target_user_prefix)  ImageView      ivReplyTargetUserPrefix;
		@BindView(R.id.tv_reply_target_user)         TextView       tvReplyTargetUser;
		@BindView(R.id.rl_reply_user)         LinearLayout   rlReplyUser;
		@BindView(R.id.tv_reply_comment)      TextView       tvReplyComment;
		@BindView(R.id.tv_reply_time)         TextView       tvReplyTime;
		@BindView(R.id.reply_split_view)      View           replySplitView;

		private CommentReplayHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
