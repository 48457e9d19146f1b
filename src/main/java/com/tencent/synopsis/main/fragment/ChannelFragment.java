/*
 * Hosts the channel navigation bar and its ViewPager. onCreateView builds a ChannelPagerAdapter, a
 * ChannelDotModel and a PublishEntryModel, registers this fragment with them and with the login
 * and foreground managers, and asks the adapter to load the channel list. When that list arrives,
 * the four-argument onLoadFinish refreshes the pager, rebuilds the tabs and requests red-dot data
 * once. The ProtocolRequest onLoadFinish then sets tab badges from the dots and shows or hides the
 * publish button. Child pages report being shown or hidden through onFragmentCreated and
 * onFragmentDestroyed, recorded in isChildShowList so that dot results skip tabs whose page is
 * shown.
 */
package com.tencent.synopsis.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.hippy.HippyPageNavigator;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.EventReporter;
import com.tencent.synopsis.main.AppForegroundManager;
import com.tencent.synopsis.main.HomeActivity;
import com.tencent.synopsis.main.adapter.ChannelPagerAdapter;
import com.tencent.synopsis.main.channel.ChannelDotModel;
import com.tencent.synopsis.main.popup.RefreshDispatcher;
import com.tencent.synopsis.main.view.ChannelItemView;
import com.tencent.synopsis.main.view.HomeTipsView;
import com.tencent.synopsis.business.publish.model.PublishEntryModel;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.pagerindicator.ChannelPagerIndicator;
import com.tencent.synopsis.view.pagerindicator.IndicatorTabView;

import java.util.HashMap;

/**
 * 频道管理页，管理nav和viewPager，从item中加载每一个频道的列表内容。
 */
public class ChannelFragment extends CommonFragment implements LoginManager.LoginStateListener, ProtocolRequest.LoadListener, AppForegroundManager.ForegroundListener, ChannelPagerAdapter.ChannelCallback, SynopsisCallbacks.LoadFinishCallback
{
    private static final String TAG = "ChannelFragment";
    protected final com.badoo.mobile.util.WeakHandler mHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());
    /**
     * These package-visible fields are filled by ChannelFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView.
     */
    @BindView(R.id.nav_channel)
    ChannelPagerIndicator navChannel;
    @BindView(R.id.vp_content)
    SynViewPager vpContent;
    @BindView(R.id.ctv_tips)
    CommonTipsView ctvTips;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.home_tips_view)
    HomeTipsView homeTipsView;
    @BindView(R.id.fl_line)
    FrameLayout flLine;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    ChannelPagerAdapter pagerAdapter;
    private View contentView;
    private com.badoo.mobile.util.WeakHandler handler;
    private RefreshDispatcher tabClickManager;
    private ChannelDotModel dotModel;
    private PublishEntryModel entryModel;
    /**
     * cmdId -1 and an empty dataKey remain when no arguments were set; otherwise onAttach fills
     * them.
     */
    private int cmdId = -1;
    private String dataKey = "";
    /**
     * One-shot flag: cleared after the optimize tip is shown for the first non-empty first page.
     */
    private boolean isWithInterestTagsSet = false;
    /**
     * Marks that dots were requested. The first channel load requests dots only while this is
     * false, and onForeground sets or clears it.
     */
    private boolean isInitGetDot = false;
    /**
     * Maps a channel's data key to whether its page is currently shown. It is replaced with an
     * empty map on every onCreateView, so earlier shown states are forgotten.
     */
    private HashMap<String, Boolean> isChildShowList;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        Logger.verbose(TAG, "onAttach");
        // Reads back the keys that the creator stored, using the defaults when a key is absent.
        Bundle bd = getArguments();
        if (bd != null)
        {
            cmdId = bd.getInt("cmd_id", -1);
            dataKey = bd.getString("data_key", "");
            isWithInterestTagsSet = bd.getBoolean("arg_suggest_optimized", false);
            Logger.info(TAG, "onAttach　cmdId=" + cmdId);
        }
    }

    public void setTabClickManager(RefreshDispatcher tabClickManager)
    {
        // Kept so that setupViewPager can hand it to every later adapter; an adapter that already
        // exists gets it now.
        this.tabClickManager = tabClickManager;

        if (pagerAdapter != null)
        {
            pagerAdapter.setSceneListener(this.tabClickManager);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Logger.verbose(TAG, "onCreateView");
        // The inflated view is reused on later calls, but everything below runs every time: a new
        // adapter and models are built, and earlier registrations are removed before adding again.
        if (contentView == null)
        {
            View rootView = LayoutInflater.from(SYNApplication.getAppContext()).inflate(R.layout.fragment_channel, container, false);
            ButterKnife.bind(this, rootView);
            contentView = rootView;
        }
        setupStatusBar();
        setupSearchClick();
        setupTipsClick();
        // 初始化创建viewpager的adapter
        setupViewPager();
        // 初始化创建频道小红点数据
        if (dotModel != null)
        {
            dotModel.unregisterListener(this);
        }
        // The old model's listener is removed before it is replaced, so a recreated view does not
        // receive callbacks from both models.
        dotModel = new ChannelDotModel(QQSynJCECmd._JceCmdChannelRedDot);
        dotModel.registerListener(this);
        // 初始化获取发布入口对象
        if (entryModel != null)
        {
            entryModel.unregisterListener(this);
        }
        entryModel = new PublishEntryModel(-1);
        entryModel.registerListener(this);
        // 初始化申请获取发布入口开关
        if(null != entryModel && LoginManager.getInstance().isLogined2())
        {
            // The publish switch is fetched here only when logged in; otherwise onLoginFinish
            // fetches it after a successful login.
            entryModel.loadData();
        }
        // 初始化频道名称
        if (pagerAdapter != null)
        {
            // setupViewPager has just assigned pagerAdapter, so the channel list is requested on
            // every view creation; the result returns through the four-argument onLoadFinish.
            pagerAdapter.loadChannel();
        }
        // 监听程序前后台切换回调
        AppForegroundManager.getInstance(HomeActivity.getInstance()).removeListener(this);
        // Removed before being added so that repeated onCreateView calls do not register this
        // fragment a second time.
        AppForegroundManager.getInstance(HomeActivity.getInstance()).addListener(this);
        // 监听登录回调
        LoginManager.getInstance().removeLoginListener(this);
        LoginManager.getInstance().addLoginListener(this);

        handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

        // A fresh map on every view creation; onFragmentCreated checks for null because a child
        // may report before this line runs.
        isChildShowList = new HashMap<>();

        return contentView;
    }

    /**
     * 设置状态栏
     */
    private void setupStatusBar()
    {
        // The spacer view takes the status bar's height. Its background is white from API 23 (M)
        // on and black below.
        int statusBarHeight = AppUtils.getStatusBarHeight(HomeActivity.getInstance());
        rlStatus.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            rlStatus.setBackgroundColor(getResources().getColor(R.color.white));
        } else
        {
            rlStatus.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 设置频道栏，绑定viewpager
     */
    final void setupNavigation()
    {
        // Needs loaded channel items and the handler; it is posted from onLoadFinish after the
        // pager has been notified.
        navChannel.setChannelItems(pagerAdapter.getChannelItems());
        navChannel.setTabViewProvider(ChannelTabProvider.getInstance());
        navChannel.setViewPager(vpContent);
        // 延迟选中当前频道
        handler.postDelayed(() -> navChannel.selectTab(pagerAdapter.getCurrentPosition()), 100L);
    }

    /**
     * One channel tab for the navigation bar, built on the home screen.
     */
    static IndicatorTabView newTabView()
    {
        // Each call creates a new tab view on the HomeActivity instance.
        return new ChannelItemView(HomeActivity.getInstance());
    }

    /**
     * 创建viewpager
     */
    private void setupViewPager()
    {
        // A new adapter on every view creation, using the child fragment manager. Its load
        // listener, callback and dispatcher are set before it is attached to the pager.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), dataKey, cmdId);
        pagerAdapter.setLoadListener(this);
        pagerAdapter.setCallback(this);
        pagerAdapter.setSceneListener(tabClickManager);
        vpContent.setAdapter(pagerAdapter);
    }

    private void setupTipsClick()
    {
        ctvTips.setOnClickListener(v ->
        {
            // Taps act only while an error is shown. The pager is made INVISIBLE, which keeps its
            // layout, while the channel list reloads.
            if (ctvTips.isShowingError())
            {
                ctvTips.showLoading(true);
                vpContent.setVisibility(View.INVISIBLE);
                pagerAdapter.loadChannel();
            }
        });
    }

    private void setupSearchClick()
    {
        btnSearch.setOnClickListener(v ->
        {
            EventReporter.reportSearchClick();
            HippyPageNavigator.openSearchPage(getActivity(), "");
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (pagerAdapter != null)
        {
            pagerAdapter.release();
        }
        if (dotModel != null)
        {
            dotModel.unregisterListener(this);
        }

        if (entryModel != null)
        {
            entryModel.unregisterListener(this);
        }

        // Drops every pending message and callback on mHandler.
        mHandler.removeCallbacksAndMessages(null);

        AppForegroundManager.getInstance(HomeActivity.getInstance()).removeListener(this);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoadFinish(ProtocolRequest model, int errCode, boolean isHeaderLoadMore, boolean isFooterLoadMore)
    {
        Logger.info(TAG, "model = " + model + " errCode = " + errCode + " isFirstPage = " + isHeaderLoadMore + " isHaveNextPage = " + isFooterLoadMore);
        // Each tab's tag, turned into a string, looks up the dot map. A tab gets a badge only if
        // the map has its key and isChildShowList does not mark it shown. Example: dots {"a":1}
        // with {"a":true} leaves tab a as it is; with {"a":false} or no entry, tab a gets badge 1.
        if ((model instanceof ChannelDotModel) && errCode == 0)
        {
            HashMap<String, Integer> dots = dotModel.getDots();
            for (View item : navChannel.getTabViews())
            {
                String key = String.valueOf(item.getTag());
                if (item instanceof ChannelItemView && dots.containsKey(key) && (!(isChildShowList.containsKey(key) && isChildShowList.get(key))))
                {
                    ((ChannelItemView) item).setBadgeState(dots.get(key));
                }
            }
        } else if (model instanceof PublishEntryModel && errCode == 0)
        {
            // The click listener is set only when the entry is visible and removed when it is
            // hidden.
            if (entryModel.isEntryVisible())
            {
                ivPublish.setOnClickListener(v -> HippyPageNavigator.openPubFeedsPage(HomeActivity.getInstance(), ""));
                ivPublish.setVisibility(View.VISIBLE);
            } else
            {
                ivPublish.setOnClickListener(null);
                ivPublish.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty)
    {
        Logger.info(TAG, "errCode = " + errCode + " isFirstPage = " + isFirstPage + " isHaveNextPage = " + isHaveNextPage + " isEmpty = " + isEmpty);
        // The optimize tip appears once, on the first first-page result that is not empty, and
        // then the flag is cleared.
        if (isWithInterestTagsSet && isFirstPage && !isEmpty)
        {
            homeTipsView.showOptimizeTip();
            isWithInterestTagsSet = false;
        }

        if (errCode == 0)
        {
            // Keeps every other page alive offscreen; for example, 5 channels give a limit of 4.
            vpContent.setOffscreenPageLimit(pagerAdapter.getChannelItems().size() - 1);
            if (vpContent.getAdapter() != null)
            {
                vpContent.getAdapter().notifyDataSetChanged();
            }

            // Posted so the tabs are rebuilt after the current message, once the pager has been
            // notified.
            handler.post(this::setupNavigation);

            ctvTips.setVisibility(View.GONE);
            flLine.setVisibility(View.VISIBLE);
            vpContent.setVisibility(View.VISIBLE);
        } else
        {
            // On error, channels already loaded stay visible; the error view replaces them only
            // when there are none.
            if (StringUtil.isEmptyCollection(pagerAdapter.getChannelItems()))
            {
                ctvTips.setVisibility(View.VISIBLE);
                flLine.setVisibility(View.GONE);
                vpContent.setVisibility(View.GONE);
                ctvTips.showNetworkErrorDetail(String.valueOf(errCode));
            }
        }
        // 发送获取dot请求
        if (!isInitGetDot)
        {
            isInitGetDot = true;
            dotModel.requestDots(pagerAdapter.getDataKeys());
        }
    }

    @Override
    public void onFragmentCreated(String key, ChannelDataFragment fragment)
    {
        // The page is marked shown, also before the tabs are built, and its tab's badge is set to
        // state 3.
        if (isChildShowList != null)
        {
            isChildShowList.put(key, true);
        }
        for (View item : navChannel.getTabViews())
        {
            if (item instanceof ChannelItemView && item.getTag().equals(key))
            {
                ((ChannelItemView) item).setBadgeState(3);
            }
        }

        // The adapter records this as the current fragment; the most recent page to report being
        // created wins.
        pagerAdapter.setCurrentFragment(fragment);
    }

    /**
     * Walks every tab view, counting each one so that index equals the tab position. Example: key
     * "b" with tabs [a, b] reaches index 1, whose page scrolls to top and refreshes. Returns false
     * if no tab matches or the matching page has no fragment.
     */
    public boolean selectChannel(String key)
    {
        boolean isSelect = false;
        int index = 0;
        for (View item : navChannel.getTabViews())
        {
            if (item instanceof ChannelItemView && item.getTag().equals(key))
            {
                if (pagerAdapter.getFragment(index) != null)
                {
                    pagerAdapter.getFragment(index).addScrollListener();
                    isSelect = true;
                    break;
                }
            }
            index++;
        }
        return isSelect;
    }

    @Override
    public void onFragmentDestroyed(String key, ChannelDataFragment fragment)
    {
        // Marking the page hidden lets a later dot result badge its tab again.
        isChildShowList.put(key, false);
    }

    @Override
    public void onForeground()
    {
        Logger.info(TAG, "onAppForeground");
        // With a dot model and data keys, dots are requested and the flag is set. With no adapter
        // or no keys, the flag is cleared so the next channel load requests dots. A null dot model
        // with keys present takes neither branch.
        if (dotModel != null && pagerAdapter != null && !StringUtil.isEmptyCollection(pagerAdapter.getDataKeys()))
        {
            isInitGetDot = true;
            Logger.info(TAG, "getDataKeys -- " + pagerAdapter.getDataKeys());
            dotModel.requestDots(pagerAdapter.getDataKeys());
        } else if (pagerAdapter == null || StringUtil.isEmptyCollection(pagerAdapter.getDataKeys()))
        {
            isInitGetDot = false;
        }
    }

    @Override
    public void onBackground()
    {
        Logger.info(TAG, "onAppBackground");
    }

    @Override
    public String getPageName()
    {
        return "feeds";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // Forwards visibility to the adapter without calling super; pagerAdapter must already
        // exist, which onCreateView ensures.
        pagerAdapter.setFragmentVisible(isVisibleToUser);
    }

    @Override
    public void onGetVipInfo(int errCode)
    {

    }

    @Override
    public void onLoginFinish(int errCode, String msg)
    {
        // Only a successful login reloads the publish switch.
        if(errCode == 0)
        {
            entryModel.loadData();
        }
    }

    @Override
    public void onLoginCancel(int errCode)
    {

    }

    @Override
    public void onLogoutFinish(int errCode, String msg)
    {
        // A successful logout hides the publish button and removes its click listener.
        if (errCode == 0)
        {
            ivPublish.setOnClickListener(null);
            ivPublish.setVisibility(View.GONE);
        }
    }
}
