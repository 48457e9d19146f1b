/*
 * Shows either like messages or comment messages in a pull-to-refresh list. The type comes from
 * the extra set in newIntent and can be overridden by an actionUrl route. handleIntent must run
 * before setupView, which builds MessageListDataAdapter with the matching data model and starts
 * the first refresh. Results come back through onLoadFinish, which drives the header, the
 * loading-end footer and the tips view, including an empty state that reports a page exposure. For
 * comment messages, a reply click opens the bound CommentPanelView set up for that comment.
 */
package com.tencent.synopsis.business.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentPanelView;
import com.tencent.synopsis.business.comment.model.CommentReplyParams;
import com.tencent.synopsis.business.msgcenter.adapter.MessageListDataAdapter;
import com.tencent.synopsis.business.msgcenter.model.CommentMessageDataModel;
import com.tencent.synopsis.business.msgcenter.model.LikeMessageDataModel;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class MessageListActivity extends BaseActivity implements OnViewActionClickListener, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {

    private static final String TAG = "zmsg.MessageListActivity";
    @BindView(R.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R.id.ctv_tips)
    CommonTipsView mCtvTips;
    @BindView(R.id.pull_to_refresh_lv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Hidden at setup, shown by onReplyClick, and released in onDestroy.
     */
    @BindView(R.id.message_list_comment_panel)
    CommentPanelView mCommentPanelViewReply;

    private View mFooterView;
    private ONARecyclerView mRecyclerView;
    MessageListDataAdapter<?> mMessageCenterDataAdapter;

    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();
    /**
     * Defaults to the like type; handleIntent sets it before setupView reads it.
     */
    private int mMessageType = 1;
    private static final String EXTRA_MESSAGE_TYPE = "extra_message_type";
    /**
     * 消息类型：1赞 2评论
     */
    public static final int MESSAGE_TYPE_LIKE = 1;
    public static final int MESSAGE_TYPE_COMMENT = 2;

    /**
     * The annotation limits messageType to the range 1 to 2, which covers the like and comment
     * constants; the value travels as an int extra.
     */
    public static Intent newIntent(Context context, @IntRange(from = MESSAGE_TYPE_LIKE, to = MESSAGE_TYPE_COMMENT) int messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(EXTRA_MESSAGE_TYPE, messageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);

        // Must come before setupView, because the message type set here picks the adapter, the
        // data model and the title.
        handleIntent(getIntent());

        setupView();
    }

    private void setupView() {
        mCommonTitleBar.setTitleColor(getResources().getColor(R.color.msg_center_title_black));
        // A generic title is set first; the branch below replaces it for the like and comment
        // types.
        mCommonTitleBar.setTitle(getString(R.string.msg_center_page_title));
        mCommonTitleBar.setBackClickListener(MessageListClickListener.create(this));

        ensureFooterView();

        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = (ONARecyclerView) mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setClipToPadding(false);

        // Like messages get only an action listener, while comment messages also get a reply
        // listener.
        if (mMessageType == MESSAGE_TYPE_LIKE) {
            mMessageCenterDataAdapter = new MessageListDataAdapter<>(mRecyclerView, new LikeMessageDataModel());
            mMessageCenterDataAdapter.setOnViewActionClickListener(this);
            mCommonTitleBar.setTitle(getString(R.string.msg_center_like_title));
        } else if (mMessageType == MESSAGE_TYPE_COMMENT) {
            mMessageCenterDataAdapter = new MessageListDataAdapter<>(mRecyclerView, new CommentMessageDataModel());
            mMessageCenterDataAdapter.setOnViewActionClickListener(this);
            mMessageCenterDataAdapter.setOnReplyClickListener(MessageListCommentListener.create(this));
            mCommonTitleBar.setTitle(getString(R.string.msg_center_comment_title));
        }

        mCommentPanelViewReply.setBackgroundColor(getResources().getColor(R.color.daily_selection_detail_comment_panel_bg));
        mCommentPanelViewReply.setVisibility(View.GONE);

        mMessageCenterDataAdapter.setLoadFinishCallback(this);
        // The refresh is requested before the adapter is attached, and its result arrives through
        // onLoadFinish.
        mMessageCenterDataAdapter.refresh();

        mPullToRefreshRecyclerView.setAdapter(mMessageCenterDataAdapter);

        mCtvTips.setErrorPadding(AppUtils.dpToPx(this, 150), 0);

        // Unlike the message center, the tips click listener is set once here rather than after
        // each error.
        mCtvTips.setOnClickListener(MessageListActionClickListener.create(this));

    }

    static void onBackClick(MessageListActivity activity, View view) {
        activity.finish();
    }

    // 点击评论消息的回复，弹出回复面板
    static void onReplyClick(MessageListActivity activity, CommentMessage message) {
        // Clearing first keeps text typed for an earlier reply out of this one.
        activity.mCommentPanelViewReply.clearInput();
        // The reply targets the reply's comment id under the message's comment key and is
        // addressed to the replying user's name, so message.reply and its nested user must be
        // non-null.
        CommentReplyParams replyParams = new CommentReplyParams(message.reply.commentID,
                message.commentKey, message.reply.user.user.name);
        activity.mCommentPanelViewReply.showForReply(replyParams, 5, null);
        // A task is posted on the panel 100 ms after the panel is shown.
        activity.mCommentPanelViewReply.postDelayed(MessageListReloadTask.create(activity), 100L);
        activity.mCommentPanelViewReply.createHideAnimator();
        ReportManager.reportEventBean(message.replyReport);
    }

    static void showReplyInput(MessageListActivity activity) {
        activity.mCommentPanelViewReply.focusInput();
    }

    // 出错提示被点击时重新加载
    static void onTipsClick(MessageListActivity activity, View view) {
        // Taps are ignored unless an error is showing; otherwise the list is hidden and a loading
        // state is shown while the adapter refreshes.
        if (activity.mCtvTips.isShowingError()) {
            activity.mPullToRefreshRecyclerView.setVisibility(View.GONE);
            activity.mCtvTips.showLoading(true);
            activity.mMessageCenterDataAdapter.refresh();
        }
    }

    private void ensureFooterView() {
        if (mFooterView == null) {
            mFooterView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
            mFooterView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15));
        }
    }

    public void checkFootView(boolean hasMore, boolean isFirstSending) {
        // The footer is added, and the footer loader finished with no more data, only when hasMore
        // and isFirstSending are both false; in any other case the footer is removed.
        if (!hasMore && !isFirstSending) {
            mRecyclerView.addFooterView(mFooterView);
            mPullToRefreshRecyclerView.completeFooter(false, 0);
        } else {
            mRecyclerView.removeFooterView(mFooterView);
        }
    }

    private void handleIntent(Intent intent) {
        String actionUrl = intent.getStringExtra("actionUrl");
        // The result is set to OK with the launching intent right away, so OK is already the
        // result when this screen finishes.
        setResult(RESULT_OK, getIntent());
        // A missing extra falls back to the like type, and doAction may override it next.
        mMessageType = intent.getIntExtra(EXTRA_MESSAGE_TYPE, MESSAGE_TYPE_LIKE);
        doAction(actionUrl);
    }

    public void doAction(String actionUrl) {
        // The route message_comment selects comments and message_like selects likes; any other
        // route leaves the type unchanged.
        String route = ActionManager.extractRoute(actionUrl);
        if ("message_comment".equals(route)) {
            mMessageType = MESSAGE_TYPE_COMMENT;
        } else if ("message_like".equals(route)) {
            mMessageType = MESSAGE_TYPE_LIKE;
        }
    }

    @Override
    public String getActivityName() {
        String activityName;
        // Maps the type to the page name returned as the activity name; an unexpected type is
        // logged and given a fallback name.
        if (mMessageType == MESSAGE_TYPE_LIKE) {
            activityName = "like_center";
        } else if (mMessageType == MESSAGE_TYPE_COMMENT) {
            activityName = "comment_center";
        } else {
            Logger.error(TAG, "unknow name");
            activityName = "unknow_MessageListActivity";
        }
        return activityName;
    }

    @Override
    public void onLoadFinish(int errCode, boolean isRefresh, boolean hasMore, boolean isFirstSending) {
        if (errCode == 0) {
            mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                mPullToRefreshRecyclerView.completeHeader(hasMore, errCode);
            }
            checkFootView(hasMore, isFirstSending);

            // When isFirstSending is true, the tips view shows the no-message state and an
            // empty-page exposure is reported. The method then returns before completeFooter.
            if (isFirstSending) {
                mCtvTips.setVisibility(View.VISIBLE);
                mCtvTips.showNoMessage();
                reportPageExposure();
                Logger.error(TAG, "onLoadFinish  0 push messages datum was returned.");
                return;
            } else {
                mCtvTips.setVisibility(View.GONE);
            }
        } else {
            Logger.error(TAG, "onLoadFinish errCode=" + errCode);
            // A failed refresh completes the header and shows a retry or no-network prompt,
            // leaving the list's visibility unchanged. It returns before completeFooter.
            if (isRefresh) {
                mPullToRefreshRecyclerView.completeHeader(hasMore, errCode);
                mCtvTips.setVisibility(View.VISIBLE);
                if (ErrorCodeRange.isErrorCode(errCode)) {
                    mCtvTips.showRetry();
                } else {
                    mCtvTips.showNoNet();
                }
                return;
            }
        }
        // Reached on a non-empty success and on a failed load-more; for example, a load-more
        // failure with hasMore true passes that errCode to the footer.
        mPullToRefreshRecyclerView.completeFooter(hasMore, errCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The panel gets its own onDestroy call; the null check skips it when the field is unset.
        if (mCommentPanelViewReply != null) {
            mCommentPanelViewReply.onDestroy();
        }
    }

    private void reportPageExposure() {
        StandardReportEvent params = new StandardReportEvent();
        // Called only for the empty state, so these ids describe an empty like or comment list;
        // any type other than comment is reported as likes.
        if (mMessageType == MESSAGE_TYPE_COMMENT) {
            params.moduleId = "my_comment_detail";
            params.pageId = "comment_center";
            params.secondModuleId = "comment_empty";
        } else {
            params.moduleId = "my_like_detail";
            params.pageId = "like_center";
            params.secondModuleId = "like_empty";
        }
        params.dataId = "";
        params.itemPosition = 0;
        ReportManager.reportExpose(params);
    }

    @Override
    public void onHeaderRefreshing() {
        mMessageCenterDataAdapter.refresh();
    }

    @Override
    public void onFooterRefreshing() {
        // Does nothing if the adapter has not been set.
        if (mMessageCenterDataAdapter != null) {
            mMessageCenterDataAdapter.loadMore();
        }
    }

    @Override
    public void onViewActionClick(Action action, View actionTarget, Object userData) {
        // One holder is reused, and its action is replaced on each click before ActionManager runs
        // it with this activity.
        actionWrapper.action = action;
        ActionManager.doHeldAction(actionWrapper, this);
    }
}
