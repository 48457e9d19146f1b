/*
 * Hosts a pull-to-refresh list of personal records with a title bar, an edit mode for selecting
 * and deleting several items, and tips for empty and error states. A subclass supplies a
 * BasePersonAdapter through setAdapter and labels through setUIinfo. The adapter loads pages and
 * reports back through onLoadFinish, onInfoSelectedOrDeSelected and OnInfoDeleted. Header and
 * footer pulls call loadFirstPage and loadNextPage. The click handler and onLoadFinish both read
 * isEditting to label the right title-bar entry, and every scroll asks the subclass to update the
 * group title.
 */
package com.tencent.synopsis.business.personal.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.dialog.CommonDialog;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

/**
 * 如需要复用该类，请以此作为父类
 */

public abstract class BasePersonalActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, BasePersonAdapter.AdapterCallback, PullToRefreshBase.RefreshListener {

    private static final String TAG = "jdx.BasePersonalActivity";
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.tip_view)
    CommonTipsView mTipsView;
    @BindView(R.id.pull_refresh_list_view)
    public PullToRefreshSimpleListView simpleListView;
    @BindView(R.id.rl_back)
    View mTitleReturn;
    @BindView(R.id.rl_title)
    View mTitleBar;
    @BindView(R.id.common_bar_tv_title)
    TextView mTitleName;
    @BindView(R.id.common_bar_text_right)
    TextView mTitleBarRight;
    @BindView(R.id.ll_login)
    View mLlLogin;
    @BindView(R.id.tv_login)
    TextView mTitleLogin;
    @BindView(R.id.btn_login)
    Button mLoginButton;
    @BindView(R.id.rl_empty_view)
    View mEmptyView;
    @BindView(R.id.group_title_layout)
    public LinearLayout mGroupTitleLayout;
    @BindView(R.id.group_title_text)
    public TextView mGroupTitleText;
    @BindView(R.id.action_layout)
    View mActionLayout;
    @BindView(R.id.choice_all)
    LinearLayout mChoiceAllLayout;
    @BindView(R.id.cancel_choice_all)
    LinearLayout mCancelChoiceAllLayout;
    @BindView(R.id.choice_remove)
    LinearLayout mChoiceRemoveLayout;
    @BindView(R.id.choice_remove_count)
    TextView mChoiceRemoveCountView;
    @BindView(R.id.tv_delelte_all)
    TextView tvDelelteAll;
    public BasePersonAdapter mAdapter;
    View footerView;
    /**
     * True while edit mode is on. The right title-bar entry then reads Cancel; otherwise it reads
     * Edit.
     */
    boolean isEditting = false;
    String tipsInfo = "";
    String tipsTitle = "";
    String loadEndText = "";
    /**
     * Item count above which the end footer may show loadEndText instead of the standard end text.
     * setUIinfo replaces the default with the info's maxCount.
     */
    int loadEndThreshold = 199;
    /**
     * Time in milliseconds of the first title tap of a possible double tap, or 0 when none is
     * pending.
     */
    private long lastClicked = 0;

    /**
     * The callback is set before the adapter is attached and the first page is requested, so the
     * results of that first load reach onLoadFinish. simpleListView must already be bound, so this
     * has to be called after onCreate.
     */
    public void setAdapter(BasePersonAdapter adapter) {
        this.mAdapter = adapter;
        mAdapter.setCallback(this);
        simpleListView.setAdapter(adapter);
        mAdapter.loadFirstPage();
    }

    /**
     * Fills the title and login labels now and stores the empty tip, limit, limit text and dialog
     * message for onLoadFinish and the delete-all dialog to read later.
     */
    public void setUIinfo(PersonalActivityInfo info) {
        mTitleName.setText(info.title);
        mTitleLogin.setText(info.loginTips);
        tipsInfo = info.emptyTips;
        tvDelelteAll.setText(info.deleteAllText);
        loadEndThreshold = info.maxCount;
        tipsTitle = info.deleteAllTips;
        loadEndText = info.maxTips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind runs below, because the bind looks up the
        // annotated views inside it.
        setContentView(R.layout.layout_list_common);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        LinearLayout llList = (LinearLayout) findViewById(R.id.ll_list_common);
        llList.setBackgroundColor(getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        mTitleReturn.setOnClickListener(this);
        mTitleBar.setOnClickListener(this);
        mTitleBarRight.setText(R.string.edit);
        mTitleBarRight.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mGroupTitleLayout.setVisibility(View.GONE);
        mActionLayout.setVisibility(View.GONE);
        mChoiceAllLayout.setOnClickListener(this);
        mCancelChoiceAllLayout.setOnClickListener(this);
        mChoiceRemoveLayout.setOnClickListener(this);
        simpleListView.setOnRefreshListener(this);
        simpleListView.setOnScrollListener(this);
        // The footer is inflated with the application context and no parent, given 15dp of bottom
        // padding, added to the inner ListView and hidden. onLoadFinish later sets its end text.
        footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
        footerView.setPadding(0, 0, 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15.0F));
        ((ListView) simpleListView.getRefreshableView()).addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        tvDelelteAll.setOnClickListener(this);
        mLlLogin.setVisibility(View.GONE);
        // The tips view starts in its loading state until the first onLoadFinish replaces it with
        // the empty tip, an error tip or nothing.
        mTipsView.setVisibility(View.VISIBLE);
        mTipsView.showLoading(true);
        mTipsView = (CommonTipsView) findViewById(R.id.tip_view);
        mTipsView.setOnClickListener(new ActivityTipsClickListener(this));
    }

    final void hideRightEntry() {
        mTitleBarRight.setVisibility(View.GONE);
    }

    /**
     * Shows the right entry and labels it from the current isEditting value.
     */
    final void refreshRightEntry() {
        mTitleBarRight.setVisibility(View.VISIBLE);
        if (!isEditting) {
            mTitleBarRight.setText(R.string.edit);
        } else {
            mTitleBarRight.setText(R.string.button_cancel);
        }
    }

    /**
     * Resets the action bar to its starting state: select-all visible, cancel-select-all hidden,
     * and a grey delete label with no count.
     */
    private void showEditMode() {
        mTitleBarRight.setVisibility(View.VISIBLE);
        mActionLayout.setVisibility(View.VISIBLE);
        mChoiceAllLayout.setVisibility(View.VISIBLE);
        mCancelChoiceAllLayout.setVisibility(View.GONE);
        mChoiceRemoveLayout.setVisibility(View.VISIBLE);
        mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.foot_action_grey));
        mChoiceRemoveCountView.setText(getString(R.string.delete));
    }

    final void hideActionLayout() {
        mActionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delelte_all:
                showDeleteConfirm();
                break;
            case R.id.choice_remove:
                mAdapter.deleteSelected();
                break;
            // Copies the adapter's whole dataList into selectedItems, reports the new count so the
            // delete label turns red with that number, then swaps select-all for
            // cancel-select-all.
            case R.id.choice_all:
                mAdapter.selectedItems.clear();
                mAdapter.selectedItems.addAll(mAdapter.dataList);
                mAdapter.notifyDataSetChanged();
                onInfoSelectedOrDeSelected(mAdapter.selectedItems.size(), true);
                mChoiceAllLayout.setVisibility(View.GONE);
                mCancelChoiceAllLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_choice_all:
                mAdapter.clearSelection();
                mChoiceAllLayout.setVisibility(View.VISIBLE);
                mCancelChoiceAllLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_login:
                startLogin();
                break;
            case R.id.rl_title:
                //双击 滚动到顶部
                onTitleClicked();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.common_bar_text_right:
                // Flips edit mode. Leaving it hides the action bar and clears the selection with
                // the header mode set to 17. Entering it shows the action bar in its starting
                // state with the header mode set to 1.
                isEditting = !isEditting;
                if (!isEditting) {
                    refreshRightEntry();
                    hideActionLayout();
                    mTitleBarRight.setText(R.string.edit);
                    mAdapter.setEditState(isEditting);
                    mAdapter.clearSelection();
                    mAdapter.notifyDataSetChanged();
                    simpleListView.setHeaderMode(17);
                } else {
                    mTitleBarRight.setText(R.string.button_cancel);
                    refreshRightEntry();
                    showEditMode();
                    mAdapter.setEditState(isEditting);
                    mAdapter.notifyDataSetChanged();
                    simpleListView.setHeaderMode(1);
                }
                break;
        }
    }

    /**
     * Starts the login activity for a result with request code 0, using a custom enter and exit
     * animation.
     */
    private void startLogin() {
        Intent intent = new Intent(this, LoginFloatActivity.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
    }

    /**
     * Builds a confirm-and-cancel dialog whose message is tipsTitle from setUIinfo.
     * ActivityDialogListener handles the button press.
     */
    private void showDeleteConfirm() {
        final CommonDialog dialog = new CommonDialog(this, getResources().getString(R.string.personal_tips_title),
                tipsTitle, SYNApplication.getAppContext().getResources().getString(R.string.exception_dialog_default_button_confrim), false,
                SYNApplication.getAppContext().getResources().getString(R.string.exception_dialog_default_button_cancel), false);
        dialog.setCallBack(new ActivityDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Detects a double tap on the title bar. A tap within 1000 ms of the recorded one scrolls the
     * list to the top and resets lastClicked to 0. Example: taps at 5000 and 5600 scroll, while
     * taps at 5000 and 6200 only record 6200 as a new first tap.
     */
    private void onTitleClicked() {
        if (lastClicked == 0 || System.currentTimeMillis() - lastClicked > 1000) {
            lastClicked = System.currentTimeMillis();
        } else {
            if (simpleListView != null) {
                ((ListView) simpleListView.getRefreshableView()).smoothScrollToPosition(0, 0);
                lastClicked = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // mAdapter stays null if setAdapter was never called, hence the check before resetting its
        // data ahead of super's teardown.
        if (mAdapter != null) {
            mAdapter.resetData();
        }
        super.onDestroy();
    }


    final void reloadList() {
        if (mAdapter != null) {
            mAdapter.loadFirstPage();
        }
    }

    @Override
    public void onHeaderRefreshing() {
        // A pull on the header reloads from the first page.
        if (mAdapter != null) {
            mAdapter.loadFirstPage();
        }
    }

    @Override
    public void onFooterRefreshing() {
        // A pull on the footer asks the adapter for the next page.
        if (mAdapter != null) {
            mAdapter.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateGroupTitle();
    }

    /**
     * Called on every onScroll callback. Subclasses update the public group title views here.
     */
    public abstract void updateGroupTitle();

    /**
     * Runs after each page load. It hides the footer, reports header completion only for a first
     * page, and always reports footer completion. On success it picks the footer end text and
     * shows either the empty tip or the list. On failure it changes the screen only while the tips
     * view is still visible, so an error after data is on screen leaves the list as it is.
     */
    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean hasMore, boolean isEmpty) {
        Logger.info(TAG, "onLoadFinish:errCode" + errCode + "isFirstPage" + isFirstPage + "isEmpty" + isEmpty);
        footerView.setVisibility(View.GONE);
        if (isFirstPage) {
            simpleListView.onHeaderRefreshComplete(hasMore, errCode);
        }

        simpleListView.onFooterLoadComplete(hasMore, errCode);

        if (errCode == 0) {
            TextView tvEnd = (TextView) footerView.findViewById(R.id.tv_loading_end);
            // With loadEndThreshold 199, a list of 200 items with no more pages shows loadEndText.
            // A list of 150 items, or 200 items with more pages still to come, shows the standard
            // loading_end text.
            if (mAdapter.getCount() > loadEndThreshold) {
                if (!hasMore) {
                    tvEnd.setText(loadEndText);
                } else {
                    tvEnd.setText(getResources().getString(R.string.loading_end));
                }
            } else {
                tvEnd.setText(getResources().getString(R.string.loading_end));
            }
            // The list counts as empty when the first page says so or when the adapter holds no
            // items at all. In that case the list and the right entry are hidden.
            if ((isEmpty && isFirstPage) || mAdapter.getCount() == 0) {
                //数据为空
                mTipsView.setVisibility(View.VISIBLE);
                mTipsView.showPersonalEmpty(tipsInfo);
                mGroupTitleLayout.setVisibility(View.GONE);
                simpleListView.setVisibility(View.GONE);
                mTitleBarRight.setVisibility(View.GONE);
            } else {
                mTipsView.hideAll();
                mTipsView.setVisibility(View.GONE);
                simpleListView.setVisibility(View.VISIBLE);
                mTitleBarRight.setVisibility(View.VISIBLE);
                if (!isEditting) {
                    mTitleBarRight.setText(R.string.edit);
                } else {
                    mTitleBarRight.setText(R.string.button_cancel);
                }
            }
            // Posting to the list makes LoadFinishCallback run later on the UI thread, after this
            // method returns, with the hasMore flag.
            simpleListView.post(new LoadFinishCallback(this, hasMore));
        } else {
            if (mTipsView.getVisibility() == View.VISIBLE) {
                simpleListView.setVisibility(View.GONE);
                mTipsView.setVisibility(View.VISIBLE);
                // Codes that ErrorCodeRange.isErrorCode rejects show the no-network tip, and codes
                // it accepts show the retry tip.
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    mTipsView.showNoNet();
                } else {
                    mTipsView.showRetry();
                }
                mGroupTitleLayout.setVisibility(View.GONE);
                mTitleBarRight.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onInfoSelectedOrDeSelected(int count, boolean isSelectAll) {
        mChoiceRemoveCountView.setVisibility(View.VISIBLE);
        if (count > 0) {
            mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.foot_action_red));
            mChoiceRemoveCountView.setText(getString(R.string.delete_count, "" + count));
        } else {
            mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.foot_action_grey));
            mChoiceRemoveCountView.setText(getString(R.string.delete));
        }
    }

    @Override
    public void OnInfoDeleted() {
        // 通知删除完成
        uiHandler.post(new DeleteCompleteRunnable(this));
    }
}
