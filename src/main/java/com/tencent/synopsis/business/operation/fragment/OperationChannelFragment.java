/*
 * Shows one operation channel page in one of two modes, chosen from its arguments. A top-level
 * channel with sub-channels gets a tab strip over a pager, and the pager hosts one child instance
 * of this same fragment for each sub-channel. Any other channel gets a pull-to-refresh list fed by
 * OperationChannelRecyclerAdapter. Arguments are read in onCreate, so the static factories are the
 * way to create it; onCreateView binds the views and builds whichever mode applies. Load results
 * come back through onLoadFinish, which switches between the list, an empty tip and a no-network
 * tip, and the expose event is reported on every resume.
 */
package com.tencent.synopsis.business.operation.fragment;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.operation.adapter.OperationChannelRecyclerAdapter;
import com.tencent.synopsis.business.operation.view.StickyHeaderDecoration;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.SubOperationChannelListItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.NavigationTabLayout;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.HorizontalScrollerViewPager;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;


import java.util.ArrayList;
import java.util.List;

public class OperationChannelFragment extends CommonFragment implements OnViewActionClickListener,
        SynopsisCallbacks.LoadFinishCallback, PullToRefreshBase.RefreshListener {
    private static final String ARG_PARAM_SHOW_TIME_LINE = "arg_param_show_time_line";
    private static final String ARG_PARAM_TIME_LINE_BACKGROUND_COLOR = "arg_param_time_line_background";
    private static final String ARG_PARAM_EXPOSE_EVENT = "arg_param_expose_event";
    private static final String ARG_PARAM_OPERATION_CHANNEL_ITEM = "arg_param_operation_channel_item";
    private static final String ARG_PARAM_SUB_OPERATION_CHANNEL_ITEM = "arg_param_sub_operation_channel_item";
    private static final String ARG_PARAM_CMD_ID = "arg_param_cmd_id";
    private static final String TAG = "zhot.OperationChannelFragment";
    /**
     * Protocol command id handed to the list adapter and to every sub-channel fragment the pager
     * creates; it stays 0 when the fragment has no arguments.
     */
    int cmdId;
    /**
     * The four bound views are optional, so a view missing from the inflated layout leaves its
     * field null rather than failing the bind; each later use assumes the mode whose layout
     * contains that view.
     */
    @Nullable
    @BindView(R.id.tip_view)
    CommonTipsView mTipsView;
    @Nullable
    @BindView(R.id.pull_to_refresh_rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Nullable
    @BindView(R.id.fixed_tl_sub_channels)
    NavigationTabLayout mFixedTabLayout;
    @Nullable
    @BindView(R.id.vp_operation_sub_channels)
    HorizontalScrollerViewPager mVpSubChannels;
    /**
     * Created only in setupRecyclerView, so it stays null in tab mode; onFooterRefreshing checks
     * for that.
     */
    OperationChannelRecyclerAdapter mOperationChannelRecyclerViewAdapter;
    /**
     * Sub-channels of the top-level item; SubChannelPagerAdapter reads this field directly for its
     * page count and page data.
     */
    ArrayList<SubOperationChannelListItem> mSubOperationChannelListItems;
    /**
     * The list view the adapter was last wired to; setupRecyclerView compares against it so the
     * same view is not set up twice.
     */
    ONARecyclerView mONARecyclerView;
    private OperationChannelListItem mOperationChannelListItem;
    private SubOperationChannelListItem mSubOperationChannelListItem;
    /**
     * True only when a top-level item with a non-empty sub-channel list was passed in;
     * onCreateView picks the layout from it.
     */
    private boolean mWithSubChannels = false;
    private boolean mIsShowTimeLine;
    @ColorInt
    private int mTimelineBackgroundColor = 0;
    private ReportEvent mExposeEvent;
    private View mFooterView;
    /**
     * Single reusable holder; each click overwrites its action before handing it to ActionManager.
     */
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();


    /**
     * Builds a sub-channel page: the top-level item is stored as null so onCreate takes the
     * sub-channel branch, and no colour is stored, so the timeline uses the page background
     * resource colour.
     */
    public static Fragment newInstance(SubOperationChannelListItem subOperationChannel,
                                       boolean isShowTimeLine,
                                       ReportEvent exposeEvent,
                                       int cmdId) {
        OperationChannelFragment fragment = new OperationChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PARAM_SUB_OPERATION_CHANNEL_ITEM, subOperationChannel);
        bundle.putSerializable(ARG_PARAM_OPERATION_CHANNEL_ITEM, null);
        bundle.putBoolean(ARG_PARAM_SHOW_TIME_LINE, isShowTimeLine);
        bundle.putSerializable(ARG_PARAM_EXPOSE_EVENT, exposeEvent);
        bundle.putInt(ARG_PARAM_CMD_ID, cmdId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a top-level page with the default timeline colour; with a non-empty sub-channel list
     * it opens in tab mode.
     */
    public static Fragment newInstance(OperationChannelListItem operationChannel,
                                       boolean isShowTimeLine,
                                       ReportEvent exposeEvent, int cmdId) {
        OperationChannelFragment fragment = new OperationChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PARAM_OPERATION_CHANNEL_ITEM, operationChannel);
        bundle.putSerializable(ARG_PARAM_SUB_OPERATION_CHANNEL_ITEM, null);
        bundle.putBoolean(ARG_PARAM_SHOW_TIME_LINE, isShowTimeLine);
        bundle.putSerializable(ARG_PARAM_EXPOSE_EVENT, exposeEvent);
        bundle.putInt(ARG_PARAM_CMD_ID, cmdId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the top-level factory above but with an explicit timeline colour, stored boxed and
     * read back in onCreate with getInt.
     */
    public static Fragment newInstance(OperationChannelListItem operationChannel,
                                       boolean isShowTimeLine,
                                       @ColorInt int timeLineBackgroundColor,
                                       ReportEvent exposeEvent,
                                       int cmdId) {
        OperationChannelFragment fragment = new OperationChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PARAM_OPERATION_CHANNEL_ITEM, operationChannel);
        bundle.putSerializable(ARG_PARAM_SUB_OPERATION_CHANNEL_ITEM, null);
        bundle.putBoolean(ARG_PARAM_SHOW_TIME_LINE, isShowTimeLine);
        bundle.putSerializable(ARG_PARAM_EXPOSE_EVENT, exposeEvent);
        bundle.putSerializable(ARG_PARAM_TIME_LINE_BACKGROUND_COLOR, timeLineBackgroundColor);
        bundle.putInt(ARG_PARAM_CMD_ID, cmdId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A non-null top-level item takes precedence, and it enables tab mode only when its
     * sub-channel list is non-empty; otherwise the sub-channel item is read and tab mode is forced
     * off. When both items are null, only an error is logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOperationChannelListItem = (OperationChannelListItem) getArguments().getSerializable(ARG_PARAM_OPERATION_CHANNEL_ITEM);
            if (mOperationChannelListItem != null) {
                mSubOperationChannelListItems = mOperationChannelListItem.subOperationChannelListItem;
                mWithSubChannels = !ListUtil.isEmpty(mSubOperationChannelListItems);
                Logger.info(TAG, " 一级频道页：dataKey=" + mOperationChannelListItem.dataKey + ",withSubChannel=" + mWithSubChannels + ",subOperationChannelItem.size()=" + (mSubOperationChannelListItems == null ? 0 : mSubOperationChannelListItems.size()));
            } else {
                mSubOperationChannelListItem = (SubOperationChannelListItem) getArguments().getSerializable(ARG_PARAM_SUB_OPERATION_CHANNEL_ITEM);
                mWithSubChannels = false;
                if (mSubOperationChannelListItem != null) {
                    Logger.info(TAG, " 二级子频道：dataKey=" + mSubOperationChannelListItem.dataKey);
                } else {
                    Logger.error(TAG, " mOperationChannelListItem && mSubOperationChannelListItem are both null!");
                }
            }
            mIsShowTimeLine = getArguments().getBoolean(ARG_PARAM_SHOW_TIME_LINE, false);
            // The colour key is absent for the first two factories, so those pages get the
            // operation_channel_page_background colour.
            mTimelineBackgroundColor = getArguments().getInt(ARG_PARAM_TIME_LINE_BACKGROUND_COLOR, getResources().getColor(R.color.operation_channel_page_background));
            mExposeEvent = (ReportEvent) getArguments().getSerializable(ARG_PARAM_EXPOSE_EVENT);
            cmdId = getArguments().getInt(ARG_PARAM_CMD_ID);
        }
    }


    /**
     * ButterKnife.bind must run before either setup call, because both use the bound views. Tab
     * mode only builds the pager, and each child fragment loads its own list. List mode starts the
     * first load right after wiring, so the result reaches onLoadFinish with the tips view already
     * showing loading.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        //只根据是否有子节点来选择ui模式
        if (mWithSubChannels) {
            v = inflater.inflate(R.layout.fragment_operation_channel_with_tab, container, false);
            Logger.debug(TAG, "inflate fragment_operation_channel_with_tab");
        } else {
            v = inflater.inflate(R.layout.fragment_operation_channel, container, false);
            Logger.debug(TAG, "inflate fragment_operation_channel");
        }
        ButterKnife.bind(this, v);
        if (mWithSubChannels) {
            setupSubChannels();
        } else {
            setupRecyclerView();
            mOperationChannelRecyclerViewAdapter.loadData();
            Logger.debug(TAG, "loadData.");
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportManager.reportEventBean(mExposeEvent);
    }

    private void setupSubChannels() {
        // Swiping is turned off, so pages change only through the tab layout, which is attached to
        // the pager after its tab maker is set.
        mVpSubChannels.setScrollEnabled(false);
        // The child fragment manager makes this fragment the owner of the sub-channel fragments.
        mVpSubChannels.setAdapter(new SubChannelPagerAdapter(this, getChildFragmentManager()));
        mFixedTabLayout.setTabMaker(new ChannelTabCallback(this));
        mFixedTabLayout.setViewPager(mVpSubChannels);
        Logger.info(TAG, "展开第二级 ViewPager");
    }

    private void setupRecyclerView() {
        // Builds the adapter and list decoration once for each newly bound list view.
        if (mONARecyclerView != mPullToRefreshRecyclerView.getRefreshableView()) {
            // The top-level item's key is used when that item is present; otherwise the
            // sub-channel item's key is used.
            String dataKey = mOperationChannelListItem == null ? mSubOperationChannelListItem.dataKey : mOperationChannelListItem.dataKey;
            mONARecyclerView = (ONARecyclerView) mPullToRefreshRecyclerView.getRefreshableView();
            mONARecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mONARecyclerView.setClipChildren(false);        //禁用childView的裁剪功能
            mONARecyclerView.setClipToPadding(false);
            mOperationChannelRecyclerViewAdapter = new OperationChannelRecyclerAdapter(getActivity(), dataKey, cmdId, mONARecyclerView);
            //设置监听器和回调
            mOperationChannelRecyclerViewAdapter.setLoadListener(this);
            mOperationChannelRecyclerViewAdapter.setConfig(this);
            mONARecyclerView.setOnaAdapter(mOperationChannelRecyclerViewAdapter);
            //page footer
            mFooterView = null;
            if (mFooterView == null) {
                // Inflated with the application context and no parent; onLoadFinish attaches it
                // only once the last page has loaded.
                mFooterView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.channel_footer, null, false);
                mFooterView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15f), 0, AppUtils.dpToPx(SYNApplication.getAppContext(), 15f));
            }
            mPullToRefreshRecyclerView.setOnRefreshListener(this);
            mPullToRefreshRecyclerView.setPullEnabled(true);
            mPullToRefreshRecyclerView.setHeaderMode(17); // pull-down refresh header
            // 更新tipsViewUI
            mTipsView.showLoading(true);
            mTipsView.setOnClickListener(TipsRetryListener.create(this));
            // 只在展示时间轴的频道中添加时间轴装饰
            if (mIsShowTimeLine) {
                List<ONAViewTools.ItemHolder> items = mOperationChannelRecyclerViewAdapter.getItems();
                // Section headers are taken from the adapter's item list through
                // SectionHeaderProvider and drawn as floating sticky headers with a line style.
                StickyHeaderDecoration decor = new StickyHeaderDecoration(new SectionHeaderProvider(this, items));
                decor.setTextColor(getResources().getColor(R.color.operation_channel_theme_black));
                decor.setBgColor(mTimelineBackgroundColor);
                decor.setTextSize(DisplayUtils.floatToPxRounded(getActivity(), 16f));
                decor.setTextOffset(DisplayUtils.dpToPxSafe(getActivity(), 24f));
                decor.setFloating(true);
                decor.setLine(getResources().getColor(R.color.operation_channel_theme_gray), DisplayUtils.dpToPxSafe(getActivity(), 8f), DisplayUtils.dpToPxSafe(getActivity(), 1f), DisplayUtils.dpToPxSafe(getActivity(), 2.5f));
                mONARecyclerView.addItemDecoration(decor);
                // Timeline mode keeps the current left padding and sets a 12dp top and a 10dp
                // right padding; the other mode uses 14dp on both sides and the same 12dp top.
                mONARecyclerView.setPadding(mONARecyclerView.getPaddingLeft(), DisplayUtils.dpToPxSafe(mONARecyclerView.getContext(), 12f), DisplayUtils.dpToPxSafe(mONARecyclerView.getContext(), 10f), mONARecyclerView.getPaddingBottom());
                Logger.info(TAG, "setup show timeline.");
            } else {
                mONARecyclerView.setPadding(DisplayUtils.dpToPxSafe(mONARecyclerView.getContext(), 14f), DisplayUtils.dpToPxSafe(mONARecyclerView.getContext(), 12f), DisplayUtils.dpToPxSafe(mONARecyclerView.getContext(), 14f), mONARecyclerView.getPaddingBottom());
                Logger.info(TAG, "we don't need timeline.");
            }
        }
    }

    // 刷新
    @Override
    public void onHeaderRefreshing() {
    }

    // 上拉刷新
    @Override
    public void onFooterRefreshing() {
        // The adapter is null in tab mode, so pulling up there does nothing.
        if (mOperationChannelRecyclerViewAdapter != null) {
            Logger.debug(TAG, "getNextPageData.");
            mOperationChannelRecyclerViewAdapter.loadNextPage();
        }
    }

    /**
     * The view and param are ignored; only the action is passed on, through the shared holder,
     * with the hosting activity.
     */
    @Override
    public void onViewActionClick(Action action, View view, Object param) {
        actionWrapper.action = action;
        ActionManager.doHeldAction(actionWrapper, getActivity());
    }

    /**
     * The footer is completed first with the server's has-next flag. On success, the page switches
     * between the list and an empty tip. On error, data already loaded stays visible, and the
     * no-network tip replaces the list only when it is empty.
     */
    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmptyData) {
        mPullToRefreshRecyclerView.completeFooter(isHaveNextPage, errCode);
        if (errCode == 0) {
            // && binds tighter than ||, so the tip shows when the first page came back empty or
            // the adapter holds nothing. For example, a later page that is empty while 20 items
            // are loaded (isFirstPage false, count 20) keeps the list visible.
            if (isEmptyData && isFirstPage || mOperationChannelRecyclerViewAdapter.getDataCount() == 0) {
                mTipsView.setVisibility(View.VISIBLE);
                mTipsView.showTips("");
                mPullToRefreshRecyclerView.setVisibility(View.GONE);
            } else {
                mTipsView.setVisibility(View.GONE);
                mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                mONARecyclerView.setVisibility(View.VISIBLE);
            }
            // With no next page, the end footer is attached, its text is set and pulling up is
            // closed off; otherwise the footer is detached so loading can continue.
            if (!isHaveNextPage) {
                mONARecyclerView.addFooterView(mFooterView);
                ((TextView) mFooterView.findViewById(R.id.tv_loading_end)).setText(getResources().getString(R.string.loading_end));
                mPullToRefreshRecyclerView.completeFooter(false, 0);
            } else {
                mONARecyclerView.removeFooterView(mFooterView);
            }
            Logger.debug(TAG, "onLoadFinish: errCode=" + errCode + ",isFirstPage=" + isFirstPage + ",isHaveNextPage=" + isHaveNextPage);
        } else {
            // A failed next-page load with items already shown leaves the screen as it is, apart
            // from the footer state set above.
            if (mOperationChannelRecyclerViewAdapter.getDataCount() == 0) {
                mTipsView.setVisibility(View.VISIBLE);
                mTipsView.showNoNet();
                mPullToRefreshRecyclerView.setVisibility(View.GONE);
            }
            Logger.error(TAG, "onLoadFinish: errCode=" + errCode);
        }
    }
}
