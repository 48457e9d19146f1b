/*
 * Message center screen: a pull-to-refresh list fed by MessageCenterDataAdapter, with like and
 * reply tips that open MessageListActivity. Loading starts in setupView, and the adapter reports
 * each result through onLoadFinish, which shows either the list or a tips view and completes the
 * header or footer. Pull gestures call onHeaderRefreshing and onFooterRefreshing, and tapping an
 * error tip reloads. The tip view opened last is kept so that onResume can reset it once the
 * adapter reports nothing unread.
 */
package com.tencent.synopsis.business.msgcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.msgcenter.adapter.MessageCenterDataAdapter;
import com.tencent.synopsis.business.msgcenter.model.MessageTip;
import com.tencent.synopsis.business.msgcenter.model.MessageCenterDataModel;
import com.tencent.synopsis.business.msgcenter.view.MessageTipView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

@Deprecated
public class MessageCenterActivity extends BaseActivity implements OnViewActionClickListener, SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {

    private static final String TAG = "zmsg.MessageCenterActivity";
    @BindView(R.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R.id.ctv_tips)
    CommonTipsView mCtvTips;
    @BindView(R.id.pull_to_refresh_lv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Set only when the matching tip is clicked, so it is null until then; onResume reads it.
     */
    MessageTipView mMessageTipViewLike;
    MessageTipView mMessageTipViewReply;

    private View mFooterView;
    private ONARecyclerView mRecyclerView;
    MessageCenterDataAdapter mMessageCenterDataAdapter;

    /**
     * One holder is reused for every action click, and its action field is overwritten each time.
     */
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        // Binding must follow setContentView so the annotated fields are found in the inflated
        // layout, and must come before setupView, which uses them.
        ButterKnife.bind(this);

        handleIntent(getIntent());

        setupView();
    }

    private void setupView() {
        mCommonTitleBar.setTitleColor(Color.parseColor("#1A1A1A"));
        mCommonTitleBar.setTitle(getString(R.string.msg_center_page_title));
        mCommonTitleBar.setBackClickListener(MessageCenterClickListener.create(this));

        mRecyclerView = (ONARecyclerView) mPullToRefreshRecyclerView.getRefreshableView();

        mPullToRefreshRecyclerView.applyFooterMode(36);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);

        // The footer is inflated once, with no parent and 15dp padding at top and bottom;
        // onLoadFinish adds or removes it.
        if (mFooterView == null) {
            mFooterView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null,
                    false);
            mFooterView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15), 0, AppUtils.dpToPx(
                      SYNApplication.getAppContext(), 15));
        }

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setVerticalScrollBarEnabled(false);

        mMessageCenterDataAdapter = new MessageCenterDataAdapter(mRecyclerView);
        mMessageCenterDataAdapter.setLoadFinishCallback(this);
        mMessageCenterDataAdapter.setOnViewActionClickListener(this);
        // The refresh is requested before the adapter is attached to the pull-to-refresh view, and
        // its result arrives through onLoadFinish.
        mMessageCenterDataAdapter.refresh();

        mPullToRefreshRecyclerView.setAdapter(mMessageCenterDataAdapter);

        mMessageCenterDataAdapter.setOnMessageTipClickListener(MessageTipClickListener.create(this));

        mCtvTips.setErrorPadding(AppUtils.dpToPx(this, 150), 0);
    }

    static void onBackClick(MessageCenterActivity activity, View view) {
        activity.finish();
    }

    // 点击赞/评论提示，进入对应的消息列表
    static void onMessageTipClick(MessageCenterActivity activity, MessageTipView tipView,
            MessageTip tip) {
        // Type 0 opens the like list and type 1 opens the comment list; any other type does
        // nothing. The tip view is kept so onResume can clear its content later.
        if (tipView.getType() == 0) {
            activity.startActivity(MessageListActivity.newIntent(activity, MessageListActivity.MESSAGE_TYPE_LIKE));
            activity.mMessageTipViewLike = tipView;
            ReportManager.reportEventBean(tip.likeClickEvent);
        } else if (tipView.getType() == 1) {
            activity.startActivity(MessageListActivity.newIntent(activity, MessageListActivity.MESSAGE_TYPE_COMMENT));
            activity.mMessageTipViewReply = tipView;
            ReportManager.reportEventBean(tip.replyClickEvent);
        }
    }

    /**
     * 处理传递过来
     */
    private void handleIntent(Intent intent) {
        String actionUrl = intent.getStringExtra("actionUrl");
        handleActionUrl(actionUrl);
    }

    private void handleActionUrl(String actionUrl) {
        // 暂不处理
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, but a tip is reset only after it was clicked and the adapter
        // reports no unread items of that kind, for example after returning from the like list
        // with all likes read.
        if (mMessageTipViewLike != null && !mMessageCenterDataAdapter.hasUnreadLike()) {
            mMessageTipViewLike.resetContent();
        }

        if (mMessageTipViewReply != null && !mMessageCenterDataAdapter.hasUnreadReply()) {
            mMessageTipViewReply.resetContent();
        }

        // Exposure is reported on every resume, so returning from a message list counts as a new
        // exposure.
        reportPageExposure();
    }

    private void reportPageExposure() {
        StandardReportEvent params = new StandardReportEvent();
        params.pageId = "message_center";
        params.moduleId = "";
        params.itemPosition = 0;
        params.dataId = "";
        ReportManager.reportExpose(params);
    }

    @Override
    public String getActivityName() {
        return "message_center";
    }

    @Override
    public void onLoadFinish(int errCode, boolean isRefresh, boolean hasMore, boolean isFirstSending) {
        // On success the tips are hidden and the list is shown; the header spinner is completed
        // only for refresh results.
        if (errCode == 0) {
            mCtvTips.setVisibility(View.GONE);

            mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);

            if (isRefresh) {
                mPullToRefreshRecyclerView.completeHeader(hasMore, errCode);
            }

            // The loading-end footer appears only when hasMore and isFirstSending are both false.
            // In that case completeFooter(false, 0) here matches the final call, since errCode is
            // 0.
            if (!hasMore && !isFirstSending) {
                mRecyclerView.addFooterView(mFooterView);
                TextView loadEnd = (TextView) mFooterView.findViewById(R.id.tv_loading_end);
                loadEnd.setText(getResources().getString(R.string.loading_end));
                mPullToRefreshRecyclerView.completeFooter(false, 0);
            } else {
                // In any other case the footer is removed, so it is not shown while more data can
                // load.
                mRecyclerView.removeFooterView(mFooterView);
            }
        } else {
            Logger.error(TAG, "onLoadFinish errCode=" + errCode);
            // A failed refresh replaces the list with the tips view and makes the tips clickable
            // for a retry. It returns early, so completeFooter is not called.
            if (isRefresh) {
                mPullToRefreshRecyclerView.completeHeader(hasMore, errCode);
                mPullToRefreshRecyclerView.setVisibility(View.GONE);
                mCtvTips.setVisibility(View.VISIBLE);
                mCtvTips.setOnClickListener(MessageCenterActionClickListener.create(this));

                // ErrorCodeRange.isErrorCode decides between a retry prompt and a no-network
                // prompt.
                if (ErrorCodeRange.isErrorCode(errCode)) {
                    mCtvTips.showRetry();
                } else {
                    mCtvTips.showNoNet();
                }
                return;
            }
        }
        // Reached on success and on a failed load-more; a failed load-more keeps the list visible
        // and passes errCode to the footer.
        mPullToRefreshRecyclerView.completeFooter(hasMore, errCode);
    }

    // 出错提示被点击时重新加载
    static void onTipsClick(MessageCenterActivity activity, View view) {
        // Taps are ignored unless an error is showing, so tapping during loading does not start
        // another refresh.
        if (activity.mCtvTips.isShowingError()) {
            activity.mPullToRefreshRecyclerView.setVisibility(View.GONE);
            activity.mCtvTips.showLoading(true);
            activity.mMessageCenterDataAdapter.refresh();
        }
    }

    @Override
    public void onHeaderRefreshing() {
        mMessageCenterDataAdapter.refresh();
    }

    @Override
    public void onFooterRefreshing() {
        if (mMessageCenterDataAdapter != null) {
            mMessageCenterDataAdapter.loadMore();
        }
    }

    @Override
    public void onViewActionClick(Action action, View actionTarget, Object userData) {
        // The shared holder's previous action is replaced before ActionManager runs it with this
        // activity.
        actionWrapper.action = action;
        ActionManager.doHeldAction(actionWrapper, this);
    }
}
