/*
 * Shows a provider's home page: a header over a collapsing app bar (avatar, counts, follow button)
 * and a tab strip over a ViewPager with one ChannelDataFragment per navigation item. onAttach
 * takes providerId from the action url, and onCreateView builds the views, shows loading tips and
 * sends a ProviderBasicInfoModel request. onLoadFinish either binds the result through
 * bindProviderInfo or shows error tips. It also handles AttentionModel replies, updating the
 * follow button and fan count. The TabHost, the HorizontalScrollNav and the ViewPager stay in step
 * through the tab and page callbacks. Follow state is shared with other screens through
 * AttentionManager dispatches and DetailEventSubscriber events.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.provider.model.ProviderBasicInfoModel;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.BottomShareDialog;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.main.fragment.ChannelDataFragment;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.SynViewPager;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.indicator.HorizontalScrollNav;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class ProviderFragment extends CommonFragment implements AppBarLayout.OnOffsetChangedListener,
        ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener, LoginManager.LoginStateListener,
        DetailEventSubscriber.DetailEventListener,
        ProtocolRequest.LoadListener {
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbarCollapse)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.tximage_background)
    TXImageView mTXImageBackground;
    @BindView(R.id.tximage_avatar)
    TXImageView mTXImageAvatar;
    @BindView(R.id.tv_provider_name)
    TextView tvName;
    @BindView(R.id.tv_provider_intro)
    TextView tvIntro;
    @BindView(R.id.tv_provider_fans)
    TextView tvFans;
    @BindView(R.id.tv_provider_vidnum)
    TextView tvVidNum;
    @BindView(R.id.tv_provider_playnum)
    TextView tvPlayNum;
    @BindView(R.id.rl_head_space)
    RelativeLayout rlHeadSpace;
    @BindView(R.id.rl_head)
    LinearLayout rlHead;
    @BindView(R.id.ll_head_provider_info)
    LinearLayout llHeadInfo;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.ll_provider_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_provider_vidnum)
    LinearLayout llVidNum;
    @BindView(R.id.ll_provider_playnum)
    LinearLayout llPlayNum;
    @BindView(R.id.rl_provider_other)
    RelativeLayout rlOhter;
    @BindView(R.id.tab_provider)
    TabHost tabHost;
    @BindView(R.id.nav_list)
    HorizontalScrollNav navList;
    @BindView(R.id.provider_viewpager)
    SynViewPager viewPager;
    @BindView(R.id.tip_view)
    CommonTipsView tipsView;
    @BindView(R.id.provider_title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Kept so that a second share tap dismisses the dialog that is showing instead of opening
     * another one.
     */
    BottomShareDialog commonStyleShareDialog;

    /**
     * Starts as an empty object and becomes the model's own ProviderInfo in bindProviderInfo.
     */
    private ProviderInfo providerInfo = new ProviderInfo();
    /**
     * Stays "" unless onAttach finds a datakey; the request is sent with whatever value it holds.
     */
    String providerId = "";
    private ArrayList<ChannelListItem> navItems = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Posts to the main looper; used to scroll the nav strip after binding.
     */
    private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

    ProviderBasicInfoModel basicInfoModel;

    private AttentionModel attentionModel;
    /**
     * True while the pager reports a non-zero page offset; onPageSelected reads it to decide
     * whether to snap the indicator.
     */
    private boolean pagerScrolling;
    /**
     * Delivers follow-state events for a likeKey to onDetailEvent once bindProviderInfo
     * subscribes.
     */
    private DetailEventSubscriber mAttentionDataSyncWrapper = new DetailEventSubscriber();
    private View viewRoot;
    /**
     * Null until the first successful bind, so share taps before then do nothing.
     */
    ShareItem shareItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The provider is the action url's datakey, which onCreateView's request names.
            HashMap<String, String> params = ActionManager.parseQuery(bundle.getString("actionUrl"));
            // A missing bundle, a null query map and a missing key all leave providerId as "".
            if (params != null && params.get("datakey") != null) {
                providerId = params.get("datakey");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is created again.
        // ButterKnife.bind still runs on every call so the fields point at that root.
        if (isAdded() && getActivity() != null && viewRoot == null) {
            viewRoot = LayoutInflater.from(getActivity())
                    .inflate(R.layout.fragment_provider, container, false);
        }
        ButterKnife.bind(this, viewRoot);
        // The toolbar becomes the action bar only when arguments exist. Home-as-up is turned off
        // because the title bar draws its own back button.
        if (getArguments() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }

        viewRoot.setBackgroundColor(getResources().getColor(R.color.white));

        // A new AttentionModel is made for each view creation and reports to this fragment's
        // onLoadFinish.
        attentionModel = new AttentionModel();
        attentionModel.setLoadListener(this);

        setupTitleBar();
        setupTabs();
        navList.bringToFront();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        toolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        toolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        // basicInfoModel survives view recreation, but its listener is set again because
        // onDestroyView removes it.
        if (basicInfoModel == null) {
            basicInfoModel = new ProviderBasicInfoModel();
        }
        basicInfoModel.setLoadListener(this);
        // Until the first reply only the loading tips are visible; onLoadFinish reveals the header
        // and tabs, or keeps them hidden on error.
        tipsView.setVisibility(View.VISIBLE);
        rlHead.setVisibility(View.GONE);
        tabHost.setVisibility(View.GONE);
        // retry loading the provider info when the error tips are tapped
        tipsView.setOnClickListener(ProviderFragmentRetryClickHandler.create(this));
        tipsView.showLoading(true);
        // The reply arrives in onLoadFinish, which tells it apart from attention replies by
        // checking the request type.
        basicInfoModel.requestProviderInfo(providerId, "providercenter");

        return viewRoot;
    }

    /**
     * Acts only while the tips show an error, so taps during loading or after success are ignored.
     */
    static void retryLoad(ProviderFragment fragment, View v) {
        if (fragment.tipsView.isShowingError()) {
            fragment.tipsView.showLoading(true);
            fragment.basicInfoModel.requestProviderInfo(fragment.providerId, "providercenter");
        }
    }

    private void setupTitleBar() {
        // Divider padding is 4% of screen width, e.g. 1080 px × 0.04 = 43 px after the int cast.
        int padding = (int) (DisplayUtils.getScreenWidth(getActivity().getApplicationContext()) * 0.04);
        titleBar.setRightIcon(R.drawable.detail_share);
        titleBar.setDividerPadding(padding);
        titleBar.setDividerVisible(false);
        // A blank title for now; bindProviderInfo writes the provider name into titleText.
        titleBar.setTitle(" ");
        titleBar.setRightButtonVisible(true);
        titleBar.setBackClickListener(ProviderFragmentBackClickHandler.create(this));
        titleBar.setRightButtonClickListener(ProviderFragmentShareClickHandler.create(this));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

    }

    static void onBackClick(ProviderFragment fragment, View v) {
        fragment.getActivity().finish();
    }

    /**
     * Reports the share click, then toggles the dialog. The dialog is built on the top activity
     * from SYNApplication, not on getActivity().
     */
    static void onShareClick(ProviderFragment fragment, View v) {
        if (fragment.shareItem != null) {
            ReportManager.reportEventBean(fragment.shareItem.clickReport);
            if (fragment.commonStyleShareDialog != null && fragment.commonStyleShareDialog.isShowing()) {
                fragment.commonStyleShareDialog.dismiss();
            } else {
                fragment.commonStyleShareDialog = new BottomShareDialog.Builder(SYNApplication.getTopActivity())
                        .setShareReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.CP_MODEL_SHARE, fragment.shareItem, ""))
                        .setCancelable(false)
                        .build();
                fragment.commonStyleShareDialog.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the listeners onCreateView added. Dropping the load listener keeps a late reply
        // from binding into destroyed views.
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        viewPager.removeOnPageChangeListener(this);
        basicInfoModel.removeLoadListener(this);
    }


    private void setupTabs() {
        // TabHost.setup must run before tabs are added when the host is not inside a TabActivity.
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);
        navList.setTabHost(tabHost);
        viewPager.addOnPageChangeListener(this);
    }

    private void bindProviderInfo() {
        // providerInfo becomes the model's object, so later attention updates modify it in place.
        // The subscribe at the end and the dispatch in onLoadFinish read attentionItem.likeKey only
        // when an attentionItem is present.
        providerInfo = basicInfoModel.providerInfo;
        // providerInfo and basicInfoModel.providerInfo are the same object from here on, so either
        // reference reads the same data.
        titleBar.titleText.setText(basicInfoModel.providerInfo.name);
        tvName.setText(basicInfoModel.providerInfo.name);
        tvIntro.setText(basicInfoModel.providerInfo.description);
        mTXImageAvatar.loadImage(basicInfoModel.providerInfo.faceImageURL, R.drawable.circle_bg);

        tvVidNum.setText(basicInfoModel.providerInfo.worksCount);
        tvPlayNum.setText(basicInfoModel.providerInfo.playCount);

        if (basicInfoModel.providerInfo.attentionItem != null) {
            rlAttention.setVisibility(View.VISIBLE);
            // likeState 0 shows the not-followed background; any other value shows the followed
            // one.
            if (basicInfoModel.providerInfo.attentionItem.likeState == 0) {
                rlAttention.setBackgroundResource(R.drawable.cp_weiguanzhu);
            } else {
                rlAttention.setBackgroundResource(R.drawable.cp_yiguanzhu);
            }
        } else {
            rlAttention.setVisibility(View.GONE);
        }
        tvFans.setText(basicInfoModel.providerInfo.fansCount);
        if (basicInfoModel.isShowCPFansNumber) {
            llFans.setVisibility(View.GONE);
        } else {
            llFans.setVisibility(View.VISIBLE);
        }
        rlAttention.setOnClickListener(new ProviderFragmentAttentionClickListener(this));

        // titles & FragmentList
        DisplayMetrics dm = new DisplayMetrics();
        // The pager's minimum height is the display height (held in the local named width) minus
        // the theme's action bar size, or 0 if the attribute is missing. For example, 1920 − 168 =
        // 1752 px.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.heightPixels;
        int height = 0;

        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
        }

        viewPager.setMinimumHeight(width - height);


        // Both lists are cleared so a repeated bind does not duplicate tabs. They are filled in
        // the same order, so tab i maps to page i.
        navItems.clear();
        fragmentList.clear();
        if (basicInfoModel.navigation != null && basicInfoModel.navigation.listItem != null) {
            for (ProviderListItem item : basicInfoModel.navigation.listItem) {
                navItems.add(new ChannelListItem(item.title, item.dataKey, "", ""));
                ChannelDataFragment fragment = new ChannelDataFragment();
                // Each page is created non-lazily for the item's dataKey; the instance made on the
                // line above is discarded.
                fragment = ChannelDataFragment.newInstanceNoLazy(62603, item.dataKey, false);
                fragmentList.add(fragment);
            }
        }

        // ViewPager适配器
        PagerAdapter vpAdapter = new TabPagerAdapter(getChildFragmentManager());
        // A new adapter over the child fragment manager is set on every bind, so the pages come
        // from the refilled fragmentList.
        viewPager.setAdapter(vpAdapter);
        if (basicInfoModel.navigation != null) {
            // The tab is selected before updateChannels so the nav strip is built with the right
            // focused tab.
            tabHost.setCurrentTab(basicInfoModel.navigation.seletedIndex);
        }
        navList.updateChannels(navItems, true);

        tabHost.setOnTabChangedListener(this);
        // Moves the pager to the current tab without animation, before the nav strip shows its
        // focused tab.
        viewPager.setCurrentItem(tabHost.getCurrentTab(), false);
        navList.showFocusedTabInstant();

        if (basicInfoModel.navigation != null) {
            viewPager.setCurrentItem(basicInfoModel.navigation.seletedIndex);

            // Posted so the indicator scroll runs on a later main-loop turn, after this binding
            // and the pager's selection have been applied.
            handler.post(ProviderFragmentScrollNavRunnable.create(this));
        }

        // Swaps the loading tips for the content only after all views are filled.
        tipsView.setVisibility(View.GONE);
        rlHead.setVisibility(View.VISIBLE);
        tabHost.setVisibility(View.VISIBLE);
        shareItem = basicInfoModel.shareItem;
        if (providerInfo.attentionItem != null) {
            // From here on, follow changes for this likeKey made elsewhere reach onDetailEvent.
            mAttentionDataSyncWrapper.subscribe(providerInfo.attentionItem.likeKey, this);
        }
    }

    static void scrollNavToSelected(ProviderFragment fragment) {
        // An offset of 0 places the indicator exactly on the selected tab. This runnable is posted
        // only when navigation is non-null.
        fragment.navList.onPageScrolled(fragment.basicInfoModel.navigation.seletedIndex, 0.0F);
    }

    /**
     * A logged-out user is sent to LoginFloatActivity and this fragment registers for login
     * callbacks. Those callbacks only unregister it, so the follow tap must be made again after
     * login.
     */
    final void onAttentionClick() {
        if (!LoginManager.getInstance().isLogined2()) {
            Activity activity = SYNApplication.getTopActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, LoginFloatActivity.class));
                LoginManager.getInstance().addLoginListener(this);
            }

        } else {
            toggleAttention();
        }
    }


    /**
     * Sends option 1 when likeState is 0 and option 2 otherwise. The reply comes back through
     * onLoadFinish as a non-basic-info request.
     */
    private void toggleAttention() {
        if (basicInfoModel.providerInfo.attentionItem != null) {
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(providerInfo.attentionItem);

            if (providerInfo.attentionItem.likeState == 0) {
                attentionModel.updateLikeOption(likeItems, (byte) 1);
            } else {
                attentionModel.updateLikeOption(likeItems, (byte) 2);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (expanded) down to minus the header height. With a header of
        // 400 px and an offset of −100: 300/400 × 255 = 191.25, giving alpha 255 − 191 = 64. An
        // offset of 0 makes the bars transparent, and −400 makes them opaque.
        double offsetAlpha = (double) (rlHead.getHeight() + verticalOffset) / rlHead.getHeight() * 255.0;

        // The title appears once the bar has scrolled past half the header height, e.g. an offset
        // of −200 or lower for a 400 px header. Both branches set the same icons.
        if (verticalOffset <= -rlHead.getHeight() / 2) {
            titleBar.titleText.setVisibility(View.VISIBLE);
            titleBar.backButton.setBackgroundResource(R.drawable.look_ic_back);
            titleBar.rightIcon.setImageResource(R.drawable.detail_share);

        } else {
            titleBar.titleText.setVisibility(View.GONE);
            titleBar.backButton.setBackgroundResource(R.drawable.look_ic_back);
            titleBar.rightIcon.setImageResource(R.drawable.detail_share);
        }

        // mutate keeps the alpha change from reaching other views that share the same drawable
        // state.
        toolbar.getBackground().mutate().setAlpha(255 - (int) offsetAlpha);
        titleBar.getBackground().mutate().setAlpha(255 - (int) offsetAlpha);
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info("ProviderFragment", "onLoadFinish:" + "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" +
                isHaveNextPage);
        // errCode 0 means success. The request type decides the branch: basic info binds the whole
        // page, anything else is treated as an attention reply.
        if (errCode == 0) {
            if (protocolRequest instanceof ProviderBasicInfoModel) {
                bindProviderInfo();
                if (providerInfo.attentionItem != null) {
                    // Tells other subscribers the current follow state as loaded with the page.
                    AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey, new LikeItemState(providerInfo.attentionItem));
                }
            } else {
                if (attentionModel != null && attentionModel.likeItems != null && !attentionModel.likeItems.isEmpty
                        ()) {
                    // Only the reply item whose likeKey matches the provider is used. Its count
                    // and state are copied into providerInfo.attentionItem before the dispatch, so
                    // listeners see the new values.
                    for (LikeItem item : attentionModel.likeItems) {
                        if (item.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                            if (item.likeState == 0) {
                                rlAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.cp_weiguanzhu));
                            } else {
                                rlAttention.setBackgroundDrawable(getResources().getDrawable(R.drawable.cp_yiguanzhu));
                            }
                            if (tvFans != null) {
                                tvFans.setText(item.number);
                            }
                            providerInfo.attentionItem.number = item.number;
                            providerInfo.attentionItem.likeState = item.likeState;
                            AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey, new LikeItemState(providerInfo.attentionItem));
                            break;
                        }
                    }
                }
            }

        } else {
            // Failed attention requests change nothing. A failed page load hides the content and
            // shows the no-network tips when isErrorCode is false, and the retry tips otherwise.
            if (protocolRequest instanceof ProviderBasicInfoModel) {
                rlHead.setVisibility(View.GONE);
                tabHost.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                if (!ErrorCodeRange.isErrorCode(errCode)) {
                    tipsView.showNoNet();
                } else {
                    tipsView.showRetry();
                }
            }
        }

    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab change moves the pager. The mirror call in onPageSelected then sets the tab that
        // is already current.
        final int index = tabHost.getCurrentTab();
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        navList.onPageScrolled(position, positionOffset);
        // Any non-zero offset counts as a drag in progress; an offset of 0 at rest clears it.
        pagerScrolling = positionOffset != 0f;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the TabHost and the nav strip on the page the pager selected, whether a swipe or a
        // tab tap caused it.
        tabHost.setCurrentTab(position);
        navList.scrollToIndex(position);
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        widget.setDescendantFocusability(oldFocusability);
        // When no drag offset is pending, the indicator jumps straight to the position; during a
        // drag, onPageScrolled has already moved it.
        if (!pagerScrolling) {
            navList.onPageScrolled(position, 0f);
        }
        navList.showFocusedTab(true);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Only the idle state re-shows the focused tab; the dragging and settling states are
        // ignored.
        final boolean scrollStop = state == ViewPager.SCROLL_STATE_IDLE;
        if (scrollStop) {
            navList.showFocusedTab(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navList != null) {
            navList.clearState();
        }
    }


    /**
     * Serves pages straight from fragmentList. getItemPosition returns POSITION_NONE for a
     * fragment no longer in the list, so the pager drops it when it is notified of a data change.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            int index = fragmentList.indexOf(object);
            if (index == -1) {
                return POSITION_NONE;
            } else {
                return index;
            }
        }
    }

    /**
     * Uses the same mapping as bindProviderInfo: likeState 0 gives the not-followed background,
     * anything else the followed one.
     */
    private void updateAttentionState(LikeItem likeItem) {
        if (likeItem.likeState == 0) {
            rlAttention.setBackgroundResource(R.drawable.cp_weiguanzhu);
        } else {
            rlAttention.setBackgroundResource(R.drawable.cp_yiguanzhu);
        }
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        String strType = "onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg;
        Logger.verboseMessage(strType);
        // The listener is removed after every login outcome, including logout and cancel below.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int errCode) {

    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        String strType = "onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg;
        Logger.verboseMessage(strType);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int loginType) {
        String strType = "onLoginCancel, type=" + loginType;
        Logger.verboseMessage(strType);
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onDetailEvent(LikeItemState event) {
        // Events that arrive before binding, or for a provider with no attentionItem, are ignored.
        if (providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }
        // Replaces attentionItem with the manager's updated item, redraws the button, then posts
        // the updated provider info to ONAAttentionPlaceholderView.
        providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
        updateAttentionState(providerInfo.attentionItem);
        ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
    }
}
