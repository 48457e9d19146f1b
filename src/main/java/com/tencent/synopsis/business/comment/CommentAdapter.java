/*
 * Shows the comment list of one content id in a RecyclerView and keeps it in step with the server,
 * the event bus and the login state. Pages come from a CommentListModel whose whole data list is
 * copied into the adapter's list after each successful load. Like changes go through a
 * CommentLikeModel, and its results replace the matching like items. Events on the "Comment" bus
 * insert locally posted comments and replies or remove deleted comments; both the adapter's list
 * and the model's list are edited, so a later load keeps the change. A like tapped while logged
 * out is held until login finishes, when it is submitted and the like items of the loaded comments
 * are sent in batches.
 */
package com.tencent.synopsis.business.comment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.comment.event.CommentEvent;
import com.tencent.synopsis.business.comment.event.CommentReplyEvent;
import com.tencent.synopsis.business.comment.event.CommentWithTextEvent;
import com.tencent.synopsis.business.detail.event.LikeItemCopy;
import com.tencent.synopsis.business.detail.model.CommentLikeModel;
import com.tencent.synopsis.business.detail.model.CommentListModel;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.like.CountManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentAdapter extends RecyclerView.Adapter implements LoginManager.LoginStateListener,ProtocolRequest.LoadListener {

    /**
     * Passed as the fifth argument of every click report this adapter builds.
     */
    private static final int      COMMENT_REPORT_INTERACTIVE_TYPE_USER = 0;

    private final int             pageSize = 20;

    private Context               context;

    private CommentListModel detailModel;
    private CommentLikeModel      likeModel;
    private EventBus        eventBus;

    /**
     * Carries out the comment action itself once the click report has been built; it is made with
     * the adapter's context.
     */
    private CommentLoginListener actionHandler;

    /**
     * Comment whose like toggle is waiting for login; it is set only when its like item is
     * non-null, and onLoginFinish clears it after submitting it.
     */
    private Comment               pendingLikeComment;
    /**
     * Rows shown by the adapter, one per position; rebuilt from the model's data list on each
     * successful page load.
     */
    private ArrayList<Comment> comments = new ArrayList();

    /**
     * Content whose comments are shown; locally posted comments and replies are kept only when
     * their event text equals it.
     */
    private String                contentId = "";

    private RecyclerView          recyclerView;

    private CommentTextUtils.PanelStateListener loadListener;

    /**
     * Set true after the first page loads without error; nothing in this class sets it back to
     * false.
     */
    public Boolean                firstPageLoaded = false;

    private String                extraInfo = "";

    /**
     * Selects both the product type of click reports and the client_scene written into like
     * reports.
     */
    private int                   sceneType = 0;//是什么场景的评论页面

    /**
     * Starts as "0" and takes the model's comment count when the first page arrives.
     */
    private String cursor = "0";

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because every holder comes from createCommentViewHolder.
        bindCommentViewHolder((CommentViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCommentViewHolder(viewGroup, i);
    }

    /**
     * Registers the adapter as load listener of both models, as subscriber on the event bus and as
     * login listener; unregisterListeners undoes the model and bus registrations.
     */
    public CommentAdapter(Context context, RecyclerView recyclerView, String contentId,
                          int sceneType) {
        this.context = context;
        this.contentId = contentId;
        this.recyclerView = recyclerView;
        this.detailModel = new CommentListModel(contentId, sceneType);
        this.detailModel.setLoadListener(this);
        this.likeModel = new CommentLikeModel();
        this.likeModel.setLoadListener(this);
        // The subscriber methods below receive the comment, reply and delete events posted on this
        // bus.
        this.eventBus = EventBusRegistry.get("Comment");
        this.eventBus.register(this);
        this.pendingLikeComment = null;
        this.actionHandler = new CommentLoginListener(context);
        this.extraInfo = extraInfo;
        this.sceneType = sceneType;
        LoginManager.getInstance().addLoginListener(this);
    }

    /**
     * Asks the list model to fetch from the start; the result arrives in onLoadFinish.
     */
    public void loadData() {
        if (this.detailModel != null) {
            this.detailModel.refresh();
        }
    }

    public void unregisterListeners() {
        if (this.detailModel != null) {
            this.detailModel.removeLoadListener(this);
        }

        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        if (this.likeModel != null) {
            this.likeModel.removeLoadListener(this);
        }
    }


    /**
     * Requests the following page; onLoadFinish then copies the model's whole list, so rows
     * already shown stay and the new ones are reported as an inserted range.
     */
    public void loadMore() {
        if (this.detailModel != null) {
            this.detailModel.loadNextPage();
        }
    }

    public void setLoadListener(CommentTextUtils.PanelStateListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Every row uses the same view type, a CommentItemView built for the adapter's scene.
     */
    public CommentViewHolder createCommentViewHolder(ViewGroup viewGroup, int i) {
        return new CommentViewHolder(new CommentItemView(this.context,
                                                         this.sceneType));
    }

    /**
     * Binds one comment: the like views get what CountManager.updateLikeItem returns for the
     * comment's like item, and the like toggle is wired to toggleLike for this comment.
     */
    public void bindCommentViewHolder(@NonNull CommentViewHolder holder, final int position) {
        Comment comment = this.comments.get(position);
        ((CommentItemView) holder.itemView).setData(comment, this.contentId);
        if (comment.commentLikeItem != null) {
            ((CommentItemView) holder.itemView).setInitToggleLikeView(
                    CountManager.getInstance().updateLikeItem(comment.commentLikeItem));
            ((CommentItemView) holder.itemView).setToggleLikeManager(
                    CountManager.getInstance().updateLikeItem(comment.commentLikeItem));
            ((CommentItemView) holder.itemView).setToggleLikeClickListener(LikeClickListener.create(this,comment));
        }
        // Only the final row is marked, e.g. position 19 of 20 comments.
        if (position == this.comments.size() - 1) {
            ((CommentItemView) holder.itemView).markAsLastItem();
        }
        ((CommentItemView) holder.itemView).setCommentListener(CommentActionBridge.create(this));
    }

    /**
     * Builds a click report whose product type follows sceneType, e.g. scene 2 gives
     * "original_film" and an unlisted scene such as 4 gives an empty string; the action is handled
     * before the report is sent.
     */
    void reportCommentClick(CommentActionEvent event) {
        String productType;
        switch (this.sceneType) {
            case 1:
                productType = "video_detail";
                break;
            case 2:
                productType = "original_film";
                break;
            case 3:
                productType = "dailyselection";
                break;
            case 6:
                productType = "immersion_detail";
                break;
            default:
                productType = "";
                break;
        }
        String interactiveType = "";
        // For type 2 events the report carries the reply data's key as its interactive type; every
        // other type leaves it empty.
        if (event.getType() == 2) {
            interactiveType = event.getReplyData().getReplyKey();
        }

        StandardReportEvent reportEvent2 = new StandardReportEvent(productType,
                                                     "comment_module",
                                                     "interaction_module",
                                                     "",
                                                     COMMENT_REPORT_INTERACTIVE_TYPE_USER,
                                                     7,
                                                     interactiveType,
                                                     "");


        this.actionHandler.handleCommentAction(event);

        ReportManager.reportOperate(reportEvent2);
    }


    /**
     * Sets client_scene on the like item's report params (scene 2 gives "1", scene 1 gives "3",
     * scene 3 gives "4", others leave it unset), then either submits the toggle or defers it until
     * login.
     */
    void toggleLike(Comment comment) {
        if ((comment == null) || (comment.commentLikeItem == null)) {
            return;
        }

        if (this.sceneType == 2) {
            comment.commentLikeItem.report.param.put("client_scene", "1");
        } else if (this.sceneType == 1){
            comment.commentLikeItem.report.param.put("client_scene", "3");
        } else if (this.sceneType == 3){
            comment.commentLikeItem.report.param.put("client_scene", "4");
        }

        // isLogined2 decides whether the toggle can be sent at once.
        if (LoginManager.getInstance().isLogined2()) {
            ArrayList<LikeItem> items = new ArrayList();
            items.add(comment.commentLikeItem);
            // A likeState of 0 submits option 1; any other state submits option 2.
            if (comment.commentLikeItem.likeState == 0) {
                this.likeModel.submitLikeOptions(items, (byte) 1);
            } else {
                this.likeModel.submitLikeOptions(items, (byte) 2);
            }
        } else {
            // The comment is stored so onLoginFinish can submit it; each login callback removes
            // the adapter as listener, so it is removed and added again here to receive the next
            // login result.
            this.pendingLikeComment = comment;
            LoginManager.getInstance().removeLoginListener(this);
            LoginManager.getInstance().addLoginListener(this);

            //login
            if (SYNApplication.getTopActivity() != null) {
                // The login screen opens only when there is a top activity; otherwise the like
                // stays pending.
                Intent intent = new Intent(SYNApplication.getTopActivity(),
                                           LoginFloatActivity.class);
                SYNApplication.getTopActivity().startActivity(intent);
            }
        }
    }


    public String getCursor() {
        return this.cursor;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.comments == null ? 0 : this.comments.size();
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * Handles results from both models: list results refresh the rows and the panel state, and
     * like results replace matching like items.
     */
    @Override
    public void onLoadFinish(ProtocolRequest baseModel, int errCode, boolean isFirstPage,
                             boolean isHaveNextPage) {
        Logger.info("VideoCommentAdapter",
                    "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);

        if (baseModel instanceof CommentListModel) {
            if (errCode == 0) {
                // Only the first page sets firstPageLoaded and takes the cursor from the model's
                // comment count.
                if (isFirstPage) {
                    this.firstPageLoaded = true;
                    this.cursor = this.detailModel.commentCount;
                }

                // The adapter's list is replaced by the model's whole list, so prevSize decides
                // the notification: 20 rows growing to 40 notifies an insert of 20 rows at
                // position 20, while an equal, smaller or empty list redraws everything.
                int prevSize = this.comments.size();
                this.comments.clear();

                if (!ListUtil.isEmpty(this.detailModel.getDataList())) {
                    this.comments.addAll(this.detailModel.getDataList());
                    //新插入一部分数据
                    if (this.comments.size() > prevSize) {
                        notifyItemRangeInserted(prevSize, this.comments.size() - prevSize);
                    } else {
                        notifyDataSetChanged();
                    }
                } else {
                    notifyDataSetChanged();
                }

                // Publishes a LikeItemCopy of each loaded like item to CountManager under its
                // likeKey.
                for (Comment child : this.comments) {
                    if (child.commentLikeItem != null) {
                        CountManager.getInstance()
                                .dispatch(child.commentLikeItem.likeKey, new LikeItemCopy(child.commentLikeItem));
                    }
                }
            }

            // The panel is told after every list result, failed ones included, together with
            // whether the list ended up empty.
            if (this.loadListener != null) {
                this.loadListener.onPanelStateChanged(errCode,
                                                      isFirstPage,
                                                      isHaveNextPage,
                                                      ListUtil.isEmpty(this.comments));
            }

        } else if ((baseModel instanceof CommentLikeModel) && (errCode == 0)) {
            // A like result is applied only when it succeeded and likedItems is non-empty; each
            // comment whose like key matches takes the returned item, and the change is sent to
            // CountManager.
            if ((this.likeModel != null) && (this.likeModel.likedItems != null)
                    && !this.likeModel.likedItems.isEmpty()) {
                for (Comment comment : this.comments) {
                    for (LikeItem like : this.likeModel.likedItems) {
                        if ((comment.commentLikeItem != null) && comment.commentLikeItem.likeKey.equals(like.likeKey)) {
                            comment.commentLikeItem = like;
                            CountManager.getInstance()
                                    .dispatch(comment.commentLikeItem.likeKey, new LikeItemCopy(comment.commentLikeItem));
                        }
                    }
                }

                notifyDataSetChanged();
            }
        }
    }


    /**
     * Runs on the main thread for a locally posted comment; events whose text is empty or names
     * another content id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeFakeItem(CommentWithTextEvent fakeCommentEvent) {
        Logger.verbose("VideoCommentAdapter",
                       "reciving fakeCommentEvent " + fakeCommentEvent.toString());

        if ((fakeCommentEvent == null) || (fakeCommentEvent.getComment() == null) || StringUtil.isEmptyString(
                fakeCommentEvent.getText()) || !fakeCommentEvent.getText().equals(this.contentId)) {
            return;
        }

        Comment comment = fakeCommentEvent.getComment();
        if (this.comments != null) {
            // Mirrored into the model's list so the next load keeps it and appends after it.
            this.detailModel.getDataList().add(0, comment);
            // When the list was empty, it gets the comment and the panel is told it is no longer
            // empty (error 0, first page, no next page).
            if (this.comments.size() > 0) {
                this.comments.add(0, comment);
            } else {
                this.comments.add(comment);
                if (this.loadListener != null) {
                    this.loadListener.onPanelStateChanged(0, true, false, ListUtil.isEmpty(this.comments));
                }
            }

            // onScrollToTop is called on the panel before the list scrolls to position 0, where
            // the new comment is inserted.
            if (this.recyclerView != null) {
                if (this.loadListener != null) {
                    this.loadListener.onScrollToTop();
                }
                this.recyclerView.scrollToPosition(0);
            }

            notifyItemInserted(0);
        }
    }

    /**
     * Removes a deleted comment, matched by commentID, from both the adapter's list and the
     * model's list, so a later load does not bring it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeDeleteItem(CommentEvent deleteCommentEvent) {
        Logger.verbose("VideoCommentAdapter",
                       "reciving deleteCommentEvent : " + deleteCommentEvent.toString());

        if ((deleteCommentEvent == null) || (deleteCommentEvent.getComment() == null)) {
            return;
        }

        Comment comment = deleteCommentEvent.getComment();
        int prevSize = this.comments.size();
        if ((this.comments != null) && (this.comments.size() > 0)) {

            for (int index = 0; index < prevSize; index++) {
                if (this.comments.get(index).commentID.equals(comment.commentID)) {
                    this.comments.remove(index);
                    // Setting index to prevSize ends the loop, so at most the first match is
                    // removed from the adapter's list.
                    index = prevSize;
                }
            }

            for(int index = 0; index < this.detailModel.getDataList().size(); index ++){
                if (((Comment) this.detailModel.getDataList().get(index)).commentID.equals(comment.commentID)) {
                    this.detailModel.getDataList().remove(index);
                }
            }
            notifyDataSetChanged();
            // Only a deletion that empties the list reports to the panel, with isEmpty true.
            if (this.comments.isEmpty() && (this.loadListener != null)) {
                this.loadListener.onPanelStateChanged(0, true, false, ListUtil.isEmpty(this.comments));
            }
        }
    }

    /**
     * Adds a locally posted reply to the loaded comment whose commentID equals the reply's rootID
     * and raises its replyCount by one; replies for other content ids or for comments that are not
     * loaded are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeFakeReply(CommentReplyEvent fakeReplyEvent) {
        Logger.verbose("VideoCommentAdapter",
                       "reciving fakeReplyEvent : " + fakeReplyEvent.toString());

        if ((fakeReplyEvent == null) || (fakeReplyEvent.getReply() == null) || StringUtil.isEmptyString(
                fakeReplyEvent.getText()) || !fakeReplyEvent.getText().equals(this.contentId)) {
            return;
        }

        CommentReply reply = fakeReplyEvent.getReply();
        if (this.comments != null) {
            for (Comment comment : this.comments) {
                if (!comment.commentID.equals(reply.rootID)) {
                    continue;
                }

                // A comment with no replies yet gets a new list so the reply can be added.
                if (comment.commentReplys == null) {
                    comment.commentReplys = new ArrayList();
                }

                // A reply with the same commentID as any existing reply is not added; the list still
                // redraws, as the other list of the video may have added it to the comment they share.
                for (CommentReply existing : comment.commentReplys) {
                    if (existing.commentID.equals(reply.commentID)) {
                        notifyDataSetChanged();
                        return;
                    }
                }

                comment.commentReplys.add(reply);
                comment.replyCount += 1;
                notifyDataSetChanged();
                // Only the first comment with that id takes the reply.
                break;
            }
        }
    }

    /**
     * VIP info is not used by this list.
     */
    @Override
    public void onGetVipInfo(int retCode) {
    }

    /**
     * Unregisters first, so this runs once per registration; on success it submits the pending
     * like, then marks as owner every comment and reply whose author vuid equals the logged-in
     * user id.
     */
    @Override
    public void onLoginFinish(int errCode, String extInfo) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + extInfo);
        LoginManager.getInstance().removeLoginListener(this);

        if (errCode == 0) {
            if (this.pendingLikeComment != null) {
                ArrayList<LikeItem> items = new ArrayList();
                items.add(this.pendingLikeComment.commentLikeItem);
                // Same option choice as toggleLike: likeState 0 sends 1, otherwise 2.
                if (this.pendingLikeComment.commentLikeItem.likeState == 0) {
                    this.likeModel.submitLikeOptions(items, (byte) 1);
                } else {
                    this.likeModel.submitLikeOptions(items, (byte) 2);
                }

                this.pendingLikeComment = null;
            }

            // 批量提交点赞
            ArrayList<LikeItem> items = new ArrayList<>();

            // Like items are collected and flushed whenever the batch passes 20, so each full
            // batch holds 21 items; 50 comments give batches of 21 and 21, and a final 8 after the
            // loop.
            for (Comment comment : this.comments) {
                if (Long.parseLong(LoginManager.getInstance().getInnerUserId()) == comment.user.account.vuid) {
                    comment.isOwner = true;
                }

                if ((comment.commentReplys != null) && (comment.commentReplys.size() > 0)) {
                    for (CommentReply reply : comment.commentReplys) {
                        if (Long.parseLong(LoginManager.getInstance().getInnerUserId()) == reply.user.user.account.vuid) {
                            reply.isOwner = true;
                        }
                    }
                }

                items.add(comment.commentLikeItem);

                if (items.size() > 20) {
                    this.likeModel.submitLikeOptions(items);
                    items.clear();
                }
            }

            // Owner flags have changed, so every row is redrawn before the last batch is sent.
            notifyDataSetChanged();

            if (items.size() > 0) {
                this.likeModel.submitLikeOptions(items);
                items.clear();
            }
        }
    }

    /**
     * A logout only ends this registration; the rows are left as they are.
     */
    @Override
    public void onLogoutFinish(int errCode, String extInfo) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + extInfo);
        LoginManager.getInstance().removeLoginListener(this);
    }

    /**
     * A cancelled login drops the registration, while pendingLikeComment stays set.
     */
    @Override
    public void onLoginCancel(int type) {
        Logger.verboseMessage("onLoginCancel, type=" + type);
        LoginManager.getInstance().removeLoginListener(this);
    }

    /**
     * Receives the actions raised by a comment row; CommentActionBridge routes them to
     * reportCommentClick.
     */
    public interface CommentActionListener {
        void onAction(CommentActionEvent action);
    }

    /**
     * Holds a row whose item view must be a CommentItemView, since the constructor casts it.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        CommentItemView commentItemView;

        private CommentViewHolder(View itemView) {
            super(itemView);
            commentItemView = (CommentItemView) itemView;
        }
    }
}
