/*
 * Shows one tab of watch or favorite history as a pull-to-refresh list with a sticky group title,
 * an edit mode with a delete footer, and empty or no-network tips. The adapter is built once per
 * view in setupViews, and only when the fragment is visible. It loads pages and answers through
 * AdapterCallback, and onLoadFinish then switches between list, tips and end footer and posts a
 * tab-visibility event. historyType and sourceType are read when the adapter is built, so they
 * have to be set before that. Deletions come back through OnInfoDeleted and are applied on the
 * main looper.
 */
package com.tencent.synopsis.business.personal.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.personal.adapter.FavorHistoryAdapter;
import com.tencent.synopsis.business.personal.adapter.WatchHistoryAdapter;
import com.tencent.synopsis.business.personal.view.WatchItemView;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.dialog.CommonDialog;
import com.tencent.synopsis.view.pulltorefreshview.PullToRefreshSimpleListView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class HistoryListFragment extends BaseLazyLoadFragment implements View.OnClickListener, AbsListView.OnScrollListener, BasePersonAdapter.AdapterCallback, PullToRefreshBase.RefreshListener {

    @BindView(R.id.lv_history_content)
    PullToRefreshSimpleListView mPullToRefreshSimpleListView;
    @BindView(R.id.group_title_layout)
    LinearLayout mGroupTitleLayout;
    @BindView(R.id.group_title_text)
    TextView mGroupTitleText;
    @BindView(R.id.action_layout)
    View mFooterActionLayout;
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
    @BindView(R.id.tip_view)
    CommonTipsView mTipsView;
    private static final String TAG = "HistoryListFragment";

    /**
     * Chooses the adapter class; it must equal HISTORY_TYPE_WATCH or HISTORY_TYPE_FAVORITE,
     * because setupViews uses the adapter right after choosing.
     */
    private int historyType;
    /**
     * Lets OnInfoDeleted apply its view changes on the main looper, whatever thread calls it.
     */
    private Handler uiHandler;

    /**
     * Remembered so that an edit state set before the adapter exists is applied when setupViews
     * creates it.
     */
    private boolean isEditState = false;
    public int sourceType;

    /**
     * Stays true until a successful load reports content. FragmentDeleteRunnable also writes it,
     * and the activity reads it through isListContentEmpty().
     */
    boolean isListContentEmpty = true;
    PersonalActivityInfo mPersonalActivityInfo;//历史记录提示信息配置

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        uiHandler = new Handler(Looper.getMainLooper());
        View rootView = inflater.inflate(R.layout.fragment_history_list_layout, container, false);
        ButterKnife.bind(this, rootView);
        // Once this is set, shouldLoadData returns true.
        mListView = (ListView) mPullToRefreshSimpleListView.getRefreshableView();
        // Clearing the adapter on each new view makes setupViews build a fresh one and attach it
        // to the new list.
        mBasePersonAdapter = null;
        lazyLoadData();
        return rootView;
    }

    @Override
    public void onInfoSelectedOrDeSelected(int selectedCount, boolean deletable) {
        // The count view is always shown. With 3 selected it turns red and shows the delete_count
        // text for "3"; with 0 it turns grey and shows the plain delete text.
        mChoiceRemoveCountView.setVisibility(View.VISIBLE);
        if (selectedCount > 0) {
            mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.foot_action_red));
            mChoiceRemoveCountView.setText(getString(R.string.delete_count, "" + selectedCount));
        } else {
            mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.foot_action_grey));
            mChoiceRemoveCountView.setText(getString(R.string.delete));
        }
    }

    @Override
    public void OnInfoDeleted() {
        // post always queues the work, so the runnable runs after the adapter's current call
        // returns.
        uiHandler.post(new FragmentDeleteRunnable(this));
    }

    /**
     * Drops the current rows and reloads from the first page. The tab counts as empty until that
     * load reports content.
     */
    public void refreshAfterDelete() {
        if (mBasePersonAdapter != null) {
            mBasePersonAdapter.resetData();
            mBasePersonAdapter.notifyDataSetChanged();
            mBasePersonAdapter.refresh();
            isListContentEmpty = true;
        }
    }

    @Override
    protected void lazyLoadData() {
        setupViews();
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isListContentEmpty() {
        return isListContentEmpty;
    }

    private ListView mListView;
    private View footerView;
    BasePersonAdapter mBasePersonAdapter;

    private void setupViews() {
        // The fragment stays bare while hidden: no adapter and no request, until the fragment is
        // visible and lazyLoadData runs again.
        if (!isVisible) {
            return;
        }
        if (mBasePersonAdapter == null) {
            if (historyType == PersonalHistoryActivity.HISTORY_TYPE_WATCH) {
                mBasePersonAdapter = new WatchHistoryAdapter(getActivity(), sourceType);
                mBasePersonAdapter.setCallback(this);
            } else if (historyType == PersonalHistoryActivity.HISTORY_TYPE_FAVORITE) {
                mBasePersonAdapter = new FavorHistoryAdapter(getActivity(), sourceType);
                mBasePersonAdapter.setCallback(this);
            }
            // Applies any edit state that was set before the adapter existed.
            mBasePersonAdapter.setEditState(isEditState);
            mListView.setAdapter(mBasePersonAdapter);
            // Starts the first load; the result arrives in onLoadFinish.
            mBasePersonAdapter.refresh();

            // Inflated once and reused, with 15dp padding above and below; onLoadFinish adds or
            // removes it.
            if (footerView == null) {
                footerView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
                footerView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15));
            }

            mPullToRefreshSimpleListView.setOnRefreshListener(this);
            mPullToRefreshSimpleListView.setOnScrollListener(this);
            mPullToRefreshSimpleListView.setPullEnabled(true);
            if (mPersonalActivityInfo != null) {
                tvDelelteAll.setText(mPersonalActivityInfo.deleteAllText);
            } else {
                // Without the config, the built-in delete-all text is used.
                Logger.error(TAG, "mPersonalActivityInfo == null");
                tvDelelteAll.setText(R.string.delete_all_history);
            }

            tvDelelteAll.setOnClickListener(this);
            mCancelChoiceAllLayout.setOnClickListener(this);
            mCancelChoiceAllLayout.setOnClickListener(this);
            mChoiceRemoveLayout.setOnClickListener(this);
            // Loading stays on screen until onLoadFinish replaces it with the list, the empty tips
            // or the no-network tips.
            mTipsView.showLoading(true);
            mTipsView.setOnClickListener(new FragmentTipsClickListener(this));

            // The delete-all button is shown only for source type 2.
            if(sourceType == 2) {
                tvDelelteAll.setVisibility(View.VISIBLE);
            } else {
                tvDelelteAll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean shouldLoadData() {
        return mListView != null;
    }

    @Override
    public void onHeaderRefreshing() {
        Logger.info(TAG, "onHeaderRefreshing");
        if (mBasePersonAdapter != null) {
            mBasePersonAdapter.loadFirstPage();
        }
    }

    @Override
    public void onFooterRefreshing() {
        Logger.info(TAG, "onFooterRefreshing");
        if (mBasePersonAdapter != null) {
            mBasePersonAdapter.loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Records only that the user has dragged the list; nothing here resets the flag.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            hasScrolled = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback so the sticky title follows the list.
        updateGroupTitle();
    }

    /**
     * Safe to call before the views exist: layout changes are skipped, but the flag is kept for
     * setupViews. The selection count is reset to zero once the views exist.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;

        if (mFooterActionLayout != null) {
            if (isEditState) {
                mFooterActionLayout.setVisibility(View.VISIBLE);

                // The 50dp bottom margin keeps the last rows clear of the action footer. Leaving
                // edit mode sets it back to 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPullToRefreshSimpleListView.getLayoutParams();
                params.setMargins(0, 0, 0, DisplayUtils.dpToPxDefault(50));
                mPullToRefreshSimpleListView.setLayoutParams(params);
            } else {
                mFooterActionLayout.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPullToRefreshSimpleListView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                mPullToRefreshSimpleListView.setLayoutParams(params);
            }
        }
        if (mBasePersonAdapter != null) {
            mBasePersonAdapter.setEditState(isEditState);
            mBasePersonAdapter.notifyDataSetChanged();
        }
        if (mChoiceRemoveCountView != null) {
            onInfoSelectedOrDeSelected(0, false);
        }
    }

    public void setPersonalActivityInfo(PersonalActivityInfo personalActivityInfo) {
        this.mPersonalActivityInfo = personalActivityInfo;
    }

    /**
     * The list position is shifted down by one before asking the adapter, so list position 5 reads
     * adapter row 4. The sticky title then shows that row's group.
     */
    public void updateGroupTitle() {
        AbsListView listView = (AbsListView) mPullToRefreshSimpleListView.getRefreshableView();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // At the very top no sticky title is shown.
        if (firstVisiblePosition == 0) {
            mGroupTitleLayout.setVisibility(View.GONE);
        } else {
            int realFirst = firstVisiblePosition - 1;
            String groupTitleText = mBasePersonAdapter.getGroupTitle(realFirst);
            mGroupTitleText.setText(groupTitleText);
            mGroupTitleLayout.setY(0);
            mGroupTitleLayout.setVisibility(View.VISIBLE);
            mGroupTitleLayout.bringToFront();

            // When the top row starts a group it draws its own title. The sticky one stays hidden
            // while that title's bottom still lies below the sticky header. Example: row y -10,
            // title 60, header 40 gives 10 > 0, so it is hidden.
            if (mBasePersonAdapter.isGroupHead(realFirst)) {
                // Assumes the top child view is a WatchItemView.
                WatchItemView listItemView = (WatchItemView) listView.getChildAt(0);
                float firstItemY = listItemView.getY();
                float heightDiff = firstItemY + listItemView.getGroupTitleHeight() - mGroupTitleLayout.getHeight();

                if (heightDiff > 0) {
                    mGroupTitleLayout.setVisibility(View.GONE);
                }
            }

            // firstVisiblePosition is the adapter index of the next row, so when it equals
            // getCount there is no next row to compare with.
            if (firstVisiblePosition != mBasePersonAdapter.getCount()) {
                if (!groupTitleText.equals(mBasePersonAdapter.getGroupTitle(firstVisiblePosition))) {
                    View firstView = listView.getChildAt(0);
                    float firstY = firstView.getY();
                    // When the next row starts a new group, the header is pushed up as the top row
                    // scrolls out. Example: y -30, height 100, header 80 gives -10, so the header
                    // moves up 10px.
                    float diff = firstY + firstView.getHeight() - mGroupTitleLayout.getHeight();

                    if (diff < 0) {
                        mGroupTitleLayout.setY(diff);
                    }
                }
            }
        }
    }

    /**
     * The info config's deleteAllTips is the dialog message; without the config there is none.
     */
    private void showDeleteAllDialog() {
        // The config's deleteAllTips is the dialog message. The confirm button comes first, so it
        // maps to index 0 in FragmentDialogListener.
        CommonDialog commonDialog = new CommonDialog(getActivity(), getResources().getString(R.string.personal_tips_title), mPersonalActivityInfo != null ? mPersonalActivityInfo.deleteAllTips : null, SYNApplication.getAppContext().getResources().getString(
                R.string.exception_dialog_default_button_confrim), false,
                SYNApplication.getAppContext().getResources().getString(R.string.exception_dialog_default_button_cancel), false);
        commonDialog.setCallBack(new FragmentDialogListener(this, commonDialog));
        commonDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only delete-selected and delete-all act; other registered views fall to default.
        switch (v.getId()) {
            case R.id.choice_remove:
                mBasePersonAdapter.deleteSelected();
                break;
            case R.id.tv_delelte_all:
                showDeleteAllDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        Logger.info(TAG, "onLoadFinish, errCode = " + errCode + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage +
                " isEmpty = " + isEmpty);
        // FragmentDeleteRunnable reads this to decide whether to request another page after a
        // delete.
        mIsHasNextPage = isHaveNextPage;
        if (isFirstPage) {
            // The header is completed only for first-page loads, while the footer is completed on
            // every load.
            mPullToRefreshSimpleListView.completeHeader(isHaveNextPage, errCode);
        }
        mPullToRefreshSimpleListView.completeFooter(isHaveNextPage, errCode);

        if (errCode == 0) {
            isListContentEmpty = isEmpty;

            EventBus.getDefault().post(new PersonalHistoryActivity.TabVisibilityEvent(sourceType, isListContentEmpty));
            // && binds tighter than ||, so the tab counts as empty if the first page came back
            // empty, or if the adapter has no rows after any page.
            if (isEmpty && isFirstPage || mBasePersonAdapter.getCount() == 0) {
                mTipsView.setVisibility(View.VISIBLE);
                mTipsView.showPersonalEmpty(mPersonalActivityInfo != null ? mPersonalActivityInfo.emptyTips : null);
                mGroupTitleLayout.setVisibility(View.GONE);
                mPullToRefreshSimpleListView.setVisibility(View.GONE);
            } else {
                mTipsView.setVisibility(View.GONE);
                mGroupTitleLayout.setVisibility(View.VISIBLE);
                mPullToRefreshSimpleListView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
            }

            // The end footer appears only after a later page, when no data remains or when rows
            // exceed maxCount. Example: maxCount 100 with 120 rows and more pages shows maxTips,
            // and the footer is completed as if nothing follows.
            if (!isFirstPage && (!isHaveNextPage || (mPersonalActivityInfo != null && mBasePersonAdapter.getCount() > mPersonalActivityInfo.maxCount))) {
                mListView.addFooterView(footerView);
                TextView loadEndText = (TextView) footerView.findViewById(R.id.tv_loading_end);
                if (!isHaveNextPage) {
                    loadEndText.setText(getString(R.string.loading_end));
                } else {
                    loadEndText.setText(mPersonalActivityInfo.maxTips);
                }
                mPullToRefreshSimpleListView.completeFooter(false, 0);
            } else {
                // Also covers first-page loads, so a refresh removes an end footer that an earlier
                // page added.
                mListView.removeFooterView(footerView);
            }
        } else {
            // On failure, rows already shown are kept; the no-network tips appear only when there
            // is nothing to show.
            if (mBasePersonAdapter.getCount() == 0) {
                mTipsView.setVisibility(View.VISIBLE);
                mTipsView.showNoNet();
                mGroupTitleLayout.setVisibility(View.GONE);
                mPullToRefreshSimpleListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts as true until the first onLoadFinish reports otherwise.
     */
    boolean mIsHasNextPage = true;
    /**
     * Turned on by the first touch scroll; nothing in this class turns it off.
     */
    protected boolean hasScrolled = false;
}
