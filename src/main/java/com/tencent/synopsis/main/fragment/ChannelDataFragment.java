/*
 * A channel's feed list page. It builds a FeedsAdapter over the base class's list views and drives
 * header refresh and footer paging through that adapter. onNotify turns each load result into one
 * of several states: the list, an empty tip, a retry or error view, or a toast. The page tells its
 * ChannelCallback when it is shown or hidden, and it refreshes on a RefreshDispatcher request only
 * while visible. When scenesType is 1 it also refreshes on login and logout. A notify-box message
 * from a first page is shown at once if the page is visible; otherwise it is held until the page
 * becomes visible.
 */
package com.tencent.synopsis.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.base.BaseChannelDataFragment;
import com.tencent.synopsis.business.base.ChannelDataAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.NotifyBox;
import com.tencent.synopsis.main.adapter.ChannelPagerAdapter;
import com.tencent.synopsis.main.adapter.FeedsAdapter;
import com.tencent.synopsis.main.popup.RefreshDispatcher;
import com.tencent.synopsis.main.popup.RefreshListener;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ToastUtil;

public class ChannelDataFragment extends BaseChannelDataFragment implements LoginManager.LoginStateListener, RefreshListener
{
    private static final String TAG = "zmain.ChannelDataFragment";
    private ActionManager.ActionHolder actionWrapper = new ActionManager.ActionHolder();

    private RefreshDispatcher tabClickManager;

    /**
     * Set when a header refresh starts and cleared when a first-page result arrives in onNotify.
     */
    boolean isRefreshing = false;

    /**
     * Set whenever onHeaderRefreshing starts a refresh through the adapter.
     */
    boolean isHeaderRefreshing = false;

    /**
     * True while a first-page notify message has been put into viewHomeTips but not yet shown
     * because the page was hidden. It is cleared as soon as the tip is shown.
     */
    private boolean isNeedShowTips = false;

    /**
     * Mirrors the last user-visible hint seen in onUserVisibleChanged. It gates onRefresh,
     * immediate tip display, and which callback onResume sends.
     */
    private boolean isVisible = false;
    /**
     * Only the value 1 is acted on here: it adds the login listener and makes login and logout
     * refresh the list.
     */
    private int scenesType = 0;
    private ChannelPagerAdapter.ChannelCallback childOperateListener;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_channeldata;
    }

    /**
     * Arguments go into the fragment's Bundle under fixed keys, so the keys must match wherever
     * they are read back.
     */
    public static ChannelDataFragment newInstance(int cmd_id, String key, boolean isWithInterestTagsSet, boolean isLazy, boolean isFirstLoad)
    {
        ChannelDataFragment fragment = new ChannelDataFragment();

        Bundle bd = new Bundle();
        bd.putInt("cmd_id", cmd_id);
        bd.putString("data_key", key);
        bd.putBoolean("arg_suggest_optimized", isWithInterestTagsSet);
        bd.putBoolean("lazyLoad", isLazy);
        bd.putBoolean("firstLoad", isFirstLoad);
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * Same as newInstance except that lazyLoad is forced to false and no "firstLoad" key is
     * written, so a reader falls back to its default.
     */
    public static ChannelDataFragment newInstanceNoLazy(int cmd_id, String key, boolean isWithInterestTagsSet)
    {
        ChannelDataFragment fragment = new ChannelDataFragment();

        Bundle bd = new Bundle();
        bd.putInt("cmd_id", cmd_id);
        bd.putString("data_key", key);
        bd.putBoolean("arg_suggest_optimized", isWithInterestTagsSet);
        bd.putBoolean("lazyLoad", false);
        fragment.setArguments(bd);
        Logger.verbose(TAG, "dataKey=" + key);
        return fragment;
    }

    /**
     * A null dispatcher is ignored and any earlier one is kept. This fragment is not removed from
     * a previously set dispatcher.
     */
    public void setTabClickManager(RefreshDispatcher tabClickManager)
    {
        if (tabClickManager != null)
        {
            this.tabClickManager = tabClickManager;

            this.tabClickManager.addListener(this);
        }
    }

    /**
     * Only one callback is held; a later call replaces the earlier one.
     */
    public void addStateListener(ChannelPagerAdapter.ChannelCallback listener)
    {
        this.childOperateListener = listener;
    }

    public void setScenesType(int type)
    {
        this.scenesType = type;
    }

    @Override
    protected void initViews(View rootView)
    {
        super.initViews(rootView);
        // releaseExtra removes the listener under the same scenesType test. If scenesType changes
        // between the two calls, the add and the remove no longer match.
        if (scenesType == 1)
        {
            // 登录状态变化时刷新列表
            LoginManager.getInstance().addLoginListener(this);
        }
    }

    @Override
    protected void releaseExtra()
    {
        if (scenesType == 1)
        {
            LoginManager.getInstance().removeLoginListener(this);
        }

    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser)
    {
        // Any exception thrown here, for example by a callback, is only logged. The remaining
        // steps are skipped and isVisible may keep its old value.
        try
        {
            // Reads getUserVisibleHint() rather than the isVisibleToUser parameter.
            if (getUserVisibleHint())
            {
                ChannelDataFragment.this.isVisible = true;

                // A tip held back by onNotify is shown once here, and the flag is cleared so it is
                // not shown again.
                if (isNeedShowTips && viewHomeTips != null)
                {
                    isNeedShowTips = false;

                    viewHomeTips.showTip();
                }
                if (childOperateListener != null)
                {
                    childOperateListener.onFragmentCreated(dataKey, this);
                }
                // When the page last showed an error and the network is available, becoming
                // visible retries automatically behind a loading state.
                if (tipsView.isShowingError() && mAdapter != null && CommonTools.isNetworkAvailable(getActivity()))
                {
                    tipsView.showLoading(true);
                    mAdapter.refresh();
                }
            } else
            {
                if (childOperateListener != null)
                {
                    childOperateListener.onFragmentDestroyed(dataKey, this);
                }
                ChannelDataFragment.this.isVisible = false;
            }
        } catch (Exception e)
        {
            Logger.verbose(TAG, e.getMessage());
        }
    }

    @Override
    public void onPause()
    {

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // On resume the callback hears "created" only if the page was last visible and "destroyed"
        // otherwise. This keeps the parent's record in step after returning from another screen.
        if (isVisible && childOperateListener != null)
        {
            childOperateListener.onFragmentCreated(dataKey, this);
        } else
        {
            if (childOperateListener != null)
            {
                childOperateListener.onFragmentDestroyed(dataKey, this);
            }
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout()
    {
        // The listener is removed on its first call, so this runs once per registration.
        mPullToRefreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onNotify(int err, boolean isFirstPage, boolean isHaveNext, boolean isEmpty, NotifyBox notify, int categoryID)
    {
        Logger.info(TAG, "onLoadFinish " + " cmdId=" + cmdId + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNext + " errCode =" + err + " isEmpty=" + isEmpty + " NotifyBox =" + notify);
        // Only first-page results end the header refresh and clear isRefreshing; footer completion
        // is reported for every result.
        if (isFirstPage)
        {
            mPullToRefreshView.onHeaderRefreshComplete(isHaveNext, err);
            isRefreshing = false;
        }
        mPullToRefreshView.onFooterLoadComplete(isHaveNext, err);

        if (err == 0)
        {
            if (isEmpty == true)
            { //返回数据为null 情况
                Logger.info(TAG, "onLoadFinish isEmpty");
                // An empty success swaps the list for the tips view only when the adapter has no
                // items. Items already shown stay in place.
                if (mAdapter.getItemCount() <= 0)
                {
                    mPullToRefreshView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.showTips("");
                }
            } else
            {
                mPullToRefreshView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } //首次进入页面时展示notifyBox
            // Example: a first page carrying a message while hidden sets the text and the flag,
            // and onUserVisibleChanged shows it later. While visible, it is shown now and the flag
            // is cleared.
            if (isFirstPage && notify != null && !TextUtils.isEmpty(notify.notifyMsg))
            {
                isNeedShowTips = true;

                viewHomeTips.setTipText(notify.notifyMsg);

                if (isVisible)
                {
                    isNeedShowTips = false;

                    viewHomeTips.showTip();
                }
            }
        } else
        {
            Logger.error(TAG, "数据加载出错:" + err);
            // Errors change the UI only when the fragment is attached and either the tips view is
            // shown or the result is empty. Otherwise they are only logged.
            if (isAdded() && (tipsView.isShown() || isEmpty))
            { //首页开始出现数据异常情况
                if (isFirstPage)
                {
                    if (mAdapter.getDataCount() <= 0)
                    {
                        mPullToRefreshView.setVisibility(View.GONE);
                        //根据错误码 判定网络异常和其他异常
                        if (ErrorCodeRange.isErrorCode(err) || err == 180000001)
                        {
                            // Codes accepted by ErrorCodeRange.isErrorCode, and 180000001, get the
                            // retry view. Any other code is shown as its number through
                            // showNetworkErrorDetail.
                            tipsView.showRetry();
                        } else
                        {
                            tipsView.showNetworkErrorDetail(String.valueOf(err));
                        }
                    } else
                    {
                        // The first page failed but data is already listed, so the list stays and
                        // a toast reports the error.
                        ToastUtil.showLongToastRes(getActivity(), R.string.feeds_load_error);
                    }
                } else
                {
                    // A failed later page shows a toast, except for code 180000001, which stays
                    // silent.
                    if (err != 180000001)
                    {
                        ToastUtil.showLongToastRes(getActivity(), R.string.refresh_no_net);
                    }
                }
            }
        }

        if (mFooterPlaceHolerView != null)
        {
            // && binds tighter than ||. The placeholder is hidden when more pages exist, or when a
            // first page came back empty; for example, the last page of a non-empty list shows it.
            if (isHaveNext || isFirstPage && isEmpty)
            {
                mFooterPlaceHolerView.setVisibility(View.GONE);
            } else
            {
                mFooterPlaceHolerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHeaderRefreshing()
    {
        // Without an adapter nothing happens and neither flag changes.
        if (null != mAdapter)
        {
            isHeaderRefreshing = true;

            Logger.verbose(TAG, "onHeaderRefreshing loadNextPage");
            mAdapter.refresh();
            isRefreshing = true;
            // Each header refresh schedules its own task 20000 ms later on mHandler, so quick
            // repeated refreshes leave several pending.
            mHandler.postDelayed(new PullRefreshStopTask(this), 20000L);
        }
    }

    @Override
    public void onFooterRefreshing()
    {
        if (mFooterPlaceHolerView != null)
        {
            // Hidden while the next page loads; onNotify sets its visibility again when the result
            // arrives.
            mFooterPlaceHolerView.setVisibility(View.GONE);
        }

        if (mAdapter != null)
        {
            Logger.verbose(TAG, "onFooterRefreshing loadPrePage");
            mAdapter.loadMore();
        }
    }

    @Override
    protected ChannelDataAdapter createAdapter()
    {
        return new FeedsAdapter(getActivity(), cmdId, dataKey, mRecyclerView, this, mPullToRefreshView);
    }

    public void addScrollListener()
    { //回到顶部并刷新当前频道
        // Posted rather than run inline, so the scroll and refresh happen on mHandler after the
        // caller returns.
        mHandler.post(() ->
        {
            scrollToTop();
            onHeaderRefreshing();
        });
    }

    @Override
    public void onRefresh()
    {
        // Hidden pages ignore dispatcher requests. startRefresh is called only when
        // canStartRefresh returns true.
        if (isVisible)
        {
            scrollToTop();
            if (mPullToRefreshView != null)
            {
                if (mPullToRefreshView.canStartRefresh())
                {
                    mPullToRefreshView.startRefresh();
                }
            }
        }
    }

    @Override
    public void onLoginFinish(int err, String msg)
    {
        // For scenes type 1 a login refreshes first and then scrolls to top; other scene types
        // ignore it.
        if (scenesType == 1)
        {
            onHeaderRefreshing();
            scrollToTop();
        }
    }

    @Override
    public void onGetVipInfo(int err)
    {

    }

    @Override
    public void onLoginCancel(int err)
    {

    }

    @Override
    public void onLogoutFinish(int err, String msg)
    {
        // Same handling as onLoginFinish, applied to logout.
        if (scenesType == 1)
        {
            onHeaderRefreshing();
            scrollToTop();
        }
    }
}
