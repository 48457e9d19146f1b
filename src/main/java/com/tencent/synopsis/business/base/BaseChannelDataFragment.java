/*
 * Shows one channel's feed in a pull-to-refresh RecyclerView, backed by a ChannelDataAdapter that
 * fetches pages and reports each result back through onNotify. onAttach reads the arguments first.
 * onCreateView then builds the content view once and caches it, setting up the tips view, the
 * refresh view, the footer placeholder, subclass views and the scroll listener in that order. It
 * then loads at once or, in lazy mode, waits until setUserVisibleHint reports the page as visible.
 * Pull gestures reach the adapter through onHeaderRefreshing and onFooterRefreshing. onNotify
 * switches between the list, an empty or error tip, and the footer placeholder.
 */
package com.tencent.synopsis.business.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.NotifyBox;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.main.view.HomeTipsView;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynopsisCallbacks.NotifyBoxCallback;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

/**
 * 频道数据页面
 */
public class BaseChannelDataFragment extends CommonFragment implements
        ViewTreeObserver.OnGlobalLayoutListener, OnViewActionClickListener, NotifyBoxCallback, PullToRefreshBase.RefreshListener {
    private static final String TAG = "BaseChannelDataFragment";
    // 数据适配器
    protected ChannelDataAdapter mAdapter = null;
    /**
     * One holder is reused for every click; only its action field is replaced before it is passed
     * to ActionManager.
     */
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();
    public PullToRefreshRecyclerView mPullToRefreshView;
    protected ONARecyclerView mRecyclerView;
    protected HomeTipsView viewHomeTips;
    /**
     * Posts to the main looper; onDestroy drops all of its pending callbacks and messages.
     */
    protected final com.badoo.mobile.util.WeakHandler mHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    /**
     * Defaults stay in place when the fragment has no arguments bundle.
     */
    protected int cmdId = -1;
    protected String dataKey = "";
    /**
     * When true, loading waits for the page to become visible instead of starting in onCreateView.
     */
    protected boolean isBaseLazyLoad = false; // 是否懒加载
    /**
     * Lets a lazy fragment try its first load directly from onCreateView.
     */
    private boolean isBaseNeedFirstLoad = false;  //标志位，判断是否第一次加载
    private boolean isBaseVisible = false; // 是否可见
    /**
     * Set as soon as initAdapter starts a load, so lazyLoad never starts a second one.
     */
    private boolean isBaseLoadData = false;  //标志位，判断是否加载过数据
    protected CommonTipsView tipsView = null;
    protected boolean hasScrolled = false;
    protected View mFooterPlaceHolerView; // 底部占位视图
    protected View contentView;

    /**
     * Only cmd_id and data_key are stored, so lazyLoad and firstLoad read as false in onAttach and
     * such an instance loads immediately in onCreateView.
     */
    public static BaseChannelDataFragment newInstance(int cmdId, String dataKey) {
        BaseChannelDataFragment fragment = new BaseChannelDataFragment();
        Bundle args = new Bundle();
        args.putInt("cmd_id", cmdId);
        args.putString("data_key", dataKey);
        fragment.setArguments(args);
        Logger.verbose(TAG, "dataKey=" + dataKey);
        return fragment;
    }
    protected int getLayoutId() {
        return R.layout.fragment_channeldata;
    }

    protected void initViews(View view) {
    } // 子类可覆写该方法进行自定义的初始化操作（没有给数据设置数据源）

    protected void releaseExtra() {
    } // 子类可用来执行销毁时需要释放资源的操作

    protected ChannelDataAdapter createAdapter() { // 创建Adapter，子类可覆写该方法，创建自定义的Adapter做自定义定制
        return new ChannelDataAdapter(getActivity(), cmdId, dataKey, mRecyclerView, this);
    }

    /**
     * True only for cmdId 62603; onNotify then re-enables pulling and sets header and footer mode
     * 1 once the last page has arrived.
     */
    protected boolean isSpecialCmd() {
        return cmdId == 62603; //如果特殊处理的页面则返回true
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Missing keys fall back to the same defaults as the fields: -1, "", false and false.
        Bundle args = this.getArguments();
        if (args != null) {
            cmdId = args.getInt("cmd_id", -1);
            dataKey = args.getString("data_key", "");
            isBaseLazyLoad = args.getBoolean("lazyLoad", false);
            isBaseNeedFirstLoad = args.getBoolean("firstLoad", false);
            Logger.info(TAG, "onAttach　cmdId=" + cmdId + "dataKey=" + dataKey);
        }

    }

    /**
     * The layout from getLayoutId must contain tip_view, because the click listener is set without
     * a null check.
     */
    protected void initTipsView(View view) {
        viewHomeTips = view.findViewById(R.id.home_tips_view);
        tipsView = view.findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new TipsRetryListener(this));
    }

    // 初始化下拉刷新上拉加载控件
    protected void initRefreshView(View view) {
        // The refresh view starts GONE and only becomes visible when onNotify receives non-empty
        // data.
        mPullToRefreshView = view.findViewById(R.id.channel_listview);
        if (getBackgroundRes() != 0) {
            mPullToRefreshView.setBackgroundResource(getBackgroundRes());
        }

        mRecyclerView = (ONARecyclerView) mPullToRefreshView.getRefreshableView();
        // 下拉刷新上拉加载初始化
        mPullToRefreshView.setOnRefreshListener(this);
        mPullToRefreshView.setVisibility(View.GONE);
        // The listener removes itself on the first layout pass, in onGlobalLayout.
        mPullToRefreshView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // 添加底部占位视图
    protected void addFooterView() {
        // Inflated only once. It needs mPullToRefreshView, so it must run after initRefreshView.
        // Padding is 20dp above and below.
        if (mPullToRefreshView != null && mFooterPlaceHolerView == null) {
            mFooterPlaceHolerView = LayoutInflater.from(SYNApplication.getAppContext())
                    .inflate(R.layout.channel_footer, null, false);
            mFooterPlaceHolerView.setPadding(0, AppUtils.dpToPx(SYNApplication.getAppContext(), 20), 0 , AppUtils.dpToPx(SYNApplication.getAppContext(), 20));
            mPullToRefreshView.onHeaderRemoved(mFooterPlaceHolerView);
        }
    }
    
    /**
     * The adapter is created once, and only while an activity is attached. Every call still marks
     * data as loaded and calls loadData, which requests data only when the adapter holds no items.
     */
    protected void initAdapter() {
        //防止没有getActivity上下文传递给Adapter的情况
        if (getActivity() != null && mAdapter == null) {
            mAdapter = createAdapter();
            mAdapter.setLoadFinishListener(this);
            mAdapter.setActionListener(this);

            mPullToRefreshView.setAdapter(mAdapter);
        }
        if (mAdapter != null) {
            isBaseLoadData = true;
            mAdapter.loadData();
        }
       
    }

    /**
     * Detaches the adapter from the view and clears its listeners so late results cannot reach
     * this fragment, then empties it. The object stays in mAdapter so that onDestroy can still
     * release it.
     */
    protected void releaseAdapter() {
        Logger.verbose(TAG, "deInitAdapter");
        if (mAdapter != null) {
            mPullToRefreshView.setAdapter((HeaderFooterAdapter) null);
            mAdapter.setActionListener(null);
            mAdapter.setLoadFinishListener(null);
            mAdapter.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored hint is read back after super, so isBaseVisible matches what the framework
        // keeps.
        if (getUserVisibleHint()) {
            isBaseVisible = true;
            onVisibleToUser();
        } else {
            isBaseVisible = false;
            onInvisibleToUser();
        }
        onUserVisibleChanged(isVisibleToUser);
    }

    // 判断可见状态的的一个回调
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    /**
     * Does nothing until contentView exists. If the hint arrives before onCreateView, onCreateView
     * itself loads only when isBaseNeedFirstLoad is set.
     */
    protected void onVisibleToUser() {
        isBaseVisible = true;
        if (contentView != null && isBaseLazyLoad) {
            lazyLoad();
        }
    }
    protected void onInvisibleToUser() {
        isBaseVisible = false;
    }
    
    protected void lazyLoad() {
        if (isBaseVisible && !isBaseLoadData) {
            initAdapter();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.verbose(TAG, "onCreateView");

        // The cached view survives onDestroyView, so setup and the first load happen only for the
        // first creation; later calls just return the same view.
        if (contentView == null) {
            contentView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(getLayoutId(), container, false);

            initTipsView(contentView);
            initRefreshView(contentView);
            addFooterView();
            initViews(contentView);
            addScrollListener();

            if (!isBaseLazyLoad) { // 不是懒加载,立即加载
                initAdapter();
            } else { // 懒加载
                if (isBaseNeedFirstLoad) {
                    lazyLoad();
                }
            }
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPullToRefreshView != null) {
            // Ends any header refresh still in progress, so the pull header does not stay in its
            // refreshing state.
            mPullToRefreshView.completeHeader(true, 0);
        }
        Logger.verbose(TAG, "onPause " + this);
    }

    @Override
    public void onDestroy() {
        Logger.verbose(TAG, "onDestroy");
        // Pending posts are dropped first. The adapter is then detached and cleared, and release
        // unregisters it from its data model so no load result arrives after destruction.
        mHandler.removeCallbacksAndMessages(null);
        releaseAdapter();
        if (mAdapter != null) {
            mAdapter.release();
        }
        releaseExtra();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 将缓存的视图从父布局中移除，以便再次添加
        if (contentView != null) {
            // The cached view must leave its old parent before onCreateView can hand it to a new
            // container.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        mPullToRefreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    // 添加滑动监听
    private void addScrollListener() {
        mRecyclerView.addOnScrollListener(new ChannelScrollListener(this));
    }

    @Override
    public void onNotify(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty, NotifyBox notifyBox, int direction) {
        // The header is completed only for first-page results; the footer is completed for every
        // result.
        if (isFirstPage) {
            mPullToRefreshView.completeHeader(isHaveNextPage, errCode);
        }

        mPullToRefreshView.completeFooter(isHaveNextPage, errCode);

        if (errCode == 0) { // 拉取数据成功
            if (isEmpty) {
                Logger.info(TAG, "onLoadFinish isEmpty");
                // An empty result hides the list only if the adapter holds no items at all;
                // otherwise the existing rows stay on screen.
                if (mAdapter.getItemCount() <= 0) {
                    mPullToRefreshView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    // The tip text comes from resolveEmptyText, which prefers the adapter's error
                    // text over getEmptyText().
                    tipsView.showError(resolveEmptyText(), "");
                }
            } else {
                mPullToRefreshView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
            if (isSpecialCmd() && !isHaveNextPage) {
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.setPullEnabled(true);
                    mPullToRefreshView.setHeaderMode(1);
                    mPullToRefreshView.setFooterMode(1);
                }
            }
        } else { // 拉取数据失败
            Logger.error(TAG, "数据加载出错:" + errCode);
            // The adapter reports every failure as empty, so a failure normally reaches this
            // branch while the fragment is added.
            if (isAdded() && (tipsView.isShown() || isEmpty)) {
                if (isFirstPage) {
                    // On a first-page failure the UI changes only when no items are left. Code
                    // 180000001 shows the empty text, codes accepted by ErrorCodeRange show retry,
                    // and any other code shows a network error with the code.
                    if (mAdapter.getDataCount() <= 0) {
                        mPullToRefreshView.setVisibility(View.GONE);
                        if (ErrorCodeRange.isErrorCode(errCode) || errCode == 180000001) {
                            if (errCode == 180000001) {
                                tipsView.showError(resolveEmptyText(), "");
                            } else {
                                tipsView.showRetry();
                            }
                        } else {
                            tipsView.showNetworkErrorDetail("" + errCode);
                        }
                    }
                } else {
                    // A failure after the first page keeps the list and shows a toast.
                    ToastUtil.showLongToastRes(getActivity(), R.string.refresh_no_net);
                }
            }
        }

        if (mFooterPlaceHolerView != null) {
            // Shown when there is no next page, except when the first page came back empty. For
            // example, first page, no next page and non-empty gives visible; first page and empty
            // gives gone.
            if (!isHaveNextPage && (!isFirstPage || !isEmpty)) {
                mFooterPlaceHolerView.setVisibility(View.VISIBLE);
            } else {
                mFooterPlaceHolerView.setVisibility(View.GONE);
            }
        }

    }

    // 下拉刷新
    @Override
    public void onHeaderRefreshing() {
        if (mAdapter != null) {
            mAdapter.refresh();
        }
    }

    // 上拉加载
    @Override
    public void onFooterRefreshing() {
        if (mFooterPlaceHolerView != null) {
            // Hidden while more data loads; onNotify decides again once the result arrives.
            mFooterPlaceHolerView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.loadMore();
        }
    }

    @Override
    public void onViewActionClick(Action action, View sender, Object obj) {
        this.actionWrapper.action = action;
        ActionManager.doHeldAction(this.actionWrapper, getActivity());
    }

    protected int getBackgroundRes() {
        return 0;
    }

    protected String getEmptyText() {
        return "";
    }

    /**
     * errorInfo is set only by failed loads, so after a successful empty load it is usually null
     * and getEmptyText() is used.
     */
    private String resolveEmptyText() {
        return mAdapter != null && !TextUtils.isEmpty(mAdapter.getErrorInfo()) ? mAdapter.getErrorInfo() : getEmptyText();
    }

    public void scrollToTop() {
        if (mPullToRefreshView != null) {
            // A negative target is clamped to 0 before scrolling.
            int scrollY = mPullToRefreshView.getScrollTarget(false);
            if (scrollY < 0) {
                scrollY = 0;
            }
            mPullToRefreshView.scrollToOffset(scrollY, 0);
        }
    }

}
