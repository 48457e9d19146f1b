/*
 * Renders one comment row with the author's avatar, badge, date, text, like and reply counts. When
 * the comment carries replies, it also shows a nested, non-scrolling list of reply rows that
 * ReplyAdapter reads from the shared replyList. Callers bind with setData before
 * setCommentListener, because the listener wiring reads the bound comment; like state comes in
 * through the like setters. Taps and option dialogs lead either to sendReply, which hands reply
 * parameters to the CommentActionListener, or to requestDeleteComment, whose result returns in
 * onLoadFinish. A successful delete is posted on the "Comment" event bus, and when its id matches
 * a reply, that reply is dropped locally and the reply count goes down.
 */
package com.tencent.synopsis.business.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.event.CommentEvent;
import com.tencent.synopsis.business.comment.model.CommentReplyParams;
import com.tencent.synopsis.business.detail.model.DeleteCommentModel;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dialog.OptionDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * One comment row with its inline reply list. Replies, copies and deletes go through the row's
 * CommentActionListener and the delete model; the view is told when a delete request finishes.
 */
public class CommentItemView extends RelativeLayout implements ProtocolRequest.LoadListener {

	/** Posts the row's actions to the main thread after the option dialog has closed. */
	static final Handler worker = new Handler(Looper.getMainLooper());

	/**
	 * Kept from construction for inflating, dialogs, the clipboard and toasts.
	 */
	Context context;

	/**
	 * Filled by ButterKnife.bind in initView; none of these views can be used before that call.
	 */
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

	/**
	 * Bound by setData; sendReply does nothing while it is null.
	 */
	Comment         comment;
	/**
	 * Replaced by each setData call and sent along with every reply or delete request.
	 */
	String sourceId = "";

	private LikeItem    likeItem;
	/**
	 * Set only by the constructor that takes a scene type; the attribute constructor leaves it 0.
	 */
	private int         sceneType;

	/**
	 * Null until setCommentListener runs; sendReply returns early while it is null.
	 */
	CommentAdapter.CommentActionListener listener;

	private ReplyAdapter replyAdapter;
	/**
	 * The same list object as the bound comment's commentReplys, so removals in onLoadFinish
	 * change the comment's data too; assigned only when a comment with replies is bound.
	 */
	ArrayList<CommentReply> replyList;

	/**
	 * Holds the most recently started delete request.
	 */
	DeleteCommentModel deleteModel;

	public CommentItemView(Context context, int sceneType) {
		super(context, null);
		this.sceneType = sceneType;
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
		// RecyclerView layout params let the row go straight into a RecyclerView: full width, as
		// tall as its content.
		setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public final void setData(Comment comment, String curSourceId) {
		this.comment = comment;
		// Only logged; the avatar load below still runs with the same URL.
		if (TextUtils.isEmpty(comment.authorUser.user.faceImageURL)) {
			Logger.warn("CommentItemView", "imageUrl -- null");
		}

		commentAvatar.loadImage(comment.authorUser.user.faceImageURL, R.drawable.login_default);
		tvUser.setText(comment.authorUser.user.name);

		// setData can run again on this view with another comment, so the else branch clears the
		// author click targets a previous binding set.
		if (comment.authorUser != null && comment.authorUser.isAuthor) {
			ivCommentPrefix.setVisibility(View.VISIBLE);
			commentAvatar.setOnClickListener(v -> openAction(comment.authorUser.action));
			ivCommentPrefix.setOnClickListener(v -> openAction(comment.authorUser.action));
		} else {
			ivCommentPrefix.setVisibility(View.GONE);
			commentAvatar.setOnClickListener(null);
			ivCommentPrefix.setOnClickListener(null);
		}

		// Undoes any truncation left on the text view, so the full comment text shows.
		tvComment.setEllipsize(null);
		tvComment.setMaxLines(Integer.MAX_VALUE);
		tvComment.setText(comment.content);
		tvReplyNum.setText(DateTextUtils.formatBadgeCount(comment.replyCount));
		sourceId = curSourceId;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// comment.time is treated as seconds; multiplying by 1000 gives the milliseconds the
		// formatter takes, e.g. 1500000000 becomes 1500000000000.
		tvTime.setText(sdf.format(comment.time * 1000L));

		// Only owners get the more button; the else branch hides it again for a view that showed
		// an owner's comment before.
		if (comment.isOwner) {
			commentMore.setVisibility(View.VISIBLE);
			commentMore.setClickable(true);
			flAuthor.setVisibility(View.VISIBLE);
			commentMore.setOnClickListener(v -> showActionDialog(true, null));
		} else {
			commentMore.setVisibility(View.GONE);
			commentMore.setClickable(false);
			commentAvatar.setBackground(null);
			flAuthor.setVisibility(View.GONE);
		}

		// rlMore is hidden on every bind.
		rlMore.setVisibility(View.GONE);

		// Each bind with replies builds a new adapter and layout manager. Nested scrolling is
		// turned off so the outer list does all the scrolling, and the split line is hidden while
		// the reply list shows.
		if (comment.commentReplys != null && comment.commentReplys.size() > 0) {
			replyRecyclerView.setVisibility(VISIBLE);
			splitView.setVisibility(GONE);
			ivTriangle.setVisibility(VISIBLE);
			replyList = comment.commentReplys;
			replyAdapter = new ReplyAdapter(this);
			final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			replyRecyclerView.setLayoutManager(layoutManager);
			replyRecyclerView.setAdapter(replyAdapter);
			replyRecyclerView.setNestedScrollingEnabled(false);
			replyAdapter.notifyDataSetChanged();
		} else {
			replyRecyclerView.setVisibility(GONE);
			ivTriangle.setVisibility(GONE);
			splitView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Owners get the delete/reply menu, everyone else replies directly. A reply row answers that
	 * reply; reply is null for the comment itself.
	 */
	void onReplyItemClick(Boolean isOwner, CommentReply reply) {
		if (isOwner) {
			showActionDialog(true, reply);
		} else {
			sendReply(reply);
		}
	}

	/**
	 * Asks the listener to open the reply panel for the comment or for one of its replies.
	 */
	void sendReply(CommentReply reply) {
		if (listener == null || comment == null) {
			return;
		}
		// A comment's name comes from comment.user and a reply's from reply.user.user; either
		// falls back to an empty name when that user is missing.
		CommentReplyParams params = reply == null
				? new CommentReplyParams(comment.commentID, sourceId, comment.user != null ? comment.user.name : "")
				: new CommentReplyParams(reply.commentID, sourceId, reply.user != null && reply.user.user != null ? reply.user.user.name : "");
		listener.onAction(new CommentActionEvent("CommentItemView", params));
	}

	/**
	 * A new model replaces deleteModel on each call; its commentId tells onLoadFinish which
	 * comment was deleted.
	 */
	void requestDeleteComment(String commentId, String curSourceId) {
		deleteModel = new DeleteCommentModel();
		// Registered before the request is sent; onLoadFinish removes the listener once it has
		// handled the delete result.
		deleteModel.addLoadListener(this);
		deleteModel.deleteComment(commentId, curSourceId);
	}

	/** Shows the like state of the comment before any like event arrives. */
	public final void setInitToggleLikeView(LikeItem likeItem) {
		updateLikeView(likeItem);
	}

	/** Keeps the like item that later like results refresh. */
	public final void setToggleLikeManager(LikeItem likeItem) {
		this.likeItem = likeItem;
	}

	public final void setToggleLikeClickListener(View.OnClickListener clickListener) {
		llLike.setOnClickListener(clickListener);
	}

	/** The last row of the list draws no split line under it. */
	public final void markAsLastItem() {
		// Only hides the line; setData shows it again for comments without replies, so this must
		// follow setData.
		splitView.setVisibility(GONE);
	}

	/**
	 * setData must run first, since comment is read here. The reply button and a tap on the text
	 * reply to the comment; owners tapping their own comment get the delete/reply menu; a long
	 * press offers copying the text.
	 */
	public final void setCommentListener(CommentAdapter.CommentActionListener listener) {
		this.listener = listener;
		// Each call rewires all three listeners, so calling it again after a new setData picks up
		// the new owner state.
		llReply.setOnClickListener(v -> sendReply(null));
		if (comment != null && comment.isOwner) {
			tvComment.setOnClickListener(v -> showActionDialog(true, null));
		} else {
			tvComment.setOnClickListener(v -> sendReply(null));
		}
		// Returning true consumes the long press, so no click fires after it.
		tvComment.setOnLongClickListener(v -> {
			showCopyDialog();
			return true;
		});
	}

	private void showCopyDialog() {
		ArrayList<OptionDialog.OptionItem> items = new ArrayList<>();
		// Option 0 comes first and is the preselected one passed to OptionDialog;
		// CommentPopupStringCallback receives the comment id, its text and a ready-made reply
		// event.
		items.add(new OptionDialog.OptionItem(0, "复制", R.color.dialog_black, true, false));
		items.add(new OptionDialog.OptionItem(1, "回复", R.color.dialog_black, false, false));
		OptionDialog dialog = new OptionDialog(context, items, 0);
		CommentReplyParams params = new CommentReplyParams(comment.commentID, sourceId,
				comment.user != null ? comment.user.name : "");
		dialog.setListener(new CommentPopupStringCallback(this, comment.commentID, comment.content,
				new CommentActionEvent("CommentItemView", params)));
		dialog.show();
	}

	/** Copies the text of a comment to the clipboard. */
	static void handleCopy(CommentItemView itemView, String commentId, String text) {
		// The clip label is the comment id; when the service is unavailable nothing is copied and
		// no toast shows.
		ClipboardManager clipboard = (ClipboardManager) itemView.context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			clipboard.setPrimaryClip(ClipData.newPlainText(commentId, text));
			ToastUtil.showToast(itemView.context, "已复制");
		}
	}

	public final void updateLikeView(LikeItem item) {
		tvLikeNum.setText(formatLikeCount(item.number));
		// A likeState of 0 gets the grey icon and count colour; every other value gets the red
		// liked style.
		if (item.likeState == 0) {
			ivLike.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.icon_comment_like));
			tvLikeNum.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.like_grey));
		} else {
			ivLike.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.icon_comment_liked));
			tvLikeNum.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.like_red));
		}
	}

	/** "" for no or zero likes, "99+" above 99, else the number; text that is no number as it is. */
	static String formatLikeCount(String number) {
		try {
			// Surrounding whitespace is trimmed first, e.g. " 120 " parses to 120 and goes to
			// formatBadgeCount. A null number throws at trim and yields "", while text such as
			// "1.2w" fails to parse and comes back unchanged.
			return DateTextUtils.formatBadgeCount(Integer.parseInt(number.trim()));
		} catch (NumberFormatException | NullPointerException e) {
			return number == null ? "" : number;
		}
	}

	/**
	 * Delete comes first, reply second. Deleting asks for confirmation first; reply is null for
	 * the comment itself.
	 */
	private void showActionDialog(boolean canDelete, CommentReply reply) {
		ArrayList<OptionDialog.OptionItem> items = new ArrayList<>();
		// Every call in this class passes true, so the delete option is always present.
		if (canDelete) {
			items.add(new OptionDialog.OptionItem(0, "删除", R.color.dialog_red, true, false));
		}
		items.add(new OptionDialog.OptionItem(1, "回复", R.color.dialog_black, false, false));
		OptionDialog actionDialog = new OptionDialog(context, items, 0);
		actionDialog.setListener(new OptionDialog.OptionListener() {
			@Override
			public void onOptionClick(OptionDialog.OptionItem option) {
				if (option.type == 0) {
					// Type 0 deletes the tapped reply, or the comment itself when reply is null.
					requestDeleteComment(reply == null ? comment.commentID : reply.commentID, sourceId);
				} else {
					sendReply(reply);
				}
			}

			@Override
			public void onCancel() {
			}
		});
		actionDialog.show();
	}

	/**
	 * Only delete results are handled. The request-level errCode is checked first, then the
	 * model's own errorCode. Each path shows exactly one toast.
	 */
	@Override public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
		Logger.debug("CommentItemView", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
		// Other request types that report through this listener are ignored.
		if (request instanceof DeleteCommentModel) {
			DeleteCommentModel deleteModel = (DeleteCommentModel) request;
			if (errCode == 0) {
				if (deleteModel.errorCode == 0) {
					// Only the id is filled in, so subscribers on the "Comment" bus receive a bare
					// Comment carrying the deleted id.
					Comment comment = new Comment();
					comment.commentID = deleteModel.commentId;
					EventBusRegistry.get("Comment").post(new CommentEvent("CommentItemView", comment));

					if (replyList != null) {
						// A reply whose id matches is removed, the count drops by one (e.g. 5
						// becomes 4) and the list redraws. Deleting the top comment itself matches
						// no reply here.
						for (int i = 0; i < replyList.size(); i++) {
							if (replyList.get(i).commentID.equals(comment.commentID)) {
								replyList.remove(i);
								this.comment.replyCount--;
								tvReplyNum.setText(DateTextUtils.formatBadgeCount(this.comment.replyCount));
								replyAdapter.notifyDataSetChanged();
								// stop after the first match
								i = replyList.size() + 1;
							}
						}
					}
					ToastUtil.showToast(context, "删除成功");
				} else {
					// Non-zero model error: the model's message is shown as it is.
					ToastUtil.showToast(context, deleteModel.message);
				}
			} else {
				ToastUtil.showToast(context, "删除失败");
			}

			// Unregisters from the request that reported, which may differ from the field if
			// another delete has started since.
			deleteModel.removeLoadListener(this);
		}
	}

	@Override protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Reports the comment's show event every time the window becomes visible while a comment
		// is bound.
		if (visibility == VISIBLE && comment != null) {
			ReportManager.reportEventBean(comment.showEvent);
		}
	}

	private static void openAction(Action action) {
		// Null actions and actions without a URL do nothing.
		if (action == null || StringUtil.isEmpty(action.url)) {
			return;
		}
		ActionManager.doAction2(action, SYNApplication.getAppContext());
	}

	/** The replies of the bound comment, read through the row's replyList. */
	static final class ReplyAdapter extends RecyclerView.Adapter<CommentReplayHolder> {
		private final CommentItemView itemView;

		ReplyAdapter(CommentItemView itemView) {
			this.itemView = itemView;
		}

		@NonNull
		@Override
		public CommentReplayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new CommentReplayHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.layout_comment_reply_item, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull CommentReplayHolder holder, int position) {
			// Reads the row's list on each bind, so a removal followed by notifyDataSetChanged
			// shows at once.
			CommentReply reply = itemView.replyList.get(position);
			if (reply.user != null && reply.user.user != null) {
				holder.replyAvatar.loadImage(reply.user.user.faceImageURL, R.drawable.login_default);
				holder.tvReplyUser.setText(reply.user.user.name);
				holder.ivReplyUserPrefix.setVisibility(reply.user.isAuthor ? VISIBLE : GONE);
			}
			// A reply to another reply names the user it answers.
			boolean toReply = reply.commentedUser != null && reply.commentedUser.user != null
					&& !reply.commentedID.equals(reply.rootID);
			// With no commented user, or with commentedID equal to rootID, the "reply to" label
			// and target name are hidden.
			holder.tvReply.setVisibility(toReply ? VISIBLE : GONE);
			holder.tvReplyTargetUser.setVisibility(toReply ? VISIBLE : GONE);
			holder.ivReplyTargetUserPrefix.setVisibility(toReply && reply.commentedUser.isAuthor ? VISIBLE : GONE);
			if (toReply) {
				holder.tvReply.setText("回复");
				holder.tvReplyTargetUser.setText(reply.commentedUser.user.name);
			}
			holder.tvReplyComment.setText(reply.content);
			holder.tvReplyTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(reply.time * 1000L));
			holder.replyMore.setVisibility(reply.isOwner ? VISIBLE : GONE);
			// Owners reach the menu both from the more button and by tapping the row; non-owners
			// tapping the row reply directly.
			holder.replyMore.setOnClickListener(v -> itemView.showActionDialog(true, reply));
			holder.rlRoot.setOnClickListener(v -> itemView.onReplyItemClick(reply.isOwner, reply));
			// Only the last reply hides its split line, e.g. with 3 replies only position 2 hides
			// it.
			holder.replySplitView.setVisibility(position == getItemCount() - 1 ? GONE : VISIBLE);
		}

		@Override
		public int getItemCount() {
			// 0 until a comment with replies is bound.
			return itemView.replyList == null ? 0 : itemView.replyList.size();
		}
	}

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

		/**
		 * Private, so only ReplyAdapter creates holders; ButterKnife.bind fills the fields through
		 * CommentItemView$CommentReplayHolder_ViewBinding.
		 */
		private CommentReplayHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
